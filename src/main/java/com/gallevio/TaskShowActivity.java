/*
 * Hosts a web page in a WebView and acts as the native end of its JavaScript bridge. onCreate
 * registers the activity with MiaoPrivaRoManager as the task listener, configures the WebView with
 * JsToJava exposed as JSInterface, registers a connectivity receiver and then loads the page. The
 * SDKInterface.Task callbacks reply by loading javascript: URLs that call named page functions,
 * most of them posted onto the WebView. onDestroy tears the WebView down and nulls the field, and
 * the null checks in the callbacks depend on that.
 */
package com.gallevio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rensavio.interfaces.CommonMoudleDataCallback;
import com.rensavio.manager.CommonManager;
import com.rensavio.manager.CookieManager;
import com.rensavio.utils.CacheManager;
import com.rensavio.utils.ImageUtils;
import com.rensavio.utils.StatusBarUtil;
import com.privaro.audio.TaskAudioRecordManager;
import com.gallevio.interfaces.JsToJava;
import com.gallevio.interfaces.SDKInterface;
import com.gallevio.manager.MiaoPrivaRoManager;
import com.gallevio.miaocloud.R;
import com.gallevio.receiver.NetWorkChangReceiver;
import com.privaro.utils.PermissionsUtils;
import com.privaro.utils.PermissionsUtils.IPermissionsResult;
import com.privaro.utils.Util;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

public class TaskShowActivity extends Activity implements SDKInterface.Task {

    /**
     * Static, so it is shared by every instance. onDestroy sets it and only MyRunnable reads it.
     */
    private static boolean destroyed;
    private WebView webView;
    private boolean pageFinished;
    /**
     * Starts at 30. initWebView overwrites it with the system value, which can be 0, and every
     * finished page load sends it to the page.
     */
    private int statusBarHeight = 30;
    /**
     * Key under which onActivityResult stores the returned photo path in the TASK_SDK2.0 cache.
     */
    private String cacheKey;

    private IPermissionsResult iPermissionsResult = new IPermissionsResult(){
        @Override
        public void passPermissons() {

        }

        @Override
        public void forbitPermissons() {

        }
    };
    /**
     * Registered in onCreate and unregistered in onDestroy, but only if it was created.
     */
    private NetWorkChangReceiver networkReceiver;

    /**
     * Delegates to ImageUtils.bitmapToString. Failures surface as Exception, so both callers in
     * this class catch them.
     */
    public static String encodeImageFile(String filePath) throws Exception {
        return ImageUtils.bitmapToString(filePath);
    }

