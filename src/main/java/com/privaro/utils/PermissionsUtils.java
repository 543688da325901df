/*
 * Checks a set of runtime permissions for an activity and reports pass or refusal through one
 * stored callback on the shared instance. Only permissions not yet granted are requested, all
 * under one fixed request code. The activity must forward its result to onRequestPermissionsResult
 * here. The stored callback is cleared once a result is handled, so each request reports only
 * once.
 */
package com.privaro.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请一组权限：都已授予时直接 passPermissons，否则向系统申请，结果由页面的
 * onRequestPermissionsResult 交回 {@link #onRequestPermissionsResult}
 */
public class PermissionsUtils {

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }

    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils instance;
    /**
     * Only one request can be pending; a second call replaces the earlier callback.
     */
    private IPermissionsResult result;

    public static PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult result) {
        this.result = result;
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            result.passPermissons();
        } else {
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** 同 chekPermissions：日历等页面用 */
    public void chekPermissions2(Activity context, String[] permissions, IPermissionsResult result) {
        chekPermissions(context, permissions, result);
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        // Results for other codes, or results arriving with no pending callback, are ignored.
        if (requestCode != REQUEST_CODE || result == null) {
            return;
        }
        IPermissionsResult r = result;
        // Cleared before the callbacks run, so a repeated result cannot report twice.
        result = null;
        for (int g : grantResults) {
            if (g != PackageManager.PERMISSION_GRANTED) {
                r.forbitPermissons();
                return;
            }
        }
        // An empty result, as when the dialog is interrupted, counts as refusal.
        if (grantResults.length > 0) {
            r.passPermissons();
        } else {
            r.forbitPermissons();
        }
    }
}
