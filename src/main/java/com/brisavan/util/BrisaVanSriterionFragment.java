/*
 * Hosts a web page in a WebView inside a fragment and bridges it to native features. Page script
 * calls methods exposed under the name "webview" to scan for and connect Bluetooth devices, look
 * up Wi-Fi devices, scan QR codes, share, open the dialer, sign data and read local step counts.
 * Most results travel back the same way: a callback or bridge method builds a JSONObject, sends it
 * as a Message to mHandler, and the handler injects it into the page with a javascript: URL.
 * Navigation events and currentPage() drive the title bar, the back and close buttons, and the
 * host Activity's OnLevelChangeListener. Appearance setters must run before onCreateView, because
 * initView reads them once while building the views.
 */
package com.brisavan.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import cn.garrotro.brisavan.sport.account.UserManager;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.brisavan.sport.ui.SportChangeWayAct;
import cn.garrotro.brisavan.sport.ui.SportWay;
import cn.garrotro.brisavan.sport.utils.DensityUtil;
import cn.garrotro.brisavan.sport.utils.SportUtils;
import cn.jalvovio.core.lib.commons.Constants;
import cn.jalvovio.core.lib.model.SportBeanImpl;
import cn.jalvovio.lib.MiaoApplication;
import cn.jalvovio.lib.enums.DataTypeEnum;
import cn.jalvovio.lib.listeners.MiaoConnectBleListener;
import cn.jalvovio.lib.listeners.MiaoInitListener;
import cn.jalvovio.lib.listeners.MiaoLocalDataListener;
import cn.jalvovio.lib.listeners.MiaoScanBleListener;
import cn.jalvovio.lib.listeners.ScanDeviceNoListener;
import cn.jalvovio.lib.model.BloodGlucoseBean;
import cn.jalvovio.lib.model.BloodPressureBean;
import cn.jalvovio.lib.model.DataBean;
import cn.jalvovio.lib.model.HeartBean;
import cn.jalvovio.lib.model.SleepBean;
import cn.jalvovio.lib.model.SleepProBean;
import cn.jalvovio.lib.model.SlimmingBean;
import cn.jalvovio.lib.model.Spo2Bean;
import cn.jalvovio.lib.model.SportBean;
import cn.jalvovio.lib.model.TemperatureBean;

