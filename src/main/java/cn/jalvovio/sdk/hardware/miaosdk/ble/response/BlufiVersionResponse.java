/*
 * Holds the two version bytes of a version frame and renders them as major.minor, so 1 and 2 give
 * "1.2".
 */
package cn.jalvovio.sdk.hardware.miaosdk.ble.response;

/**
 * 设备的 BluFi 协议版本
 */
public class BlufiVersionResponse {
    private final int major;
    private final int minor;

    public BlufiVersionResponse(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    public String getVersionString() {
        return major + "." + minor;
    }
}
