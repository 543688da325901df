/*
 * Listener with one no-argument method that implementers run on a timeout signal.
 */
package cn.jalvovio.sdk.hardware.callback;

public interface CommonTimeOutCallback {
    void  commonTimeOut();
}
