/*
 * Keeps one in-memory flag: reset when the service starts, set by a failed fix with the screen off
 * and no WiFi, cleared by a successful fix with the screen on. isUseful only asks whether the
 * device supports WiFi.
 */
package cn.garrotro.brisavan.sport.service.location;

import android.content.Context;
import android.util.Log;

/**
 * 锁屏后定位失败且 WiFi 已断开时，记下“锁屏时 WiFi 被关”；亮屏下定位成功后清除。
 * 只在需要 WiFi 辅助定位的系统上有用
 */
public class WifiAutoCloseDelegate implements IWifiAutoCloseDelegate {
    private static final String TAG = "WifiAutoCloseDelegate";
    private boolean wifiClosedWhenScreenOff;

    @Override
    public boolean isUseful(Context context) {
        return Utils.isWifiSupported(context);
    }

    @Override
    public void initOnServiceStarted(Context context) {
        wifiClosedWhenScreenOff = false;
    }

    @Override
    public void onLocateSuccess(Context context, boolean isScreenOn, boolean isMobileAvailable) {
        if (isScreenOn) {
            // A success with the screen off leaves the flag as it was.
            wifiClosedWhenScreenOff = false;
        }
    }

    @Override
    public void onLocateFail(Context context, int errorCode, boolean isScreenOn, boolean isWifiConnected) {
        if (!isScreenOn && !isWifiConnected) {
            wifiClosedWhenScreenOff = true;
            // The error code is only logged; the flag does not depend on it.
            Log.w(TAG, "locate failed with the screen off and no WiFi, code " + errorCode);
        }
    }

    public boolean isWifiClosedWhenScreenOff() {
        return wifiClosedWhenScreenOff;
    }
}
