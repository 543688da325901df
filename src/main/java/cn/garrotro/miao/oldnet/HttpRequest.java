/*
 * Declares a request that takes a result listener, then sends a URL with parameters.
 */
package cn.garrotro.miao.oldnet;

import java.util.Map;

/**
 * 一个带标签的网络请求：结果以标签交给 {@link DomCallbackListener}
 */
public interface HttpRequest {

    void setCallbackListener(DomCallbackListener listener);

    void request(String url, Map<String, ?> params);
}
