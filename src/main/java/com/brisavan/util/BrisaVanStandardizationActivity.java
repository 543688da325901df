/*
 * Hosts a web page in the shared web view and links it to native features. The page calls the
 * methods annotated with @JavascriptInterface through the global object "webview". Answers go back
 * by loading "javascript:" URLs that call page functions such as getDeviceDataList, wifiDeviceNo
 * or getLocalSportData. Bridge calls arrive off the UI thread, so most of them only build a JSON
 * object and post it to mHandler, and the handleMsg switch then touches the views on the main
 * thread. Bluetooth and Wi-Fi device work goes through the MiaoApplication health manager, gated
 * by the noticeBleState and isConnectWifiTimeout flags.
 */
package com.brisavan.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.garrotro.brisavan.sport.account.UserManager;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.brisavan.sport.ui.SportChangeWayAct;
import cn.garrotro.brisavan.sport.ui.SportWay;
import cn.garrotro.brisavan.sport.utils.SportUtils;
import cn.jalvovio.core.lib.model.SportBeanImpl;
import cn.jalvovio.core.lib.utils.MiaoLog;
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
import cn.jalvovio.lib.model.ECGBean;
import cn.jalvovio.lib.model.HeartBean;
import cn.jalvovio.lib.model.SleepBean;
import cn.jalvovio.lib.model.SleepProBean;
import cn.jalvovio.lib.model.SlimmingBean;
import cn.jalvovio.lib.model.Spo2Bean;
import cn.jalvovio.lib.model.SportBean;
import cn.jalvovio.lib.model.TemperatureBean;

import com.brisavan.basewebview.BaseActivity;
import com.brisavan.basewebview.capture.CaptureActivity;
import com.brisavan.basewebview.utils.MiaoSignUtil;
import com.brisavan.basewebview.utils.NetworkUtil;
import com.brisavan.basewebview.view.MiaoCommonWebView;
import com.brisavan.util.cache.UserCache;
import com.brisavan.util.sign.MiaoUtil;
import com.brisavan.util.utils.StandardizationLog;
import com.miaopuls1.util.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自带webview
 */
