/*
 * Reports one device number as a String, or an error code and message.
 */
package cn.jalvovio.lib.listeners;


/**
 * 配网后扫描到的设备号
 */
public interface ScanDeviceNoListener {
    void onScanResult(String deviceNo);

    void onError(int code, String msg);
}
