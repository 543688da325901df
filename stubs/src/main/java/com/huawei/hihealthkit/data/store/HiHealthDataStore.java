// Stand-in for the Huawei Health kit (com.huawei.hihealthkit, Huawei's repository only): Huawei Health is
// not in reach here, so every call answers at once with an error and no data.
package com.huawei.hihealthkit.data.store;

import android.content.Context;

import com.huawei.hihealth.listener.ResultCallback;
import com.huawei.hihealthkit.HiHealthDataQuery;
import com.huawei.hihealthkit.auth.HiHealthAuth;

public class HiHealthDataStore {

    public static void execQuery(Context context, HiHealthDataQuery query, int timeout, ResultCallback callback) {
        callback.onResult(HiHealthAuth.ERR_HEALTH_NOT_AVAILABLE, null);
    }

    public static void getGender(Context context, ResultCallback callback) {
        callback.onResult(HiHealthAuth.ERR_HEALTH_NOT_AVAILABLE, null);
    }

    public static void getBirthday(Context context, ResultCallback callback) {
        callback.onResult(HiHealthAuth.ERR_HEALTH_NOT_AVAILABLE, null);
    }

    public static void getHeight(Context context, ResultCallback callback) {
        callback.onResult(HiHealthAuth.ERR_HEALTH_NOT_AVAILABLE, null);
    }
}
