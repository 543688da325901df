/*
 * Receives an int status for the request, or an error code and message.
 */
package cn.jalvovio.lib.listeners;


/**
 * 设置数据来源，status 为服务端的状态
 */
public interface MiaoSetDataSourceListener {
    void onSetDataSourceResult(int status);

    void onError(int code, String msg);
}
