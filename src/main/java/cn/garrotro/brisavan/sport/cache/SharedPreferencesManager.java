/*
 * Lazily created singleton that forwards to SharedPreferencesUtil's static registry: clearing
 * every file, purging expired entries, or fetching the helper for one file name. The two clear
 * calls reach only files already obtained through getSharedPreferencesUtil, since only those are
 * in the registry.
 */
package cn.garrotro.brisavan.sport.cache;

import android.content.Context;

public class SharedPreferencesManager {

    private static SharedPreferencesManager instance;

    private SharedPreferencesManager() {
    }

    public static SharedPreferencesManager getInstance() {
        if (null == instance) instance = new SharedPreferencesManager();
        return instance;
    }

    public void clearAll() {
        SharedPreferencesUtil.clearAll();
    }

    /**
     * 清除所有过期数据<br/>
     * 当前时间大于等于时间戳的数据将被认为失效数据<br/>
     */
    public void clearAllExpirationTime() {
        SharedPreferencesUtil.clearAllExpirationTime();
    }


    public SharedPreferencesUtil getSharedPreferencesUtil(Context context, String sharedPName) {
        return SharedPreferencesUtil.getSharedPreferencesUtil(context, sharedPName);
    }

}
