/*
 * Initialization outcome: onSuccess carries no data, and onError gives a code and message.
 */
package cn.jalvovio.lib.listeners;


/**
 * SDK 初始化结果
 */
public interface MiaoInitListener {
    void onSuccess();

    void onError(int code, String msg);
}
