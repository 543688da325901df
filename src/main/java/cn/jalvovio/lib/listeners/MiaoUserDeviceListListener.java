/*
 * Receives a BindDeviceListBean that wraps the bound devices, or an error code and message.
 */
package cn.jalvovio.lib.listeners;

import cn.jalvovio.lib.model.BindDeviceListBean;

/**
 * 用户绑定的设备列表
 */
public interface MiaoUserDeviceListListener {
    void onUserDeviceListResponse(BindDeviceListBean bindDeviceListBean);

    void onError(int code, String msg);
}
