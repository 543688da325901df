/*
 * Callbacks a caller implements to follow a Bluetooth scan's start, stop and failure.
 */
package cn.jalvovio.sdk.hardware.miaosdk.ble;

/**
 * 蓝牙扫描状态监听
 */
public interface BleScanListener {
    void onStart();

    void onStop();

    void onError();
}
