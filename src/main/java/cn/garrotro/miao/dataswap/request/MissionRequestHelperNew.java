package cn.garrotro.miao.dataswap.request;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * <p>网络请求返回Helper
 * <p>联网的{@code body} 的Helper
 */

public class MissionRequestHelperNew extends BaseRequestHelper {
    public MissionRequestHelperNew(Context context, String tag) {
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
            // getInt, unlike optInt in the other helpers, throws on a missing or non-numeric
            // status, so such a body ends in the catch, which reports it as an error.
            int s = json.getInt("status");
            if (s == 200) {
                // The whole parsed object is passed on, not only data.
                notifyDataChanged(action, json);
            } else {
                notifyError(s + "", json.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(tag, body);
        }
    }
}
