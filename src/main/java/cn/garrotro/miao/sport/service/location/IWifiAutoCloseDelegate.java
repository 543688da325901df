package cn.garrotro.miao.sport.service.location;

import android.content.Context;

/**
 * WiFi自动关闭相关接口，
 *
 */
public interface IWifiAutoCloseDelegate {

    /**
     * errorCode is the nonzero location error code. isOpen and wifiInvalid are computed by the
     * caller when the callback fires.
     */
    void onLocateFail(Context context, int errorCode, boolean isOpen, boolean wifiInvalid);

    void onLocateSuccess(Context context, boolean isOpen, boolean wifiInvalid);

    /**
     * 是否此功能有效。
     *
     * @param context
     * @return true if useful, false otherwise.
     */
    boolean isUseful(Context context);

    /**
     * 当WiFi自动关闭功能处于有效状态时，服务启动可以回调些方法
     * @param context
     */
    void initOnServiceStarted(Context context);
}
