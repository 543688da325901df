package cn.garrotro.miao.dataswap.request;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 基础类，封装共用的逻辑，直接设置好bean的类型，转换工作由帮助类自动完成
 */

public class CommonBeanRequestHelper<T> extends BaseRequestHelper {
    private Class beanClass;

    public CommonBeanRequestHelper(Context context, String cacheKey, Class<T> cls) {
        super(context, cacheKey);
        beanClass = cls;
    }

    /**
     * An empty body produces no callback at all. Non-200 statuses that arrive here, such as 10030,
     * 40428 or codes outside 10000 to 50000, are reported through notifyError with the status as
     * text. A missing "data" gives "", which Gson turns into null. Any parse exception is
     * reported through notifyError with the cache key and the exception message.
     */
    @Override
    protected void onResponseData(String cacheKey, String responseBody) {
        //处理数据
        if (!TextUtils.isEmpty(responseBody)) {
            try {
                JSONObject jsonObject = new JSONObject(responseBody);
                int status = jsonObject.optInt("status");
                if (status == 200) {
                    Object t = new Gson().fromJson(jsonObject.optString("data"), beanClass);
                    notifyDataChanged(cacheKey, t);
                } else {
                    notifyError("" + status, jsonObject.optString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                notifyError(cacheKey, e.getMessage());
            }
        }
    }

    @Override
    protected void onOfflineData(String cacheKey, String responseBody) {
        // Here the first notifyError argument is the cache key, whereas onResponseData passes the
        // status code in that position.
        notifyError(cacheKey, responseBody);
    }


}
