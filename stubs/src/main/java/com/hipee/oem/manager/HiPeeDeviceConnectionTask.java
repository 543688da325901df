// Stand-in for the HiPee device Wi-Fi setup SDK (com.hipee.oem, not served by a registry): the members the app calls.
// No device can be put on the network here: executeConnection reports a failure on the main thread.
package com.hipee.oem.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hipee.oem.listener.HiPeeDeviceConnectingStatusListener;

public class HiPeeDeviceConnectionTask {
    private HiPeeDeviceConnectingStatusListener listener;
    private boolean interrupted;

    public void init() {
        interrupted = false;
    }

    public void setConnectingStatusListener(HiPeeDeviceConnectingStatusListener listener) {
        this.listener = listener;
    }

    public void initWifiInfo(String ssid, String password, String security, Context context) {
    }

    public void executeConnection() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!interrupted && listener != null) {
                listener.onFailure();
            }
        });
    }

    public void interrupt() {
        interrupted = true;
    }
}
