/*
 * Uploads endocrine records for one phone number through a single signed POST. The four-argument
 * method returns early, with only a log line, when the device is offline or Configure.appKey is
 * unset. Otherwise it serializes the list with fastjson, signs appKey, timestamp, telephone and
 * JSON, and posts a CommonRequest via HttpSession. An inner HttpCallBack forwards start, success,
 * failure, finish and network-error events to the optional ApiCallBack.
 */
package cn.jalvovio.ncncd.api;

import android.content.Context;

import cn.jalvovio.ncncd.api.handle.ApiCallBack;
import cn.jalvovio.ncncd.configure.Configure;
import cn.jalvovio.ncncd.http.HttpCallBack;
import cn.jalvovio.ncncd.http.HttpConstant;
import cn.jalvovio.ncncd.http.HttpSession;
import cn.jalvovio.ncncd.http.entity.CommonRequest;
import cn.jalvovio.ncncd.http.entity.Endocrine;
import cn.jalvovio.ncncd.util.EncryptUtil;
import cn.jalvovio.ncncd.util.LogUtils;
import cn.jalvovio.ncncd.util.NetWorkUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 内分泌数据接口
 */
public class EndocrineApi {

    /**
     * 上传内分泌数据
     */
    public static void uploadEndocrine(Context context, String telephone, List<Endocrine> endocrine) {
        // Null listener: each relay below checks for null and does nothing.
        uploadEndocrine(context, telephone, endocrine, null);
    }

    /**
     * 上传内分泌数据
     */
    public static void uploadEndocrine(Context context, String telephone, List<Endocrine> endocrine,
                                       final ApiCallBack apiCallBack) {
        // Checked before the appKey, so when both are missing only this message is logged.
        if (!NetWorkUtil.isNetworkConnected(context)) {
            LogUtils.d(EndocrineApi.class, "网络连接异常，请检查后重试");
            return;
        }

        if (Configure.appKey == null || Configure.appKey.isEmpty()) {
            LogUtils.d(EndocrineApi.class, "请配置appKey");
            return;
        }

        // Whole seconds from the millisecond clock; for example 1700000000999 / 1000 yields
        // 1700000000.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String data = JSON.toJSONString(endocrine);
        // Changing any part of this string, or its order, changes the sign that travels with the
        // request.
        String sign = EncryptUtil.createSign(context, Configure.appKey + timestamp + telephone + data);

        CommonRequest commonRequest = new CommonRequest();
        commonRequest.setAppKey(Configure.appKey);
        commonRequest.setData(data);
        commonRequest.setTelephone(telephone);
        commonRequest.setSign(sign);
        commonRequest.setTimestamp(timestamp);

        // Sending is handed to HttpSession; this method returns without waiting for the response.
        HttpSession.sendPost(HttpConstant.PATH_DATA_UPLOAD_ENDOCRINE, commonRequest, new HttpCallBack() {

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

            // The throwable is dropped and only the code and text reach the caller.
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

            // Forwarded separately from onFailure, so callers can tell a network error apart from
            // a failure reported with a code and text.
            @Override
            public void onNetError() {
                if (apiCallBack != null) {
                    apiCallBack.onNetError();
                }
            }
        });
    }

}
