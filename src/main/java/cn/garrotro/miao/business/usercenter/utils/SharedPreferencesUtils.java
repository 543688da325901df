/*
 * Reads and writes single values in the app's private preferences file, "share". The typed getter
 * or setter is chosen from the runtime class of the value or default passed in. It also splits a
 * comma-separated string into a list.
 */
package cn.garrotro.miao.business.usercenter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtils {

	private static final String PREFS_NAME = "share";

	/**
	 * Uses String.split, which drops trailing empty pieces but keeps inner ones: "a,,b," gives [a,
	 * "", b]. A null input throws.
	 */
	public static List String2SceneList(String tagsString) {
		String [] tags=tagsString.split(",");
		List tagList=new ArrayList<>();
		for (int i=0;i<tags.length;i++){
			tagList.add(tags[i]);
		}
		return tagList;
	}

	public static Object getParam(Context context, String key, Object object) {
		// The default fixes both the key's expected type and the fallback value. An unsupported
		// type, such as Double, returns null, and a null default throws.
		String type = object.getClass().getSimpleName();
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

		if ("String".equals(type)) {
			return sharedPreferences.getString(key, (String) object);
		} else if ("Integer".equals(type)) {
			return sharedPreferences.getInt(key, (Integer) object);
		} else if ("Boolean".equals(type)) {
			return sharedPreferences.getBoolean(key, (Boolean) object);
		} else if ("Float".equals(type)) {
			return sharedPreferences.getFloat(key, (Float) object);
		} else if ("Long".equals(type)) {
			return sharedPreferences.getLong(key, (Long) object);
		} else {
			return null;
		}
	}

	/**
	 * Unsupported value types write nothing, but commit still runs. A null value throws before any
	 * edit is made.
	 */
	public static void setParam(Context context, String key, Object value) {
		String type = value.getClass().getSimpleName();
		SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if ("String".equals(type)) {
			editor.putString(key, (String) value);
		} else if ("Integer".equals(type)) {
			editor.putInt(key, (Integer) value);
		} else if ("Boolean".equals(type)) {
			editor.putBoolean(key, (Boolean) value);
		} else if ("Float".equals(type)) {
			editor.putFloat(key, (Float) value);
		} else if ("Long".equals(type)) {
			editor.putLong(key, (Long) value);
		}
		// commit writes synchronously on the calling thread and returns a success flag, which is
		// ignored here.
		editor.commit();
	}
}
