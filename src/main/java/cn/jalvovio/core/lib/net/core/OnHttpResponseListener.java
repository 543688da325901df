/*
 * Three callbacks for one request: success with its result, failure with an error code and
 * message, or a retry with the attempt count and limit but no caller listener.
 */
package cn.jalvovio.core.lib.net.core;

/**
 * 请求结果：tag 为请求的 apiId，statusCode 为请求的 mark，listener 为随请求带上的调用方回调
 */
public interface OnHttpResponseListener {
    void onHttpResponseSuccess(int tag, int statusCode, Object result, Object listener);

    void onHttpResponseFail(int tag, int statusCode, int errorCode, String errorMsg, Object listener);

    void onHttpResponseReTry(int tag, int statusCode, int retryCount, int maxCount);
}
