/*
 * Two static checks: whether GPS or network location is switched on, and whether fine or coarse
 * location permission is granted.
 */
package cn.jalvovio.sdk.hardware.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * 定位服务与权限
 */
public class LocationUtils {
    /**
     * 定位服务是否开启（GPS 或网络定位）
     */
    public static boolean isLocServiceEnable(Context context) {
        // getSystemService can return null, which counts as disabled.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 是否有定位权限（精确或大致）
     */
    public static boolean checkLocationPermission(Context context) {
        // Either permission is enough; coarse is checked only when fine is not granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
