/*
 * Like WebBindResultListener, but it also passes a QRcode string with the result.
 */
package cn.jalvovio.lib.listeners;


/**
 * 网页绑定设备的结果和设备号
 */
public interface WebBindResultNewListener {
    void setBindResult(int result, String QRcode);
}
