/*
 * Compound view that holds a WebView created in code, inside a layout with a title bar (back,
 * close and device buttons), a progress bar and an error panel. findviews binds the layout's
 * children. init(Activity) then creates and configures the WebView once and adds it to
 * layoutWebView. The isInit flag is the shared state that gates loadUrl, addJavaScriptInterface
 * and setWebChromeClient, which do nothing until setup has happened. Tapping the error panel
 * reloads the page when the network is available, and every click is reported to Sensors Data
 * auto-tracking.
 */
package com.brisavan.basewebview.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisavan.basewebview.BaseWebChromeClient;
import com.brisavan.basewebview.R;
import com.brisavan.basewebview.utils.NetworkUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class MiaoCommonWebView extends MiaoBaseView implements IWebViewOperate, View.OnClickListener {

    // Null until init(Activity) runs; after that it is the single WebView placed in layoutWebView.
    public WebView contentWebView = null;
    public TextView title, my_device;
    public ImageView back, close;
    public ProgressBar progressBar;
    public FrameLayout layoutWebView, floatView;
    public RelativeLayout mErrorView, title_layout;

    private String mLoadUrl;
    // Set once by the private init(); it stops a second WebView being created and lets the public
    // calls skip their work before setup.
    private boolean isInit = false;
    public FloatViewListener floatViewListener;

    public MiaoCommonWebView(Context context) {
        super(context);
    }

    public MiaoCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.miao_webview_layout;
    }

    @Override
    protected void findviews(View v) {
        title_layout = (RelativeLayout) v.findViewById(R.id.title_layout);
        title_layout.setVisibility(VISIBLE);
        // From API 23 on, the title bar gets a fixed 50dp height and a top margin equal to the
        // status bar height, so it sits below the status bar; on older versions the layout's own
        // params stay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,dip2px(mContext,50));
            lp.setMargins(0,getStateBar(),0,0);
            title_layout.setLayoutParams(lp);
        }

        back = (ImageView) v.findViewById(R.id.back);
        close = (ImageView) v.findViewById(R.id.close);
        title = (TextView) v.findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        layoutWebView = (FrameLayout) findViewById(R.id.layoutWebView);
        mErrorView = (RelativeLayout) findViewById(R.id.online_error_btn_retry);
        floatView = (FrameLayout) findViewById(R.id.float_view);
        my_device = (TextView) findViewById(R.id.my_device);
    }

    // Converts dp to pixels with the screen density, rounding to nearest: 50dp at density 2.75
    // gives 137.5 + 0.5 = 138.
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    // Looks up the platform status_bar_height dimension by name and returns 0 if it is not found,
    // so the title bar then gets no top margin.
    private int getStateBar() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void setListener() {
        mErrorView.setOnClickListener(this);
    }

    @Override
    public void init(Activity activity) {
        init();
    }

    @Override
    public void loadUrl(String url) {
        // Ignored before init(Activity), and the URL is not kept for later, so a call made too
        // early is lost.
        if (!isInit) {
            return;
        }

        mLoadUrl = url;
        // An empty or null URL is stored in mLoadUrl but not loaded; a real load is also reported
        // to Sensors Data auto-tracking.
        if (!TextUtils.isEmpty(mLoadUrl)) {
            if (contentWebView != null) {
                contentWebView.loadUrl(mLoadUrl);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView, mLoadUrl);
            }
        }
    }

    public void addJavaScriptInterface(Object interfaceName, String nameSpace) {
        // A null object is skipped, and before init there is no WebView to attach it to.
        if (!isInit || interfaceName == null) {
            return;
        }
        contentWebView.addJavascriptInterface(interfaceName, nameSpace);
    }

    // contentWebView is null until init(Activity) has run, so call this only afterwards.
    public void setWebViewClient(WebViewClient client) {
        contentWebView.setWebViewClient(client);
    }

    public void setWebChromeClient(BaseWebChromeClient client) {
        if (!isInit || client == null) {
            return;
        }
        // Hands the client this view's progress bar and title view before attaching it to the
        // WebView.
        client.init(progressBar, title);
        contentWebView.setWebChromeClient(client);
    }

    private void init() {
        if (!isInit) { // 只初始化一次
            isInit = true;
            // Built in code rather than taken from the layout and added to layoutWebView, which
            // findviews must already have bound.
            contentWebView = new WebView(mContext);
            contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            contentWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            layoutWebView.addView(contentWebView);

            contentWebView.getSettings().setJavaScriptEnabled(true);

            contentWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
            contentWebView.getSettings().setDomStorageEnabled(true); // 推荐使用 本地存储
            contentWebView.getSettings().setTextZoom(100);    //统一字体大小

            // The app cache is kept under the app's private cache directory, alongside DOM storage
            // and databases that are also enabled.
            String appCacheDir = mContext.getCacheDir().getAbsolutePath();
            contentWebView.getSettings().setAppCachePath(appCacheDir);
            contentWebView.getSettings().setAllowFileAccess(true);
            contentWebView.getSettings().setAppCacheEnabled(true);
            contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            // The check is strictly above 21, so from API 22 up, HTTP content on HTTPS pages
            // follows compatibility mode; API 21 keeps the WebView default.
            if (android.os.Build.VERSION.SDK_INT > 21) {
                contentWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            contentWebView.getSettings().setSupportZoom(true);    //支持缩放
            contentWebView.getSettings().setDatabaseEnabled(true);

            // 移除系统默认注入的接口
            contentWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            contentWebView.removeJavascriptInterface("accessibility");
            contentWebView.removeJavascriptInterface("accessibilityTraversal");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.online_error_btn_retry) { // 重试
            // Retry reloads only when the network is reported available; otherwise the tap does
            // nothing but get tracked.
            if (NetworkUtil.isNetworkAvailable(getContext())) {
                contentWebView.reload();
            }
        }
        // Runs for every click, whichever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setBtnBack(OnClickListener listener) {
        back.setOnClickListener(listener);
    }
    // Uses GONE rather than INVISIBLE, so a hidden device button takes no space in the title bar.
    public void setBtnMyVisible(boolean visible) {
        if (visible)
            my_device.setVisibility(VISIBLE);
        else
            my_device.setVisibility(GONE);
    }
    public void setBtnClose(OnClickListener listener) {
        close.setOnClickListener(listener);
    }
    public void setBtnMyDevice(OnClickListener listener) {
        my_device.setOnClickListener(listener);
    }

    // Type of the public floatViewListener field: floatData takes any number of strings, and
    // onActivityResult takes the same arguments as the Activity callback.
    public interface FloatViewListener {
        void floatData(String... params);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
