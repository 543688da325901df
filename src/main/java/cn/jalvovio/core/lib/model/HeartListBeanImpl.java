package cn.jalvovio.core.lib.model;

/**
 * 心率数据（一页），由接口返回的 JSON 读入
 */
public class HeartListBeanImpl {
}
