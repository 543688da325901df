/*
 * Registration outcome: onSuccess carries no data, and onError gives a code and message.
 */
package cn.jalvovio.lib.listeners;


/**
 * 注册用户结果
 */
public interface MiaoRegisterListener {
    void onSuccess();

    void onError(int code, String msg);
}
