/*
 * Binding callbacks: the device number on success, otherwise an error code and message.
 */
package cn.jalvovio.lib.listeners;


/**
 * 绑定设备
 */
public interface MiaoBindListener {
    void onBindDeviceSuccess(String deviceNo);

    void onError(int code, String msg);
}
