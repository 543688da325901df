package cn.garrotro.miao.dataswap.request;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * POST 请求（表单参数）：status 为 200 时把 {@code data} 原样交给监听者（对象为 JSONObject，结果码为
 * Integer，如 1 成功），其它 status 同 {@link GetRequest}。
 */
public class PostRequest extends GetRequest {

    public PostRequest(Context context, String tag) {
        super(context, tag);
    }

    @Override
    public void send(String url, Map<String, ?> params) {
        sendForm(url, params);
    }

    public void post(String url, Map<String, ?> params) {
        send(url, params);
    }

    @Override
    protected Object payload(JSONObject reply) {
        return reply.opt("data");
    }
}
