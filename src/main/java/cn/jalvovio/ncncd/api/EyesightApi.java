/*
 * Uploads eyesight records in one signed POST request. The four-argument method stops with a log
 * message if there is no network or Configure.appKey is null or empty. It otherwise converts the
 * list to JSON, signs appKey, a seconds timestamp, telephone and the JSON, and passes a filled
 * CommonRequest to HttpSession. The anonymous HttpCallBack forwards each event to the ApiCallBack
 * only when one was given.
 */
package cn.jalvovio.ncncd.api;

import android.content.Context;

import cn.jalvovio.ncncd.api.handle.ApiCallBack;
import cn.jalvovio.ncncd.configure.Configure;
import cn.jalvovio.ncncd.http.HttpCallBack;
import cn.jalvovio.ncncd.http.HttpConstant;
import cn.jalvovio.ncncd.http.HttpSession;
import cn.jalvovio.ncncd.http.entity.CommonRequest;
import cn.jalvovio.ncncd.http.entity.Eyesight;
import cn.jalvovio.ncncd.util.EncryptUtil;
import cn.jalvovio.ncncd.util.LogUtils;
import cn.jalvovio.ncncd.util.NetWorkUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 视力数据接口
 */
public class EyesightApi {

    /**
     * 上传视力数据
     */
    public static void uploadEyesight(Context context, String telephone, List<Eyesight> eyesight) {
        // Delegates with a null callback, so the caller gets no start, success or failure notice.
        uploadEyesight(context, telephone, eyesight, null);
    }

    /**
     * 上传视力数据
     */
    public static void uploadEyesight(Context context, String telephone, List<Eyesight> eyesight,
                                             final ApiCallBack apiCallBack) {
        if (!NetWorkUtil.isNetworkConnected(context)) {
            LogUtils.d(EyesightApi.class, "网络连接异常，请检查后重试");
            return;
        }

        // These guards return silently to callers; only the debug log shows why nothing was sent.
        if (Configure.appKey == null || Configure.appKey.isEmpty()) {
            LogUtils.d(EyesightApi.class, "请配置appKey");
            return;
        }

        // Integer division drops the milliseconds, so 1700000000500 ms gives 1700000000.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String data = JSON.toJSONString(eyesight);
        // The signature covers the exact JSON sent as data, so the list must not be re-serialized
        // separately.
        String sign = EncryptUtil.createSign(context, Configure.appKey + timestamp + telephone + data);

        // Each field set here holds the same value that went into the signed string.
        CommonRequest commonRequest = new CommonRequest();
        commonRequest.setAppKey(Configure.appKey);
        commonRequest.setData(data);
        commonRequest.setTelephone(telephone);
        commonRequest.setSign(sign);
        commonRequest.setTimestamp(timestamp);

        HttpSession.sendPost(HttpConstant.PATH_DATA_UPLOAD_EYESIGHT, commonRequest, new HttpCallBack() {

            @Override
            public void onStart() {
                if (apiCallBack != null) {
                    apiCallBack.onStart();
                }
            }

            // The server's text is dropped; only the fact of success is forwarded.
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

            // Relayed whenever HttpSession reports onFinish.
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
