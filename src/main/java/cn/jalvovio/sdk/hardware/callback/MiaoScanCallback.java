/*
 * Listener that receives one MiaoBleDevice per onScan call.
 */
package cn.jalvovio.sdk.hardware.callback;

import cn.jalvovio.sdk.hardware.miaosdk.device.MiaoBleDevice;

public interface MiaoScanCallback {
    void onScan(MiaoBleDevice device);
}
