/*
 * Uploads sleep records for one telephone number. The four-argument method checks connectivity and
 * the configured appKey, converts the list to JSON with fastjson, and signs appKey, timestamp,
 * telephone and JSON as one joined string. It sends a CommonRequest through HttpSession. Each
 * HttpCallBack stage is handed to the optional ApiCallBack.
 */
package cn.jalvovio.ncncd.api;

import android.content.Context;

import cn.jalvovio.ncncd.api.handle.ApiCallBack;
import cn.jalvovio.ncncd.configure.Configure;
import cn.jalvovio.ncncd.http.HttpCallBack;
import cn.jalvovio.ncncd.http.HttpConstant;
import cn.jalvovio.ncncd.http.HttpSession;
import cn.jalvovio.ncncd.http.entity.CommonRequest;
import cn.jalvovio.ncncd.http.entity.Sleep;
import cn.jalvovio.ncncd.util.EncryptUtil;
import cn.jalvovio.ncncd.util.LogUtils;
import cn.jalvovio.ncncd.util.NetWorkUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class SleepApi {
    /**
     * 上传睡眠
     */
    public static void uploadSleep(Context context, String telephone, List<Sleep> data){
        // Null listener: each relay method's null check makes it a no-op.
        uploadSleep(context, telephone, data, null);
    }
    /**
     * 上传睡眠
     */
    public static void  uploadSleep(Context context, String telephone, List<Sleep> data, final ApiCallBack apiCallBack){
        // When the device is offline or appKey is null or empty, the method only logs and returns,
        // and the listener gets no event, including onFinish.
        if (!NetWorkUtil.isNetworkConnected(context)) {
            LogUtils.d(SleepApi.class,"网络连接异常，请检查后重试");
            return;
        }
        String appKey = Configure.appKey;
        if (appKey == null || appKey.isEmpty()) {
            LogUtils.d(SleepApi.class,"请配置appKey");
            return;
        }
        // Whole seconds since the epoch; for example, 8000250 ms becomes 8000.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String dataJson = JSON.toJSONString(data);
        // The sign covers appKey, timestamp, telephone and JSON in that exact order with no
        // separators. With "z", 8000, "133" and "[]" the input is "z8000133[]". The request is
        // then given these same values.
        String sign = EncryptUtil.createSign(context,Configure.appKey+timestamp+telephone+dataJson);

        CommonRequest requestBase = new CommonRequest();
        requestBase.setAppKey(Configure.appKey);
        requestBase.setData(dataJson);
        requestBase.setTelephone(telephone);
        requestBase.setSign(sign);
        requestBase.setTimestamp(timestamp);

        // Only errorNo and strMsg reach the ApiCallBack on failure, and nothing on success; the
        // response text and Throwable are not forwarded.
        HttpSession.sendPost(HttpConstant.PATH_DATA_UPLOAD_SLEEP, requestBase, new HttpCallBack() {
            @Override
            public void onStart() {
                if (apiCallBack != null) {
                    apiCallBack.onStart();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (apiCallBack != null) {
                    apiCallBack.onSuccess();
                }
            }
            @Override
            public void onFailure(int errorNo, String strMsg,Throwable t) {
                if (apiCallBack != null) {
                    apiCallBack.onFailure(errorNo,strMsg);
                }
            }
            @Override
            public void onNetError() {
                if (apiCallBack != null) {
                    apiCallBack.onNetError();
                }
            }

            @Override
            public void onFinish() {
                if (apiCallBack != null) {
                    apiCallBack.onFinish();
                }
            }
        });
    }

}
