package cn.jalvovio.sdk.hardware.miaosdk.device;

/**
 * 绑定用户接口返回
 */
public interface DeviceUserBindCallback {
    /**
     * 绑定结果
     */
    void onResult(boolean isSuccess);
}
