/*
 * Posts a batch of temperature readings to the upload endpoint and passes the outcome to an
 * optional listener. It first checks connectivity and the configured app key. It then turns the
 * whole list into one JSON string with fastjson and signs it together with the app key, a
 * timestamp in seconds and the telephone. All of these go into a CommonRequest for
 * HttpSession.sendPost. The anonymous HttpCallBack maps each HTTP event onto the matching
 * ApiCallBack method and drops the raw response body and the Throwable.
 */
package cn.jalvovio.ncncd.api;

import android.content.Context;

import cn.jalvovio.ncncd.api.handle.ApiCallBack;
import cn.jalvovio.ncncd.configure.Configure;
import cn.jalvovio.ncncd.http.HttpCallBack;
import cn.jalvovio.ncncd.http.HttpConstant;
import cn.jalvovio.ncncd.http.HttpSession;
import cn.jalvovio.ncncd.http.entity.CommonRequest;
import cn.jalvovio.ncncd.http.entity.Temperature;
import cn.jalvovio.ncncd.util.EncryptUtil;
import cn.jalvovio.ncncd.util.LogUtils;
import cn.jalvovio.ncncd.util.NetWorkUtil;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class TemperatureApi {


    /**
     * Overload that passes a null callback, so every event is ignored.
     */
    public static void uploadTemperature(final Context context, final String telephone, List<Temperature> temperatureList) {

        uploadTemperature(context, telephone, temperatureList, null);

    }

    public static void uploadTemperature(final Context context, final String telephone, List<Temperature> temperatureList, final ApiCallBack apiCallBack) {

        // Neither this early return nor the app-key one below calls the callback, so a caller gets
        // no onNetError or onFinish when the request is never sent.
        if (!NetWorkUtil.isNetworkConnected(context)) {

            LogUtils.d(TemperatureApi.class, "网络连接异常，请检查后重试");

            return;

        }

        if (Configure.appKey == null || Configure.appKey.isEmpty()) {

            LogUtils.d(TemperatureApi.class, "请配置appKey");

            return;

        }

        // Whole seconds since the epoch, truncated; for example, 12,345,678 ms becomes 12,345.
        int time = (int) (System.currentTimeMillis() / 1000);

        String data = JSON.toJSONString(temperatureList);

        // The signed text joins appKey, time, telephone and data with no separators. The same four
        // values are set on the request below, so they must stay identical to what was signed.
        String sign = EncryptUtil.createSign(context, Configure.appKey + time + telephone + data);

        CommonRequest commonRequest = new CommonRequest();

        commonRequest.setAppKey(Configure.appKey);
        commonRequest.setData(data);
        commonRequest.setTelephone(telephone);
        commonRequest.setSign(sign);
        commonRequest.setTimestamp(time);

        HttpSession.sendPost(HttpConstant.PATH_DATA_UPLOAD_TEMPERATURE, commonRequest, new HttpCallBack() {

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

            // Only the error code and message reach the listener; the Throwable is discarded.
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