    /**
     * Posts to the WebView so that encoding and loadUrl run on the UI thread. It then passes the
     * encoded image and the address as quoted arguments to the page's uploadAImageAddress. If
     * encoding throws, the trace is printed and the page gets nothing.
     */
    private void loadImageAddress(final String path, final String address) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String stringImage = encodeImageFile(path);
                    // For image data abc and address home, the script is
                    // javascript:uploadAImageAddress('abc','home').
                    String url = "javascript:uploadAImageAddress('" + stringImage + "','" + address + "')";
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView,url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks up the WebView that setContentView inflated in onCreate. It then applies the settings
     * and a client whose onPageFinished tells the page the status bar height.
     */
    private void initWebView() {
        findViewById(R.id.sdk_empty);
        statusBarHeight = getStatusBarHeight();
        webView = (WebView) findViewById(R.id.sdk_inside_webView);
        configureWebSettings();
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                pageFinished = true;
                Log.d("TaskShow","状态栏的高度=================="+statusBarHeight);
                // A 72-pixel status bar yields javascript:detailHeadHeight(72). A value of 0 is
                // sent as it is.
                String url1 =  "javascript:detailHeadHeight(" + statusBarHeight + ")";
                webView.loadUrl(url1);
                SensorsDataAutoTrackHelper.loadUrl2(webView,url1);
            }
        });
    }

    /**
     * Listens for Wi-Fi state, network state and connectivity broadcasts. The receiver must be
     * unregistered later, and onDestroy does that.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetWorkChangReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * Looks up the platform dimen status_bar_height by name. Below KitKat, or when the identifier
     * lookup returns 0, the result is 0. The local variable shadows the field.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }

        return statusBarHeight;
    }


    private void loadPageUrl() {

        CookieManager.getInstance().synCookies(this, webView);//加载cookie
        //因为在onNewIntent中调用，所以要从新获取intent
        String nutriUrl = getIntent().getStringExtra("url");
        // A missing or empty url extra falls back to the motion page from Urls, whose host follows
        // Urls.debug.
        if (TextUtils.isEmpty(nutriUrl)) {
            String motionUrl = Urls.getMotionUrl();
            webView.loadUrl(motionUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView,motionUrl);
        } else {
            webView.loadUrl(nutriUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView,nutriUrl);
        }

    }


    /**
     * 进行webview的配置
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void configureWebSettings() {
        // Enables JavaScript, storage, caching and file access, chooses the cache mode from the
        // network state, and adds the JsToJava bridge. Some settings are applied only from a given
        // API level.
        WebSettings webSettings = webView.getSettings();
        //设置WebView是否支持Javascript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBlockNetworkImage(false);//不阻塞网络图片
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setTextZoom(100);
        // When online, pages are always fetched fresh. When offline, cached copies are served and
        // the network is tried only when no copy exists. The mode is chosen once, at setup.
        if (Util.chackNetStatus(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setAppCacheEnabled(true);//APP缓存功能
        File dir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE);
        webSettings.setAppCachePath(dir.getPath());
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);//8M 缓存容量
        webSettings.setAllowFileAccess(true);//可以读取文件缓存
        webSettings.setDomStorageEnabled(true);//dom的缓存
        webSettings.setDatabaseEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= 17) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);//音频是否可以自动播放
        }
        // The page reaches this object as window.JSInterface. JsToJava is constructed with this
        // activity.
        JsToJava jsToJava = new JsToJava(TaskShowActivity.this);
        webView.addJavascriptInterface(jsToJava, "JSInterface");
        // Images load automatically from API 19 on and are held back on older releases.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
    }


    /**
     * Fetches sport data through CommonManager and posts the reply onto the WebView, so loadUrl
     * runs on the UI thread whatever thread delivers the data. Once onDestroy has nulled the
     * WebView, the reply is dropped.
     */
    @Override
    public void aiGetSportModuleData() {
        CommonManager.getInstance().getSportData(new CommonMoudleDataCallback() {
            @Override
            public void setData(final String data) {
                Log.d("TaskShow", "步数数据为=====================" + data);
                if (webView != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            String url = "javascript:postSportModuleData('" + data + "')";
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView,url);
                        }
                    });
                }

            }
        });
    }

    /**
     * Unlike the posted callbacks, this calls loadUrl directly, so it must be invoked on the UI
     * thread. It calls the page's swithToBack.
     */
    @Override
    public void aiSwithToBack() {
        Log.d("TaskShow", "切换到后台");
        if (webView != null) {
            String url = "javascript:swithToBack()";
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView,url);
        }
    }

    /**
     * Follows the same pattern as aiSwithToBack but calls the page's swithToShow, so it also needs
     * the UI thread.
     */
    @Override
    public void aiswithToShow() {
        if (webView != null) {
            String url = "javascript:swithToShow()";
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView,url);
        }
    }

    /**
     * Forwards the network state string to the page's isWifi, posted to the WebView. A state of 1
     * becomes javascript:isWifi('1').
     */
    @Override
    public void connectChange(final String state) {
        Log.d("TaskShow", "传递给h5的网络状态为" + state);
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {

                    String url = "javascript:isWifi('" + state + "')";
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView,url);
                }
            });
        }
    }

    @Override
    public void finishDetail() {
        finish();
    }

    /**
     * Acts only on API 23 and above; on older releases nothing is requested and the page gets no
     * reply. Any value other than camera requests RECORD_AUDIO. permission must not be null,
     * because equals is called on it.
     */
    @Override
    public void getPermission(final String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO};
            if (permission.equals("camera")) {
                permissions = new String[]{Manifest.permission.CAMERA};
            }
            // The page learns the outcome through scopeListHandler, with 1 for granted and 0 for
            // denied, for example javascript:scopeListHandler('camera','1').
            PermissionsUtils.getInstance().chekPermissions(this, permissions, new IPermissionsResult() {
                @Override
                public void passPermissons() {
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                String url = "javascript:scopeListHandler('" + permission + "','1')";
                                webView.loadUrl(url);
                                SensorsDataAutoTrackHelper.loadUrl2(webView,url);
                            }
                        });
                    }
                }

                @Override
                public void forbitPermissons() {
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                String url = "javascript:scopeListHandler('" + permission + "','0')";
                                webView.loadUrl(url);
                                SensorsDataAutoTrackHelper.loadUrl2(webView,url);
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Handles only request code 16777216 with non-null data. The path is saved under cacheKey
     * before encoding, so it is kept even when encoding fails. The encoded photo goes to the
     * page's getPhotoUrl.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16777216 && data != null) {
            String selectedPath = data.getStringExtra("pathSavePhoto");
            CacheManager.getInstance(this, "TASK_SDK2.0").save(cacheKey, selectedPath);
            try {
                String base64Str = encodeImageFile(selectedPath);
                Log.e("TaskShow", "获取到的路径为================" + selectedPath);
                Log.e("TaskShow", "64编码================" + base64Str);
                String url = "javascript:getPhotoUrl('" + base64Str + "')";
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView,url);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The order matters. setContentView must come before initWebView, which looks up the WebView,
     * and initWebView must come before loadPageUrl, which uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        setContentView(R.layout.activity_detal);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        MiaoPrivaRoManager.getInstance().setTaskListener(this);

        initWebView();

        registerNetworkReceiver();

        loadPageUrl();
    }

    /**
     * Removes the WebView from its parent before destroying it, then nulls the field so later
     * callbacks that check for null do nothing. The receiver is unregistered last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }


    /**
     * Back finishes the activity at once rather than stepping back through the WebView history.
     * Every other key returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //返回键
            finish();
            return true;
        }
        return false;
    }

    public void refresh(View v) {
    }

    /**
     * 语音h5,唤起原生处理
     */
    @Override
    public void transmitAudio(final String key) {

        // A non-empty key names a cached audio path in TASK_SDK2.0, read with an empty default,
        // and its encoding goes to getTapUrl. An empty or null key sends the current recording
        // from TaskAudioRecordManager to aiGetTapUrl. Failures are only printed.
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(key)) {
                        String readAudioPathLocal = CacheManager.getInstance(TaskShowActivity.this, "TASK_SDK2.0").read(key, "");
                        String base64Audio = ImageUtils.encodeBase64File(readAudioPathLocal);
                        String url = "javascript:getTapUrl('" + base64Audio + "')";
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView,url);
                    } else {//上传当前录音文件
                        String base64Audio = ImageUtils.encodeBase64File(TaskAudioRecordManager.getInstance().getOutputPath());
                        String url = "javascript:aiGetTapUrl('" + base64Audio + "')";
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView,url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * h5上传图片及地址的回调
     */
    @Override
    public void uploadAImageAddress(final String path, final String address) {
        // On API 23 and above, the image is sent only after READ_EXTERNAL_STORAGE is granted; a
        // denial is ignored and the page gets no reply. Older releases send it at once.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            PermissionsUtils.getInstance().chekPermissions(this, permissions, new IPermissionsResult() {
                @Override
                public void passPermissons() {
                    loadImageAddress(path, address);
                }

                @Override
                public void forbitPermissons() {

                }
            });
        } else {
            loadImageAddress(path, address);
        }
    }

    /**
     * setIntent must run first, because loadPageUrl reads the url extra from getIntent(). The
     * existing WebView is reused.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadPageUrl();
    }

    /**
     * Hands every permission result to PermissionsUtils, the same helper whose chekPermissions is
     * used above.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private static class MyRunnable implements Runnable {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
        }
    }

}
