/*
 * Watches GNSS status through LocationManager and turns each satellite update into a good or bad
 * flag, broadcast to this app's own package only when the flag changes. registGpsStatus does
 * nothing while already registered, and a refused permission leaves it unregistered so it can be
 * called again. unregistGpsStatus removes the same callback instance.
 */
package cn.garrotro.brisavan.sport.service.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import cn.garrotro.brisavan.sport.Common;

/**
 * 监听卫星状态：用于定位的卫星达到 4 颗为信号好，变化时广播 Common.ACTION_GPS_STATUS
 */
public class MGpsStatus {
    private static final int GOOD_SATELLITES = 4;
    private final Context context;
    private final LocationManager locationManager;
    /**
     * Null means nothing sent yet, so the first result is always broadcast.
     */
    private Boolean lastGood;
    private GnssStatus.Callback callback;

    public MGpsStatus(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    @SuppressLint("MissingPermission")
    public void registGpsStatus() {
        if (callback != null) {
            return;
        }
        callback = new GnssStatus.Callback() {
            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                int used = 0;
                // Only satellites used in the fix count: 9 visible with 3 used gives 3, below 4,
                // so the signal is bad.
                for (int i = 0; i < status.getSatelliteCount(); i++) {
                    if (status.usedInFix(i)) {
                        used++;
                    }
                }
                notifyGood(used >= GOOD_SATELLITES);
            }

            @Override
            public void onStopped() {
                // GNSS stopping counts as bad signal.
                notifyGood(false);
            }
        };
        try {
            // Callbacks run on the main thread.
            locationManager.registerGnssStatusCallback(callback, new Handler(Looper.getMainLooper()));
        } catch (SecurityException e) {
            // Cleared so a later call can try again once permission is granted.
            callback = null;
        }
    }

    public void unregistGpsStatus() {
        if (callback != null) {
            locationManager.unregisterGnssStatusCallback(callback);
            callback = null;
        }
    }

    private void notifyGood(boolean good) {
        // lastGood is non-null past the first check, so unboxing it is fine.
        if (lastGood == null || lastGood != good) {
            lastGood = good;
            Intent intent = new Intent(Common.ACTION_GPS_STATUS);
            // setPackage keeps the broadcast inside this app.
            intent.setPackage(context.getPackageName());
            intent.putExtra(Common.ACTION_GPS_STATUS, good);
            context.sendBroadcast(intent);
        }
    }
}
