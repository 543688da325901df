/*
 * Callback that MiaoBleBPMDevice calls with the three integers parsed from each record.
 */
package cn.jalvovio.sdk.hardware.miaosdk.device.bpm;

/**
 * 血压监听器
 *
 *
 */
public interface MiaoBPMListener {
    void onBPData(int sp, int dp, int pulse);
}
