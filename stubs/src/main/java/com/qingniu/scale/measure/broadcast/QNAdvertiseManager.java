// Stand-in for the body-scale SDK (com.qingniu, from a vendor AAR no registry serves): the advertisement that wakes a broadcast
// scale. Its payload is the vendor's and is not known here, so no advertisement starts: the callback hears of the
// failure.
package com.qingniu.scale.measure.broadcast;

import android.content.Context;

import com.qingniu.scale.decoder.AdvertiseStatusCallback;

public class QNAdvertiseManager {
    private final AdvertiseStatusCallback callback;

    private QNAdvertiseManager(AdvertiseStatusCallback callback) {
        this.callback = callback;
    }

    public static QNAdvertiseManager getInstance(AdvertiseStatusCallback callback) {
        return new QNAdvertiseManager(callback);
    }

    public void advertise(Context context, String mac, String code, int unit) {
        callback.onStartFailure();
    }

    public void stop(Context context) {
    }
}
