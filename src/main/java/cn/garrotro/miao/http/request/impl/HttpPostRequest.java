package cn.garrotro.miao.http.request.impl;

import android.content.Context;

import cn.garrotro.miao.dataswap.request.PostRequest;

import org.json.JSONObject;

/**
 * 表单 POST 请求：status 为 200 时把整个返回体 {@code {"status":200,"data":{...}}} 以 JSONObject 交给监听者，
 * 其它同 {@link PostRequest}。
 */
public class HttpPostRequest extends PostRequest {

    public HttpPostRequest(Context context, String tag) {
        super(context, tag);
    }

    @Override
    protected Object payload(JSONObject reply) {
        return reply;
    }
}
