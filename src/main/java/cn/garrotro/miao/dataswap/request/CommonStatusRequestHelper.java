package cn.garrotro.miao.dataswap.request;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * <p>网络请求返回Helper
 * <p>联网的{@code body} 返回的是{@code data} 中带有{@code status}的Helper
 */

public class CommonStatusRequestHelper extends BaseRequestHelper {

    public CommonStatusRequestHelper(Context context, String tag) {
        super(context, tag);
    }

    @Override
    protected void onOfflineData(String action, String body) {
        notifyError(tag, body);
    }

    @Override
    protected void onResponseData(String action, String body) {
        if (TextUtils.isEmpty(body)) return;
        try {
            JSONObject json = new JSONObject(body);
            int s = json.optInt("status");
            if (s == 200) {
                // Only the inner data.status is reported, boxed as Integer; if data is absent or
                // not an object, the call throws into the catch and an error is notified.
                notifyDataChanged(action, Integer.valueOf(json.optJSONObject("data").optInt("status")));
            } else {
                notifyError(s + "", json.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(tag, body);
        }
    }
}
