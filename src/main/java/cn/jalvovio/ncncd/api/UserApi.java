/*
 * Uploads one user profile with the same check, sign and post steps as the temperature upload, but
 * serialises a single User object instead of a list. A static callback set through setApiCallBack
 * serves callers of the short overload, while the four-argument overload takes its own listener. A
 * missing network is reported to the listener as onNetError followed by onFinish. A missing app
 * key is only logged.
 */
package cn.jalvovio.ncncd.api;

import android.content.Context;

import cn.jalvovio.ncncd.api.handle.ApiCallBack;
import cn.jalvovio.ncncd.configure.Configure;
import cn.jalvovio.ncncd.http.HttpCallBack;
import cn.jalvovio.ncncd.http.HttpConstant;
import cn.jalvovio.ncncd.http.HttpSession;
import cn.jalvovio.ncncd.http.entity.CommonRequest;
import cn.jalvovio.ncncd.http.entity.User;
import cn.jalvovio.ncncd.util.EncryptUtil;
import cn.jalvovio.ncncd.util.LogUtils;
import cn.jalvovio.ncncd.util.NetWorkUtil;

import com.alibaba.fastjson.JSON;

public class UserApi {

    /**
     * Shared by every call of the three-argument overload, so a later setApiCallBack replaces the
     * listener for all following short-form uploads; null until set.
     */
    private static ApiCallBack apiCallBack;

    public static void setApiCallBack(ApiCallBack apiCallBack) {

        UserApi.apiCallBack = apiCallBack;

    }

    /**
     * Reads the static listener at call time; in the other overload the parameter of the same name
     * hides this field.
     */
    public static void uploadUser(Context context, String telephone, User user) {

        uploadUser(context, telephone, user, apiCallBack);

    }

    public static void uploadUser(final Context context, final String telephone, User user, final ApiCallBack apiCallBack) {

        if (!NetWorkUtil.isNetworkConnected(context)) {

            LogUtils.d(UserApi.class, "网络连接异常，请检查后重试");

            // No HTTP request has started, so the listener gets onNetError and onFinish directly,
            // with no onStart before them.
            if (apiCallBack != null) {

                apiCallBack.onNetError();

                apiCallBack.onFinish();

            }

            return;

        }

        // Returns without any callback event, so a listener waiting for onFinish never hears back.
        if (Configure.appKey == null || Configure.appKey.isEmpty()) {

            LogUtils.d(UserApi.class, "请配置appKey");

            return;

        }

        // Seconds since the epoch; for example, 5,000,999 ms truncates to 5,000.
        int time = (int) (System.currentTimeMillis() / 1000);

        String data = JSON.toJSONString(user);

        // The sign input joins appKey, time, telephone and the user JSON with no separators,
        // matching the four fields set on the request.
        String sign = EncryptUtil.createSign(context, Configure.appKey + time + telephone + data);

        CommonRequest commonRequest = new CommonRequest();

        commonRequest.setAppKey(Configure.appKey);
        commonRequest.setData(data);
        commonRequest.setTelephone(telephone);
        commonRequest.setSign(sign);
        commonRequest.setTimestamp(time);

        HttpSession.sendPost(HttpConstant.PATH_DATA_UPLOAD_USER, commonRequest, new HttpCallBack() {

            public void onStart() {

                if (apiCallBack != null) {

                    apiCallBack.onStart();

                }

            }

            public void onSuccess(String response) {

                if (apiCallBack != null) {

                    apiCallBack.onSuccess();

                }

            }

            public void onFailure(int errorNo, String strMsg, Throwable t) {

                if (apiCallBack != null) {

                    apiCallBack.onFailure(errorNo, strMsg);

                }

            }

            public void onNetError() {

                if (apiCallBack != null) {

                    apiCallBack.onNetError();

                }

            }

            public void onFinish() {

                if (apiCallBack != null) {

                    apiCallBack.onFinish();

                }

            }

        });

    }

}
