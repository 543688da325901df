package net.torvero.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The old version's own settings file ("miao_prefs"): the install channel is kept there.
 */
public class PreferencesHelper {

	private final SharedPreferences prefs;

	public PreferencesHelper(Context context) {
		prefs = context.getSharedPreferences("miao_prefs", Context.MODE_PRIVATE);
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
}
