/*
 * Callback that MiaoBleBSMDevice calls with the decimal and integer parsed from each record.
 */
package cn.jalvovio.sdk.hardware.miaosdk.device.bsm;

/**
 * 血糖监听器
 *
 *
 */
public interface MiaoBSMListener {
    void onBSData(double glucose, int unit);
}
