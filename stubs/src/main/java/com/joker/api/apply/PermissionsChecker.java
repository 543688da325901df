// Stand-in for Permissions4M (com.github.jokermonn:permissions4m, served only by JitPack): the members the app calls.
package com.joker.api.apply;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionsChecker {
    public static boolean isPermissionGranted(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
