/*
 * Read-only view of one bound device: its serial and number, its connection fields, and the list
 * of functions it supports.
 */
package cn.jalvovio.lib.model;

import java.util.List;

/**
 * 用户绑定的一台设备
 */
public interface BindDeviceBean {
    String getDevice_sn();

    String getDevice_no();

    /** 连接方式 */
    int getConnect_type();

    /** 1 为蓝牙直连 */
    int getLink_type();

    /** 连接方式对应的设备类型标识，见 MiaoApplication.getDevcieId */
    String getDevcieId();

    List<FunctionInfoBean> getFunction_info();
}
