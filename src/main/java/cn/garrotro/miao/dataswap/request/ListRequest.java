package cn.garrotro.miao.dataswap.request;

import android.content.Context;
import android.text.TextUtils;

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
    protected void notifyResult(String action, String body) {
        if (TextUtils.isEmpty(body)) {
            notifyError(action, "");
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            int status = json.optInt("status");
            if (status == 200) {
                notifyDataChanged(action, json);
            } else {
                notifyError(String.valueOf(status), json.optString("msg"));
            }
        } catch (Exception e) {
            notifyError(action, e.toString());
        }
    }
}
