package net.velsaro.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Numbers kept between screens (the booking screens' choices) in the app's preferences.
 */
public class PreferenceUtil {

    private static final String FILE = "velsaro_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Stores the number under the key. */
    public static void a(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** The number under the key, or the default. */
    public static Object b(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }
}
