/*
 * Sends requests through BaseRequestHelper and turns each reply body into listener calls: a GET by
 * default, or a form POST through sendForm for subclasses. notifyResult parses the body as JSON.
 * Status 200 hands payload(json) to notifyDataChanged. Any other status, an empty body, a parse
 * failure or offline data goes to notifyError. Subclasses change what a success hands over by
 * overriding payload.
 */
package cn.garrotro.miao.dataswap.request;

import android.content.Context;
import android.text.TextUtils;

import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.oldnet.DomRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * GET 请求：返回体 {@code {"status":200,"data":{...}}} 中的 {@code data} 以 JSONObject 交给监听者，
 * 其它 status 以 onError(status, msg) 通知。
 */
public class GetRequest extends BaseRequestHelper implements DomRequest {

    public GetRequest(Context context, String tag) {
        super(context, tag);
    }

    public void setListener(DomCallbackListener listener) {
        setUiDataListener(listener);
    }

    public void setCallback(DomCallbackListener listener) {
        setUiDataListener(listener);
    }

    @Override
    public void setCallbackListener(DomCallbackListener listener) {
        setUiDataListener(listener);
    }

    public void send(String url, Map<String, ?> params) {
        // Null params are passed on as null, not as an empty map.
        sendGETRequest(url, params == null ? null : new HashMap<String, Object>(params));
    }

    /** A form POST: each parameter's value as its string. */
    protected void sendForm(String url, Map<String, ?> params) {
        HashMap<String, String> form = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                // Each value becomes its text, so {age: 3} posts age=3 and a null value posts the
                // text "null".
                form.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        sendPOSTRequest(url, form);
    }

    @Override
    public void request(String url, Map<String, ?> params) {
        send(url, params);
    }

    public void get(String url, Map<String, ?> params) {
        send(url, params);
    }

    @Override
    protected void onOfflineData(String action, String body) {
        // Offline data is always reported as an error, with the action and body as they came.
        notifyError(action, body);
    }

    @Override
    protected void onResponseData(String action, String body) {
        notifyResult(action, body);
    }

    protected void notifyResult(String action, String body) {
        if (TextUtils.isEmpty(body)) {
            // An empty body is reported as an error with an empty message.
            notifyError(action, "");
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            int status = json.optInt("status");
            if (status == 200) {
                notifyDataChanged(action, payload(json));
            } else {
                // Here the first argument is the status as text, not the action:
                // {"status":401,"msg":"x"} gives notifyError("401", "x"), and a missing status
                // reads as 0.
                notifyError(String.valueOf(status), json.optString("msg"));
            }
        } catch (Exception e) {
            // A body that is not a JSON object lands here, reported with the exception's text.
            notifyError(action, e.toString());
        }
    }

    /** What a status-200 reply hands the listener: its {@code data} object. */
    protected Object payload(JSONObject reply) {
        // optJSONObject gives null when data is missing or is not an object, and the listener then
        // receives null.
        return reply.optJSONObject("data");
    }
}
