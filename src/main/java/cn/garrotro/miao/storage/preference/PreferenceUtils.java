package cn.garrotro.miao.storage.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens one of the app's named preference files for reading.
 */
public class PreferenceUtils {
    private static final PreferenceUtils INSTANCE = new PreferenceUtils();

    public static PreferenceUtils getInstance() {
        return INSTANCE;
    }

    public SharedPreferences open(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
