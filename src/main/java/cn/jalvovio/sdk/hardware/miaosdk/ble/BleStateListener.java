/*
 * Callbacks a caller implements to learn when the Bluetooth adapter turns on or off.
 */
package cn.jalvovio.sdk.hardware.miaosdk.ble;

/**
 * 蓝牙开关状态监听
 */
public interface BleStateListener {
    void onEnable();

    void onDisable();
}
