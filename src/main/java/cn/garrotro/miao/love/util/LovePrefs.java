/*
 * Thin static wrappers over one private SharedPreferences file that holds this feature's cached
 * values.
 */
package cn.garrotro.miao.love.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 爱情之旅的本地缓存：地图模式、当前能量、总能量等
 */
public class LovePrefs {

    private static final String NAME = "love_trip";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply writes to disk in the background, but a get right afterwards already sees the new
        // value in memory.
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * After removal the next get returns the default value passed to it.
     */
    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
