package cn.garrotro.miao.player.aliplayer;

import android.content.Context;

/**
 * The place a video was left at, kept by its URL (the same record Utils keeps).
 */
public class PlaybackRecord {

    public static void saveProgress(Context context, String url, long progress) {
        Utils.saveProgress(context, url, progress);
    }
}
