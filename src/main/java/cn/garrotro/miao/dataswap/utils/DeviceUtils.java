package cn.garrotro.miao.dataswap.utils;

import android.os.Build;

/**
 * What kind of phone the app runs on.
 */
public class DeviceUtils {

    /** A Huawei or Honor phone, where Huawei Health can be read. */
    public static boolean isHuaWei() {
        String manufacturer = Build.MANUFACTURER;
        return "HUAWEI".equalsIgnoreCase(manufacturer) || "HONOR".equalsIgnoreCase(manufacturer);
    }
}
