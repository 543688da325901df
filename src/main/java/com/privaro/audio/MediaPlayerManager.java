/*
 * Plays one audio file at a time through a single MediaPlayer owned by a lazily created singleton.
 * Callers set the path with setAudioPath and then call play, which resets and re-prepares the
 * player on every call; setCompletionTask registers a callback fired when playback ends.
 */
package com.privaro.audio;

import android.media.MediaPlayer;

import com.privaro.interfaces.SDKInterface;

import java.io.IOException;

public class MediaPlayerManager {
    private static MediaPlayerManager instance;
    private MediaPlayer player;
    private String audioPath;

    private MediaPlayerManager() {
        player = new MediaPlayer();
    }

    public static MediaPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MediaPlayerManager.class) {
                if (instance == null) {
                    instance = new MediaPlayerManager();
                }
            }
        }
        return instance;
    }

    public void play() {
        if (player == null)
            return;

        try {
            // Reset returns the player to idle, so a new data source can be set after an earlier
            // playback or stop.
            player.reset();
            player.setDataSource(audioPath);
            // This prepare is synchronous and blocks the calling thread until the file is ready.
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void setCompletionTask(final SDKInterface.Task task) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                task.completeAudio();
            }
        });
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void stop() {
        if (player == null)
            return;

        // Only a playing player is stopped; a stopped one is reset by the next play.
        if (player.isPlaying()) {
            player.stop();
        }
    }
}
