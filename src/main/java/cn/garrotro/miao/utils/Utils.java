package cn.garrotro.miao.utils;

import android.content.pm.PackageManager;

import cn.garrotro.miao.dataswap.BaseApplication;

/**
 * Small checks about the phone the app runs on.
 */
public class Utils {

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isAppExist(String packageName) {
        try {
            BaseApplication.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
