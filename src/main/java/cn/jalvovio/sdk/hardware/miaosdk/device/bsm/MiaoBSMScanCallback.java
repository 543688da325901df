package cn.jalvovio.sdk.hardware.miaosdk.device.bsm;

import cn.jalvovio.sdk.hardware.miaosdk.ble.BleScanListener;

/**
 * 血糖设备扫描回调
 *
 *
 */
public interface MiaoBSMScanCallback extends BleScanListener{

    /**
     * 扫描到蓝牙设备
     * @param bleDevice 蓝牙设备
     */
    void onScan(MiaoBleBSMDevice bleDevice);
}
