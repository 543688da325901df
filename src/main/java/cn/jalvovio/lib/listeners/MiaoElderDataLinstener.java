package cn.jalvovio.lib.listeners;

/**
 * 关爱老人数据的回调，随请求参数（NetParameter）传递
 */
public interface MiaoElderDataLinstener {
}
