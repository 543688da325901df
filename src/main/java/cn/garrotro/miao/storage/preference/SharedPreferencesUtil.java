package cn.garrotro.miao.storage.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes a value into one of the app's named preference files, saved at once.
 */
public class SharedPreferencesUtil {
    private final SharedPreferences preferences;

    private SharedPreferencesUtil(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SharedPreferencesUtil with(Context context, String name) {
        return new SharedPreferencesUtil(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static SharedPreferencesUtil getInstance(Context context, String name) {
        return with(context, name);
    }

    public SharedPreferencesUtil putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return this;
    }
}
