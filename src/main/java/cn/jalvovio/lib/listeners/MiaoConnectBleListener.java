/*
 * Four callbacks for one connection: status changes, untyped device messages, typed measurement
 * data and errors. Because onBleDataResponse is generic, an implementation must accept any
 * DataBean subtype and can use dataTypeEnum to tell which one it got.
 */
package cn.jalvovio.lib.listeners;

import cn.jalvovio.lib.model.DataBean;
import cn.jalvovio.lib.enums.DataTypeEnum;

/**
 * 连接设备：状态、设备消息、测得的数据
 */
public interface MiaoConnectBleListener {
    void onBleStatusChange(int status, String msg);

    void onBleDeviceMsg(int type, Object msg);

    <T extends DataBean> void onBleDataResponse(DataTypeEnum dataTypeEnum, T data);

    void onError(int code, String msg);
}
