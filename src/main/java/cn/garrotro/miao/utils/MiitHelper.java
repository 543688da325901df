package cn.garrotro.miao.utils;

import android.content.Context;

import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;

/**
 * Reads the device's OAID through the MSA device-identifier service and, when it gets one, stores
 * it as "deviceID" and tells the listener. That service is not on this host (its SDK is a
 * stand-in), so no id is ever read here.
 */
public class MiitHelper {

    /** No id could be read. */
    public static final int ERROR = -1;

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

    public MiitHelper(SharedPreferencesUtil sp, AppIdsUpdater listener) {
    }

    /**
     * @return ERROR: the identifier service is not there
     */
    public int getDeviceIds(Context context) {
        return ERROR;
    }
}
