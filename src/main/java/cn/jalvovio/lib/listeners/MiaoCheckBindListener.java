/*
 * Check callbacks: an int state from the check, or an error code and message.
 */
package cn.jalvovio.lib.listeners;


/**
 * 设备是否已绑定，state 为服务端的状态
 */
public interface MiaoCheckBindListener {
    void onCheckBindRespone(int state);

    void onError(int code, String msg);
}
