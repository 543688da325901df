/*
 * Wraps one MediaPlayer that is reused across audio URLs. setData resets it and prepares it
 * asynchronously, and only after the prepared callback do start, pause, seekTo and isPlayer act.
 * While audio plays, a main-thread task reports the position every second, and pause, stop and
 * completion remove that task. The prepared flag is the shared state that gates every control, and
 * each callback reads its listener field when it fires, so listeners can be set at any time.
 */
package cn.garrotro.miao.appmain.tab.service.utils;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * 健康课堂音频播放：包一层 MediaPlayer，准备、播放进度、播完都回调出去
 */
public class MediaPlayerUtils {

    private static final int PROGRESS_INTERVAL = 1000;

    private MediaPlayer mediaPlayer;
    /**
     * True only from the prepared callback until the next setData or stop; every control checks it
     * so the player is only driven once prepared.
     */
    private boolean prepared;
    private OnPlayerStateListener playerStateListener;
    private OnCompletionListener completionListener;
    private OnPlayerProgressListener playerProgressListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reports the position and reposts itself one interval later while isPlayer holds, so the loop
     * ends by itself once playback pauses or finishes; a 60 s track gets about 60 reports.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && isPlayer()) {
                if (playerProgressListener != null) {
                    playerProgressListener.onProgress(mediaPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public void setData(String url) {
        // Cleared first, so controls called while the new source prepares do nothing.
        prepared = false;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        } else {
            // A reused player goes back to the idle state, where setDataSource is accepted; both
            // listeners are then set again.
            mediaPlayer.reset();
        }
        mediaPlayer.setOnPreparedListener(mp -> {
            // The duration is reported before onPrepared, so a listener that starts playback from
            // onPrepared already knows the length.
            prepared = true;
            if (playerProgressListener != null) {
                playerProgressListener.onDuration(mp.getDuration());
            }
            if (playerStateListener != null) {
                playerStateListener.onPrepared();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTask);
            if (playerStateListener != null) {
                playerStateListener.onMediaPlayerState(false);
            }
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        });
        // A failure here is only printed; prepared stays false, so the controls stay inert until
        // the next setData.
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
            // Removing before posting keeps a single progress loop when start is called again
            // during playback.
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
            if (playerStateListener != null) {
                playerStateListener.onMediaPlayerState(true);
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
            if (playerStateListener != null) {
                playerStateListener.onMediaPlayerState(false);
            }
        }
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            // Only a prepared player is stopped; afterwards prepared is false, so start does
            // nothing until a new setData prepares the player again.
            if (prepared) {
                mediaPlayer.stop();
            }
            prepared = false;
        }
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isPlayer() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void setPlayerStateListener(OnPlayerStateListener listener) {
        this.playerStateListener = listener;
    }

    public void setCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setPlayerProgressListener(OnPlayerProgressListener listener) {
        this.playerProgressListener = listener;
    }

    public interface OnPlayerStateListener {
        void onPrepared();

        void onMediaPlayerState(boolean play);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer player);
    }

    public interface OnPlayerProgressListener {
        void onDuration(int duration);

        void onProgress(int progress);
    }
}
