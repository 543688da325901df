package cn.jalvovio.sdk.hardware.miaosdk.device.bpm;

import cn.jalvovio.sdk.hardware.miaosdk.ble.BleScanListener;

/**
 * 蓝牙设备扫描回调
 *
 *
 */
public interface MiaoBPMScanCallback extends BleScanListener{

    /**
     * 扫描到蓝牙设备
     * @param bleDevice 蓝牙设备
     */
    void onScan(MiaoBleBPMDevice bleDevice);
}
