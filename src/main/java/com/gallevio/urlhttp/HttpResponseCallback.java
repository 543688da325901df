package com.gallevio.urlhttp;

/**
 * http 请求返回结果回调的借口
 */
public interface HttpResponseCallback {
}
