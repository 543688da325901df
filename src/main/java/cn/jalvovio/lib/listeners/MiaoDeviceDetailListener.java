/*
 * Receives a DeviceDetailBeanImpl in onDeviceDelResponse, or an error code and message.
 */
package cn.jalvovio.lib.listeners;

import cn.jalvovio.core.lib.model.DeviceDetailBeanImpl;

/**
 * 设备详情
 */
public interface MiaoDeviceDetailListener {
    void onDeviceDelResponse(DeviceDetailBeanImpl deviceDetailBean);

    void onError(int code, String msg);
}
