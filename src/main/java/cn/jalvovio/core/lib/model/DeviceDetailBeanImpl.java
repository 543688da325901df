package cn.jalvovio.core.lib.model;

/**
 * 设备详情，由接口返回的 JSON 读入
 */
public class DeviceDetailBeanImpl {
}
