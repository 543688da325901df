/*
 * Uploads a list of female reproductive records with one signed POST. The four-argument method
 * needs a live network and a non-empty Configure.appKey, and otherwise returns after a log line.
 * It serializes the list to JSON, signs appKey, timestamp, telephone and data concatenated in that
 * order, and sends the resulting CommonRequest through HttpSession. An inner HttpCallBack passes
 * each event to the optional ApiCallBack.
 */
package cn.jalvovio.ncncd.api;

import android.content.Context;

import cn.jalvovio.ncncd.api.handle.ApiCallBack;
import cn.jalvovio.ncncd.configure.Configure;
import cn.jalvovio.ncncd.http.HttpCallBack;
import cn.jalvovio.ncncd.http.HttpConstant;
import cn.jalvovio.ncncd.http.HttpSession;
import cn.jalvovio.ncncd.http.entity.CommonRequest;
import cn.jalvovio.ncncd.http.entity.FemaleReproductive;
import cn.jalvovio.ncncd.util.EncryptUtil;
import cn.jalvovio.ncncd.util.LogUtils;
import cn.jalvovio.ncncd.util.NetWorkUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 女性生殖数据接口
 */
public class FemaleReproductiveApi {

    /**
     * 上传女性生殖数据
     */
    public static void uploadFemaleReproductive(Context context, String telephone, List<FemaleReproductive> femaleReproductive) {
        // The null callback means the upload is fire-and-forget from the caller's view.
        uploadFemaleReproductive(context, telephone, femaleReproductive, null);
    }

    /**
     * 上传女性生殖数据
     */
    public static void uploadFemaleReproductive(Context context, String telephone, List<FemaleReproductive> femaleReproductive,
                                   final ApiCallBack apiCallBack) {
        // Returns before any request or callback, so an offline call leaves no trace except the
        // log.
        if (!NetWorkUtil.isNetworkConnected(context)) {
            LogUtils.d(FemaleReproductiveApi.class, "网络连接异常，请检查后重试");
            return;
        }

        // The null check must come before isEmpty to avoid calling a method on null.
        if (Configure.appKey == null || Configure.appKey.isEmpty()) {
            LogUtils.d(FemaleReproductiveApi.class, "请配置appKey");
            return;
        }

        // Seconds, not milliseconds: 1700000000123 ms becomes 1700000000 after dividing by 1000.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String data = JSON.toJSONString(femaleReproductive);
        // A null telephone is concatenated as the text null, while the request field below gets
        // null itself.
        String sign = EncryptUtil.createSign(context, Configure.appKey + timestamp + telephone + data);

        CommonRequest commonRequest = new CommonRequest();
        commonRequest.setAppKey(Configure.appKey);
        commonRequest.setData(data);
        commonRequest.setTelephone(telephone);
        commonRequest.setSign(sign);
        commonRequest.setTimestamp(timestamp);

        // The call is asynchronous to this method; results arrive only through the callback.
        HttpSession.sendPost(HttpConstant.PATH_DATA_UPLOAD_FEMALE_REPRODUCTIVE, commonRequest, new HttpCallBack() {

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

            // Code and text are forwarded; the throwable is not.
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

            // Handled on its own rather than through onFailure, so callers see a distinct network
            // error.
            @Override
            public void onNetError() {
                if (apiCallBack != null) {
                    apiCallBack.onNetError();
                }
            }
        });
    }

}
