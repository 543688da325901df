package com.brisavan.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户的位置（经度、纬度，字符串），没有时为空
 */
public class UserCache {
    private static UserCache instance;
    private final SharedPreferences prefs;

    private UserCache(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("brisavan_user_cache", Context.MODE_PRIVATE);
    }

    public static synchronized UserCache getInstance(Context context) {
        if (instance == null) {
            instance = new UserCache(context);
        }
        return instance;
    }

    public String getLongitude() {
        return prefs.getString("longitude", "");
    }

    public String getLatitude() {
        return prefs.getString("latitude", "");
    }

}
