// Stand-in for the body-scale SDK (com.qingniu, from a vendor AAR no registry serves): the Bluetooth scan.
// It behaves as a phone with no scale nearby: a scan starts and finds nothing until it is stopped.
package com.qingniu.qnble.scanner;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BleScanService {
    private static boolean scanning;

    public static void startScan(Context context, String scanId) {
        startScan(context, scanId, false);
    }

    public static void startScan(Context context, String scanId, boolean notCheckGPS) {
        scanning = true;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_start_scan"));
    }

    public static void stopScan(Context context) {
        if (scanning) {
            scanning = false;
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("action_stop_scan"));
        }
    }
}
