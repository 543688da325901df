/*
 * Checks a fixed list of location and Bluetooth permissions against the activity and asks the
 * system for all missing ones in one request.
 */
package cn.jalvovio.sdk.hardware.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请扫描与连接设备所需的权限（定位、蓝牙）
 */
public class AndroidPermissionCenter {
    /**
     * The activity's onRequestPermissionsResult receives this code, so it must differ from other
     * request codes that activity uses.
     */
    private static final int REQUEST_CODE = 1;
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
    };

    /**
     * Requests those of the permissions that are not granted yet; nothing when all are.
     */
    public static void verifyPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
