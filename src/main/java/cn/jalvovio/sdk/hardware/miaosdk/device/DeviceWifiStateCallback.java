package cn.jalvovio.sdk.hardware.miaosdk.device;

/**
 * 查询wifi连接状态返回
 */
public interface DeviceWifiStateCallback {
    /**
     * 蓝牙与wifi连接状态
     */
    void onWifiState(int wifiState);
}
