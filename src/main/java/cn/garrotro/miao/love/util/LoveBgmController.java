/*
 * A process-wide background music player, built lazily from a raw resource and set to loop. Every
 * method holds the singleton's lock, so play, pause and stop can be called from different threads.
 */
package cn.garrotro.miao.love.util;

import android.media.MediaPlayer;

import cn.garrotro.miao.love.R;
import cn.garrotro.miao.utils.CommonPackageUtil;

/**
 * 爱情之旅的背景音乐：循环播放，离开旅程的页面时暂停，退出旅程时停止并释放
 */
public class LoveBgmController {

    private static LoveBgmController instance;
    private MediaPlayer player;

    public static synchronized LoveBgmController getInstance() {
        if (instance == null) {
            instance = new LoveBgmController();
        }
        return instance;
    }

    public synchronized void play() {
        if (player == null) {
            player = MediaPlayer.create(CommonPackageUtil.context, R.raw.love_trip_bgm);
            // create returns null when the player can't be built; play then does nothing, and the
            // next call tries again.
            if (player == null) {
                return;
            }
            player.setLooping(true);
        }
        if (!player.isPlaying()) {
            player.start();
        }
    }

    public synchronized void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public synchronized void stop() {
        if (player != null) {
            player.stop();
            player.release();
            // Clearing the field lets a later play build a fresh player after the release.
            player = null;
        }
    }

    public synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
