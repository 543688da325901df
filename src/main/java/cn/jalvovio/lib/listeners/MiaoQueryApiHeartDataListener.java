/*
 * Receives one page of heart data as a HeartListBeanImpl, or an error code and message.
 */
package cn.jalvovio.lib.listeners;

import cn.jalvovio.core.lib.model.HeartListBeanImpl;

/**
 * 从服务端分页取的心率数据
 */
public interface MiaoQueryApiHeartDataListener {
    void onApiDataResponse(HeartListBeanImpl heartList);

    void onError(int code, String msg);
}
