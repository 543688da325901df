/*
 * Reads and writes strings in the private "kangwei" preferences file, reached through the context
 * kept in GarrotroHealthActivity.CONTEXT; while that context is null, writes are dropped and reads
 * return the caller's default.
 */
package cn.garrotro.kangwei;

import android.content.Context;
import android.content.SharedPreferences;

/** The health record's kept values ("kangwei" preferences of the running app). */
public final class SharedPreferencesMrg {

	private SharedPreferencesMrg() {
	}

	/**
	 * Looked up on every call, so it works as soon as the context has been set.
	 */
	private static SharedPreferences preferences() {
		Context context = GarrotroHealthActivity.CONTEXT;
		return context == null ? null : context.getSharedPreferences("kangwei", Context.MODE_PRIVATE);
	}

	public static void putString(String key, String value) {
		SharedPreferences preferences = preferences();
		if (preferences != null) {
			// commit() writes synchronously, so the value is stored by the time putString returns.
			preferences.edit().putString(key, value).commit();
		}
	}

	public static String getString(String key, String defaultValue) {
		SharedPreferences preferences = preferences();
		return preferences == null ? defaultValue : preferences.getString(key, defaultValue);
	}
}
