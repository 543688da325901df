package cn.jalvovio.sdk.hardware.miaosdk.device;

/**
 * 蓝牙联网返回
 */
public interface DeviceWifiConnectCallback {
    /**
     * 蓝牙与wifi连接状态
     */
    void onWifiState(int wifiState);
}
