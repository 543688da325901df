/*
 * Uploads a list of cardiovascular records for one phone number. The path runs through a network
 * check, an app key check, JSON serialization, signing of the joined key, time, phone and data,
 * and then a POST. Each HTTP event is relayed to the optional ApiCallBack, with the response body
 * and the throwable left out.
 */
package cn.jalvovio.ncncd.api;

import android.content.Context;

import cn.jalvovio.ncncd.api.handle.ApiCallBack;
import cn.jalvovio.ncncd.configure.Configure;
import cn.jalvovio.ncncd.http.HttpCallBack;
import cn.jalvovio.ncncd.http.HttpConstant;
import cn.jalvovio.ncncd.http.HttpSession;
import cn.jalvovio.ncncd.http.entity.Cardiovascular;
import cn.jalvovio.ncncd.http.entity.CommonRequest;
import cn.jalvovio.ncncd.util.EncryptUtil;
import cn.jalvovio.ncncd.util.LogUtils;
import cn.jalvovio.ncncd.util.NetWorkUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class CardiovascularApi {
    /**
     * 上传心血管数据
     *
     * @param ctx
     * @param telephone       手机号
     * @param cardiovascular
     */
    public static void uploadCardiovascular(Context ctx, String telephone, List<Cardiovascular> cardiovascular) {
        // Calls the full overload with a null callback.
        uploadCardiovascular(ctx,telephone,cardiovascular,null);
    }
    public static void uploadCardiovascular(Context ctx, String telephone, List<Cardiovascular> cardiovascular,final ApiCallBack apiCallBack) {
        // Returns silently, apart from a log line, when offline or when no app key is set;
        // apiCallBack is never called in those cases.
        if (!NetWorkUtil.isNetworkConnected(ctx)) {
            LogUtils.d(CardiovascularApi.class, "网络连接异常，请检查后重试");
            return;
        }

        if (Configure.appKey == null || Configure.appKey.isEmpty()) {
            LogUtils.d(CardiovascularApi.class, "请配置appKey");
            return;
        }
        // Whole seconds since the epoch as int, used for both the sign and the request timestamp.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String data = JSON.toJSONString(cardiovascular);
        // The sign covers the key, timestamp, telephone and data in that order, so all four
        // request fields set below must carry these same values.
        String sign = EncryptUtil.createSign(ctx, Configure.appKey + timestamp + telephone + data);
        CommonRequest commonRequest=new CommonRequest();
        commonRequest.setAppKey(Configure.appKey);
        commonRequest.setData(data);
        commonRequest.setTelephone(telephone);
        commonRequest.setSign(sign);
        commonRequest.setTimestamp(timestamp);

        HttpSession.sendPost(HttpConstant.PATH_DATA_UPLOAD_CARDIOVASCULAR, commonRequest, new HttpCallBack() {

            @Override
            public void onSuccess(String response) {
                if (apiCallBack!=null){
                    apiCallBack.onSuccess();
                }
            }

            @Override
            public void onStart() {
                if (apiCallBack!=null){
                    apiCallBack.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (apiCallBack!=null){
                    apiCallBack.onFinish();
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                if (apiCallBack!=null){
                    apiCallBack.onFailure(code,message);
                }
            }

            @Override
            public void onNetError() {
                if (apiCallBack!=null){
                    apiCallBack.onNetError();
                }
            }
        });
    }
}
