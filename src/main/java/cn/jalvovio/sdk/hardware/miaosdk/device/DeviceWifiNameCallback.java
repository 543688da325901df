/*
 * Receives the Wi-Fi network name that the device reports back.
 */
package cn.jalvovio.sdk.hardware.miaosdk.device;

/**
 * 查询Wifi名称返回
 */
public interface DeviceWifiNameCallback {
    void onWifiName(String wifiName);
}
