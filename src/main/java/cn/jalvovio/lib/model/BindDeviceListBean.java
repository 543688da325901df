/*
 * Wraps the bound devices in the single ArrayList that getData returns.
 */
package cn.jalvovio.lib.model;

import java.util.ArrayList;

/**
 * 用户绑定的设备列表
 */
public interface BindDeviceListBean {
    ArrayList<BindDeviceBean> getData();
}
