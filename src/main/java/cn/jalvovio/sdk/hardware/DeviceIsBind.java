/*
 * Receives whether the server lists any device for the user.
 */
package cn.jalvovio.sdk.hardware;

public interface DeviceIsBind {
    void bind(boolean isBind);
}