@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class BrisaVanStandardizationActivity extends BaseActivity {
    // Message codes for mHandler, each handled by a case in handleMsg below. Codes 1004 and 1005
    // are posted from several places here but have no case in this switch, so only the base
    // class's handleMsg can act on them.
    private final int SET_WIFI_NAME = 1006;
    private final int SET_WIFI_DEVICE_NO = 1007;
    //超时
    private final int GET_WIFI_DEVICE_NO_TIMEOUT = 1008;
    //蓝牙配对
    private final int CONNECT_DEVICE = 1009;
    //扫描结果
    private final int BLE_SCAN = 1010;
    //蓝牙数据返回
    private final int BLE_DATA_BACK = 1011;
    //显示title
    private final int SET_TITLE_LAYOUT_VISIABLE = 1012;
    //隐藏title
    private final int SET_TITLE_LAYOUT_GONE = 1013;
    //隐藏返回和关闭按钮
    private final int SET_TITLE_BUTTON_GONE = 1014;
    //隐藏我的设备按钮
    private final int SET_MYBUTTONGONE = 1015;
    //显示我的设备按钮
    private final int SET_MYBUTTONVISABLE = 1016;
    //更新运动信息
    private final int SET_STEP_INFO = 1017;

    // Set by updateHardware from the page. The next back step in goBackJump checks it, calls the
    // page's refreshData once and clears it again.
    private boolean isJump = false;

    // Filled by GetWifiName with the connected network's SSID and BSSID, with quotes stripped.
    // ConnectWifiDevice passes both to the device scan, so they are still null unless the page
    // called GetWifiName first.
    private String apSSid;
    private String apBSSid;
    //蓝牙状态
    private boolean noticeBleState = false;

    //运动方式页面返回后刷新
    private static final int SET_DEVICE_TYPE_CHANGE = 1019;

    // Overwritten in onPageStarted with the url of every page as it begins loading, so it names
    // the latest page, not the first one. shouldOverrideUrlLoading and getSignJson both compare
    // against it.
    private String startUrl;                    //url地址

    // Latest step count and calories written by the getSteps callback. Both stay 0 until that
    // callback has answered at least once.
    private int steps = 0;
    private double cal = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and the web view looked up before super.onCreate, so miaoCommonWebView
        // is already assigned while the base class's onCreate runs.
        setContentView(R.layout.mps_activity_standardization);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        miaoCommonWebView = findViewById(R.id.wvStore);
        super.onCreate(savedInstanceState);
        isManualRefresh = false;
        // With no url and the web view setup reported as not done, the screen closes at once and
        // none of the wiring below happens.
        if (TextUtils.isEmpty(url) && !MiaoUtil.webViewIsInit()) {
            StandardizationLog.i("初始化未完成");
            finish();
            return;
        }
        if (miaoCommonWebView != null) {
            miaoCommonWebView.setBtnMyVisible(false);
        }
        from = 1;
        if (from == 1) {
            MiaoUtil.setCookies(this, url);
        }

        // The title-bar back button shares goBackJump with the hardware back key, so both follow
        // the same history, disconnect and refresh rules.
        miaoCommonWebView.setBtnBack(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                goBackJump();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (isCloseBtnEnable) {
            miaoCommonWebView.close.setVisibility(View.VISIBLE);
        }
        miaoCommonWebView.setBtnClose(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Result code 1018 is set only after the page has called manualRefresh. Otherwise
                // the screen finishes with whatever result was set before.
                if (isManualRefresh) {
                    setResult(1018);
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Replaces the current page with the my-device link from Standardization instead of
        // opening a new screen, so back returns to the previous page in history.
        miaoCommonWebView.setBtnMyDevice(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //打开我的设备页
                miaoCommonWebView.loadUrl(Standardization.getInstance().getUrlLink(Standardization.URL_LINK_TYPE.MY_DEVICE));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        miaoCommonWebView.my_device.setTextColor(Standardization.THEME_COLOR);
        // Only public methods carrying @JavascriptInterface are reachable from page scripts
        // through this object.
        miaoCommonWebView.addJavaScriptInterface(this, "webview");

        miaoCommonWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("mjk://")) {
                    if (url.contains("opensporttypenative")) {
                        Intent intent = new Intent(getApplicationContext(), SportWay.class);
                        startActivityForResult(intent, 1019);
                    } else if (url.contains("opengpsnative/?")) {
                        SportWayDetail detail = SportUtils.getsportWayData(url);
                        Intent intents = new Intent(getApplicationContext(), SportChangeWayAct.class);
                        intents.putExtra("SportWayData", detail);
                        startActivity(intents);
                    }

                    return true;
                }
                if (from == 1) {
                    MiaoUtil.setCookies(BrisaVanStandardizationActivity.this, url);
                }


                // A url containing "tel:" becomes a call. Everything after its first four
                // characters is taken as the number, saved with commit and dialled by the base
                // class's callPhone. For example, "tel:12345" gives "12345". The check uses
                // contains, while the cut assumes "tel:" stands at the start.
                if (url.contains("tel:")) {
                    phoneNumber = url.substring(4, url.length());
                    sp.edit().putString("phoneNumber", phoneNumber).commit();
                    callPhone();
                    return true;
                } else {
                    try {
                        // For payment links, the intent is started only if one of the resolved
                        // activities belongs to the single fixed package checked below. With no
                        // such app, or if the lookup throws, the link falls through to the default
                        // web view handling.
                        if (url.contains("alipays:") || url.contains("alipay")) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse(url));
                                List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities
                                        (intent, PackageManager.MATCH_ALL);
                                for (int i = 0; i < resolveInfos.size(); i++) {
                                    String packageName = resolveInfos.get(i).activityInfo.packageName;
                                    if (packageName.equals("com.eg.android.AlipayGphone"))//支付宝
                                    {
                                        startActivity(intent);
                                        return true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return super.shouldOverrideUrlLoading(view, url);
                        } else if (url.startsWith("weixin://")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } else if (startUrl != null && startUrl.equals(url)) {//与起始地址相同时带上Referer重新加载
                            Map<String, String> extraHeaders = new HashMap<String, String>();
                            extraHeaders.put("Referer", "https://www.miaohealth.net");
                            view.loadUrl(url, extraHeaders);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url, extraHeaders);
                            return true;
                        }
                    } catch (Exception e) {
                        // Any exception in the branches above consumes the navigation instead of
                        // letting the web view load it.
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);

            }

            @Override
            public void onReceivedError(WebView view, final int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // These are WebViewClient's host lookup, connect, timeout and failed SSL handshake
                // codes. Only they swap the page for the error view and the "cannot open" title;
                // other errors leave the page layout as it is.
                if (errorCode == -2 || errorCode == -6 || errorCode == -8 || errorCode == -11) {
                    miaoCommonWebView.mErrorView.setVisibility(View.VISIBLE);
                    miaoCommonWebView.layoutWebView.setVisibility(View.GONE);
                    miaoCommonWebView.title.setText("网页无法打开");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every certificate error cancels that load, so the page behind it is not
                // displayed.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (miaoCommonWebView != null) {
                    // The back button is only ever made visible here, once history exists. It is
                    // hidden only by the SET_TITLE_BUTTON_GONE case in handleMsg.
                    if (miaoCommonWebView.contentWebView.canGoBack()) {
                        miaoCommonWebView.back.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page clears the error view left by an earlier failure. It then restores
                // the title bar if titleLayoutVisibility allows, records startUrl, and posts 1005
                // to the base handler.
                miaoCommonWebView.mErrorView.setVisibility(View.GONE);
                miaoCommonWebView.layoutWebView.setVisibility(View.VISIBLE);
                if (titleLayoutVisibility) {
                    miaoCommonWebView.title_layout.setVisibility(View.VISIBLE);
                }
                startUrl = url;
                Message message = new Message();
                message.what = 1005;
                mHandler.sendMessage(message);
            }

        });
        // The first page loads only after the client above is installed, so it already gets the
        // custom link handling.
        miaoCommonWebView.loadUrl(url);
        RelativeLayout mErrorView = miaoCommonWebView.mErrorView;
        if (mErrorView != null) {
            // Tapping the error view reloads the current page, but only when the network is
            // available and url is non-empty. A retry that fails again shows the error view again
            // through onReceivedError.
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (miaoCommonWebView != null) {
                        if (NetworkUtil.isNetworkAvailable(BrisaVanStandardizationActivity.this)) {
                            if (!TextUtils.isEmpty(url)) {
                                Log.e(TAG, "url==========" + url);
                                miaoCommonWebView.contentWebView.reload();
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }

    // With no history, the screen finishes, with result 1018 after manualRefresh. Otherwise it
    // first drops Bluetooth connections and callbacks. It then issues the page's refreshData once
    // if updateHardware was flagged, posts 1005, and goes back. refreshData is therefore issued
    // while the page being left is still current.
    private void goBackJump() {
        if (!miaoCommonWebView.contentWebView.canGoBack()) {
            if (isManualRefresh) {
                setResult(1018);
            }
            finish();
        } else {
            disConnectDevice();
            Log.i(TAG, "isJump====" + isJump);
            if (isJump) {
                isJump = false;
                if (miaoCommonWebView != null) {
                    miaoCommonWebView.loadUrl("javascript:refreshData()");
                }
            }
            mHandler.sendEmptyMessage(1005);
            miaoCommonWebView.contentWebView.goBack();
        }
    }


    // Initialises the health SDK with the app id and secret stored in the "MIAO_HEAL_SP"
    // preferences, falling back to "" for each. Success and error are both ignored, so callers
    // carry on using the health manager whatever the outcome.
    private void initApp() {
        String appId = getSharedPreferences("MIAO_HEAL_SP", Context.MODE_PRIVATE).getString("miao_open_app_id", "");
        String appSecret = getSharedPreferences("MIAO_HEAL_SP", Context.MODE_PRIVATE).getString("miao_open_secret", "");
        MiaoApplication.init(((Application) getApplicationContext()), appId, appSecret, new MiaoInitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int errorCode, String msg) {
            }
        });
    }


    private Timer timer;

    // Each call refreshes the device list, but the timer is created only once. It posts
    // CONNECT_DEVICE after 3 seconds and then every 1000×60×60×2 = 7,200,000 ms, which is two
    // hours, for as long as the timer lives.
    private void syncUserDeviceData() {
        ConnectDeviceUtil.getInstance().getDeviceList();
        if (timer != null) return;
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(CONNECT_DEVICE);
            }
        };
        timer.schedule(timerTask, 3000, 1000 * 60 * 60 * 2);
    }

    /**
     * 获取运动信息
     */
    private void getSteps() {
        // Asynchronous: the request returns at once and the callback later overwrites the steps
        // and cal fields that getLocalSportData reads.
        MiaoApplication.getMiaoHealthManager().getCurrentSteps(new MiaoLocalDataListener() {

            @Override
            public <T extends DataBean> void onLocalDataResponse(T bean) {
                Log.i(TAG, "onLocalDataResponse====" + bean);
                if (bean != null) {
                    SportBeanImpl sportBeanImpl = (SportBeanImpl) bean;
                    if (sportBeanImpl != null) {
                        steps = sportBeanImpl.getSteps();
                        cal = sportBeanImpl.getCalories();
                        // Used when the local data carries 0 calories: steps×60×0.8×0.8/1000,
                        // rounded to two decimals by Math.round on hundredths. For example, 1234
                        // steps gives 47.3856; round(4738.56) is 4739, so cal becomes 47.39.
                        if (cal == 0) {
                            //没运动信息计算卡路里
                            cal = steps * 60 * 0.8 * 0.8 / 1000;
                            cal = Math.round(cal * 100) / 100.0;
                        }
                    }
                }

            }

            @Override
            public void onError(int arg0, String arg1) {
            }
        });
    }

    @Override
    protected void handleMsg(Message msg) {
        // The base handler runs first for every message, including the 1004 and 1005 codes that
        // have no case here.
        super.handleMsg(msg);
        switch (msg.what) {
            case CONNECT_DEVICE:
                ConnectDeviceUtil.getInstance().connectDevice();
                break;


            // The JSON from connectBleDevice is inserted between single quotes as the argument of
            // getDeviceDataList.
            case BLE_DATA_BACK:
                if (miaoCommonWebView != null) {
                    miaoCommonWebView.loadUrl("javascript:getDeviceDataList('" + msg.obj + "')");
                }
                break;
            case BLE_SCAN:
                if (miaoCommonWebView != null) {
                    // quoted as a JS string literal; '%' is escaped because javascript: URLs are percent-decoded
                    miaoCommonWebView.loadUrl("javascript:informBluetoothState(" + JSONObject.quote(String.valueOf(msg.obj)).replace("%", "%25") + ")");
                }
                break;
            // Posted either by the 25-second delay in ConnectWifiDevice or at once by its onError.
            // The flag check drops it after onScanResult has cleared isConnectWifiTimeout.
            // Otherwise the page gets code -1 with an empty deviceno.
            case GET_WIFI_DEVICE_NO_TIMEOUT:

                if (!isConnectWifiTimeout) return;
                JSONObject jsonObject0 = new JSONObject();
                try {
                    jsonObject0.put("code", -1);
                    jsonObject0.put("deviceno", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (miaoCommonWebView != null) {
                    miaoCommonWebView.loadUrl("javascript:wifiDeviceNo('" + jsonObject0 + "')");
                }
                break;
            case SET_WIFI_DEVICE_NO:

                if (miaoCommonWebView != null) {
                    miaoCommonWebView.loadUrl("javascript:wifiDeviceNo('" + msg.obj + "')");
                }
                break;
            case SET_WIFI_NAME:

                if (miaoCommonWebView != null) {
                    // quoted as a JS string literal; '%' is escaped because javascript: URLs are percent-decoded
                    miaoCommonWebView.loadUrl("javascript:getWifiName(" + JSONObject.quote(String.valueOf(msg.obj)).replace("%", "%25") + ")");
                }
                break;

            // Also switches to light mode through MiaoUtil, while showing the title bar still
            // depends on titleLayoutVisibility.
            case SET_TITLE_LAYOUT_VISIABLE:
                MiaoUtil.setLightMode(this);
                if (miaoCommonWebView != null) {
                    if (titleLayoutVisibility) {
                        miaoCommonWebView.title_layout.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case SET_TITLE_LAYOUT_GONE:
                if (miaoCommonWebView != null) {
                    miaoCommonWebView.title_layout.setVisibility(View.GONE);
                }
                break;
            // Hides back, makes close INVISIBLE so it keeps its space, and shows the my-device
            // button instead.
            case SET_TITLE_BUTTON_GONE:
                if (miaoCommonWebView != null) {
                    miaoCommonWebView.back.setVisibility(View.GONE);
                    miaoCommonWebView.close.setVisibility(View.INVISIBLE);
                    miaoCommonWebView.setBtnMyVisible(true);
                }
                break;
            case SET_MYBUTTONGONE:
                if (miaoCommonWebView != null) {
                    miaoCommonWebView.setBtnMyVisible(false);
                }
                break;
            case SET_MYBUTTONVISABLE:
                if (miaoCommonWebView != null) {
                    miaoCommonWebView.setBtnMyVisible(true);
                }
                break;
            // The object is the JSON built by getLocalSportData, inserted between single quotes
            // and loaded directly on the inner content web view.
            case SET_STEP_INFO:
                String info = msg.obj.toString();
                Log.e(TAG, "info code：" + info);
                if (miaoCommonWebView != null) {
                    miaoCommonWebView.contentWebView.loadUrl("javascript:getLocalSportData('" + info + "')");
                    SensorsDataAutoTrackHelper.loadUrl2(miaoCommonWebView.contentWebView, "javascript:getLocalSportData('" + info + "')");
                }
                break;


        }
    }

    /**
     * 更新硬件
     */
    @JavascriptInterface
    public void updateHardware() {
        // Only sets the flag; the page refresh happens on the next back step through goBackJump.
        Log.e(TAG, "updateHardware");
        isJump = true;
    }


    /**
     * 获取SDK版本号
     */
    @JavascriptInterface
    public String getSDKVersion() {
        Log.e(TAG, "getSDKVersion");
        // Fixed version string returned to the page on every call.
        return "1001";
    }

    /**
     * 回退关闭
     */
    @JavascriptInterface
    public void webviewGoback(){
        // Back step driven by the page: it goes back in history, or finishes with result 1018
        // after manualRefresh. Unlike goBackJump, it leaves Bluetooth connected and skips
        // refreshData and message 1005.
        if (miaoCommonWebView != null) {
            if (miaoCommonWebView.contentWebView.canGoBack()) {
                miaoCommonWebView.contentWebView.goBack();
            } else {
                if (isManualRefresh) {
                    setResult(1018);
                }
                finish();
            }
        }
    }

    /**
     * H5通知当前页面
     */
    @JavascriptInterface
    public void currentPage(String currentPage) {
        // Only "devicelist" shows the my-device button. Any other value, null included, hides it
        // and clears isHome. Both paths show the title bar through the handler.
        if (currentPage != null && currentPage.equals("devicelist")) {
            mHandler.sendEmptyMessage(SET_MYBUTTONVISABLE);
            mHandler.sendEmptyMessage(SET_TITLE_LAYOUT_VISIABLE);

        } else {
            isHome = false;
            mHandler.sendEmptyMessage(SET_TITLE_LAYOUT_VISIABLE);
            mHandler.sendEmptyMessage(SET_MYBUTTONGONE);
        }
    }

    @JavascriptInterface
    public String getGPSFlag() {
        // Fixed flag returned to the page on every call.
        return "1";
    }

    /**
     * 分享
     *
     * @param json
     */
    @JavascriptInterface
    public void toShare(String json) {
        // Posts 1004 to the base handler and passes the page's json to floatViewListener tagged
        // "1"; detailShare does the same with tag "2".
        MiaoLog.i(TAG, "share json====" + json);

        Message message = new Message();
        message.what = 1004;
        mHandler.sendMessage(message);
        floatViewListener.floatData("1", json);
    }

    /**
     * 分享
     *
     * @param json
     */
    @JavascriptInterface
    public void detailShare(String json) {
        Message message = new Message();
        message.what = 1004;
        mHandler.sendMessage(message);
        floatViewListener.floatData("2", json);
    }

    @JavascriptInterface
    public void closeShare() {
        // Two overloads let the page call closeShare with or without an argument. Both ignore any
        // input and only post 1005.
        Log.i(TAG, "share closeShare====");

        Message message = new Message();
        message.what = 1005;
        mHandler.sendMessage(message);
    }

    @JavascriptInterface
    public void closeShare(String json) {
        Log.i(TAG, "share closeShare====");

        Message message = new Message();
        message.what = 1005;
        mHandler.sendMessage(message);
    }

    /**
     * 扫描二维码
     */
    @JavascriptInterface
    public void scanCode() {
        startScanCode();
    }

    @JavascriptInterface
    public void startScanCode() {
        // Starts the QR scanner with request code 1001. This class's onActivityResult passes every
        // result to super first and itself reacts only to result code 1019.
        Log.e(TAG, "startScanCode");
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 1001);
    }

    /**
     * 扫描蓝牙设备
     *
     * @param connect_type
     */
    @JavascriptInterface
    public void scanBLEDevice(String connect_type) {
        // Initialises the SDK if its context is missing, then re-enables the noticeBleState gate
        // that disConnectDevice clears.
        Log.e(TAG, "scanBLEDevice  connect_type：" + connect_type);
        if (MiaoApplication.getMiaoContext() == null) {
            initApp();
        }
        noticeBleState = true;

        MiaoApplication.getMiaoHealthManager().scanBLEDevice(MiaoApplication.getDevcieId(connect_type), "", 30000, new MiaoScanBleListener() {
            @Override
            public void onScanbleResponse(ArrayList<HashMap<String, String>> list) {
                // A scan answer becomes {"status":21,"data":[{"name":…,"mac":…}]}. onError reuses
                // this method with null, so the page then gets {"status":21} with no data key, the
                // same status as a success.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", 21);
                    if (list != null) {
                        JSONArray jsonArray = new JSONArray();
                        for (HashMap<String, String> map : list) {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("name", map.get("name"));
                            jsonObject1.put("mac", map.get("mac"));
                            jsonArray.put(jsonObject1);
                        }
                        jsonObject.put("data", jsonArray);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Message message = new Message();
                message.what = BLE_SCAN;
                message.obj = jsonObject;
                mHandler.sendMessage(message);

            }

            @Override
            public void onError(int errorCode, String msg) {
                onScanbleResponse(null);
            }
        });

    }

    /**
     * 跳转到运动方式选择
     */
    @JavascriptInterface
    public void PushToGPSSport() {
        // Opens the sport screen with no extras, unlike the opengpsnative link, which passes the
        // data parsed from its url.
        Intent intent = new Intent(BrisaVanStandardizationActivity.this, SportChangeWayAct.class);
        startActivity(intent);
    }

    /**
     * 获取wifi SSid
     */
    @JavascriptInterface
    @SuppressLint("WifiManagerLeak")
    public void GetWifiName() {
        Log.e(TAG, "getWifiName");
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo0 = wifiManager.getConnectionInfo();
        apSSid = wifiInfo0.getSSID();
        apBSSid = wifiInfo0.getBSSID();
        JSONObject jsonObject = new JSONObject();
        int code = -1;
        // A quoted SSID such as "\"Home\"" gives code 1 and wifiname Home. The code is sent as the
        // string "1" or "-1", unlike the integer code in wifiDeviceNo replies. With a null SSID,
        // the org.json put removes the wifiname key, so the page sees no name at all.
        if (!TextUtils.isEmpty(apSSid)) {
            code = 1;
            apSSid = apSSid.replaceAll("\"", "");

        }
        if (apBSSid != null) {
            apBSSid = apBSSid.replaceAll("\"", "");
        }
        try {
            jsonObject.put("code", code + "");
            jsonObject.put("wifiname", apSSid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "code===" + code);
        Log.e(TAG, "wifiname==" + apSSid);
        Log.e(TAG, "apBSSid==" + apBSSid);
        Message message = new Message();
        message.what = SET_WIFI_NAME;
        message.obj = jsonObject;
        mHandler.sendMessage(message);
    }

    /**
     * 连接设备
     *
     * @param deviceNo
     */
    @JavascriptInterface
    public void ConnectWifiDevice(String deviceNo) {

        // The flag is set and any older timeout is replaced before the scan starts, so a repeated
        // call restarts the 25-second window. onScanResult clears the flag and cancels the
        // timeout; onError sends the timeout message at once.
        isConnectWifiTimeout = true;
        mHandler.removeMessages(GET_WIFI_DEVICE_NO_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(GET_WIFI_DEVICE_NO_TIMEOUT, 25000);
        MiaoApplication.getMiaoHealthManager().scanDevice_no(apSSid, apBSSid, deviceNo, new ScanDeviceNoListener() {
            @Override
            public void onError(int errorCode, String msg) {
                Log.i(TAG, "未扫描到设备");
                isConnectWifiTimeout = true;
                mHandler.removeMessages(GET_WIFI_DEVICE_NO_TIMEOUT);
                Message msg1 = new Message();
                msg1.what = GET_WIFI_DEVICE_NO_TIMEOUT;
                mHandler.sendMessage(msg1);
            }

            @Override
            public void onScanResult(String deviceNo) {
                isConnectWifiTimeout = false;
                mHandler.removeMessages(GET_WIFI_DEVICE_NO_TIMEOUT);

                Log.e(TAG, "onScanResult =====: " + deviceNo);
                JSONObject jsonObject = new JSONObject();
                int code = -1;
                // A null device number yields code -1. Because put with a null value removes the
                // key, the reply then has no deviceno entry.
                if (deviceNo != null) {
                    code = 1;
                }
                try {
                    jsonObject.put("code", code);
                    jsonObject.put("deviceno", deviceNo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                message.what = SET_WIFI_DEVICE_NO;
                message.obj = jsonObject;
                mHandler.sendMessage(message);
            }
        });
    }


    /**
     * 同步所有设备数据
     */
    @JavascriptInterface
    public void syncAllUserDeviceData() {
        // Only logs; no device data is synced here.
        Log.e(TAG, "syncAllUserDeviceData");
    }

    /**
     * 签名信息
     * Signs only for the pages on the scheme, host and port of url, the page this screen was opened with: a page
     * navigated to elsewhere gets "".
     *
     * @param content
     * @return
     */
    @JavascriptInterface
    public String getSignJson(String content, int iv) {
        // String.valueOf turns a null url into the text "null", which parses without a host, so
        // nothing is signed before a page has started. getPort returns -1 when no port is written,
        // so a page that spells out a port is treated as different from an opening url that omits
        // it, even when the two ports match in effect.
        Uri page = Uri.parse(String.valueOf(startUrl));
        Uri own = Uri.parse(String.valueOf(url));
        if (page.getHost() == null || !page.getHost().equals(own.getHost())
                || !TextUtils.equals(page.getScheme(), own.getScheme()) || page.getPort() != own.getPort()) {
            return "";
        }
        // Signs the page's content with the inherited opensecret and the iv the page supplied.
        return MiaoSignUtil.getInstance().getMiaoSign(content, opensecret, iv);
    }

    // True while a Wi-Fi device scan is waiting for an answer. It lets the timeout message reach
    // the page only until onScanResult clears it.
    private boolean isConnectWifiTimeout;
    private boolean isHome = true;

    //判断是否手动刷新过
    private boolean isManualRefresh = false;

    /**
     * 获取用户体重信息
     *
     * @param weight
     */
    @JavascriptInterface
    public void GetWeight(double weight) {
        // Stores the weight from the page in UserManager, where other screens can read it.
        UserManager.getInstance(this).setWeight(weight);
    }


    /**
     * 连接智能设备
     *
     * @param connect_type
     * @param connect_sn
     * @param device_no
     */
    @JavascriptInterface
    public void connectBleDevice(String connect_type, final String connect_sn, final String device_no) {
        Log.e(TAG, "MiaoApplication.getMiaoContext()：" + MiaoApplication.getMiaoContext());
        if (MiaoApplication.getMiaoContext() == null) {
            initApp();
        }
        // Opens the gate checked by every callback below, which disConnectDevice closes again.
        noticeBleState = true;
        Log.e(TAG, "connect_type：" + connect_type + "  device_sn:" + connect_sn + "  device_no:" + device_no);
        Log.e(TAG, "getDevcieId：" + MiaoApplication.getDevcieId(connect_type));
        MiaoApplication.getMiaoHealthManager().fetchBLEConnect(MiaoApplication.getDevcieId(connect_type),
                connect_sn, device_no, new HashMap<String, String>(), 30, null, null, new MiaoConnectBleListener() {
                    @Override
                    public <T extends DataBean> void onBleDataResponse(DataTypeEnum dataTypeEnum, T bleDataBean) {
                        Log.i(TAG, "onBleDataResponse===" + dataTypeEnum + "    bleDataBean===" + bleDataBean);
                        // After disConnectDevice, on a back step or on destroy, readings that
                        // still arrive are dropped here instead of reaching the page.
                        if (!noticeBleState) return;
                        //血糖
                        if (dataTypeEnum == DataTypeEnum.DATA_BLOOD_GLUCOSE) {
                            BloodGlucoseBean data = (BloodGlucoseBean) bleDataBean;

                            if (data != null) {
                                Log.e(TAG, "血糖值： " + data.getGlucose_value());
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("status", 21);
                                    jsonObject.put("type", 4);
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("glucose_value", data.getGlucose_value());
                                    jsonObject1.put("measure_time", data.getMeasure_time());
                                    jsonObject.put("data", jsonObject1);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Message message = new Message();
                                message.obj = jsonObject;
                                message.what = BLE_DATA_BACK;
                                mHandler.sendMessage(message);
                            } else {
                                Log.e(TAG, "获取血糖数据失败");
                            }
                        } else if (dataTypeEnum == DataTypeEnum.DATA_TEMPERATURE) {
                            TemperatureBean data = (TemperatureBean) bleDataBean;

                            if (data != null) {
                                Log.e(TAG, "体温: " + data.getTemperature());
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("status", 21);
                                    jsonObject.put("type", 5);
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("temperature", data.getTemperature());
                                    jsonObject1.put("measure_time", data.getMeasure_time());
                                    jsonObject.put("data", jsonObject1);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Message message = new Message();
                                message.obj = jsonObject;
                                message.what = BLE_DATA_BACK;
                                mHandler.sendMessage(message);
                            } else {
                                Log.e(TAG, "获取蓝牙体温数据失败");
                            }

                        } else if (dataTypeEnum == DataTypeEnum.DATA_SLIMMING) {
                            SlimmingBean data = (SlimmingBean) bleDataBean;

                            if (data != null) {
                                JSONObject jsonObject = new JSONObject();
                                JSONObject jsonObject1 = new JSONObject();

                                try {
                                    jsonObject.put("status", 21);
                                    jsonObject.put("type", 7);
                                    jsonObject1.put("weight", data.getWeight());
                                    jsonObject1.put("fat_ratio", data.getFat_ratio());
                                    jsonObject1.put("muscle", data.getMuscle());
                                    jsonObject1.put("bone_mass", data.getBone_mass());
                                    jsonObject1.put("metabolism", data.getMetabolism());
                                    jsonObject1.put("moisture", data.getMoisture());
                                    jsonObject1.put("fat_scale", data.getFat_scale());
                                    jsonObject1.put("bmi", data.getBmi());
                                    jsonObject1.put("measure_time", data.getMeasure_time());
                                    jsonObject.put("data", jsonObject1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Message message = new Message();
                                message.obj = jsonObject;
                                message.what = BLE_DATA_BACK;
                                mHandler.sendMessage(message);
                                Log.e(TAG, "体重:" + data.getWeight() + "kg\n体脂率:" + data.getFat_ratio() + "%\n肌肉量:" + data.getMuscle() + "kg\n骨重:" + data.getBone_mass() + "kg\n基础代谢:" + data.getMetabolism() +
                                        "kcal\n体水分:" + data.getMoisture() + "%\nbmi:" + data.getBmi());
                            } else {
                                Log.e(TAG, "获取蓝牙瘦身数据失败");
                            }

                        } else if (dataTypeEnum == DataTypeEnum.DATA_BLOOD_PRESSURE) {
                            BloodPressureBean data = (BloodPressureBean) bleDataBean;

                            if (data != null) {
                                Log.e(TAG, "高压:" + data.getHigh_press() + "\n低压:" + data.getLow_press() + "\n心率：" + data.getHeart_rate());
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("status", 21);
                                    jsonObject.put("type", 3);
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("high_press", data.getHigh_press());
                                    jsonObject1.put("low_press", data.getLow_press());
                                    jsonObject1.put("heart_rate", data.getHeart_rate());
                                    jsonObject1.put("measure_time", data.getMeasure_time());
                                    jsonObject.put("data", jsonObject1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Message message = new Message();
                                message.obj = jsonObject;
                                message.what = BLE_DATA_BACK;
                                mHandler.sendMessage(message);
                            } else {
                                Log.e(TAG, "获取蓝血压瘦身数据失败");
                            }

                        } else if (dataTypeEnum == DataTypeEnum.DATA_SLEEP) {
                            SleepBean data = (SleepBean) bleDataBean;

                            if (data != null) {
                                Log.e(TAG, "有效睡眠:" + data.getEffect_duration() + "秒\n总睡眠:" + data.getDuration() + "秒\n深睡:" + data.getDeep_time() + "秒\n浅睡:" + data.getLight_time() + "秒\n测量时间:" + data.getDate_time() + "\n开始时间:" + data.getStart_at() + "\n结束时间:" + data.getEnd_at());
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("status", 21);
                                    jsonObject.put("type", 2);
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("effect_duration", data.getEffect_duration());
                                    jsonObject1.put("duration", data.getDuration());
                                    jsonObject1.put("deep_time", data.getDeep_time());
                                    jsonObject1.put("light_time", data.getLight_time());
                                    jsonObject1.put("date_time", data.getDate_time());
                                    jsonObject1.put("start_time", data.getStart_at());
                                    jsonObject1.put("end_time", data.getEnd_at());
                                    jsonObject1.put("measure_time", data.getMeasure_time());
                                    jsonObject.put("data", jsonObject1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Log.e(TAG, "回调睡眠");
                                Message message = new Message();
                                message.obj = jsonObject;
                                message.what = BLE_DATA_BACK;
                                mHandler.sendMessage(message);
                            } else {
                                Log.e(TAG, "获取蓝牙睡眠数据失败");
                            }

                        } else if (dataTypeEnum == DataTypeEnum.DATA_SPORT) {
                            SportBean data = (SportBean) bleDataBean;

                            if (data != null) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("status", 21);
                                    jsonObject.put("type", 1);
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("steps", data.getSteps());
                                    jsonObject1.put("calories", data.getCalories());
                                    jsonObject1.put("distance", data.getDistance());
                                    jsonObject1.put("date_time", data.getDate_time());
                                    jsonObject1.put("measure_time", data.getMeasure_time());
                                    jsonObject.put("data", jsonObject1);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Message message = new Message();
                                message.obj = jsonObject;
                                message.what = BLE_DATA_BACK;
                                mHandler.sendMessage(message);
                            } else {
                                Log.e(TAG, "获取蓝牙运动数据失败");
                            }

                        } else if (dataTypeEnum == DataTypeEnum.DATA_HEART) {
                            HeartBean data = (HeartBean) bleDataBean;

                            if (data != null) {
                                Log.e(TAG, "心率:" + data.getHeart_rate());
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("status", 21);
                                    jsonObject.put("type", 8);
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("heart_rate", data.getHeart_rate());
                                    jsonObject1.put("measure_time", data.getMeasure_time());
                                    jsonObject.put("data", jsonObject1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Message message = new Message();
                                message.obj = jsonObject;
                                message.what = BLE_DATA_BACK;
                                mHandler.sendMessage(message);
                            } else {
                                Log.e(TAG, "获取蓝牙瘦心率数据失败");
                            }

                        } else if (dataTypeEnum == DataTypeEnum.DATA_SPO2) {
                            Spo2Bean data = (Spo2Bean) bleDataBean;

                            if (data != null) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("status", 21);
                                    jsonObject.put("type", 9);
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("blood_oxygen", data.getBlood_oxygen());
                                    jsonObject1.put("heart_rate", data.getHeart_rate());
                                    jsonObject1.put("measure_time", data.getMeasure_time());
                                    jsonObject.put("data", jsonObject1);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Message message = new Message();
                                message.obj = jsonObject;
                                message.what = BLE_DATA_BACK;
                                mHandler.sendMessage(message);
                                Log.e(TAG, "血氧:" + data.getBlood_oxygen() + "\n心率:" + data.getHeart_rate());
                            } else {
                                Log.e(TAG, "获取蓝牙血氧数据失败");
                            }
                        } else if (dataTypeEnum == DataTypeEnum.DATA_SLEEP_PRO) {
                            SleepProBean data = (SleepProBean) bleDataBean;

                            if (data != null) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("status", 21);
                                    jsonObject.put("type", 11);
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("date_time", data.getDate_time());
                                    jsonObject1.put("movement_times", data.getMovement_times());
                                    jsonObject1.put("breath_times", data.getBreath_times());
                                    jsonObject1.put("start_at", data.getStart_at());
                                    jsonObject1.put("end_at", data.getEnd_at());
                                    jsonObject1.put("moderate_duration", data.getModerate_duration());
                                    jsonObject1.put("moderate_percent", data.getModerate_percent());
                                    jsonObject1.put("light_duration", data.getLight_duration());
                                    jsonObject1.put("light_percent", data.getLight_percent());
                                    jsonObject1.put("deep_duration", data.getDeep_duration());
                                    jsonObject1.put("deep_percent", data.getDeep_percent());
                                    jsonObject1.put("awake_duration", data.getAwake_duration());
                                    jsonObject1.put("awake_percent", data.getAwake_percent());
                                    jsonObject1.put("effect_duration", data.getEffect_duration());
                                    jsonObject1.put("data_source", data.getData_source());
                                    jsonObject1.put("avg_heart_rate", data.getAvg_heart_rate());

                                    jsonObject1.put("apnea_duration", data.getApnea_duration());
                                    jsonObject1.put("apnea_times", data.getApnea_times());
                                    jsonObject.put("data", jsonObject1);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Message message = new Message();
                                message.obj = jsonObject;
                                message.what = BLE_DATA_BACK;
                                mHandler.sendMessage(message);
                                Log.e(TAG, "总睡:" + data.getDuration() + "\n呼吸次数:" + data.getBreath_times());
                            } else {
                                Log.e(TAG, "获取蓝牙血氧数据失败");
                            }
                        } else if (dataTypeEnum == DataTypeEnum.DATA_ECG_DATA) {
                            ECGBean data = (ECGBean) bleDataBean;

                            if (data != null) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("status", 21);
                                    jsonObject.put("type", 13);
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("begin_time", data.getBegin_time());
                                    jsonObject1.put("end_time", data.getEnd_time());

                                    jsonObject1.put("ecg_img_url", data.getEcg_img_url());
                                    jsonObject1.put("avg_hr", data.getAvg_hr());
                                    jsonObject.put("data", jsonObject1);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Message message = new Message();
                                message.obj = jsonObject;
                                message.what = BLE_DATA_BACK;
                                mHandler.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onBleDeviceMsg(int i, Object o) {
                        // Only logs the device message; nothing reaches the page.
                        Log.e(TAG, i + " : " + o);
                    }

                    @Override
                    public void onBleStatusChange(int state, String msg) {
                        if (!noticeBleState) return;
                        Log.e(TAG, "蓝牙状态改变 code：" + state + " msg:" + msg);
                        // State 3, or state 5 with exactly that message text, is reported to the
                        // page as {"status":-1,"type":-1} with a text in data. Other states are
                        // only logged, and the failure is suppressed for the "KAPAQI_ECG" serial.
                        if (state == 3 || (state == 5 && "连接中断".equals(msg))) {
                            if (connect_sn.equals("KAPAQI_ECG")) return;
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("status", -1);
                                jsonObject.put("type", -1);
                                jsonObject.put("data", "蓝牙连接失败");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Message message = new Message();
                            message.obj = jsonObject;
                            message.what = BLE_DATA_BACK;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // Only logs; the page receives no error notice from this path.
                        Log.e(TAG, "获取蓝牙数据失败");
                    }
                });


    }

    @JavascriptInterface
    public void disConnectDevice() {
        Log.i(TAG, "disConnectDevice====");

        // The gate is closed before disconnecting, so status changes caused by the disconnect
        // itself are not reported as connection failures.
        noticeBleState = false;
        MiaoApplication.getMiaoHealthManager().disConnectAll();
    }


    /**
     * 获取本地运动信息
     *
     * @param json
     */
    @JavascriptInterface
    public void getLocalSportData(String json) {
        Log.i(TAG, "onReceivedTitle getLocalSportData====" + json);
        // getSteps only starts an asynchronous request. The step and calorie values put below are
        // those stored by the last callback that has already answered, and are 0 before the first
        // one.
        getSteps();
        Message message = new Message();
        message.what = SET_STEP_INFO;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("step", steps);
            jsonObject.put("cal", cal);

            // The cached coordinate is used unless it is "4.9E-324", empty or "null"; in those
            // cases a fixed default value is sent instead. Latitude follows the same rule.
            String longitude = "4.9E-324".equals(UserCache.getInstance(this).getLongitude())
                    || TextUtils.isEmpty(UserCache.getInstance(this).getLongitude())
                    || UserCache.getInstance(this).getLongitude().equals("null") ? "116.479735" : UserCache.getInstance(this).getLongitude();
            String latitude = "4.9E-324".equals(UserCache.getInstance(this).getLatitude())
                    || TextUtils.isEmpty(UserCache.getInstance(this).getLatitude())
                    || UserCache.getInstance(this).getLatitude().equals("null") ? "39.909437" : UserCache.getInstance(this).getLatitude();

            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.obj = jsonObject;
        mHandler.sendMessage(message);
    }

    @JavascriptInterface
    public void manualRefresh() {
        // Only records the request; the effect is result 1018 when the screen later closes.
        isManualRefresh = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads when a returning screen gives result code 1019. The request code is not checked,
        // so any screen started from here that returns that result triggers the reload.
        if (resultCode == SET_DEVICE_TYPE_CHANGE) {
            if (miaoCommonWebView != null) {
                WebView webView = miaoCommonWebView.contentWebView;
                if (webView != null) {
                    miaoCommonWebView.contentWebView.reload();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Bluetooth is dropped and its callbacks gated off before the base class tears down.
        disConnectDevice();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "isJump====" + isJump);
        // The back key is always consumed, so it never closes the screen directly; goBackJump
        // decides between going back and finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackJump();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void pushMoreHealthApp(int type) {
        // Without a registered jump listener, the call does nothing.
        if (Standardization.getInstance().getMiaoJumpListener() != null) {
            Standardization.getInstance().getMiaoJumpListener().jumpMjkByType(type);
        }
    }

    @JavascriptInterface
    public void callPhone(String number) {
        // Stores the number in the inherited field and dials through the base class. Unlike the
        // tel: link path, it does not save the number to preferences.
        phoneNumber = number;
        callPhone();
    }
}
