/*
 * Builds a permission request, asks the system only for the permissions not yet granted, and on a
 * full grant reflectively calls the listener's annotated methods. A headless fragment, found or
 * added under a fixed tag, issues the request and passes the result back to
 * onRequestPermissionsResult. Set permissions, requestCode and listener before calling request().
 * The code and the listener are read again when the result arrives.
 */
package com.norvino.permissionlib.core;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import com.norvino.permissionlib.annotation.PermissionSuccess;
import com.norvino.permissionlib.fragement.PermissionsFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请权限：PermissionHelper.with(activity).permissions(...).requestCode(n).lisener(obj).request()。
 * 全部授予后调用 obj 上标了 @PermissionSuccess(requestCode = n) 的方法。系统的结果经
 * PermissionsFragment 交回 onRequestPermissionsResult。
 */
public class PermissionHelper {
    private static final String TAG = "norvino_permissions";

    private final Activity activity;
    /**
     * Empty by default, so calling request() without setting permissions goes straight to
     * notifySuccess.
     */
    private String[] permissions = new String[0];
    private int requestCode;
    private Object listener;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper lisener(Object listener) {
        this.listener = listener;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            // Only ungranted permissions reach the dialog; with CAMERA granted and RECORD_AUDIO
            // not, only RECORD_AUDIO is requested.
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            notifySuccess();
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            // commitAllowingStateLoss lets the add go through even after state was saved.
            // executePendingTransactions attaches the fragment now, before requestPermissions is
            // called on it.
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        // The fragment is reused across requests, so it is pointed at this helper every time
        // before the request goes out.
        fragment.setPermissionHelper(this);
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A different code, or an empty result such as from an interrupted dialog, ends here
        // silently; a denial below also returns without any callback.
        if (requestCode != this.requestCode || grantResults.length == 0) {
            return;
        }
        for (int g : grantResults) {
            if (g != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        notifySuccess();
    }

    private void notifySuccess() {
        if (listener == null) {
            return;
        }
        // Scans only methods declared on the listener's own class, not inherited ones. Every
        // zero-argument method with a matching code runs, and private ones are reached through
        // setAccessible.
        for (Method m : listener.getClass().getDeclaredMethods()) {
            PermissionSuccess a = m.getAnnotation(PermissionSuccess.class);
            if (a != null && a.requestCode() == requestCode && m.getParameterTypes().length == 0) {
                try {
                    m.setAccessible(true);
                    m.invoke(listener);
                } catch (Exception e) {
                    // Any exception from the callback is rethrown unchecked to whoever triggered
                    // notifySuccess.
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
