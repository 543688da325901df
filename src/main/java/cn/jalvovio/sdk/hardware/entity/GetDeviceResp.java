/*
 * Holds the device list of a getDevices response, readable only through getData.
 */
package cn.jalvovio.sdk.hardware.entity;

import java.util.List;

/**
 * sdk/device/getDevices 的返回
 */
public class GetDeviceResp {
    private List<MiaoDevice> data;

    public List<MiaoDevice> getData() {
        return data;
    }
}
