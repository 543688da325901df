/*
 * Hosts a web page that drives scale setup through a JavaScript bridge. onCreate configures the
 * WebView and exposes WebJsSupport as "JsObject". It loads the page named by the "url" extra and
 * hands the view and activity to the shared MiaoHardwareManager. It also watches connectivity,
 * location-provider and Bluetooth changes. Native results go back to the page by loading
 * "javascript:" URLs that call page functions, each also passed to the analytics helper's
 * loadUrl2. onResume installs the scan and scale-data listeners, and onDestroy removes them and
 * disconnects.
 */
package cn.jalvovio.sdk.hardware;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jalvovio.sdk.hardware.miaosdk.MiaoBleSDKManager;
import cn.jalvovio.sdk.hardware.miaosdk.MiaoResultCallback;
import cn.jalvovio.sdk.hardware.util.BaseJSONObject;
import cn.jalvovio.sdk.hardware.util.LocationUtils;
import cn.jalvovio.sdk.hardware.util.WifiUtils;

import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.listener.QNResultCallback;
import com.qn.device.listener.QNWspScaleDataListener;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleKitchenDevice;
import com.qn.device.out.QNScaleData;
import com.qn.device.out.QNScaleStoreData;
import com.qn.device.out.QNUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class WebViewActivity extends BaseActivity {
    private WebView webView;
    private LinearLayout loadingView;
    private RelativeLayout errView;
    private LinearLayout notNetView;
    private Button retryBtn, notNetRetryBtn;
    private MiaoHardwareManager manager;
    private ImageView progressView;
    /**
     * Set true by the first discovered device; the 15-second check posted in onStartScan reads it
     * to decide whether to report an empty result and stop scanning.
     */
    private boolean findDevice = false;
    /**
     * Set by onReceivedError during a load, read by onPageFinished to pick the error view, and
     * cleared by both retry buttons before reloading.
     */
    private boolean loadfail = false;
    private NetStatusReceiver netStatusReceiver;
    private IntentFilter intentFilter;
    private Handler mHandler;
    private static final int REQUEST_PERMISSION = 1;
    /**
     * Request codes matched in onActivityResult; each one answers a different page callback with
     * the current system state.
     */
    public static final int OPENBLUETOOTH = 6001;
    public static final int OPENWIFI = 6002;
    public static final int OPENGPS = 6003;
    /**
     * Milliseconds: the scan check runs 15000 ms, that is 15 s, after a scan starts.
     */
    public static final int CONNECTTIMEOUT = 15000;
    AddDeviceHelper helper;
    WebJsSupport support;
    /**
     * Of these callbacks only onProviderDisabled acts: it tells the page that location was
     * switched off by calling locationStateCallBack with isOpen false.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {
            BaseJSONObject object = new BaseJSONObject();
            object.put("isOpen", false);
            String script = "javascript:locationStateCallBack(" + object.toString() + ")";
            webView.loadUrl(script);
            SensorsDataAutoTrackHelper.loadUrl2(webView, script);
        }

        @Override
        public void onLocationChanged(Location location) {
        }
    };

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // The request is asynchronous, so on a first launch the permission check further down can
        // still see it denied and skip registering location updates.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION);


        webView = (WebView) findViewById(R.id.activity_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setSavePassword(true);
        // 设置支持缩放
        webView.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        // 设置webview最小字体
        webView.getSettings().setMinimumFontSize(1);
        webView.getSettings().setMinimumLogicalFontSize(1);

        // The bridge object must exist before it is registered; "JsObject" is the name page script
        // uses to reach it.
        support = new WebJsSupport(this, webView);

        webView.addJavascriptInterface(support, "JsObject");

        // The same extra is read again in shouldOverrideUrlLoading to find the host that may load
        // inside this view.
        final String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        mHandler = new Handler();
        manager = MiaoHardwareManager.getInstance(this);
        manager.setWebView(webView);
        manager.setWebViewActivity(this);

        // The helper is created here and shared with the bridge so that both work on the same
        // device-adding state.
        helper = new AddDeviceHelper(this);
        support.setHelper(helper);

        errView = (RelativeLayout) findViewById(R.id.activity_errview);
        notNetView = (LinearLayout) findViewById(R.id.activity_not_net);
        retryBtn = (Button) findViewById(R.id.errview_retryBtn);
        // Clearing loadfail and showing the spinner before reloading lets onPageFinished decide
        // the view again from this load alone.
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadfail = false;
                errView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                notNetView.setVisibility(View.GONE);
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        notNetRetryBtn = (Button) findViewById(R.id.not_net_retryBtn);
        notNetRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // The reload runs only when an active, available network exists; otherwise the
                // no-network view stays and only the click is tracked.
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    loadfail = false;
                    errView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    notNetView.setVisibility(View.GONE);
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The retry listeners above use loadingView, which is only assigned here; this works
        // because their code runs on a later click.
        loadingView = (LinearLayout) findViewById(R.id.loadingView);
        progressView = (ImageView) findViewById(R.id.progressView);
        progressView.setImageResource(R.drawable.circle_loading);
        // Turns the image a full 360 degrees around its own center every 1000 ms at constant
        // speed, forever, giving a steady spinner.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);

        rotateAnimation.setInterpolator(new LinearInterpolator());
        progressView.setAnimation(rotateAnimation);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只有所开设备页面的站点在此加载（页面经 JsObject 操控设备），其他站点的链接交给浏览器
                String host = Uri.parse(getIntent().getStringExtra("url")).getHost();
                // Hosts are compared case-insensitively; returning false lets the WebView load the
                // link itself. If the start URL has no host, every link goes to another app.
                if (host != null && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    return false;
                }
                // When no app can handle the link, the exception is printed and the link is
                // dropped; either way true keeps it out of this view.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // loadfail was set by onReceivedError during this load, so a failed page shows the
                // error view instead of a broken page; the spinner is hidden in both cases.
                if (loadfail) {
                    webView.setVisibility(View.GONE);
                    errView.setVisibility(View.VISIBLE);
                    notNetView.setVisibility(View.GONE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    errView.setVisibility(View.GONE);
                    notNetView.setVisibility(View.GONE);
                }
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadfail = true;
            }
        });

        // One receiver handles all three actions and is unregistered in onDestroy.
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        netStatusReceiver = new NetStatusReceiver();
        registerReceiver(netStatusReceiver, intentFilter);


        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With neither location permission granted, onCreate ends here and no provider callbacks
        // arrive for this activity.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Network-provider updates every 5000 ms or 10 m; fixes are ignored, and the registration
        // exists for the provider-disabled callback.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, locationListener);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case reads the current system state after the activity started with that code
        // returns, and passes it to the matching page function.
        switch (requestCode) {
            case OPENBLUETOOTH:
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                BaseJSONObject object = new BaseJSONObject();
                object.put("isEnabled", adapter.isEnabled());
                String bluetoothScript = "javascript:systemBluetoothCallBack(" + object.toString() + ")";
                webView.loadUrl(bluetoothScript);
                SensorsDataAutoTrackHelper.loadUrl2(webView, bluetoothScript);
                break;
            case OPENWIFI:
                boolean wifi = new WifiUtils(this).getWifiState();
                BaseJSONObject object1 = new BaseJSONObject();
                // The SSID is read only when Wi-Fi is on; otherwise the page gets an empty name.
                object1.put("name", wifi ? new WifiUtils(this).getSSID() : "");
                String wifiScript = "javascript:systemWiFiCallBack(" + object1.toString() + ")";
                webView.loadUrl(wifiScript);
                SensorsDataAutoTrackHelper.loadUrl2(webView, wifiScript);
                break;
            case OPENGPS:
                boolean gps = LocationUtils.isLocServiceEnable(this);
                BaseJSONObject object2 = new BaseJSONObject();
                object2.put("isOpen", gps);
                String gpsScript = "javascript:openLocationStateCallBack(" + object2.toString() + ")";
                webView.loadUrl(gpsScript);
                SensorsDataAutoTrackHelper.loadUrl2(webView, gpsScript);
                break;
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        Log.d("device", resultCode + "," + data.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both listeners are set again on every resume, replacing any set before.
        manager.setBleDeviceDiscoveryListener(new QNBleDeviceDiscoveryListener() {

            @Override
            public void onStartScan() {
                // Every scan start schedules a check 15 s later. If nothing was found by then, the
                // page gets deviceListCallBack(false) and the scan is stopped.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!findDevice) {
                            if (webView != null) {
                                String script = "javascript:deviceListCallBack(" + findDevice + ")";
                                webView.loadUrl(script);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                            }
                            if (manager != null) {
                                manager.stopBleDeviceDiscovery(new QNResultCallback() {
                                    @Override
                                    public void onResult(int i, String s) {

                                    }
                                });
                            }
                        }
                    }
                }, CONNECTTIMEOUT);
            }

            @Override
            public void onScanFail(int errorCode) {

            }

            @Override
            public void onDeviceDiscover(QNBleDevice device) {
                // Each device is added to the manager's list and the whole list is sent again, so
                // the page always gets the full list rather than one entry.
                BaseJSONObject jsonObject = new BaseJSONObject();
                jsonObject.put("deviceName", device.getName());
                jsonObject.put("deviceMac", device.getMac());
                manager.addDeviceList(jsonObject, device);
                String script = "javascript:deviceListCallBack(" + manager.getDeviceList().toString() + ")";
                webView.loadUrl(script);
                SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                Log.d("device", manager.getDeviceList().toString());
                findDevice = true;
            }

            @Override
            public void onBroadcastDeviceDiscover(QNBleBroadcastDevice qnBleBroadcastDevice) {

            }

            @Override
            public void onKitchenDeviceDiscover(QNBleKitchenDevice qnBleKitchenDevice) {

            }

            @Override
            public void onStopScan() {

            }
        });

        manager.setDataListener(new QNWspScaleDataListener() {

            @Override
            public void wspRegisterUserComplete(QNBleDevice device, QNUser user) {
                // The regist flag guards against repeated completions: only the first binds the
                // device through the bridge, marks the user registered and disconnects.
                if (!MiaoHardwareManager.getInstance(WebViewActivity.this).getUser().isRegist()) {
                    Log.d("DataListener", "wspRegisterUserComplete");
                    //绑定设备
                    support.bindDevice();
                    MiaoHardwareManager.getInstance(WebViewActivity.this).getUser().setRegist(true);
                    disConnectDevice();
                }
            }

            @Override
            public void wspLocationSyncStatus(QNBleDevice device, boolean isSuccess) {
                Log.d("DataListener", "wspRegisterUserComplete");
            }

            @Override
            public void wspReadSnComplete(QNBleDevice device, String sn) {
                Log.d("DataListener", "wspRegisterUserComplete");
            }

            @Override
            public void onGetElectric(QNBleDevice device, int electric) {
                Log.d("DataListener", "onGetElectric=" + electric);
            }

            @Override
            public void onGetStoredScale(QNBleDevice qnBleDevice, List<QNScaleStoreData> list) {
                Log.d("DataListener", "wspRegisterUserComplete");
            }

            @Override
            public void onGetScaleData(QNBleDevice qnBleDevice, QNScaleData qnScaleData) {
                Log.d("device", "收到测量数据");


            }

            @Override
            public void onGetUnsteadyWeight(QNBleDevice qnBleDevice, double v) {
                Log.d("device", "体重是:" + v);
            }

            @Override
            public void onScaleStateChange(QNBleDevice device, int scaleState) {
                Log.d("DataListener", "状态onScaleStateChange=" + scaleState);

                // Only states 0 and 3 get their own log line; other states are logged just above
                // and nothing else is done.
                switch (scaleState) {
                    case 0:
                        Log.d("DataListener", "未连接");
                        break;
                    case 3:
                        Log.d("DataListener", "正在断开");
                        break;

                }
            }

            @Override
            public void onScaleEventChange(QNBleDevice device, int event) {
                Log.d("DataListener", "事件onScaleEventChange=" + event);
                BaseJSONObject jsonObject = new BaseJSONObject();
                // Events 8 or 9 clear the regist flag, disconnect and start registration again
                // through the helper, so the next completion binds once more.
                if (event == 8 || event == 9) {
                    MiaoHardwareManager.getInstance(WebViewActivity.this).getUser().setRegist(false);
                    disConnectDevice();
                    helper.registUser();
                } else if (event == 2) {
                    jsonObject.put("status", 200);
                    // The result goes to the page only while the timeout is still running, so
                    // after ThreadTimeOut has fired and cleared the flag no late status is sent.
                    // configWifi still runs either way.
                    if (ThreadTimeOut.isTiming()) {
                        String script = "javascript:WiFiConfigCallBack(" + jsonObject.toString() + ")";
                        webView.loadUrl(script);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                        ThreadTimeOut.setTiming(false);
                    }
                    support.configWifi();
                } else if (event == 3) {
                    jsonObject.put("status", event);
                    // Same guard as above with status 3, after which the device is disconnected
                    // whether or not the page was told.
                    if (ThreadTimeOut.isTiming()) {
                        String script = "javascript:WiFiConfigCallBack(" + jsonObject.toString() + ")";
                        webView.loadUrl(script);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                        ThreadTimeOut.setTiming(false);
                    }
                    disConnectDevice();

                }
            }
        });
    }

    /**
     * Disconnects whatever device the manager holds now; the result is only logged.
     */
    protected void disConnectDevice() {
        manager.disconnectDevice(manager.getDevice(), new QNResultCallback() {
            @Override
            public void onResult(int i, String s) {
                Log.d("disConnectDevice", i + " " + s);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to the page's back() and super is skipped, so the page script decides
        // what back does; dismiss lets a caller close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView.loadUrl("javascript:back()");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:back()");
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    class NetStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // Only loss of network is handled here. Getting it back does not reload; the
                    // no-network retry button does that.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                        errView.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        notNetView.setVisibility(View.VISIBLE);
                    }
                    break;
                case LocationManager.PROVIDERS_CHANGED_ACTION:
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra reads as 0. Only STATE_OFF is reported to the page;
                    // Bluetooth being turned on is not reported here.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    if (BluetoothAdapter.STATE_OFF == state) {
                        BaseJSONObject object = new BaseJSONObject();
                        object.put("isEnabled", false);
                        String script = "javascript:bluetoothStateCallBack(" + object.toString() + ")";
                        webView.loadUrl(script);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, script);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler = null;
        // Listeners are cleared before disconnecting, so events caused by the disconnect do not
        // reach a page that is closing.
        manager.setBleDeviceDiscoveryListener(null);
        manager.setDataListener(null);
        disConnectDevice();
        unregisterReceiver(netStatusReceiver);
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        // The Miao device and scan are stopped as well as the scale connection above.
        if (MiaoHardwareManager.getInstance(this).getMiaoDevice() != null) {
            MiaoHardwareManager.getInstance(this).getMiaoDevice().disconnect();
        }
        MiaoBleSDKManager.getInstance().stopScan(new MiaoResultCallback() {
            @Override
            public void onResult(int i, String s) {

            }
        });
    }

    /**
     * Public wrapper over finish for code holding this activity, which onCreate gives to the
     * manager.
     */
    public void dismiss() {
        finish();
    }
}
