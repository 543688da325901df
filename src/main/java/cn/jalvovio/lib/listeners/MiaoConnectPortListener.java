/*
 * Measured data arrives as a DataBean subtype with its DataTypeEnum. Failure is signalled by
 * onPortDataErr, which carries no code or message.
 */
package cn.jalvovio.lib.listeners;

import cn.jalvovio.lib.model.DataBean;
import cn.jalvovio.lib.enums.DataTypeEnum;

/**
 * 串口、外接设备测量的数据
 */
public interface MiaoConnectPortListener {
    <T extends DataBean> void onPortDataResponse(DataTypeEnum dataTypeEnum, T data);

    void onPortDataErr();
}
