/*
 * Pairs two Bluetooth failure codes, both negative, with a short Chinese text that callers read
 * back through getCode and getDesc.
 */
package cn.jalvovio.sdk.hardware.miaosdk;

/**
 * 接口返回码（成功为 1）
 */
public enum ApiCode {
    BLU_DISABLE(-1, "蓝牙未开启"),
    BLU_DISCONNECT(-2, "蓝牙未连接");

    private final int code;
    private final String desc;

    ApiCode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
