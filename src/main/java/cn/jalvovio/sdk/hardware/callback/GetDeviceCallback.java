/*
 * Listener that receives a whole list of MiaoDevice records in one onReceived call.
 */
package cn.jalvovio.sdk.hardware.callback;

import cn.jalvovio.sdk.hardware.entity.MiaoDevice;

import java.util.List;

public interface GetDeviceCallback {
    void onReceived(List<MiaoDevice> deviceList);
}
