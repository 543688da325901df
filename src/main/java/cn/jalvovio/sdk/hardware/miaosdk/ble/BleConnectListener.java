/*
 * Callbacks a caller implements to follow a Bluetooth link's connection state.
 */
package cn.jalvovio.sdk.hardware.miaosdk.ble;

/**
 * 蓝牙连接状态监听
 */
public interface BleConnectListener {
    void onConnected();

    void onConnecting();

    void onDisconnected();

    void onError();
}
