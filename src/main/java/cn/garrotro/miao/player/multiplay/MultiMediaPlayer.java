/*
 * MediaPlayer that also records which Music it holds, its volume and its own state number, which
 * MultiPlayService sets directly as it prepares, starts, pauses and stops the player. The
 * is-methods read only that number, so isPlaying reflects the service's bookkeeping rather than
 * the native player.
 */
package cn.garrotro.miao.player.multiplay;

import android.media.MediaPlayer;

import cn.garrotro.miao.player.player.Music;

public class MultiMediaPlayer extends MediaPlayer {
    protected static final int STATE_IDLE = 0;
    protected static final int STATE_PLAYING = 2;
    protected static final int STATE_PREPARING = 1;
    protected static final int STATE_PAUSING = 3;
    private boolean looping;
    private boolean pausing;
    private boolean stopped;
    private boolean completed;
    private Music music;
    private float volume =1.0f;
    protected int state = STATE_IDLE;

    public MultiMediaPlayer() {
    }

    public Music getmMusic() {
        return music;
    }

    public float getmVolume() {
        return volume;
    }

    public boolean isIdle() {
        return this.state == this.STATE_IDLE;
    }

    public boolean isPausing() {
        return this.state == this.STATE_PAUSING;
    }

    public boolean isPlaying() {
        return this.state == this.STATE_PLAYING;
    }

    public boolean isPrepareing() {
        return this.state == this.STATE_PREPARING;
    }


    public void setPausing(boolean pausing) {
        this.pausing = pausing;
    }

    public void setmMusic(Music music) {
        this.music = music;
    }

    /**
     * Stores the volume and applies it equally to the left and right channels.
     */
    public void setmVolume(float volume) {
        this.volume = volume;
        super.setVolume(volume,volume);
    }
}
