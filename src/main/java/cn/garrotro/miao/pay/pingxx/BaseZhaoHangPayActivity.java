/*
 * Abstract Activity that clears cookies and then loads the URL from the "payParams" extra in a
 * WebView, where the CMBKeyboardFunc helper inspects every navigated URL. Subclasses decide the
 * outcome: outJumpToH5Activity sees each URL first, and setDeal supplies the
 * shouldOverrideUrlLoading answer, given whether the helper handled that URL. The back key and the
 * back view both report cancellation through PayManager, so PayManager.init must have run before
 * this Activity opens.
 */
package cn.garrotro.miao.pay.pingxx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

import cn.garrotro.miao.lib.R;
import cn.garrotro.miao.pay.PayManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 招行支付页面，在WebView中加载支付地址，
 * 借助招行的SDK处理页面中的URL调用
 */

public abstract class BaseZhaoHangPayActivity extends Activity {

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of back (repeat count 0) cancels, so a held key or the
        // ACTION_UP does not cancel again; the event still goes to super, so the normal back
        // handling runs too.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                PayManager.getIntance().toCancelPingXXPay();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhaohang_pay_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View back = findViewById(R.id.cmbkb_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The cancel goes out through the stored PingXX listener, which is then cleared,
                // so a later back press cannot report it a second time.
                PayManager.getIntance().toCancelPingXXPay();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Intent intent = getIntent();
        // The extra is used directly as the URL to load; if it is missing, null is passed on to
        // loadUrl.
        String msg = intent.getStringExtra("payParams");
        final WebView wv = (WebView) findViewById(R.id.cmbkb_webView);
        WebSettings webSettings = wv.getSettings();
        // Fixes the text scale at 100% so the system font size does not change the page layout.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        // 不使用缓存，每次都会从服务器抓取新数据
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置可以访问文件
        wv.getSettings().setAllowFileAccess(true);
        //允许使用应用程序缓存API
        wv.getSettings().setAppCacheEnabled(true);
        //设置数据库存储API
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);
        // 不保存表单数据和密码，不支持缩放
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);
        //默认清空cookies重新加载url
        loadUrlClearingCookies(wv, msg);
        wv.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Called for every URL before the keyboard helper, whether or not the helper
                // handles it.
                outJumpToH5Activity(url);
                // A new helper is created for each URL instead of being kept as a field.
                CMBKeyboardFunc mCmbkbFunc = new CMBKeyboardFunc(BaseZhaoHangPayActivity.this);
                // The helper's result only chooses the flag given to setDeal; WebView uses the
                // subclass's return value, where true stops the WebView from loading the URL
                // itself.
                if (!mCmbkbFunc.HandleUrlCall(view, url)) {
                    //返回false 交给 其他程序处理返回，true 该activity处理
                    return setDeal(url, false);
                } else {
                    return setDeal(url, true);
                }
            }
        });
    }

    /**
     * 清理cookies后加载url
     *
     * @param view   加载url的WebView
     * @param newUrl 要加载的url
     */
    private void loadUrlClearingCookies(WebView view, String newUrl) {
        try {
            // createInstance must come before CookieSyncManager.getInstance; any failure while
            // clearing is printed and the URL still loads.
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        view.loadUrl(newUrl);
        // Reports the same load to the analytics helper after the WebView has been asked to load
        // it.
        SensorsDataAutoTrackHelper.loadUrl2(view, newUrl);
    }

    /**
     * Subclasses receive every URL the page navigates to.
     */
    public abstract void outJumpToH5Activity(String url);

    /**
     * @param mHandleValue true 键盘帮客户端处理的返回 false 其他应用程序处理的返回
     */
    public abstract boolean setDeal(String url, boolean mHandleValue);

}
