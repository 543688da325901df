package cn.garrotro.miao.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's saved state: the id of the song playing, so that it is found again in the list.
 */
public class Preferences {

    private static final String FILE = "music_player";
    private static final String CURRENT_SONG_ID = "current_song_id";

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void saveCurrentSongId(long id) {
        prefs().edit().putLong(CURRENT_SONG_ID, id).apply();
    }

    public static long getCurrentSongId() {
        return prefs().getLong(CURRENT_SONG_ID, -1);
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
