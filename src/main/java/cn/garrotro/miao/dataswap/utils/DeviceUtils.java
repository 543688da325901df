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

    /**
     * An id made from the build's fields (the same on phones of one model and build) and the
     * serial field: for phones older than Android 8.1, where no other id is read.
     */
    public static String getUniquePsuedoDeviceID() {
        String devId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        return new java.util.UUID(devId.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }
}
