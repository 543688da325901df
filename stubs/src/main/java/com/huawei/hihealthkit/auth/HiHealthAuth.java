// Stand-in for the Huawei Health kit (com.huawei.hihealthkit, Huawei's repository only): Huawei Health is
// not in reach here, so every call answers at once with an error and no data.
package com.huawei.hihealthkit.auth;

import android.content.Context;

public class HiHealthAuth {
    /** The answer to every call: Huawei Health is not installed or not in reach. */
    public static final int ERR_HEALTH_NOT_AVAILABLE = 2;

    public static void requestAuthorization(Context context, int[] writeTypes, int[] readTypes,
                                            IAuthorizationListener listener) {
        listener.onResult(ERR_HEALTH_NOT_AVAILABLE, "Huawei Health is not available");
    }

    public static void getDataAuthStatusEx(Context context, int[] writeTypes, int[] readTypes,
                                           IDataAuthStatusListener listener) {
        listener.onResult(ERR_HEALTH_NOT_AVAILABLE, "Huawei Health is not available", new int[0], new int[0]);
    }
}