import com.brisavan.basewebview.BaseFragment;
import com.brisavan.basewebview.capture.CaptureActivity;
import com.brisavan.basewebview.utils.MiaoSignUtil;
import com.brisavan.basewebview.utils.NetworkUtil;
import com.brisavan.util.cache.UserCache;
import com.brisavan.util.sign.MiaoUtil;
import com.brisavan.util.utils.StandardizationLog;
import com.miaopuls1.util.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class BrisaVanSriterionFragment extends BaseFragment implements View.OnClickListener {

    // Root view handed back from onCreateView. onCreateView inflates it, then initView inflates
    // the same layout again and reassigns it, so the returned view is the one initView wired up.
    private View baseView;
    private ProgressBar progressBar;
    private ImageView back;
    private ImageView close;
    private TextView title, my_device;
    private final String TAG = BrisaVanSriterionFragment.class.getSimpleName();
    private RelativeLayout title_layout;
    private FrameLayout floatView, layoutWebView;
    //默认打开标题栏
    private boolean isTitleEnable = true;
    /** 拨打电话参数 */
    private SharedPreferences sp = null;
    // Container that receives the paddingTop given to setPaddingTop. The padding is applied once,
    // in initView.
    private RelativeLayout layout_2;
    // Permission requested by call() on API 23 and above. The answer comes back to
    // onRequestPermissionsResult under PERMS_REQUEST_PHONE.
    private String[] perms = {Manifest.permission.CALL_PHONE};
    // Request codes passed to requestPermissions and matched in onRequestPermissionsResult: 201
    // for dialing, and 202 for the storage and camera request made by takePhoto.
    private final int PERMS_REQUEST_PHONE = 201;
    private final int PERMS_REQUEST_PHOTO = 202;
    /**错误页面View*/
    private RelativeLayout mErrorView;
    /**
     * WebView对象
     */
    private WebView contentWebView = null;
    /**
     * 是否出现错误
     */
    private boolean isViewError = false;
    // Number taken from a tel: link or from the page's callPhone bridge call. callPhone() reloads
    // it from the "phone" preferences before dialing.
    private String phoneNumber = "";
    // Set when a finished URL contains "#/jump" or when the page calls updateHardware. Nothing in
    // this class sets it back to false.
    private boolean isJump = false;
    // Whether the page last reported itself as a home page through currentPage. While it is true,
    // onPageFinished does not report a non-root level to the host, even when the WebView has back
    // history.
    private boolean isHome = true;
    // URL of the last page whose load finished, recorded in onPageFinished.
    private String finishUrl = "";
    // Receiver of share payloads from toShare and detailShare. Both call it without a null check,
    // so it has to be set before the page shares.
    private FloatViewListener floatViewListener;
    // URL of the page whose load last started. isOwnPage compares it with mUrl to decide whether
    // signatures and the open secret are handed out. shouldOverrideUrlLoading reloads it with a
    // Referer header when a navigation repeats it.
    private String startUrl;
    // Selects the cookie helper used before loads: 1 calls MiaoUtil.setCookies, and any other
    // value calls MiaoUtil.setCookie. It must be set before onCreateView for the first load to use
    // it.
    public int from = 1;

    // Implemented by whoever shows the share overlay. It receives "1" plus the page's JSON from
    // toShare, or "2" plus the JSON from detailShare.
    public interface FloatViewListener {
        void floatData(String... data);
    }

    /**
     * 用于网络错误页面重新加载监听
     */
    public interface NetworkReloadListener {
        void reload();
    }

    // Taken from the host Activity in onAttach. It is told to reload when the error view is tapped
    // and the WebView cannot simply reload its own page.
    NetworkReloadListener networkReloadListener;

    /**
     * 提供一个层级改变的监听,关闭页面主Activity需要处理
     */
    public interface OnLevelChangeListener {

        /**
         * rootFragment 是否处于根显示
         *
         * @param isRoot
         */
        public void onLevelChange(boolean isRoot);
    }

    // Taken from the host Activity in onAttach. It receives true when the WebView has no back
    // history or the page reports a home page. It receives false when the WebView can go back and
    // isHome is false.
    OnLevelChangeListener onLevelChangeListener;

    // Must be called before the page can trigger toShare or detailShare.
    public void setFloatViewListener(FloatViewListener listener) {
        floatViewListener = listener;
    }

    // Back steps the WebView back through goBackJump. Close hides itself and loads mUrl again,
    // returning to the fragment's start page. Every click, on either button, is then reported to
    // the analytics helper.
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            goBackJump();
        } else if (v.getId() == R.id.close) {
            close.setVisibility(View.INVISIBLE);
            if (contentWebView != null) {
                contentWebView.loadUrl(mUrl);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView,mUrl);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 拨打电话
     */
    private void call() {
        // CALL_PHONE is a runtime permission from API 23 (above LOLLIPOP_MR1). There the request
        // goes out first and callPhone runs from onRequestPermissionsResult. Older versions dial
        // straight away.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestPermissions(perms, PERMS_REQUEST_PHONE);
        } else {
            callPhone();
        }
    }

    // Reads the number from the "phone" preferences, so the number dialed is whatever was last
    // committed under "phoneNumber" (shouldOverrideUrlLoading commits tel: numbers there). The
    // dialer opens with "tel:" plus that number only when CALL_PHONE is granted; otherwise nothing
    // happens.
    private void callPhone() {
        phoneNumber = sp.getString("phoneNumber", "");
        if (ContextCompat.checkSelfPermission(getActivity().getBaseContext(),
                Manifest.permission.CALL_PHONE) ==
                PermissionChecker.PERMISSION_GRANTED) {
            Intent i = new Intent(Intent.ACTION_DIAL);
            i.setData(Uri.parse(PHONE_TAG + phoneNumber));
            startActivity(i);
        }
    }

    // Rechecks the permission itself instead of reading grantResults. A cancelled request with an
    // empty result array therefore just falls through to the log branch.
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMS_REQUEST_PHONE:
                //意图申请返回
                if (PermissionChecker.checkSelfPermission(getActivity().getBaseContext(),
                        Manifest.permission.CALL_PHONE) == PermissionChecker.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    StandardizationLog.i("没有权限操作这个请求");
                }
                break;
            // takePhoto asks for storage and camera together, but only CAMERA is checked here
            // before take() opens the chooser.
            case PERMS_REQUEST_PHOTO:
                if(PermissionChecker.checkSelfPermission(getActivity().getBaseContext(),
                        Manifest.permission.CAMERA) == PermissionChecker.PERMISSION_GRANTED){
                    take();
                }else{
                    Log.i(TAG, "没有权限操作这个请求");
                }
                break;
        }
    }

    /**
     * webview增加handler和监听器 管理WebViewClient和WebChromeClient
     */
    private void initView(final LayoutInflater layoutInflater, final ViewGroup group) {
        // Builds the whole screen in this order: the title bar, the error view and its listeners,
        // then the WebView with its settings and clients, and finally the first load of mUrl once
        // initialization is reported done. Colors, icons and padding are read only here, so their
        // setters have no effect after onCreateView.
        baseView = layoutInflater.inflate(R.layout.miao_webview_layout, group, false);
        // Same preferences file and key that shouldOverrideUrlLoading writes tel: numbers to and
        // callPhone() reads from.
        sp = getActivity().getSharedPreferences("phone", Context.MODE_PRIVATE);
        title_layout = (RelativeLayout) baseView.findViewById(R.id.title_layout);
        // The title bar is 50dp tall and pushed down by the status bar height reported by
        // MiaoUtil. onCreate makes the status bar transparent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 50));
        layoutParams.setMargins(0, MiaoUtil.getStatusBarHeight(getActivity()), 0, 0);
        title_layout.setLayoutParams(layoutParams);
        back = (ImageView) baseView.findViewById(R.id.back);
        close = (ImageView) baseView.findViewById(R.id.close);
        title = (TextView) baseView.findViewById(R.id.title);
        my_device = (TextView) baseView.findViewById(R.id.my_device);
        layout_2 = (RelativeLayout) baseView.findViewById(R.id.layout);
        mErrorView = (RelativeLayout) baseView.findViewById(R.id.online_error_btn_retry);
        // Retry path. With a live WebView and a network, a page already set up is reloaded in
        // place. Otherwise the host is asked to reload and Standardization is initialized again,
        // and only its onSuccess triggers NETWORK_ERROR_RELOAD, which recomputes mUrl and loads
        // it. Without a network the tap does nothing.
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (contentWebView != null && NetworkUtil.isNetworkAvailable(getActivity())) {
                    if (!TextUtils.isEmpty(mUrl) && MiaoUtil.webViewIsInit()) {
                        // Cleared here so the retried page is no longer marked as failed.
                        // onReceivedError sets it again if the reload also fails.
                        isViewError = false;
                        contentWebView.reload();
                    } else {
                        if (networkReloadListener != null) {
                            networkReloadListener.reload();
                        }
                        Standardization.getInstance().init(getActivity().getApplication(), "", "", new MiaoStandardizationInitListener() {
                            @Override
                            public void onSuccess() {
                                // Posted to mHandler instead of loading directly, so the load runs
                                // on the handler's thread whichever thread onSuccess arrives on.
                                mHandler.sendEmptyMessage(NETWORK_ERROR_RELOAD);
                            }

                            @Override
                            public void onError(int code, String msg) {

                            }
                        });
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 初始化URL
        initUrl();

        // Falls back to the shared open secret when none was supplied. getSignJson signs with this
        // value.
        if (TextUtils.isEmpty(opensecret)) {
            opensecret = Constants.getOpenSecret();
        }

        // An empty URL or no network shows the error view and hides the title bar at the outset.
        // onPageStarted hides the error view again once any page begins loading.
        if (TextUtils.isEmpty(mUrl) || !NetworkUtil.isNetworkAvailable(getActivity())) {
            mErrorView.setVisibility(View.VISIBLE);
            title_layout.setVisibility(View.GONE);
        }

        // When mUrl is exactly the home-main link, the title bar starts hidden.
        if (!TextUtils.isEmpty(Standardization.getInstance().getUrlLink(Standardization.URL_LINK_TYPE.HOME_MAIN))) {
            String healthhome = Standardization.getInstance().getUrlLink(Standardization.URL_LINK_TYPE.HOME_MAIN);
            if (healthhome.equals(mUrl)) {
                title_layout.setVisibility(View.GONE);
            }
        }

        // 0 means no custom value was set, so the layout's defaults stay. Non-zero values are
        // resource IDs resolved through getResources, not color values.
        if (titleLayoutColor != 0) {
            title_layout.setBackgroundColor(getResources().getColor(titleLayoutColor));
        }
        if (titleColor !=0 ){
            title.setTextColor(getResources().getColor(titleColor));
        }

        if (backResourceId != 0)
            back.setImageDrawable(getResources().getDrawable(backResourceId));
        if (closeResourceId != 0) {
            close.setImageDrawable(getResources().getDrawable(closeResourceId));
        }

        // This runs after the checks above. With isTitleEnable true, the bar ends up visible even
        // when mUrl is empty, the device is offline, or mUrl is the home page.
        if (!isTitleEnable) {
            title_layout.setVisibility(View.GONE);
        } else {
            title_layout.setVisibility(View.VISIBLE);
        }

        if (paddingTop != 0) {
            layout_2.setPadding(0, paddingTop, 0, 0);
        }

        // Loads the my-device link in the current WebView, so it joins the back history instead of
        // opening a new screen.
        my_device.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                String myDeviceUrl = Standardization.getInstance().getUrlLink(Standardization.URL_LINK_TYPE.MY_DEVICE);
                contentWebView.loadUrl(myDeviceUrl);
                SensorsDataAutoTrackHelper.loadUrl2(contentWebView,myDeviceUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        my_device.setTextColor(Standardization.THEME_COLOR);
        progressBar = (ProgressBar) baseView.findViewById(R.id.progress_bar);
        back.setOnClickListener(this);
        close.setOnClickListener(this);
        // Back starts hidden. onPageFinished shows it once the WebView has history to go back to.
        back.setVisibility(View.GONE);

        floatView = (FrameLayout) baseView.findViewById(R.id.float_view);
        layoutWebView = (FrameLayout) baseView.findViewById(R.id.layoutWebView);
        // Created in code with the application context and placed into layoutWebView instead of
        // being declared in the layout. onDestroy tears it down.
        contentWebView = new WebView(getActivity().getApplicationContext());
        // 设置背景
        contentWebView.setBackgroundColor(getResources().getColor(R.color.white));
        contentWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contentWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        layoutWebView.addView(contentWebView);
         /* 设置使网页允许执行JS */
        contentWebView.getSettings().setJavaScriptEnabled(true);
          /* 设置使网页允许执行JS */
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setTextZoom(100); //屏蔽手机字体设置影响，设置为100%显示
        // Pages are fetched from the network instead of the HTTP cache on every load.
        contentWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
          /* 设置可以与JS交互 */
        contentWebView.addJavascriptInterface(this, "webview");
        contentWebView.getSettings().setDomStorageEnabled(true);
        // 允许file域的跨域访问
        contentWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        // 支持缓存
        String cacheDirPath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        contentWebView.getSettings().setAppCachePath(cacheDirPath);
        contentWebView.getSettings().setAllowFileAccess(true);
        contentWebView.getSettings().setAppCacheEnabled(true);
        // Drops any objects bound under these three names, leaving "webview", bound above, as the
        // interface this code adds for page script.
        contentWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        contentWebView.removeJavascriptInterface("accessibility");
        contentWebView.removeJavascriptInterface("accessibilityTraversal");
        // Mixed-content mode exists from API 21. Compatibility mode lets an HTTPS page load some
        // HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            contentWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Cookies for mUrl are written before its first load at the end of initView. The same
        // from-switch also runs before navigations in shouldOverrideUrlLoading, in reLoadUrl and
        // in NETWORK_ERROR_RELOAD.
        if(from ==1) {
            MiaoUtil.setCookies(getActivity(),mUrl);
        }else{
            MiaoUtil.setCookie(getActivity(), mUrl);
        }
        // WebClient类的重写，帮助webview在处理各种通知、请求事件时能够更加的顺畅、高效
        contentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // The bar shows partial progress and hides at 100, so a load that never reports
                // 100 leaves it visible.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Mirrors the page's document title into the native title bar. The "" +
                // concatenation turns a null title into the text "null".
                BrisaVanSriterionFragment.this.title.setText("" + title);
                if (isViewError) {
                    if ("网页无法打开".equals(title)) {

                    }

                }
            }
            //拍摄照片

            @Override
            public boolean onShowFileChooser(final WebView webView, final ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
                // The four chooser entry points store their callback and go to takePhoto.
                // Returning true keeps the callback pending until onActivityResult answers it. The
                // openFileChooser overloads are not @Override and use the single-Uri callback
                // type.
                mUploadCallbackAboveL = filePathCallback;
                takePhoto();
                return true;
            }

            public void openFileChooser(final ValueCallback<Uri> valueCallback, final String acceptType, final String capture) {
                mUploadMessage = valueCallback;
                takePhoto();
            }

            public void openFileChooser(final ValueCallback<Uri> valueCallback, final String acceptType) {
                mUploadMessage = valueCallback;
                takePhoto();
            }

            public void openFileChooser(final ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
               takePhoto();
            }
        });
        //对页面操作的方法
        contentWebView.setWebViewClient(new WebViewClient() {
            // After each finished load, navigation controls are updated. With history, back
            // appears (and close too, if enabled), and a non-home page reports a non-root level.
            // Without history, close hides and root is reported. A network check then chooses
            // between the error view and the WebView.
            @Override
            public void onPageFinished(final WebView webView, final String url) {
                finishUrl = url;
                if (contentWebView != null && contentWebView.canGoBack()) {
                    back.setVisibility(View.VISIBLE);
                    if (isCloseBtnEnable)
                        close.setVisibility(View.VISIBLE);
                    // isHome keeps the host at root level while the page reports a home page, even
                    // though history exists.
                    if (onLevelChangeListener != null && !isHome) {
                        onLevelChangeListener.onLevelChange(false);
                    }
                } else {
                    close.setVisibility(View.INVISIBLE);
                    if (onLevelChangeListener != null) {
                        onLevelChangeListener.onLevelChange(true);
                    }
                }
                if (url != null && url.contains("#/jump")) {
                    isJump = true;
                }
                //判断网络是否打开，否则展示异常页面
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    mErrorView.setVisibility(View.VISIBLE);
                    layoutWebView.setVisibility(View.GONE);
                    back.setVisibility(View.GONE);
                } else {
                    mErrorView.setVisibility(View.GONE);
                    layoutWebView.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(webView, url);
            }

            // Records the starting URL for isOwnPage and for the repeat check in
            // shouldOverrideUrlLoading. It also hides the share overlay through the handler and
            // clears any error view, so a new load starts visible.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                startUrl = url;
                Message msg = new Message();
                msg.what = HIDE_FLOAT;
                mHandler.sendMessage(msg);
                mErrorView.setVisibility(View.GONE);
                layoutWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Every error marks the view as failed. Only lookup, connect, timeout and SSL
                // handshake failures swap the WebView for the error view; other codes leave the
                // page as the WebView renders it.
                isViewError = true;
                // 连接类错误时展示异常页面
                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT || errorCode == ERROR_TIMEOUT
                        || errorCode == ERROR_FAILED_SSL_HANDSHAKE) {
                    mErrorView.setVisibility(View.VISIBLE);
                    layoutWebView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时停止加载页面
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                StandardizationLog.i("shouldOverrideUrlLoading====" + url);
                if (url.contains("mjk://")) {
                    if (url.contains("opensporttypenative")) {
                        Intent intent = new Intent(getActivity(), SportWay.class);
                        // Started for result with code 1019. onActivityResult reloads the page
                        // when a screen returns result code 1019.
                        startActivityForResult(intent, SET_DEVICE_TYPE_CHANGE);
                    } else if (url.contains("opengpsnative/?")) {
                        // SportUtils parses the sport-way details from the URL, and they are
                        // passed on as the "SportWayData" extra.
                        SportWayDetail sportWayDetail = SportUtils.getsportWayData(url);
                        Intent changeIntent = new Intent(getActivity(), SportChangeWayAct.class);
                        changeIntent.putExtra("SportWayData", sportWayDetail);
                        startActivity(changeIntent);
                    }
                    return true;
                }

                if (from == 1) {
                    MiaoUtil.setCookies(getActivity(),url);
                } else {
                    MiaoUtil.setCookie(getActivity(), url);
                }

                // Matched with contains. The number is taken by dropping the first four
                // characters, which removes "tel:" when the URL begins with it; "tel:123" gives
                // "123". commit writes synchronously, so callPhone() reads the new value.
                if (url.contains(PHONE_TAG)) {
                    phoneNumber = url.substring(4, url.length());
                    sp.edit().putString("phoneNumber", phoneNumber).commit();
                    call();
                    return true;
                }
                try {
                    // Matches URLs containing either text. The intent is launched only if one of
                    // the resolving activities belongs to the hard-coded package. Otherwise, or if
                    // the lookup throws, the URL falls to the WebView's default handling.
                    if (url.contains("alipays:") || url.contains("alipay")) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(url));
                            // MATCH_ALL lists every activity that resolves the intent, including
                            // those without the default category, so the package loop sees all
                            // candidates.
                            List<ResolveInfo> resolves = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
                            for (int i = 0; i < resolves.size(); i++) {
                                if (resolves.get(i).activityInfo.packageName.equals("com.eg.android.AlipayGphone")) {
                                    startActivity(intent);
                                    return true;
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                    // Handed to the system as it is. If nothing handles the scheme, startActivity
                    // throws and the outer catch returns true, so the WebView does not try to load
                    // it.
                    if (url.startsWith("weixin://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    // A navigation to the URL that just started loading is reloaded with a fixed
                    // Referer header and consumed.
                    if (BrisaVanSriterionFragment.this.startUrl != null && startUrl.equals(url)) {
                        Map<String, String> map = new HashMap<>();
                        map.put("Referer", "https://www.health-app.example");
                        view.loadUrl(url,map);
                        SensorsDataAutoTrackHelper.loadUrl2(view, url, map);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                } catch (Exception e) {
                    return true;
                }
            }
        });
        // The first load waits until MiaoUtil reports the WebView setup done. Otherwise nothing is
        // loaded here, and later loads come from the retry path or from the public reload methods.
        if (!TextUtils.isEmpty(mUrl) && MiaoUtil.webViewIsInit()) {
            contentWebView.loadUrl(mUrl);
            SensorsDataAutoTrackHelper.loadUrl2(contentWebView, mUrl);
        } else {
            StandardizationLog.i("初始化未完成");
        }
    }

    /**
     * 初始化Url
     */
    private void initUrl() {
        // Fills mUrl from the home-main link only when no URL was supplied, so a URL given by the
        // caller wins. NETWORK_ERROR_RELOAD calls this again after re-initialization, so an empty
        // mUrl can be filled then.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = Standardization.getInstance().getUrlLink(Standardization.URL_LINK_TYPE.HOME_MAIN);
        }
    }
    // Answers the Uri[] chooser callback. A result Intent's data string wins over its clip items:
    // three clip items and no data string give three URIs, while a data string gives exactly one.
    // No Intent, a cancel, or an Intent with neither falls back to imageUri. Past the guard, the
    // callback always receives one value and is then cleared.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Request code 1 is FILECHOOSER_RESULTCODE, the code take() starts the chooser with.
        if (requestCode != 1 || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
            }
        }

        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }else{
            results = new Uri[]{imageUri};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }


    // Handles a QR scan, a file-chooser return (request code 1), and a reload trigger. The last
    // check is separate from the first two and tests the result code, not the request code.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // The scan is accepted when the request code is 1001 and the returned result code is 1,
        // the value of FILECHOOSER_RESULTCODE. Its "device_no" extra then goes through
        // SET_SCAN_RESULT to scanCodeJS.
        if (requestCode == RESULT_CODE_SCAN_CODE && resultCode == FILECHOOSER_RESULTCODE) {
            String device_no = data.getStringExtra("device_no");
            StandardizationLog.i("二维码扫描成功: " + device_no);
            Message msg = new Message();
            msg.what = SET_SCAN_RESULT;
            msg.obj = device_no;
            mHandler.sendMessage(msg);
        }else if (requestCode == 1) {

            // There is nothing to answer when no chooser callback is pending.
            if (mUploadMessage == null && mUploadCallbackAboveL == null) {
                return;
            }
            // A cancel or a null Intent gives null here. For the single-Uri callback, that null is
            // replaced by imageUri below.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();

            // The Uri[] callback is checked first and handled entirely by onActivityResultAboveL.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                StandardizationLog.i(result + "");
                if (result == null) {
                    mUploadMessage.onReceiveValue(imageUri);
                    mUploadMessage = null;
                    StandardizationLog.i(imageUri + "");
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        }
        // Any returning screen that sets result code 1019 reloads the WebView, whatever request it
        // answers. SportWay and the second-page screen are both started with request code 1019.
        if (resultCode == SET_DEVICE_TYPE_CHANGE) {
            if(contentWebView != null){
                contentWebView.reload();
            }
        }
    }


    // Rethrows a ClassCastException naming the Activity when it lacks either listener, so the
    // failure happens at attach time instead of at the first callback.
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            onLevelChangeListener = (OnLevelChangeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnLevelChangeListener");
        }
        try {
            networkReloadListener = (NetworkReloadListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement NetworkReloadListener");
        }
    }


    // initView replaces baseView with its own inflation, so the view returned here is the one
    // holding the WebView.
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup group, final Bundle bundle) {
        baseView = layoutInflater.inflate(R.layout.miao_webview_layout, group, false);
        initView(layoutInflater, group);
        return baseView;
    }

    // Starts device SDK initialization before any view is built. It then makes the status bar
    // transparent with light-mode styling, which initView's title-bar margin offsets.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initApp();
        MiaoUtil.setTransparent(getActivity());
        MiaoUtil.setLightMode(getActivity());
    }

    // Credentials come from the "MIAO_HEAL_SP" preferences and default to empty strings. Both init
    // callbacks are empty, so a failed init is silent. The Bluetooth bridge methods call initApp
    // again when MiaoApplication has no context.
    private void initApp(){
        String appId = getActivity().getSharedPreferences("MIAO_HEAL_SP",Context.MODE_PRIVATE).getString("miao_open_app_id","");
        String appSecurt = getActivity().getSharedPreferences("MIAO_HEAL_SP",Context.MODE_PRIVATE).getString("miao_open_secret","");
        MiaoApplication.init((Application) getActivity().getApplicationContext(), appId, appSecurt, new MiaoInitListener() {
            @Override
            public void onSuccess() {

            }
            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * 后退网页
     */
    public boolean goback() {
        // Returns true only when the WebView had history and stepped back; false changes nothing.
        // Each step hides the share overlay and disconnects Bluetooth devices before going back.
        if (contentWebView.canGoBack()) {
            mHandler.sendEmptyMessage(BrisaVanSriterionFragment.HIDE_FLOAT);
            disConnectDevice();
            contentWebView.goBack();
            return true;
        } else {
            return false;
        }
    }

    // Unlike goback, this hides the share overlay even when there is no history, and returns
    // nothing.
    public void goBackJump() {
        mHandler.sendEmptyMessage(BrisaVanSriterionFragment.HIDE_FLOAT);
        if (contentWebView.canGoBack()) {
            disConnectDevice();
            contentWebView.goBack();
        }
    }

    // Cookies for mUrl are written after the reload has been requested, not before.
    public void reLoadUrl() {
        if (contentWebView != null) {
            contentWebView.reload();
            if (from == 1) {
                MiaoUtil.setCookies(getActivity(), mUrl);
            } else {
                MiaoUtil.setCookie(getActivity(), mUrl);
            }
        }
    }

    // Loads mUrl anew instead of reloading the current page, so it returns to the start URL.
    // Cookies are not rewritten here.
    public void refresh() {
        if (contentWebView != null) {
            contentWebView.loadUrl(mUrl);
            SensorsDataAutoTrackHelper.loadUrl2(contentWebView, mUrl);
        }
    }

    // Bridge methods run off the UI thread, so the back step is posted to mHandler. Unlike goback,
    // it neither hides the overlay nor disconnects devices.
    @JavascriptInterface
    public void webviewGoback() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (contentWebView != null && contentWebView.canGoBack()) {
                    contentWebView.goBack();
                }
            }
        });
    }

    // Removes child views, clears the cache including disk files, destroys the WebView and nulls
    // the field. Handler cases that test contentWebView then skip their injection.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contentWebView != null) {
            contentWebView.removeAllViews();
            contentWebView.clearCache(true);
            contentWebView.destroy();
            contentWebView = null;
        }
    }


    // The overlay is shown through mHandler, but floatViewListener is called directly on the
    // bridge thread.
    @JavascriptInterface
    public void toShare(String json) {
        StandardizationLog.i("share json====" + json);
        Message msg = new Message();
        msg.what = SHOW_FLOAT;
        mHandler.sendMessage(msg);
        floatViewListener.floatData("1", json);
    }

    // Same as toShare, except that the listener receives "2" as the first argument.
    @JavascriptInterface
    public void detailShare(String json) {
        StandardizationLog.i("share url====" + json);
        Message msg = new Message();
        msg.what = SHOW_FLOAT;
        mHandler.sendMessage(msg);
        floatViewListener.floatData("2", json);
    }

    // Both closeShare overloads hide the share overlay through mHandler. The JSON argument is
    // ignored.
    @JavascriptInterface
    public void closeShare(String json) {
        StandardizationLog.i("share closeShare====");
        Message msg = new Message();
        msg.what = HIDE_FLOAT;
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    public void closeShare() {
        StandardizationLog.i("share closeShare====");
        Message msg = new Message();
        msg.what = HIDE_FLOAT;
        mHandler.sendMessage(msg);
    }

    // Returns "1001" straight to the calling script. The SET_SDK_VERSION handler case pushes the
    // same value through setSDKVersion.
    @JavascriptInterface
    public String getSDKVersion() {
        Log.e(TAG, "getSDKVersion");
        return SDK_VERSION;
    }

    /**
     * 获取蓝牙数据
     *
     * @param connect_type
     */
    @JavascriptInterface
    public void connectBleDevice(final String connect_type, String device_sn, String device_no) {
        // Connects to the device type named by connect_type and forwards each reading to the page
        // as {"status":21,"type":N,"data":{...}} through BACK_FROM_SECOND. N is 1 sport, 2 sleep,
        // 3 blood pressure, 4 glucose, 5 temperature, 7 slimming, 8 heart rate, 9 SpO2 and 11
        // sleep-pro. A lost connection sends status and type -1 instead.
        StandardizationLog.i("connectBleDevice：" + MiaoApplication.getMiaoContext());
        if(MiaoApplication.getMiaoContext() == null){
            initApp();
        }
        // Set before connecting so callbacks are forwarded. disConnectDevice clears it, after
        // which late data and status callbacks are dropped.
        noticeBleState = true;
        StandardizationLog.i("connect_type：" + connect_type + "  device_sn:" + device_sn + "  device_no:" + device_no);
        // The type string from the page is mapped to an SDK device ID. The empty map, 0 and nulls
        // are passed to fetchBLEConnect as they are.
        String deviceId = MiaoApplication.getDevcieId(connect_type);
        MiaoApplication.getMiaoHealthManager().fetchBLEConnect(deviceId, device_sn, device_no, new HashMap<String, String>(), 0, null, null, new MiaoConnectBleListener() {
            @Override
            public <T extends DataBean> void onBleDataResponse(DataTypeEnum dataTypeEnum, T t) {
                StandardizationLog.i("onBleDataResponse===" + dataTypeEnum + "    bleDataBean===" + t);
                if (!noticeBleState) {
                    return;
                }
                // Each branch casts t to the bean for its type. A null bean is logged and nothing
                // is sent. If putting a field throws, the partly built object is still sent.
                if (dataTypeEnum == DataTypeEnum.DATA_BLOOD_GLUCOSE) {
                    BloodGlucoseBean bean = (BloodGlucoseBean) t;
                    if (bean != null) {
                        StandardizationLog.i("血糖值： " + bean.getGlucose_value());
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("status", 21);
                            obj.put("type", 4);
                            JSONObject data = new JSONObject();
                            data.put("glucose_value", bean.getGlucose_value());
                            data.put("measure_time", bean.getMeasure_time());
                            obj.put("data", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Message msg = new Message();
                        msg.obj = obj;
                        msg.what = BACK_FROM_SECOND;
                        mHandler.sendMessage(msg);
                    } else {
                        StandardizationLog.i("获取血糖数据失败");
                    }
                } else if (dataTypeEnum == DataTypeEnum.DATA_TEMPERATURE) {
                    TemperatureBean bean = (TemperatureBean) t;
                    if (bean != null) {
                        StandardizationLog.i("体温: " + bean.getTemperature());
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("status", 21);
                            obj.put("type", 5);
                            JSONObject data = new JSONObject();
                            data.put("temperature", bean.getTemperature());
                            data.put("measure_time", bean.getMeasure_time());
                            obj.put("data", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Message msg = new Message();
                        msg.obj = obj;
                        msg.what = BACK_FROM_SECOND;
                        mHandler.sendMessage(msg);
                    } else {
                        StandardizationLog.i("获取蓝牙体温数据失败");
                    }
                } else if (dataTypeEnum == DataTypeEnum.DATA_SLIMMING) {
                    SlimmingBean bean = (SlimmingBean) t;
                    if (bean != null) {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("status", 21);
                            obj.put("type", 7);
                            JSONObject data = new JSONObject();
                            data.put("weight",bean.getWeight());
                            data.put("fat_ratio",bean.getFat_ratio());
                            data.put("muscle",bean.getMuscle());
                            data.put("bone_mass",bean.getBone_mass());
                            data.put("metabolism",bean.getMetabolism());
                            data.put("moisture",bean.getMoisture());
                            data.put("fat_scale",bean.getFat_scale());
                            data.put("bmi",bean.getBmi());
                            data.put("measure_time", bean.getMeasure_time());
                            obj.put("data", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Message msg = new Message();
                        msg.obj = obj;
                        msg.what = BACK_FROM_SECOND;
                        mHandler.sendMessage(msg);
                        StandardizationLog.i("体重:" + bean.getWeight() + "kg\n"
                                + "体脂率:" + bean.getFat_ratio() + "%\n"
                                + "肌肉量:" + bean.getMuscle() + "kg\n"
                                + "骨重:" + bean.getBone_mass() + "kg\n"
                                + "基础代谢:" + bean.getMetabolism() + "kcal\n"
                                + "体水分:" + bean.getMoisture() + "%\n"
                                + "bmi:" + bean.getBmi());
                    } else {
                        StandardizationLog.i("获取蓝牙瘦身数据失败");
                    }
                } else if (dataTypeEnum == DataTypeEnum.DATA_BLOOD_PRESSURE) {
                    BloodPressureBean bean = (BloodPressureBean) t;
                    if (bean != null) {
                        StandardizationLog.i("高压:" + bean.getHigh_press() + "\n低压:" + bean.getLow_press() + "\n心率：" + bean.getHeart_rate());
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("status", 21);
                            obj.put("type", 3);
                            JSONObject data = new JSONObject();
                            data.put("high_press", bean.getHigh_press());
                            data.put("low_press", bean.getLow_press());
                            data.put("heart_rate", bean.getHeart_rate());
                            data.put("measure_time", bean.getMeasure_time());
                            obj.put("data", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Message msg = new Message();
                        msg.obj = obj;
                        msg.what = BACK_FROM_SECOND;
                        mHandler.sendMessage(msg);
                    } else {
                        StandardizationLog.i("获取蓝血压瘦身数据失败");
                    }
                } else if (dataTypeEnum == DataTypeEnum.DATA_SLEEP) {
                    SleepBean bean = (SleepBean) t;
                    if (bean != null) {
                        StandardizationLog.i("有效睡眠:" + bean.getEffect_duration() + "秒\n总睡眠:" + bean.getDuration() + "秒\n深睡:" + bean.getDeep_time() + "秒" +
                                "\n浅睡:" + bean.getLight_time() + "秒" +
                                "\n测量时间:" + bean.getDate_time() + "\n开始时间:" + bean.getStart_at() + "\n结束时间:" + bean.getEnd_at());
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("status", 21);
                            obj.put("type", 2);
                            JSONObject data = new JSONObject();
                            data.put("effect_duration", bean.getEffect_duration());
                            data.put("duration", bean.getDuration());
                            data.put("deep_time", bean.getDeep_time());
                            data.put("light_time", bean.getLight_time());
                            data.put("date_time", bean.getDate_time());
                            // The SDK's start_at and end_at are renamed to start_time and end_time
                            // for the page.
                            data.put("start_time", bean.getStart_at());
                            data.put("end_time", bean.getEnd_at());
                            data.put("measure_time", bean.getMeasure_time());
                            obj.put("data", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        StandardizationLog.i("回调睡眠");
                        Message msg = new Message();
                        msg.obj = obj;
                        msg.what = BACK_FROM_SECOND;
                        mHandler.sendMessage(msg);
                    } else {
                        StandardizationLog.i("获取蓝牙睡眠数据失败");
                    }
                } else if (dataTypeEnum == DataTypeEnum.DATA_SPORT) {
                    SportBean bean = (SportBean) t;
                    if (bean != null) {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("status", 21);
                            obj.put("type", 1);
                            JSONObject data = new JSONObject();
                            data.put("steps", bean.getSteps());
                            data.put("calories", bean.getCalories());
                            data.put("distance", bean.getDistance());
                            data.put("date_time", bean.getDate_time());
                            data.put("measure_time", bean.getMeasure_time());
                            obj.put("data", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Message msg = new Message();
                        msg.obj = obj;
                        msg.what = BACK_FROM_SECOND;
                        mHandler.sendMessage(msg);
                    } else {
                        Log.e(TAG, "获取蓝牙运动数据失败");
                    }
                } else if (dataTypeEnum == DataTypeEnum.DATA_HEART) {
                    HeartBean bean = (HeartBean) t;
                    if (bean != null) {
                        StandardizationLog.i("心率:" + bean.getHeart_rate());
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("status", 21);
                            obj.put("type", 8);
                            JSONObject data = new JSONObject();
                            data.put("heart_rate", bean.getHeart_rate());
                            data.put("measure_time", bean.getMeasure_time());
                            obj.put("data", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Message msg = new Message();
                        msg.obj = obj;
                        msg.what = BACK_FROM_SECOND;
                        mHandler.sendMessage(msg);
                    } else {
                        Log.e(TAG, "获取蓝牙瘦心率数据失败");
                    }
                } else if (dataTypeEnum == DataTypeEnum.DATA_SPO2) {
                    Spo2Bean bean = (Spo2Bean) t;
                    if (bean != null) {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("status", 21);
                            obj.put("type", 9);
                            JSONObject data = new JSONObject();
                            data.put("blood_oxygen", bean.getBlood_oxygen());
                            data.put("heart_rate", bean.getHeart_rate());
                            data.put("measure_time", bean.getMeasure_time());
                            obj.put("data", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Message msg = new Message();
                        msg.obj = obj;
                        msg.what = BACK_FROM_SECOND;
                        mHandler.sendMessage(msg);
                        StandardizationLog.i("血氧:" + bean.getBlood_oxygen() + "\n心率:" + bean.getHeart_rate());
                    } else {
                        Log.e(TAG, "获取蓝牙血氧数据失败");
                    }
                } else if (dataTypeEnum == DataTypeEnum.DATA_SLEEP_PRO) {
                    SleepProBean bean = (SleepProBean) t;
                    if (bean != null) {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("status", 21);
                            obj.put("type", 11);
                            JSONObject data = new JSONObject();
                            // Only status and type 11 carry information here. The data object goes
                            // out empty, and the bean's fields reach only the log.
                            obj.put("data", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Message msg = new Message();
                        msg.obj = obj;
                        msg.what = BACK_FROM_SECOND;
                        mHandler.sendMessage(msg);
                        StandardizationLog.i("总睡:" + bean.getDuration() + "\n呼吸次数:" + bean.getBreath_times());
                    } else {
                        StandardizationLog.i("获取蓝牙血氧数据失败");
                    }
                }
            }

            @Override
            public void onBleDeviceMsg(int i, Object o) {
                StandardizationLog.i(i + " : " + o);
            }

            @Override
            public void onBleStatusChange(int code, String msg) {
                if (!noticeBleState) {
                    return;
                }
                StandardizationLog.i("蓝牙状态改变 code：" + code + " msg:" + msg);
                // Code 3, or code 5 with that exact message, counts as a failed connection; other
                // codes are only logged. In the failure payload, data is a plain string rather
                // than an object.
                if (code == 3 || (code == 5 && "连接中断".equals(msg))) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("status", -1);
                        obj.put("type", -1);
                        obj.put("data", "蓝牙连接失败");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Message msg1 = new Message();
                    msg1.obj = obj;
                    msg1.what = BACK_FROM_SECOND;
                    mHandler.sendMessage(msg1);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Connection errors are only logged. The page hears about failures only through
                // onBleStatusChange.
                StandardizationLog.i("获取蓝牙数据失败");
            }
        });
    }

    /**
     * 断开蓝牙设备
     */
    @JavascriptInterface
    public void disConnectDevice() {
        // Called by the page and by goback and goBackJump before each back step. Clearing
        // noticeBleState first means callbacks arriving while devices disconnect are ignored.
        StandardizationLog.i("disConnectDevice====");
        noticeBleState = false;
        MiaoApplication.getMiaoHealthManager().disConnectAll();
    }

    // Gate for Bluetooth connection callbacks. It is true after connectBleDevice or scanBLEDevice
    // and false after disConnectDevice. Scan results do not check it.
    private boolean noticeBleState = false;

    @JavascriptInterface
    public void scanBLEDevice(String connect_type) {
        StandardizationLog.i("scanBLEDevice：" + MiaoApplication.getMiaoContext());
        if(MiaoApplication.getMiaoContext() == null){
            initApp();
        }
        StandardizationLog.i("scanBLEDevice  connect_type：" + connect_type);
        noticeBleState = true;
        // Scans for up to 30 * 1000 = 30000 ms for the given device type. The empty second
        // argument is passed as it is.
        MiaoApplication.getMiaoHealthManager().scanBLEDevice(MiaoApplication.getDevcieId(connect_type), "", 30 * 1000, new MiaoScanBleListener() {
            @Override
            public void onScanbleResponse(ArrayList<HashMap<String, String>> arrayList) {
                // Sends {"status":21,"data":[{"name","mac"},...]} to informBluetoothState. When
                // the list is null, as on every scan error (onError calls this with null), the
                // object is just {"status":21} with no data key.
                JSONObject json = new JSONObject();
                try {
                    json.put("status", 21);
                    if (arrayList != null) {
                        JSONArray array = new JSONArray();
                        for (HashMap<String, String> map : arrayList) {
                            JSONObject temp = new JSONObject();
                            temp.put("name", map.get("name"));
                            temp.put("mac", map.get("mac"));
                            array.put(temp);
                        }
                        json.put("data", array);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                msg.what = SET_BLE_STATUS;
                msg.obj = json;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(int code, String s) {
                onScanbleResponse(null);
            }
        });

    }

    // Forwards the type to the jump listener registered with Standardization. With none
    // registered, the call is ignored.
    @JavascriptInterface
    public void pushMoreHealthApp(int type) {
        if (Standardization.getInstance().getMiaoJumpListener() != null) {
            Standardization.getInstance().getMiaoJumpListener().jumpMjkByType(type);
        }
    }

    // A tag containing "healthhome" or equal to "home" marks home, hides the bar, back and close,
    // shows my-device and reports root. "devicelist" shows my-device, plus the bar if enabled.
    // "PushInfo" hides the bar and the back and close buttons. Anything else, including null,
    // marks non-home, shows the bar if enabled and hides my-device.
    @JavascriptInterface
    public void currentPage(final String pageTag) {
        StandardizationLog.i("currentPage===" + pageTag);
        if (pageTag != null && (pageTag.contains("healthhome") || pageTag.equals("home"))) {
            isHome = true;
            mHandler.sendEmptyMessage(SET_TITLE_BUTTON_GONE);
            mHandler.sendEmptyMessage(SET_TITLE_LAYOUT_GONE);
            // Called directly on the bridge thread, not through mHandler.
            if (onLevelChangeListener != null) {
                onLevelChangeListener.onLevelChange(true);
            }
        } else if (pageTag != null && pageTag.equals("devicelist")) {
            mHandler.sendEmptyMessage(SET_MYBUTTONVISABLE);
            if (isTitleEnable) {
                mHandler.sendEmptyMessage(SET_TITLE_LAYOUT_VISIABLE);
            }
        } else if (pageTag != null && pageTag.equals("PushInfo")) {
            mHandler.sendEmptyMessage(SET_TITLE_BUTTON_GONE);
            mHandler.sendEmptyMessage(SET_TITLE_LAYOUT_GONE);
        } else {
            isHome = false;
            if (isTitleEnable) {
                mHandler.sendEmptyMessage(SET_TITLE_LAYOUT_VISIABLE);
            }
            mHandler.sendEmptyMessage(SET_MYBUTTONGONE);
        }
    }

    // Only sets isJump; nothing is sent back to the page.
    @JavascriptInterface
    public void updateHardware() {
        isJump = true;
    }

    // Stores the page's number and goes through the same permission path as tel: links.
    @JavascriptInterface
    public void callPhone(String pone) {
        phoneNumber = pone;
        call();
    }


    @JavascriptInterface
    public void ConnectWifiDevice(String modelcode) {
        // Arms a 25000 ms timeout. The flag starts true, and any earlier pending timeout is
        // removed so only one stays queued. If onScanResult comes first, it clears both. Otherwise
        // the handler sends code -1 with an empty deviceno to wifiDeviceNo. apSSid and apBSSid
        // come from GetWifiName, which has to run first.
        isConnectWifiTimeout = true;
        mHandler.removeMessages(GET_WIFI_DEVICE_NO_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(GET_WIFI_DEVICE_NO_TIMEOUT, 25000);
        MiaoApplication.getMiaoHealthManager().scanDevice_no(apSSid, apBSSid, modelcode, new ScanDeviceNoListener() {
            @Override
            public void onError(int errorcode, String errorMsg) {
                // An error ends the wait at once by sending the timeout message immediately
                // instead of after 25 s.
                StandardizationLog.i("未扫描到设备");
                isConnectWifiTimeout = true;
                mHandler.removeMessages(GET_WIFI_DEVICE_NO_TIMEOUT);
                Message message = new Message();
                message.what = GET_WIFI_DEVICE_NO_TIMEOUT;
                mHandler.sendMessage(message);
            }

            @Override
            public void onScanResult(String s) {
                isConnectWifiTimeout = false;
                mHandler.removeMessages(GET_WIFI_DEVICE_NO_TIMEOUT);
                StandardizationLog.i("onScanResult =====: " + s);
                JSONObject json_arrays = new JSONObject();
                // code is 1 whenever a device number came back and -1 for null. A null s sends
                // {"code":-1} with no deviceno key, because putting null into a JSONObject removes
                // the key.
                int code = -1;
                if (s != null) {
                    code = 1;
                }
                try {
                    json_arrays.put("code", code);
                    json_arrays.put("deviceno", s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Message msg = new Message();
                msg.what = SET_WIFI_DEVICE_NO;
                msg.obj = json_arrays;
                mHandler.sendMessage(msg);
            }
        });
    }


    // Reads the current connection's SSID and BSSID, strips the double quotes Android wraps around
    // SSIDs, and keeps both for ConnectWifiDevice. It then sends {"code":"1","wifiname":...}
    // through SET_WIFI_NAME; code is the string "1" for a non-empty SSID and "-1" otherwise. For
    // example, "\"Home\"" becomes Home.
    @JavascriptInterface
    @SuppressLint("WifiManagerLeak")
    public void GetWifiName() {
        StandardizationLog.i("getWifiName");
        WifiManager wifiMan = (WifiManager) getActivity().getSystemService(
                Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        apSSid = wifiInfo.getSSID();
        apBSSid = wifiInfo.getBSSID();
        JSONObject json = new JSONObject();
        int code = -1;
        if (!TextUtils.isEmpty(apSSid)) {
            code = 1;
            apSSid = apSSid.replaceAll("\"", "");
        }
        if (apBSSid != null) {
            apBSSid = apBSSid.replaceAll("\"", "");
        }
        try {
            json.put("code", code + "");
            json.put("wifiname", apSSid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StandardizationLog.i("code===" + code);
        Message msg = new Message();
        msg.what = SET_WIFI_NAME;
        msg.obj = json;
        mHandler.sendMessage(msg);
    }

    // Stores the page's weight value in UserManager; nothing is sent back to the page.
    @JavascriptInterface
    public void GetWeight(final double weight) {
        StandardizationLog.i("GetWeight====" + weight);
        UserManager.getInstance(getActivity()).setWeight(weight);
    }

    // Opens the GPS sport screen without extras, unlike an opengpsnative link, which passes
    // SportWayData.
    @JavascriptInterface
    public void PushToGPSSport() {
        Intent intent = new Intent(getActivity(), SportChangeWayAct.class);
        startActivity(intent);
    }

    // Filled by GetWifiName and read by ConnectWifiDevice; both are null until GetWifiName has
    // run.
    private String apSSid, apBSSid;

    // Resource ID, resolved with getResources in initView. 0 keeps the layout's color.
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleLayoutColor(int titleLayoutColor) {
        this.titleLayoutColor = titleLayoutColor;
    }

    public void setBackResource(int backResourceId) {
        this.backResourceId = backResourceId;
    }

    public void setCloseResource(int closeResourceId) {
        this.closeResourceId = closeResourceId;
    }

    // Read by initView and by currentPage. When false, neither of them shows the title bar.
    public void setTitleLayoutEnable(boolean isEnable) {
        isTitleEnable = isEnable;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    // Read at each onPageFinished, so it takes effect on the next finished page even after the
    // views exist.
    public void setCloseButtonEnable(boolean isEnable) {
        isCloseBtnEnable = isEnable;
    }

    /**
     * 扫描二维码
     */
    @JavascriptInterface
    public void scanCode() {
        // Same as startScanCode.
        startScanCode();
    }

    /**
     * 同步用户设备接口
     */
    @JavascriptInterface
    public void syncAllUserDeviceData(){

    }
    @JavascriptInterface
    public String getGPSFlag() {
        return "1";
    }

    /**
     * 打开二维码扫描页面
     */
    @JavascriptInterface
    public void startScanCode() {
        // The QR screen returns to onActivityResult with request code 1001, where its device_no
        // extra is forwarded to scanCodeJS.
        StandardizationLog.i("startScanCode");
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, RESULT_CODE_SCAN_CODE);
    }

    @JavascriptInterface
    public void toSecondPage(final String url) {
        StandardizationLog.i("toSecondPage===" + url);
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("mjk://")) {
                if (Standardization.getInstance().getMiaoJumpListener() != null) {
                    Standardization.getInstance().getMiaoJumpListener().jumpMjk(url);
                }
            } else {
                Intent intent = new Intent(getActivity(), BrisaVanStandardizationActivity.class);
                intent.putExtra("url", url);
                // the secret the next screen signs with goes only with a call from this screen's own pages
                if (isOwnPage()) {
                    intent.putExtra("opensecret", Constants.getOpenSecret());
                }
                // Passes a resolved color value, not a resource ID.
                intent.putExtra("progress_color", getActivity().getResources().getColor(R.color.mps_c9880e6));
                startActivityForResult(intent, SET_DEVICE_TYPE_CHANGE);
            }
        }
    }

    /**
     * Signs only for this screen's own pages: a page navigated to elsewhere gets "".
     */
    @JavascriptInterface
    public String getSignJson(String data, int type) {
        if (!isOwnPage()) {
            return "";
        }
        // Signs with opensecret: the value given to this fragment, or the Constants fallback set
        // in initView.
        return MiaoSignUtil.getInstance().getMiaoSign(data, opensecret, type);
    }

    /**
     * Whether the page now shown (startUrl) is on the scheme, host and port of mUrl, the page this screen opens.
     */
    private boolean isOwnPage() {
        // String.valueOf turns a null URL into "null", which parses without a host, so a null
        // startUrl never matches. Ports compare as getPort reports them, -1 when absent, so an
        // explicit :443 on one side and none on the other do not match.
        Uri page = Uri.parse(String.valueOf(startUrl));
        Uri own = Uri.parse(String.valueOf(mUrl));
        return page.getHost() != null && page.getHost().equals(own.getHost())
                && TextUtils.equals(page.getScheme(), own.getScheme()) && page.getPort() == own.getPort();
    }

    // getSteps only starts the SDK request, and steps and cal are read right after it, so the JSON
    // carries whatever the listener has stored by then (0 and 0 before any reply). Location comes
    // from UserCache, with fixed defaults when the cached text is empty, "null" or "4.9E-324". The
    // result goes through SET_STEP_INFO to getLocalSportData.
    @JavascriptInterface
    public void getLocalSportData(String str) {
        StandardizationLog.i("onReceivedTitle getLocalSportData====" + str);
        getSteps();
        Message msg = new Message();
        msg.what = SET_STEP_INFO;
        JSONObject json = new JSONObject();
        try {
            json.put("step", steps);
            json.put("cal", cal);
            String longitude = "116.479735";
            if (!"4.9E-324".equals(UserCache.getInstance(getActivity()).getLongitude()) && !TextUtils.isEmpty(UserCache.getInstance(getActivity()).getLongitude()) && !UserCache.getInstance(getActivity()).getLongitude().equals("null")) {
                longitude = UserCache.getInstance(getActivity()).getLongitude();
            }
            String latitude = "39.909437";
            if (!"4.9E-324".equals(UserCache.getInstance(getActivity()).getLatitude()) && !TextUtils.isEmpty(UserCache.getInstance(getActivity()).getLatitude()) && !UserCache.getInstance(getActivity()).getLatitude().equals("null")) {
                latitude = UserCache.getInstance(getActivity()).getLatitude();
            }
            json.put("longitude", longitude);
            json.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msg.obj = json;
        mHandler.sendMessage(msg);

    }

    // When the SDK reports 0 calories, an estimate is made from steps: steps × 60 × 0.8 × 0.8 /
    // 1000, rounded to two decimals. For 1234 steps: 1234 × 38.4 / 1000 = 47.3856; times 100 is
    // 4738.56; Math.round gives 4739; divided by 100.0 gives 47.39.
    private void getSteps() {
        MiaoApplication.getMiaoHealthManager().getCurrentSteps(new MiaoLocalDataListener() {
            @Override
            public <T extends DataBean> void onLocalDataResponse(T t) {
                StandardizationLog.i("onLocalDataResponse====" + t);
                if (t != null) {
                    // The cast assumes the local-data bean is a SportBeanImpl.
                    SportBeanImpl miaoSport = (SportBeanImpl) t;
                    if (miaoSport != null) {
                        steps = miaoSport.getSteps();
                        cal = miaoSport.getCalories();
                        if (cal == 0) {
                            cal = (steps * 60 * 0.8 * 0.8) / 1000.0;
                            cal = Math.round(cal * 100) / 100.0;
                        }
                    }
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    // Latest local sport values, written by getSteps' listener and read by getLocalSportData.
    private int steps = 0;
    private double cal = 0;
    // Request code for the file chooser. onActivityResult also compares the scan's result code
    // against this value.
    private static final int FILECHOOSER_RESULTCODE = 1;//选择图片
    // Message codes for mHandler, each selecting one handler case. They are distinct from one
    // another; 1001 is used below as a request code, not a message.
    private static final int GET_WIFI_DEVICE_NO_TIMEOUT = 1012;//获取deviceNo超时
    private static final int SET_WIFI_DEVICE_NO = 1011;//获取Wifi设备号
    private static final int SET_WIFI_NAME = 1010;//获取Wifi名称
    private static final int SET_BLE_STATUS = 1009;//设置蓝牙状态
    private static final int SET_STEP_INFO = 1008;//设置运动信息
    private static final int SET_TITLE_BUTTON_GONE = 1007;//隐藏标题栏按钮
    private static final int SET_TITLE_LAYOUT_GONE = 1006;//设置标题不可见
    private static final int SET_TITLE_LAYOUT_VISIABLE = 1005;//设置标题可见
    private static final int BACK_FROM_SECOND = 1004;//回传数据
    private static final int SET_SDK_VERSION = 1003;//回传sdk版本号
    private static final int SET_SCAN_RESULT = 1002;//扫描结果
    private static final int CONNECT_DEVICE = 1013;//连接设备
    private static final int SHOW_FLOAT = 1014;//显示分享按钮
    private static final int HIDE_FLOAT = 1015;//隐藏分享按钮
    private static final int SET_MYBUTTONGONE = 1016;//快捷跳转按钮
    private static final int SET_MYBUTTONVISABLE = 1017;//快捷跳转按钮
    private static final int NETWORK_ERROR_RELOAD = 1018;//网络不正常，重新加载页面
    // Also used as the request code for screens started from page links, and compared with result
    // codes in onActivityResult. Its handler case does nothing.
    private static final int SET_DEVICE_TYPE_CHANGE = 1019;//登录设备类型改变标识

    private static final String PHONE_TAG = "tel:";


    // Version text returned by getSDKVersion and pushed by the SET_SDK_VERSION case.
    private static final String SDK_VERSION = "1001";
    private static final int RESULT_CODE_SCAN_CODE = 1001;
    // True while a Wi-Fi device-number lookup is waiting; the timeout case sends its failure only
    // while it is true.
    private boolean isConnectWifiTimeout = false;
    // Built with the no-argument constructor, so it runs messages on the looper of the thread that
    // constructs the fragment. Bridge methods and SDK callbacks send their view and WebView work
    // here.
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_TITLE_LAYOUT_VISIABLE:
                    MiaoUtil.setLightMode(getActivity());
                    if (title_layout != null) {
                        title_layout.setVisibility(View.VISIBLE);
                    }
                    break;
                case SET_TITLE_LAYOUT_GONE:
                    if (title_layout != null) {
                        title_layout.setVisibility(View.GONE);
                    }
                    break;
                // Hides back and close but shows my-device; used for home and PushInfo pages.
                case SET_TITLE_BUTTON_GONE:
                    if (back != null && close != null) {
                        back.setVisibility(View.GONE);
                        close.setVisibility(View.INVISIBLE);
                        my_device.setVisibility(View.VISIBLE);
                    }
                    break;
                //回传Wifi设备号
                case SET_WIFI_DEVICE_NO:
                    if (contentWebView != null) {
                        // The JSON text goes between single quotes as it is, without the
                        // JSONObject.quote step used in the Wi-Fi name and scan cases.
                        contentWebView.loadUrl("javascript:wifiDeviceNo('" + msg.obj + "')");
                        SensorsDataAutoTrackHelper.loadUrl2(contentWebView, "javascript:wifiDeviceNo('" + msg.obj + "')");
                    }
                    break;
                //获取wifi名称
                case SET_WIFI_NAME:
                    if (contentWebView != null) {
                        // quoted as a JS string literal; '%' is escaped because javascript: URLs are percent-decoded
                        String wifiName = "javascript:getWifiName(" + JSONObject.quote(String.valueOf(msg.obj)).replace("%", "%25") + ")";
                        contentWebView.loadUrl(wifiName);
                        SensorsDataAutoTrackHelper.loadUrl2(contentWebView, wifiName);
                    }
                    break;
                //获取缓存中的步数信息
                case SET_STEP_INFO:
                    // The JSON built by getLocalSportData is inserted between single quotes as its
                    // toString text.
                    String info = msg.obj.toString();
                    StandardizationLog.i("info code：" + info);
                    contentWebView.loadUrl("javascript:getLocalSportData('" + info + "')");
                    SensorsDataAutoTrackHelper.loadUrl2(contentWebView, "javascript:getLocalSportData('" + info + "')");
                    break;
                //通知蓝牙状态
                case SET_BLE_STATUS:
                    if (contentWebView != null) {
                        // quoted as a JS string literal; '%' is escaped because javascript: URLs are percent-decoded
                        String state = "javascript:informBluetoothState(" + JSONObject.quote(String.valueOf(msg.obj)).replace("%", "%25") + ")";
                        contentWebView.loadUrl(state);
                        SensorsDataAutoTrackHelper.loadUrl2(contentWebView, state);
                    }
                    break;
                //回调数据
                case BACK_FROM_SECOND:
                    StandardizationLog.i("BACK_FROM_SECOND === " + msg.obj);
                    if (contentWebView != null) {
                        // Each Bluetooth reading or failure from connectBleDevice arrives here and
                        // is passed to the page's getDeviceDataList.
                        contentWebView.loadUrl("javascript:getDeviceDataList('" + msg.obj + "')");
                        SensorsDataAutoTrackHelper.loadUrl2(contentWebView, "javascript:getDeviceDataList('" + msg.obj + "')");
                    }
                    break;
                //回调扫描结果
                case SET_SCAN_RESULT:
                    // quoted as a JS string literal; '%' is escaped because javascript: URLs are percent-decoded
                    String result = JSONObject.quote(msg.obj.toString()).replace("%", "%25");
                    contentWebView.loadUrl("javascript:scanCodeJS(" + result + ")");
                    SensorsDataAutoTrackHelper.loadUrl2(contentWebView, "javascript:scanCodeJS(" + result + ")");
                    break;
                //回调sdk版本号
                case SET_SDK_VERSION:
                    contentWebView.loadUrl("javascript:setSDKVersion('" + SDK_VERSION + "')");
                    SensorsDataAutoTrackHelper.loadUrl2(contentWebView, "javascript:setSDKVersion('" + SDK_VERSION + "')");
                    break;
                /**
                 * 获取扫描设备编号超时
                 */
                case GET_WIFI_DEVICE_NO_TIMEOUT:
                    // If a result arrived first and cleared the flag, a timeout message still
                    // queued sends nothing.
                    if (!isConnectWifiTimeout) {
                        return;
                    }
                    JSONObject json_arrays = new JSONObject();
                    int code = -1;
                    try {
                        json_arrays.put("code", code);
                        json_arrays.put("deviceno", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (contentWebView != null) {
                        contentWebView.loadUrl("javascript:wifiDeviceNo('" + json_arrays + "')");
                        SensorsDataAutoTrackHelper.loadUrl2(contentWebView, "javascript:wifiDeviceNo('" + json_arrays + "')");
                    }
                    break;
                // Sent by the timer in syncUserDeviceData, first after 3 s and then every two
                // hours.
                case CONNECT_DEVICE:
                    ConnectDeviceUtil.getInstance().connectDevice();
                    break;
                case SHOW_FLOAT:
                    floatView.setVisibility(View.VISIBLE);
                    break;
                case HIDE_FLOAT:
                    floatView.setVisibility(View.GONE);
                    break;
                case SET_MYBUTTONGONE:
                    my_device.setVisibility(View.INVISIBLE);
                    break;
                case SET_MYBUTTONVISABLE:
                    my_device.setVisibility(View.VISIBLE);
                    break;
                // Retry after re-initialization: recomputes mUrl so an empty one can now be
                // filled, writes cookies for it, then loads it.
                case NETWORK_ERROR_RELOAD:
                    initUrl();
                    if (from == 1) {
                        MiaoUtil.setCookies(getActivity(), mUrl);
                    } else {
                        MiaoUtil.setCookie(getActivity(), mUrl);
                    }
                    contentWebView.loadUrl(mUrl);
                    SensorsDataAutoTrackHelper.loadUrl2(contentWebView,mUrl);
                    break;
                case SET_DEVICE_TYPE_CHANGE:
                    break;
            }
        }
    };
    // Pending single-Uri chooser callback from the openFileChooser overloads. onActivityResult
    // answers and clears it.
    private ValueCallback<Uri> mUploadMessage;

    // Pending Uri[] callback from onShowFileChooser. onActivityResultAboveL answers and clears it.
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    // Camera output target chosen by take(). It is also the fallback answer when the chooser
    // returns no URI.
    private Uri imageUri;
    // Top padding for layout_2 in pixels, as given. 0 leaves the padding untouched.
    private int paddingTop;
    // Non-null once syncUserDeviceData has scheduled its task, which stops a second schedule.
    private Timer timer;

    // Asks ConnectDeviceUtil for the device list on every call but schedules the periodic connect
    // only once. The first CONNECT_DEVICE comes after 3000 ms, then one every 120 × 60 × 1000 =
    // 7,200,000 ms (two hours).
    private void syncUserDeviceData() {
        ConnectDeviceUtil.getInstance().getDeviceList();
        if (timer != null) {
            return;
        }
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(CONNECT_DEVICE);
            }
        };
        timer.schedule(timerTask, 3000, 120 * 60 * 1000);
    }

    // Creates the target name Pictures/brisavanDcim/IMG_<current millis>.jpg in public storage. It
    // then offers a gallery picker alongside one explicit intent per activity that handles image
    // capture, each told to write to imageUri. The result returns under request code 1.
    private void take() {
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES)
                , "brisavanDcim");

        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_"
                + String.valueOf(System.currentTimeMillis())
                + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getActivity().getPackageManager();
        // Flags 0 lists the activities resolving the capture intent. Each gets its own explicit
        // copy, so it appears as a separate entry in the chooser.
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        // EXTRA_INITIAL_INTENTS adds the camera intents to the chooser next to the gallery target.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);

    }

    // Opens the chooser at once when CAMERA is granted. Otherwise, from API 23, it requests
    // storage and camera together, and take() runs from onRequestPermissionsResult if the camera
    // is then granted.
    private void takePhoto() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMS_REQUEST_PHOTO);
            }
        }else{
            take();
        }
    }

}
