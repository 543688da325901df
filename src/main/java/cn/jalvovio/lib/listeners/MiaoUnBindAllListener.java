/*
 * Receives one int rc for the whole unbind-all request, or an error code and message.
 */
package cn.jalvovio.lib.listeners;


/**
 * 解绑全部设备，rc 为服务端的汇总结果
 */
public interface MiaoUnBindAllListener {
    void onUnBindResponse(int rc);

    void onError(int code, String msg);
}
