/*
 * Hooks called with each location result and the current screen and network state; isUseful says
 * whether the delegate applies on this device.
 */
package cn.garrotro.brisavan.sport.service.location;

import android.content.Context;

/**
 * 锁屏后 WiFi 被系统关掉时的补救：定位结果交给它判断
 */
public interface IWifiAutoCloseDelegate {
    boolean isUseful(Context context);

    void initOnServiceStarted(Context context);

    void onLocateSuccess(Context context, boolean isScreenOn, boolean isMobileAvailable);

    void onLocateFail(Context context, int errorCode, boolean isScreenOn, boolean isWifiConnected);
}
