package cn.garrotro.miao.dataswap.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * POST 请求（表单参数），返回体的处理同 {@link GetRequest}。
 */
public class PostRequest extends GetRequest {

    public PostRequest(Context context, String tag) {
        super(context, tag);
    }

    @Override
    public void send(String url, HashMap<String, Object> params) {
        HashMap<String, String> form = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        sendPOSTRequest(url, form);
    }

    public void post(String url, HashMap<String, Object> params) {
        send(url, params);
    }
}
