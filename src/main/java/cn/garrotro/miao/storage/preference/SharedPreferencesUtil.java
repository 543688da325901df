package cn.garrotro.miao.storage.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in one of the app's named preference files; a write is saved at once.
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

    public SharedPreferencesUtil putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return this;
    }

    public SharedPreferencesUtil putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return this;
    }

    /** An Integer is kept as an int, a Boolean as a boolean, anything else as its text. */
    public SharedPreferencesUtil put(String key, Object value) {
        if (value instanceof Integer) {
            return putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            return putBoolean(key, (Boolean) value);
        }
        return putString(key, String.valueOf(value));
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /** Read as the default's type: an int for an Integer default, a boolean for a Boolean one, else text. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        if (defValue instanceof Integer) {
            return (T) Integer.valueOf(getInt(key, (Integer) defValue));
        } else if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, (Boolean) defValue));
        }
        return (T) getString(key, defValue == null ? null : String.valueOf(defValue));
    }
}
