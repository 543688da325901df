/*
 * One DeviceListBeanImpl per response, shared by the list, search and by-function queries.
 */
package cn.jalvovio.lib.listeners;

import cn.jalvovio.core.lib.model.DeviceListBeanImpl;

/**
 * 设备列表
 */
public interface MiaoDeviceListListener {
    void onDeviceLisResponse(DeviceListBeanImpl deviceListBean);

    void onError(int code, String msg);
}
