/*
 * Uploads heart-rate records in one signed POST request. The four-argument method first checks for
 * a network connection and a non-empty Configure.appKey, logging and returning if either fails. It
 * then serializes the list with fastjson, signs appKey, timestamp, telephone and JSON in that
 * order, and posts a CommonRequest through HttpSession. The inner HttpCallBack passes every event
 * to the optional ApiCallBack.
 */
package cn.jalvovio.ncncd.api;

import android.content.Context;

import cn.jalvovio.ncncd.api.handle.ApiCallBack;
import cn.jalvovio.ncncd.configure.Configure;
import cn.jalvovio.ncncd.http.HttpCallBack;
import cn.jalvovio.ncncd.http.HttpConstant;
import cn.jalvovio.ncncd.http.HttpSession;
import cn.jalvovio.ncncd.http.entity.CommonRequest;
import cn.jalvovio.ncncd.http.entity.HeartRate;
import cn.jalvovio.ncncd.util.EncryptUtil;
import cn.jalvovio.ncncd.util.LogUtils;
import cn.jalvovio.ncncd.util.NetWorkUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 心率数据接口
 */
public class HeartRateApi {

    /**
     * 上传心率数据
     */
    public static void uploadHeartRate(Context context, String telephone, List<HeartRate> heartRate) {
        // With a null listener each relay below does nothing, so the call gives no result.
        uploadHeartRate(context, telephone, heartRate, null);
    }

    /**
     * 上传心率数据
     */
    public static void uploadHeartRate(Context context, String telephone, List<HeartRate> heartRate,
                                final ApiCallBack apiCallBack) {
        // This runs before the appKey check, so with no network a missing key is not logged.
        if (!NetWorkUtil.isNetworkConnected(context)) {
            LogUtils.d(HeartRateApi.class, "网络连接异常，请检查后重试");
            return;
        }

        if (Configure.appKey == null || Configure.appKey.isEmpty()) {
            LogUtils.d(HeartRateApi.class, "请配置appKey");
            return;
        }

        // Seconds since the epoch: 1700000000123 ms divided by 1000 is 1700000000.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String data = JSON.toJSONString(heartRate);
        // The signature depends on this exact string; the request below carries the same four
        // values.
        String sign = EncryptUtil.createSign(context, Configure.appKey + timestamp + telephone + data);

        CommonRequest commonRequest = new CommonRequest();
        commonRequest.setAppKey(Configure.appKey);
        commonRequest.setData(data);
        commonRequest.setTelephone(telephone);
        commonRequest.setSign(sign);
        commonRequest.setTimestamp(timestamp);

        // The request is handed to HttpSession; results arrive only through the callback.
        HttpSession.sendPost(HttpConstant.PATH_DATA_UPLOAD_HEART_RATE, commonRequest, new HttpCallBack() {

            @Override
            public void onStart() {
                if (apiCallBack != null) {
                    apiCallBack.onStart();
                }
            }

            // The server's response text is ignored.
            @Override
            public void onSuccess(String text) {
                if (apiCallBack != null) {
                    apiCallBack.onSuccess();
                }
            }

            @Override
            public void onFailure(int code, String text, Throwable throwable) {
                if (apiCallBack != null) {
                    apiCallBack.onFailure(code, text);
                }
            }

            // Forwarded whenever HttpSession calls onFinish.
            @Override
            public void onFinish() {
                if (apiCallBack != null) {
                    apiCallBack.onFinish();
                }
            }

            @Override
            public void onNetError() {
                if (apiCallBack != null) {
                    apiCallBack.onNetError();
                }
            }
        });
    }

}
