// Stand-in for the body-scale SDK's internals (sdk.internal.impl, from a vendor AAR no registry serves):
// keeps times by key in the app's preferences.
package sdk.internal.impl.util;

import android.content.Context;
import android.content.SharedPreferences;

public class TimeCache {
    private static TimeCache instance;
    private final SharedPreferences prefs;

    private TimeCache(Context context) {
        prefs = context.getSharedPreferences("qn_time_cache", Context.MODE_PRIVATE);
    }

    public static synchronized TimeCache getInstance(Context context) {
        if (instance == null) {
            instance = new TimeCache(context);
        }
        return instance;
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
