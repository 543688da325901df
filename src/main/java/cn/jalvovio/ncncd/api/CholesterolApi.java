/*
 * Uploads a list of cholesterol records as one signed POST request. The four-argument method
 * checks connectivity and the shared Configure.appKey, serializes the list to JSON, and signs the
 * key, a seconds timestamp, the phone number and that JSON. It then hands a CommonRequest to
 * HttpSession. An anonymous HttpCallBack relays each HTTP event to the caller's optional
 * ApiCallBack.
 */
package cn.jalvovio.ncncd.api;

import android.content.Context;

import cn.jalvovio.ncncd.api.handle.ApiCallBack;
import cn.jalvovio.ncncd.configure.Configure;
import cn.jalvovio.ncncd.http.HttpCallBack;
import cn.jalvovio.ncncd.http.HttpConstant;
import cn.jalvovio.ncncd.http.HttpSession;
import cn.jalvovio.ncncd.http.entity.Cholesterol;
import cn.jalvovio.ncncd.http.entity.CommonRequest;
import cn.jalvovio.ncncd.util.EncryptUtil;
import cn.jalvovio.ncncd.util.LogUtils;
import cn.jalvovio.ncncd.util.NetWorkUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 胆固醇数据接口
 */
public class CholesterolApi {

    /**
     * 上传胆固醇数据
     */
    public static void uploadCholesterol(Context context, String telephone, List<Cholesterol> cholesterol) {
        // Passing null makes every relay below skip its callback, so the upload runs with no
        // feedback.
        uploadCholesterol(context, telephone, cholesterol, null);
    }

    /**
     * 上传胆固醇数据
     */
    public static void uploadCholesterol(Context context, String telephone, List<Cholesterol> cholesterol,
                                      final ApiCallBack apiCallBack) {
        // Both early returns only log and call no ApiCallBack method, so a caller waiting for
        // onFinish hears nothing.
        if (!NetWorkUtil.isNetworkConnected(context)) {
            LogUtils.d(CholesterolApi.class, "网络连接异常，请检查后重试");
            return;
        }

        if (Configure.appKey == null || Configure.appKey.isEmpty()) {
            LogUtils.d(CholesterolApi.class, "请配置appKey");
            return;
        }

        // Milliseconds divided by 1000 give whole seconds, e.g. 1700000000123 becomes 1700000000;
        // the same value is signed and sent.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String data = JSON.toJSONString(cholesterol);
        // The signed text is a plain concatenation in this order; a null telephone turns into the
        // text null here, while setTelephone below receives null.
        String sign = EncryptUtil.createSign(context, Configure.appKey + timestamp + telephone + data);

        CommonRequest commonRequest = new CommonRequest();
        commonRequest.setAppKey(Configure.appKey);
        commonRequest.setData(data);
        commonRequest.setTelephone(telephone);
        commonRequest.setSign(sign);
        commonRequest.setTimestamp(timestamp);

        HttpSession.sendPost(HttpConstant.PATH_DATA_UPLOAD_CHOLESTEROL, commonRequest, new HttpCallBack() {

            @Override
            public void onStart() {
                if (apiCallBack != null) {
                    apiCallBack.onStart();
                }
            }

            // The response body is discarded; the caller only learns that the call succeeded.
            @Override
            public void onSuccess(String text) {
                if (apiCallBack != null) {
                    apiCallBack.onSuccess();
                }
            }

            // Only the code and text are forwarded; the throwable is dropped.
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

            @Override
            public void onNetError() {
                if (apiCallBack != null) {
                    apiCallBack.onNetError();
                }
            }
        });
    }

}
