package cn.jalvovio.core.lib.model;

/**
 * 设备列表（一页），由接口返回的 JSON 读入
 */
public class DeviceListBeanImpl {
}
