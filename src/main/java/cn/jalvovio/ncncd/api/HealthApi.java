/*
 * Uploads general health records as a single signed POST. The four-argument method leaves with
 * only a log entry when offline or when Configure.appKey is null or empty. It then serializes the
 * list to JSON, signs appKey, a seconds timestamp, telephone and that JSON, and sends the filled
 * CommonRequest via HttpSession. An anonymous HttpCallBack hands each event on to the caller's
 * ApiCallBack if one exists.
 */
package cn.jalvovio.ncncd.api;

import android.content.Context;

import cn.jalvovio.ncncd.api.handle.ApiCallBack;
import cn.jalvovio.ncncd.configure.Configure;
import cn.jalvovio.ncncd.http.HttpCallBack;
import cn.jalvovio.ncncd.http.HttpConstant;
import cn.jalvovio.ncncd.http.HttpSession;
import cn.jalvovio.ncncd.http.entity.CommonRequest;
import cn.jalvovio.ncncd.http.entity.Health;
import cn.jalvovio.ncncd.util.EncryptUtil;
import cn.jalvovio.ncncd.util.LogUtils;
import cn.jalvovio.ncncd.util.NetWorkUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 健康数据接口
 */
public class HealthApi {

    /**
     * 上传健康数据
     */
    public static void uploadHealth(Context context, String telephone, List<Health> health) {
        // Same upload with a null listener, so no outcome is reported to the caller.
        uploadHealth(context, telephone, health, null);
    }

    /**
     * 上传健康数据
     */
    public static void uploadHealth(Context context, String telephone, List<Health> health,
                                    final ApiCallBack apiCallBack) {
        if (!NetWorkUtil.isNetworkConnected(context)) {
            LogUtils.d(HealthApi.class, "网络连接异常，请检查后重试");
            return;
        }

        // The early return calls no ApiCallBack method, so a caller's onStart and onFinish never
        // fire.
        if (Configure.appKey == null || Configure.appKey.isEmpty()) {
            LogUtils.d(HealthApi.class, "请配置appKey");
            return;
        }

        // Truncated to whole seconds; 1700000000999 ms gives 1700000000.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String data = JSON.toJSONString(health);
        // The values signed here are the same ones placed in the request, in the order appKey,
        // timestamp, telephone, data.
        String sign = EncryptUtil.createSign(context, Configure.appKey + timestamp + telephone + data);

        CommonRequest commonRequest = new CommonRequest();
        commonRequest.setAppKey(Configure.appKey);
        commonRequest.setData(data);
        commonRequest.setTelephone(telephone);
        commonRequest.setSign(sign);
        commonRequest.setTimestamp(timestamp);

        // This method returns right after handing off the request.
        HttpSession.sendPost(HttpConstant.PATH_DATA_UPLOAD_HEALTH, commonRequest, new HttpCallBack() {

            @Override
            public void onStart() {
                if (apiCallBack != null) {
                    apiCallBack.onStart();
                }
            }

            @Override
            public void onSuccess(String text) {
                if (apiCallBack != null) {
                    apiCallBack.onSuccess();
                }
            }

            // Only code and text reach the caller; the throwable stays here.
            @Override
            public void onFailure(int code, String text, Throwable throwable) {
                if (apiCallBack != null) {
                    apiCallBack.onFailure(code, text);
                }
            }

            @Override
            public void onFinish() {
                if (apiCallBack != null) {
                    apiCallBack.onFinish();
                }
            }

            // A network error is forwarded separately from onFailure.
            @Override
            public void onNetError() {
                if (apiCallBack != null) {
                    apiCallBack.onNetError();
                }
            }
        });
    }

}
