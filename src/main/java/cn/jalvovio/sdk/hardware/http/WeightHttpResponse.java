/*
 * Shared Retrofit callback for HttpApi calls: it routes each reply by URL path and pushes results
 * into the manager's WebView as JavaScript calls. Transport failures and non-200 replies both send
 * deviceErrorCallBack with status 500 and clear ThreadTimeOut's timing flag. A successful bind
 * either hands off to Wi-Fi setup when WebJsSupport.from is set, or reports to the page and
 * requests the secret. The secret reply stores the server host and secret on the user and may
 * start AddDeviceHelper's Wi-Fi setup, with state passed through WebJsSupport's static from,
 * realWifiName and realWifiPassword fields.
 */
package cn.jalvovio.sdk.hardware.http;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import cn.jalvovio.sdk.hardware.AddDeviceHelper;
import cn.jalvovio.sdk.hardware.MiaoHardwareManager;
import cn.jalvovio.sdk.hardware.ThreadTimeOut;
import cn.jalvovio.sdk.hardware.WebJsSupport;
import cn.jalvovio.sdk.hardware.util.BaseJSONObject;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeightHttpResponse implements Callback<String> {

    /**
     * Used only to reach the MiaoHardwareManager singleton and to build WebJsSupport and
     * AddDeviceHelper.
     */
    private Context context;

    public WeightHttpResponse(Context context) {
        this.context = context;
    }

    /**
     * Network or I/O failures reach the page the same way as an HTTP error, as status 500.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        t.printStackTrace();
        BaseJSONObject jsonObject = new BaseJSONObject();
        jsonObject.put("status", 500);
        WebView mWebView = MiaoHardwareManager.getInstance(context).getWebView();
        String meg = "javascript:deviceErrorCallBack(" + jsonObject.toString() + ")";
        mWebView.loadUrl(meg);
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, meg);
        ThreadTimeOut.setTiming(false);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Routing is by substring. For example, ".../sdk/device/unbind" does not match
        // "device/bind", because "device/" is followed by "u", so the bind branch never catches
        // unbind replies.
        String url = call.request().url().toString();
        int code = response.code();

        // Only exactly 200 counts as success; codes such as 201 or 404 take the error branch
        // below.
        if (code == 200) {

            // The body is the raw text from the scalars converter, so toString returns it
            // unchanged.
            String res = response.body().toString();
            Log.d("response", res);

            if (url.contains("device/bind")) {
                System.out.println("====bind===");
                WebJsSupport webJsSupport = new WebJsSupport(context, MiaoHardwareManager.getInstance(context).getWebView());
                // The flag is reset before the hand-off so it acts only once; the stored network
                // name and password are passed on.
                if (WebJsSupport.from) {
                    WebJsSupport.from = false;
                    webJsSupport.MiaoConfigWiFi(111, WebJsSupport.realWifiName, WebJsSupport.realWifiPassword);
                } else {
                    // The page hears the bind result only while timing is active, and clearing the
                    // flag afterwards means a later reply is not reported again.
                    if (ThreadTimeOut.isTiming()) {
                        WebView mWebView = MiaoHardwareManager.getInstance(context).getWebView();
                        String meg = "javascript:deviceAddStateCallBack(" + res + ")";
                        mWebView.loadUrl(meg);
                        SensorsDataAutoTrackHelper.loadUrl2(mWebView, meg);
                        ThreadTimeOut.setTiming(false);
                    }
                    // The secret is requested after every bind that did not take the Wi-Fi
                    // hand-off, whether or not the page was told.
                    webJsSupport.getSecret();
                }


            } else if (url.contains("device/unbind")) {
                WebView mWebView = MiaoHardwareManager.getInstance(context).getWebView();
                // res is inserted verbatim as the script argument, so a body {"code":0} becomes
                // javascript:deviceUnbindCallBack({"code":0}).
                String meg = "javascript:deviceUnbindCallBack(" + res + ")";
                mWebView.loadUrl(meg);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, meg);

            } else if (url.contains("device/getDevices")) {
                WebView mWebView = MiaoHardwareManager.getInstance(context).getWebView();
                String meg = "javascript:deviceManageListCallBack(" + res + ")";
                mWebView.loadUrl(meg);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, meg);

            } else if (url.contains("sdk/bfScale/getSecret")) {
                // Expects the reply to hold data.serverHost and data.secret; both are stored on
                // the manager's user before any Wi-Fi step starts.
                BaseJSONObject jsonObject = BaseJSONObject.from(res);
                MiaoHardwareManager.getInstance(context).getUser().setServerHost(jsonObject.getBaseJSONObject("data").getString("serverHost"));
                MiaoHardwareManager.getInstance(context).getUser().setEncryption(jsonObject.getBaseJSONObject("data").getString("secret"));
                // If the flag is set when the secret arrives, it is consumed here and Wi-Fi setup
                // starts with the saved credentials.
                if (WebJsSupport.from) {
                    WebJsSupport.from = false;
                    AddDeviceHelper addDeviceHelper = new AddDeviceHelper(context);
                    addDeviceHelper.ConfigWiFi(WebJsSupport.realWifiName, WebJsSupport.realWifiPassword);
                }

            } else if (url.contains("sdk/device/configWifi")) {

            }


        } else {
            // Any non-200 status, such as 404, is reported to the page as status 500, exactly like
            // a transport failure.
            BaseJSONObject jsonObject = new BaseJSONObject();
            jsonObject.put("status", 500);
            System.out.println("====请求失败===");
            WebView mWebView = MiaoHardwareManager.getInstance(context).getWebView();
            String meg = "javascript:deviceErrorCallBack(" + jsonObject.toString() + ")";
            mWebView.loadUrl(meg);
            SensorsDataAutoTrackHelper.loadUrl2(mWebView, meg);
            ThreadTimeOut.setTiming(false);
        }
    }
}
