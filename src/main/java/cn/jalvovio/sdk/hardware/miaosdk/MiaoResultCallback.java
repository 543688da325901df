/*
 * Receives a numeric result code and message, such as BLU_DISABLE when Bluetooth is off.
 */
package cn.jalvovio.sdk.hardware.miaosdk;

/**
 * 接口返回结果回调
 * MiaoResultCallback
 */
public interface MiaoResultCallback {

    void onResult(int resultCode, String resultMsg);
}
