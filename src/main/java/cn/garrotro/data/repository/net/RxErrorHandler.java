/*
 * Callback for network errors, receiving the throwable together with a code and message.
 */
package cn.garrotro.data.repository.net;

public interface RxErrorHandler {
     void onErro(Throwable e, int code, String msg);
}
