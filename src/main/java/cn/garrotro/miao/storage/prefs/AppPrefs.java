/*
 * Wraps one named, app-private SharedPreferences file; instances come from getInstance, which goes
 * through ConfigStore. Each write is applied to memory at once and saved to disk in the
 * background.
 */
package cn.garrotro.miao.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个命名的偏好文件（SharedPreferences）的读写。
 */
public class AppPrefs {

    private final SharedPreferences prefs;

    /**
     * Package-private, so that ConfigStore is the way to get one. The application context is used
     * so that a kept AppPrefs does not hold on to an activity.
     */
    AppPrefs(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A new wrapper is made on each call, but Android hands back the same SharedPreferences object
     * for the same name within a process, so all wrappers with one name see the same values.
     */
    public static AppPrefs getInstance(Context context, String name) {
        return ConfigStore.getInstance().getPrefs(context, name);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Removing a key that is absent changes nothing.
     */
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
