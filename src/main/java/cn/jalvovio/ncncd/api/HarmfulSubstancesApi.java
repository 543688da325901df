/*
 * Uploads harmful-substance records for a phone number in one signed POST. The four-argument
 * method first requires network connectivity and a configured Configure.appKey, logging and
 * returning if either is missing. It serializes the list to JSON, builds a sign from appKey,
 * timestamp, telephone and JSON, and posts a CommonRequest through HttpSession. HttpCallBack
 * events go to the optional ApiCallBack, with the response body and throwable left behind.
 */
package cn.jalvovio.ncncd.api;

import android.content.Context;

import cn.jalvovio.ncncd.api.handle.ApiCallBack;
import cn.jalvovio.ncncd.configure.Configure;
import cn.jalvovio.ncncd.http.HttpCallBack;
import cn.jalvovio.ncncd.http.HttpConstant;
import cn.jalvovio.ncncd.http.HttpSession;
import cn.jalvovio.ncncd.http.entity.CommonRequest;
import cn.jalvovio.ncncd.http.entity.HarmfulSubstances;
import cn.jalvovio.ncncd.util.EncryptUtil;
import cn.jalvovio.ncncd.util.LogUtils;
import cn.jalvovio.ncncd.util.NetWorkUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 危害物质数据接口
 */
public class HarmfulSubstancesApi {

    /**
     * 上传危害物质数据
     */
    public static void uploadHarmfulSubstances(Context context, String telephone, List<HarmfulSubstances> harmfulSubstances) {
        // No listener is attached; the callback relays below all see null and skip.
        uploadHarmfulSubstances(context, telephone, harmfulSubstances, null);
    }

    /**
     * 上传危害物质数据
     */
    public static void uploadHarmfulSubstances(Context context, String telephone, List<HarmfulSubstances> harmfulSubstances,
                                   final ApiCallBack apiCallBack) {
        // Offline calls stop here and never reach the appKey check or HttpSession.
        if (!NetWorkUtil.isNetworkConnected(context)) {
            LogUtils.d(HarmfulSubstancesApi.class, "网络连接异常，请检查后重试");
            return;
        }

        if (Configure.appKey == null || Configure.appKey.isEmpty()) {
            LogUtils.d(HarmfulSubstancesApi.class, "请配置appKey");
            return;
        }

        // The millisecond clock divided by 1000: for example 1700000000777 becomes 1700000000.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        // An empty list becomes [] and is still sent; the list is not checked for emptiness.
        String data = JSON.toJSONString(harmfulSubstances);
        // The signed string is the four values joined with no separator, in exactly this order.
        String sign = EncryptUtil.createSign(context, Configure.appKey + timestamp + telephone + data);

        CommonRequest commonRequest = new CommonRequest();
        commonRequest.setAppKey(Configure.appKey);
        commonRequest.setData(data);
        commonRequest.setTelephone(telephone);
        commonRequest.setSign(sign);
        commonRequest.setTimestamp(timestamp);

        // HttpSession sends the request; the outcome comes back only through the inner callback.
        HttpSession.sendPost(HttpConstant.PATH_DATA_UPLOAD_HARMFUL_SUBSTANCES, commonRequest, new HttpCallBack() {

            @Override
            public void onStart() {
                if (apiCallBack != null) {
                    apiCallBack.onStart();
                }
            }

            // The text argument is unused; ApiCallBack.onSuccess carries no data.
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

            // Relayed on every onFinish reported by HttpSession.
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
