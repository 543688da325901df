package cn.jalvovio.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.jalvovio.lib.listeners.WebBindResultNewListener;

/**
 * The web page on which a device's maker authorizes binding it. The page reports its result
 * through the "bind" script interface (setBindResult(result, code); 1 is bound). The maker's page
 * is not in reach from this build, so none is loaded: a bind by web never completes and the
 * screen is left with its back and close actions.
 */
public class DeviceBindWebView extends WebView {

    private WebBindResultNewListener bindResultListener;
    private String deviceSn;

    public DeviceBindWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public DeviceBindWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void setBindResult(int result, String code) {
                if (bindResultListener != null) {
                    post(() -> bindResultListener.setBindResult(result, code));
                }
            }
        }, "bind");
    }

    public void setWebViewDebug(boolean debug) {
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    public void setBindResultNewListener(WebBindResultNewListener listener) {
        this.bindResultListener = listener;
    }

    /** The serial number of the device to bind. */
    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceSn() {
        return deviceSn;
    }
}
