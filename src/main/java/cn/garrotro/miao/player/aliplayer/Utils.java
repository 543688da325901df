/*
 * Stores and reads a playback position in ms per video URL, in a private SharedPreferences file
 * named video_progress.
 */
package cn.garrotro.miao.player.aliplayer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where each video was left, in ms, by its URL.
 */
public class Utils {
    private static final String PREFERENCES = "video_progress";

    public static void saveProgress(Context context, String url, long progress) {
        // apply writes to disk in the background; later reads in the same process already see the
        // value.
        preferences(context).edit().putLong(url, progress).apply();
    }

    public static long getSavedProgress(Context context, String url) {
        // A URL never saved reads 0.
        return preferences(context).getLong(url, 0L);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
