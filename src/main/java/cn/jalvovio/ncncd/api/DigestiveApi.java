/*
 * Sends a list of digestive records to the server in one signed POST. The four-argument method
 * first requires a network connection and a non-empty Configure.appKey. It then turns the list
 * into JSON, builds a signature from key, timestamp, phone and JSON, and fills a CommonRequest for
 * HttpSession. Every HttpCallBack event is passed on to the optional ApiCallBack.
 */
package cn.jalvovio.ncncd.api;

import android.content.Context;

import cn.jalvovio.ncncd.api.handle.ApiCallBack;
import cn.jalvovio.ncncd.configure.Configure;
import cn.jalvovio.ncncd.http.HttpCallBack;
import cn.jalvovio.ncncd.http.HttpConstant;
import cn.jalvovio.ncncd.http.HttpSession;
import cn.jalvovio.ncncd.http.entity.CommonRequest;
import cn.jalvovio.ncncd.http.entity.Digestive;
import cn.jalvovio.ncncd.util.EncryptUtil;
import cn.jalvovio.ncncd.util.LogUtils;
import cn.jalvovio.ncncd.util.NetWorkUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 消化数据接口
 */
public class DigestiveApi {

    /**
     * 上传消化数据
     */
    public static void uploadDigestive(Context context, String telephone, List<Digestive> digestive) {
        // Convenience form with no listener; results are neither reported nor logged here.
        uploadDigestive(context, telephone, digestive, null);
    }

    /**
     * 上传消化数据
     */
    public static void uploadDigestive(Context context, String telephone, List<Digestive> digestive,
                                         final ApiCallBack apiCallBack) {
        if (!NetWorkUtil.isNetworkConnected(context)) {
            LogUtils.d(DigestiveApi.class, "网络连接异常，请检查后重试");
            return;
        }

        // The null test comes first so isEmpty is never called on null; with no network this check
        // is never reached.
        if (Configure.appKey == null || Configure.appKey.isEmpty()) {
            LogUtils.d(DigestiveApi.class, "请配置appKey");
            return;
        }

        // Seconds since the epoch, truncated by integer division, so two calls within the same
        // second share a timestamp.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        // An empty list still serializes to [] and is uploaded; there is no emptiness check.
        String data = JSON.toJSONString(digestive);
        // Key, timestamp, telephone and data must stay in this order and match the fields set on
        // the request below.
        String sign = EncryptUtil.createSign(context, Configure.appKey + timestamp + telephone + data);

        CommonRequest commonRequest = new CommonRequest();
        commonRequest.setAppKey(Configure.appKey);
        commonRequest.setData(data);
        commonRequest.setTelephone(telephone);
        commonRequest.setSign(sign);
        commonRequest.setTimestamp(timestamp);

        HttpSession.sendPost(HttpConstant.PATH_DATA_UPLOAD_DIGESTIVE, commonRequest, new HttpCallBack() {

            @Override
            public void onStart() {
                if (apiCallBack != null) {
                    apiCallBack.onStart();
                }
            }

            // The server's text is ignored, so ApiCallBack.onSuccess takes no arguments.
            @Override
            public void onSuccess(String text) {
                if (apiCallBack != null) {
                    apiCallBack.onSuccess();
                }
            }

            // The Throwable is not passed on; ApiCallBack sees only the code and text.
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
