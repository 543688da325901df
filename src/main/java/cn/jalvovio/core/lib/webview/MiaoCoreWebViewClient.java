/*
 * Wraps another WebViewClient and watches a device-binding web page. After its own handling, it
 * forwards page start, page finish and load errors to the wrapped client. A finished URL
 * containing "/success" reports result 1, along with any device number taken from the device_no
 * query parameter. "/fail" reports -1, and a load error reports -2. Each result goes to both
 * optional listeners: the old one gets the code only, and the new one gets the code and the device
 * number.
 */
package cn.jalvovio.core.lib.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.jalvovio.core.lib.utils.MiaoLog;
import cn.jalvovio.lib.MiaoWebViewClient;
import cn.jalvovio.lib.listeners.WebBindResultListener;
import cn.jalvovio.lib.listeners.WebBindResultNewListener;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Date;

public class MiaoCoreWebViewClient extends MiaoWebViewClient {
    private final String TAG = MiaoCoreWebViewClient.class.getSimpleName();

    private WebViewClient webViewClient;
    private WebBindResultListener mBindResultListener;
    private WebBindResultNewListener mBindResultNewListener;
    /**
     * Last result reported: 1 for success, -1 for failure or no result yet, -2 for a load error.
     */
    private int bindResult = -1;

    public MiaoCoreWebViewClient(WebViewClient webViewClient){
        this.webViewClient= webViewClient;
    }

    /**
     * Both overloads do nothing while their listener is unset, so results reported before a
     * listener is set are lost.
     */
    private void setBindResponse(int respCode){
        if (mBindResultListener != null) {
            mBindResultListener.setBindResult(respCode);
        }
    }

    private void setBindResponse(int respCode,String deviceNo){
        if (mBindResultNewListener != null) {
            mBindResultNewListener.setBindResult(respCode,deviceNo);
        }
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        webViewClient.onPageStarted(view,url,favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        MiaoLog.e("test","url finish =====" + url + "  time: " + new Date());
        // Matches anywhere in the URL, query included. "/success" is tested first, so a URL
        // holding both words counts as success, and other URLs report nothing.
        if (url.contains("/success")) {
            // The script passes the page's HTML, wrapped in head tags, to showSource on the page
            // object local_obj.
            view.loadUrl("javascript:window.local_obj.showSource('<head>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            SensorsDataAutoTrackHelper.loadUrl2(view, "javascript:window.local_obj.showSource('<head>'+" + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");

            bindResult = 1;
            setBindResponse(bindResult);

            //绑定成功

            String deviceSN = null;
            // Example: "...?device_no=AB12&x=1" gives a substring starting at "device_no=", and
            // the 10-character key is skipped, so deviceSN = "AB12". If no '&' follows, the rest
            // of the URL is the value; if the value is empty, deviceSN stays null.
            if (url.contains("device_no=")) {
                int start = url.indexOf("device_no=");

                String substring = url.substring(start);
                if (substring.contains("&") && (substring.indexOf("&")>10)){
                    int lastindex = substring.indexOf("&");

                    deviceSN = substring.substring(10, lastindex);//设备编码
                } else if (!substring.contains("&") && substring.length() > 10) {
                    deviceSN = substring.substring(10);//设备编码
                }
            }

            // The new listener gets the device number, which is null when the URL has no device_no
            // value.
            setBindResponse(bindResult,deviceSN);

            Log.i(TAG, "设备绑定成功");
        } else if (url.contains("/fail")) {

            Log.i(TAG, "设备绑定失败");
            bindResult= -1;
            setBindResponse(bindResult);
            setBindResponse(bindResult,null);

        }
        // Forwarded after the listeners for every URL, whether it matched or not.
        webViewClient.onPageFinished(view,url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.i(TAG, "页面出错了");
        // An error on any page reports -2 to both listeners, not only errors on the binding page.
        bindResult = -2;
        setBindResponse(bindResult);
        setBindResponse(bindResult,null);
        webViewClient.onReceivedError(view,errorCode,description,failingUrl);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Defers to the superclass rather than the wrapped client, so the wrapped client never
        // decides URL loading.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancels the load on any SSL error and forwards nothing, so the wrapped client never sees
        // SSL errors.
        handler.cancel();
    }

    @Override
    public void setWebBindResultListener(WebBindResultListener mBindResultListener) {
        this.mBindResultListener = mBindResultListener;
    }

    @Override
    public void setWebBindResultNewListener(WebBindResultNewListener mBindResultNewListener) {
        this.mBindResultNewListener = mBindResultNewListener;
    }

}
