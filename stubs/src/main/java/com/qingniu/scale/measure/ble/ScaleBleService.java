// Stand-in for the body-scale SDK (com.qingniu, from a vendor AAR no registry serves): the Bluetooth scale connection service.
// It behaves as a phone with no scale nearby: a connection starts, finds no scale and times out.
package com.qingniu.scale.measure.ble;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleUser;

public class ScaleBleService {
    public static void start(Context context, BleScale scale, BleUser user) {
        Intent intent = new Intent("com.qingniu.ble.BROADCAST_CONNECT_OUTTIME");
        intent.putExtra("extra_mac", scale.getMac());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void stop(Context context) {
    }
}
