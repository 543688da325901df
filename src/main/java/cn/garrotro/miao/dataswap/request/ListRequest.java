package cn.garrotro.miao.dataswap.request;

import android.content.Context;

import org.json.JSONObject;

/**
 * 列表 GET 请求：status 为 200 时把整个返回体 {@code {"status":200,"data":{"list":[...]}}} 以 JSONObject
 * 交给监听者，其它同 {@link GetRequest}。
 */
public class ListRequest extends GetRequest {

    public ListRequest(Context context, String tag) {
        super(context, tag);
    }

    @Override
    protected Object payload(JSONObject reply) {
        return reply;
    }
}
