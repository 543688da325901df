/*
 * Uploads a list of blood-pressure readings for one phone number. It first checks connectivity and
 * the app key, then signs the JSON form of the list and posts it as a CommonRequest. The optional
 * ApiCallBack receives start, finish, success, failure and network-error events from the HTTP
 * layer.
 */
package cn.jalvovio.ncncd.api;

import android.content.Context;

import cn.jalvovio.ncncd.api.handle.ApiCallBack;
import cn.jalvovio.ncncd.configure.Configure;
import cn.jalvovio.ncncd.http.HttpCallBack;
import cn.jalvovio.ncncd.http.HttpConstant;
import cn.jalvovio.ncncd.http.HttpSession;
import cn.jalvovio.ncncd.http.entity.BloodPressure;
import cn.jalvovio.ncncd.http.entity.CommonRequest;
import cn.jalvovio.ncncd.util.EncryptUtil;
import cn.jalvovio.ncncd.util.LogUtils;
import cn.jalvovio.ncncd.util.NetWorkUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class BloodPressureApi {

    /**
     * 上传血压数据
     * @param ctx
     * @param telephone
     * @param bloodPressures
     */
    public static void uploadBloodPressure(Context ctx, String telephone, List<BloodPressure> bloodPressures) {
        // Delegates with a null callback; the upload then runs with no caller notification.
        uploadBloodPressure(ctx,telephone,bloodPressures,null);
    }
    public static void uploadBloodPressure(Context ctx, String telephone, List<BloodPressure> bloodPressures, final ApiCallBack apiCallBack) {
        // A missing network or an unset app key ends the call after a log line, without calling
        // apiCallBack.
        if (!NetWorkUtil.isNetworkConnected(ctx)) {
            LogUtils.d(BloodPressureApi.class, "网络连接异常，请检查后重试");
            return;
        }

        if (Configure.appKey == null || Configure.appKey.isEmpty()) {
            LogUtils.d(BloodPressureApi.class, "请配置appKey");
            return;
        }

        // Epoch seconds as int, shared by the sign and the request body so the two agree.
        int requestTimestamp = (int) (System.currentTimeMillis() / 1000);
        String data = JSON.toJSONString(bloodPressures);
        // Plain concatenation with no separator. A null telephone becomes the text "null" inside
        // the signed string.
        String encryptString = Configure.appKey + requestTimestamp + telephone + data;

        String sign = EncryptUtil.createSign(ctx, encryptString);

        CommonRequest commonRequest=new CommonRequest();
        commonRequest.setAppKey(Configure.appKey);
        commonRequest.setData(data);
        commonRequest.setTelephone(telephone);
        commonRequest.setSign(sign);
        commonRequest.setTimestamp(requestTimestamp);

        HttpSession.sendPost(HttpConstant.PATH_DATA_UPLOAD_BLOOD_PRESSURE, commonRequest, new HttpCallBack() {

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
