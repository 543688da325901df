/*
 * Receives one int rc for a single unbind, or an error code and message.
 */
package cn.jalvovio.lib.listeners;


/**
 * 解绑设备，rc 为服务端的状态
 */
public interface MiaoUnBindListener {
    void onUnBindResponse(int rc);

    void onError(int code, String msg);
}
