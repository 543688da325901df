/*
 * Gives the app a single entry point to the SharedPreferencesUtil cache. A lazily created
 * singleton forwards its clearing calls to static methods that walk every registered file, and it
 * hands out per-file utilities from that same registry.
 */
package cn.garrotro.miao.cache.sharedPreferences;

import android.content.Context;

/**
 * SharedPreferences管理类
 */
public class SharedPreferencesManager {
    private static SharedPreferencesManager instance;

    private SharedPreferencesManager() {
    }

    public static SharedPreferencesManager getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesManager();
        }
        return instance;
    }

    /**
     * 清除所有数据
     */
    public void clearAll() {
        SharedPreferencesUtil.clearAll();
    }

    /**
     * 清除所有过期数据
     */
    public void clearAllExpirationTime() {
        SharedPreferencesUtil.clearAllExpirationTime();
    }

    /**
     * 获得SharedPreferences数据保存工具
     *
     * @param filename SharedPreferences文件名
     * @return SharedPreferencesUtil
     */
    public SharedPreferencesUtil getSharedPreferencesUtil(Context context, String filename) {
        // Repeat calls with the same filename return the same utility, so the context only matters
        // on the first call for that file.
        return SharedPreferencesUtil.getSharedPreferencesUtil(context, filename);
    }
}
