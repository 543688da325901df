/*
 * Parses a response body whose data field is a JSON array into a list of objects of the class
 * passed to the constructor, then hands that list to notifyDataChanged. Offline bodies, statuses
 * other than 200 and parse failures go to notifyError instead.
 */
package cn.garrotro.miao.dataswap.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>网络请求返回Helper
 * <p>联网的{@code body} 返回的是{@code data} 为数组的Helper
 */

public class CommonListRequestHelper<T> extends BaseRequestHelper {
    /**
     * Element class that Gson builds each array entry into; it is kept as a raw Class, hence the
     * cast to T when each object is read.
     */
    private Class dataClass;

    public CommonListRequestHelper(Context context, String tag, Class<T> dataClass) {
        super(context, tag);
        this.dataClass = dataClass;
    }

    @Override
    protected void onOfflineData(String action, String body) {
        notifyError(action, body);
    }

    @Override
    protected void onResponseData(String action, String body) {
        // A null or empty body returns with no callback at all, neither data nor error.
        if (TextUtils.isEmpty(body)) return;
        try {
            JSONObject json = new JSONObject(body);
            int s = json.optInt("status");
            if (s == 200) {
                Gson gson = new Gson();
                JsonParser jsonParser = new JsonParser();
                // A data field that is missing or not a JSON array makes getAsJsonArray throw; the
                // catch reports it through the error callback.
                JsonArray jsonArray = jsonParser.parse(json.optString("data")).getAsJsonArray();
                List<T> objects = new ArrayList<>();
                for (JsonElement jsonElement : jsonArray) {
                    T object = (T) gson.fromJson(jsonElement.toString(), dataClass);
                    objects.add(object);
                }
                // An empty array [] yields an empty list, which is still reported as data rather
                // than as an error.
                notifyDataChanged(action, objects);
            } else {
                // The status code becomes the first argument in place of the action, e.g. status
                // 500 gives "500".
                notifyError(s + "", json.optString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(action, body);
        }
    }

}
