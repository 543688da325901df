package cn.jalvovio.core.lib.model;

/**
 * 设备类型，由接口返回的 JSON 读入
 */
public class DeviceTypeBeanImpl {
}
