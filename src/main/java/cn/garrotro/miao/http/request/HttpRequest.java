/*
 * Gives ListRequest's send and sendForm other names: execute forwards to send, post to sendForm,
 * and sendStrings to post, so sendStrings also ends in sendForm.
 */
package cn.garrotro.miao.http.request;

import android.content.Context;

import cn.garrotro.miao.dataswap.request.ListRequest;

import java.util.Map;

/**
 * 挂号各页的请求：status 为 200 时把整个返回体交给监听者（同 {@link ListRequest}）；
 * get/request/send/execute 发 GET，post/sendStrings 发表单 POST
 */
public class HttpRequest extends ListRequest {

    public HttpRequest(Context context, String tag) {
        super(context, tag);
    }

    public void execute(String url, Map<String, ?> params) {
        send(url, params);
    }

    public void post(String url, Map<String, ?> params) {
        sendForm(url, params);
    }

    public void sendStrings(String url, Map<String, ?> params) {
        post(url, params);
    }
}
