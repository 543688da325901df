/*
 * Lazily creates one shared helper that starts a HiPee Wi-Fi connection task with the given
 * network details and forwards its results to a listener. getInstance clears the static task on
 * every call, so the next scanDevice builds a fresh task bound to that call's listener. Repeated
 * scanDevice calls without getInstance in between reuse the task and its first listener.
 */
package cn.jalvovio.core.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.jalvovio.core.lib.bluetooth.log.BleLog;
import cn.jalvovio.lib.listeners.ScanDeviceNoListener;

import com.hipee.oem.listener.HiPeeDeviceConnectingStatusListener;
import com.hipee.oem.manager.HiPeeDeviceConnectionTask;

public class HiPeeUtil {
    private final String tag = HiPeeUtil.class.getSimpleName();
    private static HiPeeUtil instance;
    private static HiPeeDeviceConnectionTask connectionTask;

    public static synchronized HiPeeUtil getInstance() {
        if (instance == null) {
            instance = new HiPeeUtil();
        }
        connectionTask = null;
        return instance;
    }

    private HiPeeUtil() {

    }

    public void scanDevice(Context context, String ssId, String wifiPwd, String security, ScanDeviceNoListener listener) {
        BleLog.i(tag, "connectionTask====" + connectionTask);
        if (connectionTask == null) {
            initConnectionTask(listener);

        }
        // Wi-Fi details are set on every call, before executeConnection, even when the task
        // already exists.
        connectionTask.initWifiInfo(ssId, wifiPwd, security, context);
        connectionTask.executeConnection();
    }


    private void initConnectionTask(ScanDeviceNoListener listener) {
        connectionTask = new HiPeeDeviceConnectionTask();
        connectionTask.init();
        connectionTask.setConnectingStatusListener(new HiPeeDeviceConnectingStatusListener() {

            @Override
            public void onReceiveSuccess(String hiPeeDeviceId) {

                BleLog.i(tag, "hiPeeDeviceId====" + hiPeeDeviceId);
                // An empty or null device ID is ignored; a non-empty one is passed on and the task
                // interrupted.
                if (!TextUtils.isEmpty(hiPeeDeviceId)) {
                    listener.onScanResult(hiPeeDeviceId);
                    if (connectionTask != null) {
                        connectionTask.interrupt();
                    }

                }

            }

            @Override
            public void onFailure() {
                BleLog.i(tag, "onFailure====");
                // Failures always report code 0 with a fixed message.
                listener.onError(0, "扫描失败");
            }
        });

    }


}
