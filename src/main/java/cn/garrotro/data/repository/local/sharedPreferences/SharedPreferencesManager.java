/*
 * A lazily created singleton that forwards to SharedPreferencesUtil's static registry, either to
 * clear files or to fetch the per-name instance; it holds no state of its own.
 */
package cn.garrotro.data.repository.local.sharedPreferences;

import android.content.Context;

/**
 * 控制SharedPreferences的管理类
 */

public class SharedPreferencesManager {

    private static SharedPreferencesManager instance;

    private SharedPreferencesManager(){

    }

    public static SharedPreferencesManager getInstance(){
        if (null == instance){
            instance = new SharedPreferencesManager();
        }

        return instance;
    }


    public void clearAll(){
        SharedPreferencesUtil.clearAll();
    }

    public void clearAllExpirationTime(){
        SharedPreferencesUtil.clearAllExpirationTime();
    }

    /**
     * Repeated calls with the same name return the same cached object, and the context matters
     * only on the first call for that name.
     */
    public SharedPreferencesUtil getSharedPreferencesUtil(Context context, String name){
        return SharedPreferencesUtil.getSharedPreferencesUtil(context,name);
    }

}
