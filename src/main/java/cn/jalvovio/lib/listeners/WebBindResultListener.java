/*
 * A single callback that takes an int result; there is no separate error callback.
 */
package cn.jalvovio.lib.listeners;


/**
 * 网页绑定设备的结果
 */
public interface WebBindResultListener {
    void setBindResult(int result);
}
