/*
 * A single shared instance that hands out an AppPrefs for a preference file name.
 */
package cn.garrotro.miao.storage.prefs;

import android.content.Context;

/**
 * 按名字给出偏好文件。
 */
public class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    private ConfigStore() {
    }

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public AppPrefs getPrefs(Context context, String name) {
        // A fresh wrapper on each call; nothing is cached here.
        return new AppPrefs(context, name);
    }
}
