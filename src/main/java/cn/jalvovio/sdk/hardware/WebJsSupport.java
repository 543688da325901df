/*
 * Bridges a WebView page to Bluetooth scales and to blood-sugar and blood-pressure meters. Each
 * @JavascriptInterface method starts a scan, connect, bind or Wi-Fi step. Progress and results go
 * back as "javascript:" URLs that call named page functions such as deviceMeasureCallBack or
 * WiFiConfigCallBack. Device lists, the current device and the user are kept in the
 * MiaoHardwareManager singleton, and the static timing flag of ThreadTimeOut is shared by every
 * flow. Most flows arm a ThreadTimeOut whose callback sends a failure value. Success callbacks
 * check ThreadTimeOut.isTiming() and often clear it, so later events in that flow stop reporting.
 */
package cn.jalvovio.sdk.hardware;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.jalvovio.sdk.hardware.callback.CommonTimeOutCallback;
import cn.jalvovio.sdk.hardware.callback.MiaoScanCallback;
import cn.jalvovio.sdk.hardware.http.HttpApi;
import cn.jalvovio.sdk.hardware.http.HttpRequest;
import cn.jalvovio.sdk.hardware.http.WeightHttpResponse;
import cn.jalvovio.sdk.hardware.miaosdk.MiaoBleSDKManager;
import cn.jalvovio.sdk.hardware.miaosdk.MiaoResultCallback;
import cn.jalvovio.sdk.hardware.miaosdk.ble.BleConnectListener;
import cn.jalvovio.sdk.hardware.miaosdk.device.DeviceUserBindCallback;
import cn.jalvovio.sdk.hardware.miaosdk.device.DeviceWifiConnectCallback;
import cn.jalvovio.sdk.hardware.miaosdk.device.MiaoBleDevice;
import cn.jalvovio.sdk.hardware.miaosdk.device.bpm.MiaoBPMListener;
import cn.jalvovio.sdk.hardware.miaosdk.device.bpm.MiaoBPMScanCallback;
import cn.jalvovio.sdk.hardware.miaosdk.device.bpm.MiaoBleBPMDevice;
import cn.jalvovio.sdk.hardware.miaosdk.device.bsm.MiaoBSMListener;
import cn.jalvovio.sdk.hardware.miaosdk.device.bsm.MiaoBSMScanCallback;
import cn.jalvovio.sdk.hardware.miaosdk.device.bsm.MiaoBleBSMDevice;
import cn.jalvovio.sdk.hardware.util.BaseJSONObject;
import cn.jalvovio.sdk.hardware.util.BaseJSONVector;
import cn.jalvovio.sdk.hardware.util.DateUtils;
import cn.jalvovio.sdk.hardware.util.LocationUtils;
import cn.jalvovio.sdk.hardware.util.WifiUtils;

import com.qn.device.listener.QNBleConnectionChangeListener;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One instance is exposed to page script, and its methods run when the page calls them. The static
 * Wi-Fi fields and the from flag are shared by all instances, while device state lives in
 * MiaoHardwareManager.
 */
public class WebJsSupport {
    /**
     * Used to reach MiaoHardwareManager, build toasts and HTTP handlers, and, cast to Activity or
     * WebViewActivity, to open system settings or finish the screen.
     */
    Context context;
    /**
     * Target of every callback URL. It stays null when the one-argument constructor is used, so
     * the methods that report to the page need the two-argument form.
     */
    WebView webView;
    /**
     * Created lazily on first use and bound to the main looper, so each Runnable posted here runs
     * on the UI thread.
     */
    private Handler mainHandler;
    private AddDeviceHelper helper;
    /**
     * Last Wi-Fi name passed in by ConfigWiFi, ManageConfigWiFi, MiaoManageConfigWiFi or
     * MiaoConfigWiFi. configWifi and configMiaoWifi read it to report the network to the server.
     * Because it is static, a later call from any instance overwrites it.
     */
    public static String realWifiName;
    public static String realWifiPassword;

    /**
     * Static flag, set to true by ManageConfigWiFi and by the bind result in MiaoManageConfigWiFi.
     * Nothing in this class sets it back to false.
     */
    public static boolean from = false;
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Must be called before ConfigWiFi, AddDevice, OnDevice or a Measure match, because those call
     * the helper directly.
     */
    public void setHelper(AddDeviceHelper helper) {
        this.helper = helper;
    }

    public WebJsSupport(Context context) {
        this.context = context;
    }

    /**
     * Use this form when the page needs callbacks, because it supplies the WebView that all
     * callback URLs are loaded into.
     */
    public WebJsSupport(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Configures Wi-Fi on the current scale through AddDeviceHelper.executeWifi. If the armed
     * timeout fires, the page receives WiFiConfigCallBack with status 999.
     */
    @JavascriptInterface
    public void ConfigWiFi(final String wifiName, String pwd) {
        ThreadTimeOut.startTimeOut();
        ThreadTimeOut.setCallback(new CommonTimeOutCallback() {
            @Override
            public void commonTimeOut() {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        BaseJSONObject json = new BaseJSONObject();
                        json.put("status", 999);
                        String url = "javascript:WiFiConfigCallBack(" + json.toString() + ")";
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                });
            }
        });

        // An empty name shows a toast and returns before realWifiName is updated or the helper is
        // called.
        if (wifiName.isEmpty()) {
            Toast.makeText(context, "请输入wifi名称", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored before executeWifi so that configWifi can later report this name to the server.
        realWifiName = wifiName;
        helper.executeWifi(wifiName, pwd);
    }

    /**
     * Measures weight on the user's bound scale. It fetches the bound devices, scans until the
     * first one's MAC appears, then connects through the helper. deviceMeasureCallBack receives
     * status 1 on discovery, 2 on connect, 4 for each weight reading and 5 on disconnect, or false
     * on timeout or an empty device list.
     */
    @JavascriptInterface
    public void Measure() {
        System.out.println("====Measure=====");
        // On timeout both scanners are stopped and the discovery listener is cleared before false
        // is sent, so a late match cannot start a connection after the page was told the measure
        // failed.
        ThreadTimeOut.startTimeOut();
        ThreadTimeOut.setCallback(new CommonTimeOutCallback() {
            @Override
            public void commonTimeOut() {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        MiaoBleSDKManager.getInstance().stopScan(new MiaoResultCallback() {
                            @Override
                            public void onResult(int code, String msg) {

                            }
                        });
                        MiaoHardwareManager.getInstance(context).setBleDeviceDiscoveryListener(null);
                        MiaoHardwareManager.getInstance(context).stopBleDeviceDiscovery(new QNResultCallback() {
                            @Override
                            public void onResult(int i, String s) {

                            }
                        });
                        webView.loadUrl("javascript:deviceMeasureCallBack(false)");
                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:deviceMeasureCallBack(false)");
                    }
                });
            }
        });
        // Replaces the manager's connect listener, so any listener set earlier by another flow
        // stops getting events.
        MiaoHardwareManager.getInstance(context).setConnectListener(new QNBleConnectionChangeListener() {
            @Override
            public void onConnected(QNBleDevice device) {
                // Status 2 is sent only while timing and then clears the flag, so a reconnect
                // later in the same session sends no second status 2.
                if (ThreadTimeOut.isTiming()) {
                    BaseJSONObject device_status = new BaseJSONObject();
                    device_status.put("status", 2);
                    String url = "javascript:deviceMeasureCallBack(" + device_status.toString() + ")";
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    ThreadTimeOut.setTiming(false);
                }
            }

            @Override
            public void onConnecting(QNBleDevice device) {
            }

            @Override
            public void onDisconnected(QNBleDevice device) {
                // Status 5 is not gated by the timing flag and is sent on every disconnect of the
                // scale.
                BaseJSONObject device_status = new BaseJSONObject();
                device_status.put("status", 5);
                String url = "javascript:deviceMeasureCallBack(" + device_status.toString() + ")";
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }

            @Override
            public void onDisconnecting(QNBleDevice device) {

            }

            @Override
            public void onServiceSearchComplete(QNBleDevice device) {

            }

            @Override
            public void onConnectError(QNBleDevice device, int errorCode) {

            }
        });
        // Replaces the manager's data listener. Only the weight callbacks reach the page, and the
        // other events are logged or ignored.
        MiaoHardwareManager.getInstance(context).setDataListener(new QNWspScaleDataListener() {
            @Override
            public void wspRegisterUserComplete(QNBleDevice info, QNUser user) {

            }

            @Override
            public void wspReadSnComplete(QNBleDevice info, String sn) {
                Log.d("DataListener", "wspRegisterUserComplete");
            }

            @Override
            public void wspLocationSyncStatus(QNBleDevice info, boolean isSuccess) {
                Log.d("DataListener", "wspRegisterUserComplete");
            }

            // The weight is wrapped twice: the inner object becomes a string in the data field.
            // For example, 62.5 kg gives status 4 with data holding the text {"weight":62.5}, so
            // the page must parse data again.
            @Override
            public void onGetScaleData(QNBleDevice device, QNScaleData data) {
                Log.d("device", "体重" + data.getWeight());
                JSONObject weight = new BaseJSONObject();
                try {
                    weight.put("weight", data.getWeight());
                    BaseJSONObject device_status = new BaseJSONObject();
                    device_status.put("status", 4);
                    device_status.put("data", weight.toString());
                    String url = "javascript:deviceMeasureCallBack(" + device_status.toString() + ")";
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGetElectric(QNBleDevice device, int electric) {
                Log.d("DataListener", "onGetElectric=" + electric);

            }

            @Override
            public void onScaleStateChange(QNBleDevice device, int state) {
                Log.d("DataListener", "状态onScaleStateChange=" + state);
                // Only states 0 and 3 get a log label, and no state change is sent to the page.
                if (state == 0) {
                    Log.d("DataListener", "未连接");
                } else if (state == 3) {
                    Log.d("DataListener", "正在断开");
                }

            }

            @Override
            public void onScaleEventChange(QNBleDevice device, int eventType) {

            }

            // A reading that is still changing uses the same status 4 shape as a final reading, so
            // the page cannot tell the two apart by status alone.
            @Override
            public void onGetUnsteadyWeight(QNBleDevice device, double weight) {
                Log.d("device", "体重是:" + weight);
                JSONObject weights = new BaseJSONObject();
                try {
                    weights.put("weight", weight);
                    BaseJSONObject device_status = new BaseJSONObject();
                    device_status.put("status", 4);
                    device_status.put("data", weights.toString());
                    String url = "javascript:deviceMeasureCallBack(" + device_status.toString() + ")";
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> storedList) {
                Log.d("DataListener", "wspRegisterUserComplete");
            }
        });
        // The third argument to getDevices is 1 here. DeviceManageList passes null and MiaoMeasure
        // passes its type. call.execute() is synchronous, so the bridge thread waits here for the
        // server's reply.
        HttpRequest http = new HttpRequest();
        Call<String> call = http.getRetrofit().create(HttpApi.class).getDevices(MiaoHardwareManager.getInstance(context).getUser().getUserId(), MiaoHardwareManager.getInstance(context).getUser().getAppId(), 1);
        Response<String> response = null;
        try {
            // On an IOException the response stays null, the block below is skipped, and only the
            // timeout can report back.
            response = call.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any non-200 code also ends the method silently, leaving the outcome to the timeout.
        if (response != null && response.code() == 200) {
            String rep = response.body();
            //得到mac addrs
            try {
                // The body must be an object whose "data" array holds entries with a "deviceMac"
                // string. A missing key throws JSONException, which is only printed.
                JSONObject jsonArray2 = new JSONObject(rep);
                JSONArray jsonArray = jsonArray2.getJSONArray("data");
                // An empty list means no scale is bound. False is posted to the manager's WebView
                // rather than this.webView, and only while timing, and the flag is then cleared so
                // the timeout path is the only other reporter.
                if (jsonArray.length() == 0) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (ThreadTimeOut.isTiming()) {
                                WebView webView = MiaoHardwareManager.getInstance(context).getWebView();
                                webView.loadUrl("javascript:deviceMeasureCallBack(false)");
                                SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:deviceMeasureCallBack(false)");
                                ThreadTimeOut.setTiming(false);
                            }
                        }
                    });
                    return;
                }
                // Only the first bound device is used. With two bound scales, only the MAC of
                // data[0] is searched for.
                JSONObject json = (JSONObject) jsonArray.get(0);
                final String finalDeviceMac = json.getString("deviceMac");
                // The manager's list is reset before discovery starts, so results from an earlier
                // scan are dropped.
                MiaoHardwareManager.getInstance(context).initDeviceList();
                MiaoHardwareManager.getInstance(context).startBleDeviceDiscovery(new QNResultCallback() {
                    @Override
                    public void onResult(int i, String s) {

                    }
                });

                MiaoHardwareManager.getInstance(context).setBleDeviceDiscoveryListener(new QNBleDeviceDiscoveryListener() {
                    @Override
                    public void onStartScan() {

                    }

                    @Override
                    public void onDeviceDiscover(QNBleDevice device) {
                        // Comparison uses String.equals on the MAC exactly as the server returned
                        // it, so a difference in letter case means no match.
                        if (device.getMac().equals(finalDeviceMac)) {
                            // Status 1 does not clear the timing flag, which keeps status 2 in the
                            // connect listener above allowed.
                            if (ThreadTimeOut.isTiming()) {
                                BaseJSONObject device_status = new BaseJSONObject();
                                device_status.put("status", 1);
                                String url = "javascript:deviceMeasureCallBack(" + device_status.toString() + ")";
                                webView.loadUrl(url);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                            }
                            // The listener is cleared and discovery stopped before connecting, so
                            // a second advert from the same scale cannot trigger another connect.
                            MiaoHardwareManager.getInstance(context).setBleDeviceDiscoveryListener(null);
                            MiaoHardwareManager.getInstance(context).stopBleDeviceDiscovery(new QNResultCallback() {
                                @Override
                                public void onResult(int i, String s) {

                                }
                            });
                            // setDevice must precede helper.connect, because the helper works with
                            // the device held by the manager.
                            MiaoHardwareManager.getInstance(context).setDevice(device);
                            helper.connect();
                        }
                    }

                    @Override
                    public void onKitchenDeviceDiscover(QNBleKitchenDevice device) {

                    }

                    @Override
                    public void onBroadcastDeviceDiscover(QNBleBroadcastDevice device) {

                    }

                    @Override
                    public void onStopScan() {

                    }

                    @Override
                    public void onScanFail(int code) {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Picks a device found by an earlier scan by its MAC and starts user setup through the helper.
     * If the timeout fires, the page receives deviceAddStateCallBack with status 999.
     */
    @JavascriptInterface
    public void AddDevice(String mac) {
        ThreadTimeOut.startTimeOut();
        ThreadTimeOut.setCallback(new CommonTimeOutCallback() {
            @Override
            public void commonTimeOut() {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        BaseJSONObject json = new BaseJSONObject();
                        json.put("status", 999);
                        String url = "javascript:deviceAddStateCallBack(" + json.toString() + ")";
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                });
            }
        });
        // Discovery is stopped first so the lists read below stop growing during the lookup.
        MiaoHardwareManager.getInstance(context).setBleDeviceDiscoveryListener(null);
        MiaoHardwareManager.getInstance(context).stopBleDeviceDiscovery(new QNResultCallback() {
            @Override
            public void onResult(int i, String s) {

            }
        });
        //遍历找到列表
        BaseJSONVector deviceList = MiaoHardwareManager.getInstance(context).getDeviceList();
        // Entry i of the JSON list and entry i of devices are read as the same device, so both
        // lists must stay in the same order with the same length.
        ArrayList<QNBleDevice> devices = MiaoHardwareManager.getInstance(context).getDevices();
        for (int i = 0; i < deviceList.length(); i++) {
            if (deviceList.getBaseJSONObject(i).getString("deviceMac").equals(mac)) {
                QNBleDevice device = devices.get(i);
                MiaoHardwareManager.getInstance(context).setDevice(device);
                break;
            }
        }
        // executeUser runs even when no entry matched, and then it acts on whatever device the
        // manager already held.
        helper.executeUser();
    }

    /**
     * Sends the unbind request asynchronously. WeightHttpResponse handles the reply, and no
     * callback URL is loaded from here.
     */
    @JavascriptInterface
    public void DeviceUnbind(String mac) {
        HttpApi.UnBindInfo unBindInfo = new HttpApi.UnBindInfo();
        unBindInfo.deviceMac = mac;
        unBindInfo.userId = MiaoHardwareManager.getInstance(context).getUser().getUserId();
        unBindInfo.appId = MiaoHardwareManager.getInstance(context).getUser().getAppId();
        HttpRequest http = new HttpRequest();
        Call<String> call = http.getRetrofit().create(HttpApi.class).unbind(unBindInfo);
        call.enqueue(new WeightHttpResponse(context));
    }

    /**
     * Does nothing when no scale is selected. Otherwise it requests data for that scale's MAC and
     * app id, and WeightHttpResponse handles the reply.
     */
    @JavascriptInterface
    public void getSecret() {
        if (MiaoHardwareManager.getInstance(context).getDevice() != null) {
            HttpRequest http = new HttpRequest();
            Call<String> call = http.getRetrofit().create(HttpApi.class).getSecret(MiaoHardwareManager.getInstance(context).getDevice().getMac(), MiaoHardwareManager.getInstance(context).getUser().getAppId());
            call.enqueue(new WeightHttpResponse(context));
        }
    }

    /**
     * Passing null as the type asks for the bound devices without the type argument that Measure
     * and MiaoMeasure give.
     */
    @JavascriptInterface
    public void DeviceManageList() {
        Log.d("=DeviceManageList=", MiaoHardwareManager.getInstance(context).getUser().getUserId() + "=========" + MiaoHardwareManager.getInstance(context).getUser().getAppId());
        HttpRequest http = new HttpRequest();
        Call<String> call = http.getRetrofit().create(HttpApi.class).getDevices(MiaoHardwareManager.getInstance(context).getUser().getUserId(), MiaoHardwareManager.getInstance(context).getUser().getAppId(), null);
        call.enqueue(new WeightHttpResponse(context));
    }

    /**
     * The list is reset on the bridge thread and discovery starts on the main thread. No listener
     * is set here, so results go to whatever discovery listener the manager holds.
     */
    @JavascriptInterface
    public void DeviceSearch() {
        MiaoHardwareManager.getInstance(context).initDeviceList();
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                MiaoHardwareManager.getInstance(context).startBleDeviceDiscovery(new QNResultCallback() {
                    @Override
                    public void onResult(int i, String s) {
                        Log.d("device", "startBleDeviceDiscovery:int=" + i + "string=" + s);
                    }
                });
            }
        });
    }

    /**
     * Reports the current SSID, or an empty name when Wi-Fi is off, through WiFiOpenStateCallBack.
     */
    @JavascriptInterface
    public void WiFiOpenState() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                WifiUtils wifiUtils = new WifiUtils(context);
                boolean wifiState = wifiUtils.getWifiState();
                BaseJSONObject json = new BaseJSONObject();
                json.put("name", wifiState ? new WifiUtils(context).getSSID() : "");
                // An SSID may contain a percent sign, so the JSON goes through
                // encodeForJavascriptUrl to survive the decoding of the URL.
                String url = "javascript:WiFiOpenStateCallBack(" + encodeForJavascriptUrl(json.toString()) + ")";
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }
        });
    }

    /**
     * Reports whether the default Bluetooth adapter is enabled, as isEnabled, through
     * bluetoothStateCallBack.
     */
    @JavascriptInterface
    public void BluetoothState() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                BaseJSONObject json = new BaseJSONObject();
                boolean enabled = mBluetoothAdapter.isEnabled();
                json.put("isEnabled", enabled);
                String url = "javascript:bluetoothStateCallBack(" + json.toString() + ")";
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }
        });
    }

    /**
     * The isOpen field carries the result of LocationUtils.checkLocationPermission.
     */
    @JavascriptInterface
    public void LocationState() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean state = LocationUtils.checkLocationPermission(context);
                BaseJSONObject json = new BaseJSONObject();
                json.put("isOpen", state);
                String url = "javascript:locationStateCallBack(" + json.toString() + ")";
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            }
        });
    }

    /**
     * Opens the system Wi-Fi settings with request code 6002. The context must be an Activity or
     * the cast throws.
     */
    @JavascriptInterface
    public void SystemWiFi() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                ((Activity) context).startActivityForResult(intent, 6002);
            }
        });
    }

    /**
     * Opens the location settings with request code 6003, with the same Activity precondition.
     */
    @JavascriptInterface
    public void OpenLocation() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                ((Activity) context).startActivityForResult(intent, 6003);

            }
        });
    }

    /**
     * Asks the system to enable Bluetooth with request code 6001.
     */
    @JavascriptInterface
    public void SystemBluetooth() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                //打开蓝牙
                Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                ((Activity) context).startActivityForResult(mIntent, 6001);
            }
        });
    }

    /**
     * The context must be a WebViewActivity, because it is cast and finished directly.
     */
    @JavascriptInterface
    public void CloseWeb() {
        ((WebViewActivity) context).finish();
    }

    /**
     * Re-configures Wi-Fi for a scale that is already bound. It scans for the given MAC, selects
     * that device and requests its secret. If the timeout fires, the page receives
     * WiFiConfigCallBack(false).
     */
    @JavascriptInterface
    public void ManageConfigWiFi(String wifiName, final String pwd, final String mac) {
        System.out.println("====ManageConfigWiFi=====" + wifiName + mac);
        ThreadTimeOut.startTimeOut();
        ThreadTimeOut.setCallback(new CommonTimeOutCallback() {
            @Override
            public void commonTimeOut() {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        MiaoBleSDKManager.getInstance().stopScan(new MiaoResultCallback() {
                            @Override
                            public void onResult(int code, String msg) {

                            }
                        });
                        webView.loadUrl("javascript:WiFiConfigCallBack(false)");
                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:WiFiConfigCallBack(false)");
                    }
                });
            }
        });
        // The shared fields and the from flag are written before the empty-name check, so even a
        // rejected call overwrites them.
        from = true;
        realWifiName = wifiName;
        realWifiPassword = pwd;
        if (wifiName.isEmpty()) {
            Toast.makeText(context, "请输入wifi名称", Toast.LENGTH_LONG).show();
            return;
        }
        // The manager's list is reset and discovery started before the listener below is attached.
        MiaoHardwareManager.getInstance(context).initDeviceList();
        MiaoHardwareManager.getInstance(context).startBleDeviceDiscovery(new QNResultCallback() {
            @Override
            public void onResult(int i, String s) {

            }
        });
        MiaoHardwareManager.getInstance(context).setBleDeviceDiscoveryListener(new QNBleDeviceDiscoveryListener() {
            @Override
            public void onStartScan() {

            }

            @Override
            public void onDeviceDiscover(QNBleDevice device) {
                // A match sets the timing flag back to true, so later Wi-Fi callbacks can report
                // even if an earlier flow had cleared it.
                if (device.getMac().equals(mac)) {
                    ThreadTimeOut.setTiming(true);
                    MiaoHardwareManager.getInstance(context).setBleDeviceDiscoveryListener(null);
                    MiaoHardwareManager.getInstance(context).stopBleDeviceDiscovery(new QNResultCallback() {
                        @Override
                        public void onResult(int i, String s) {

                        }
                    });
                    MiaoHardwareManager.getInstance(context).setDevice(device);
                    // getSecret reads the device just stored by setDevice, so it must run after
                    // that call.
                    getSecret();
                }

            }

            @Override
            public void onKitchenDeviceDiscover(QNBleKitchenDevice device) {

            }

            @Override
            public void onBroadcastDeviceDiscover(QNBleBroadcastDevice device) {

            }

            @Override
            public void onStopScan() {

            }

            @Override
            public void onScanFail(int code) {

            }
        });
    }

    /**
     * Measures on a bound blood-sugar meter (type 2) or blood-pressure meter (type 3).
     * deviceMeasureCallBack receives status 1 on discovery, 2 on connect, 3 after the user bind, 4
     * with readings and 5 on disconnect. Unlike Measure, an IOException from the server call is
     * thrown to the caller.
     */
    @JavascriptInterface
    //秒测方法
    public void MiaoMeasure(int type) throws IOException {
        System.out.println("=======MiaoScan====" + type);
        // The timer is started through a local ThreadTimeOut instance, while the checks below go
        // through the class-level isTiming and setTiming.
        ThreadTimeOut threadTimeOut = new ThreadTimeOut();
        threadTimeOut.startTimeOut();
        threadTimeOut.setCallback(new CommonTimeOutCallback() {
            @Override
            public void commonTimeOut() {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:deviceMeasureCallBack(false)");
                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:deviceMeasureCallBack(false)");
                        MiaoBleSDKManager.getInstance().stopScan(new MiaoResultCallback() {
                            @Override
                            public void onResult(int code, String msg) {

                            }
                        });
                    }
                });
            }
        });
        HttpRequest http = new HttpRequest();
        Call<String> call = http.getRetrofit().create(HttpApi.class).getDevices(MiaoHardwareManager.getInstance(context).getUser().getUserId(), MiaoHardwareManager.getInstance(context).getUser().getAppId(), type);
        // A non-200 reply ends the method with nothing sent, and the timeout is left to report
        // false.
        Response<String> execute = call.execute();
        if (execute.code() == 200) {
            String rep = execute.body();
            //得到mac addrs
            try {
                JSONObject jsonArray2 = new JSONObject(rep);
                JSONArray jsonArray = jsonArray2.getJSONArray("data");
                // As in Measure, an empty list sends false through the manager's WebView while
                // timing, then clears the flag.
                if (jsonArray.length() == 0) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (ThreadTimeOut.isTiming()) {
                                WebView webView = MiaoHardwareManager.getInstance(context).getWebView();
                                webView.loadUrl("javascript:deviceMeasureCallBack(false)");
                                SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:deviceMeasureCallBack(false)");
                                ThreadTimeOut.setTiming(false);
                            }
                        }
                    });
                    return;
                }
                JSONObject json = (JSONObject) jsonArray.get(0);
                // Only the MAC of the first bound device is matched against scan results.
                final String mac = json.getString("deviceMac");
                scanDevice(type, new MiaoScanCallback() {
                    @Override
                    public void onScan(MiaoBleDevice device) {
                        // Every scan result is checked, so the connect listener and connect below
                        // run again each time the same meter is seen, until something stops the
                        // scan.
                        if (device.getBleMac().equals(mac)) {
                            // Stored before the listener is attached, because the listener and
                            // connect call below read the device back from the manager.
                            MiaoHardwareManager.getInstance(context).setMiaoDevice(device);
                            if (ThreadTimeOut.isTiming()) {
                                BaseJSONObject device_status = new BaseJSONObject();
                                device_status.put("status", 1);
                                String url = "javascript:deviceMeasureCallBack(" + device_status.toString() + ")";
                                webView.loadUrl(url);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                            }
                            // The listener is set before connect so that onConnected cannot be
                            // missed.
                            MiaoHardwareManager.getInstance(context).getMiaoDevice().setBleConnectListener(new BleConnectListener() {
                                @Override
                                public void onConnected() {
                                    // The cast matches the scan, since scanDevice yields
                                    // MiaoBleBSMDevice for type 2 and MiaoBleBPMDevice for type 3.
                                    // Any other type adds no data listener.
                                    if (type == 2) {
                                        MiaoBleBSMDevice miaoBleBSMDevice = (MiaoBleBSMDevice) (MiaoHardwareManager.getInstance(context).getMiaoDevice());
                                        miaoBleBSMDevice.setMiaoBSMListener(new MiaoBSMListener() {
                                            @Override
                                            public void onBSData(double sugarData, int statusId) {
                                                BaseJSONObject baseObj = new BaseJSONObject();
                                                baseObj.put("sugar", sugarData + "");
                                                baseObj.put("type", statusId);
                                                BaseJSONObject baseObj2 = new BaseJSONObject();
                                                baseObj2.put("status", 4);
                                                baseObj2.put("data", baseObj.toString());
                                                String url = "javascript:deviceMeasureCallBack(" + baseObj2.toString() + ")";
                                                webView.loadUrl(url);
                                                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                                                MiaoBleSDKManager.getInstance().stopScan(new MiaoResultCallback() {
                                                    @Override
                                                    public void onResult(int code, String msg) {

                                                    }
                                                });
                                            }
                                        });
                                    } else if (type == 3) {
                                        MiaoBleBPMDevice miaoBleBPMDevice = (MiaoBleBPMDevice) (MiaoHardwareManager.getInstance(context).getMiaoDevice());
                                        miaoBleBPMDevice.setMiaoBPMListener(new MiaoBPMListener() {
                                            @Override
                                            public void onBPData(int hd_data, int ld_data, int xl_data) {
                                                BaseJSONObject baseObj = new BaseJSONObject();
                                                baseObj.put("systolic", hd_data);
                                                baseObj.put("diastolic", ld_data);
                                                baseObj.put("heartRate", xl_data);
                                                BaseJSONObject baseObj2 = new BaseJSONObject();
                                                baseObj2.put("status", 4);
                                                baseObj2.put("data", baseObj.toString());
                                                String url = "javascript:deviceMeasureCallBack(" + baseObj2.toString() + ")";
                                                webView.loadUrl(url);
                                                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                                                MiaoBleSDKManager.getInstance().stopScan(new MiaoResultCallback() {
                                                    @Override
                                                    public void onResult(int code, String msg) {

                                                    }
                                                });

                                            }
                                        });
                                    }

                                    // Status 2 is posted to the main thread and does not clear the
                                    // timing flag, so status 3 can still follow.
                                    getMainHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (ThreadTimeOut.isTiming()) {
                                                BaseJSONObject device_status = new BaseJSONObject();
                                                device_status.put("status", 2);
                                                String url = "javascript:deviceMeasureCallBack(" + device_status.toString() + ")";
                                                webView.loadUrl(url);
                                                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                                            }
                                        }
                                    });
                                    // Binds the user id and the push host to the meter. The bind
                                    // result only gates status 3, which clears the flag so later
                                    // status 2 or error events are not sent.
                                    MiaoHardwareManager.getInstance(context).getMiaoDevice().bindUser(MiaoHardwareManager.getInstance(context).getUser().getUserId(), HttpRequest.getPushDataHosturl(), new DeviceUserBindCallback() {
                                        @Override
                                        public void onResult(boolean bind) {
                                            if (ThreadTimeOut.isTiming()) {
                                                BaseJSONObject device_status = new BaseJSONObject();
                                                device_status.put("status", 3);
                                                String url = "javascript:deviceMeasureCallBack(" + device_status.toString() + ")";
                                                webView.loadUrl(url);
                                                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                                                ThreadTimeOut.setTiming(false);
                                            }
                                        }
                                    }, new MiaoResultCallback() {

                                        @Override
                                        public void onResult(int code, String msg) {
                                        }
                                    });
                                }

                                @Override
                                public void onConnecting() {

                                }

                                // Posted to the main thread and not gated by timing, so each
                                // disconnect reaches the page.
                                @Override
                                public void onDisconnected() {
                                    getMainHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            BaseJSONObject device_status = new BaseJSONObject();
                                            device_status.put("status", 5);
                                            String url = "javascript:deviceMeasureCallBack(" + device_status.toString() + ")";
                                            webView.loadUrl(url);
                                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                                        }
                                    });
                                }

                                @Override
                                public void onError() {
                                    Log.d("=====onError====", "=======");
                                    // A connect error sends false while timing but leaves the flag
                                    // set.
                                    if (ThreadTimeOut.isTiming()) {
                                        webView.loadUrl("javascript:deviceMeasureCallBack(false)");
                                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:deviceMeasureCallBack(false)");
                                    }


                                }
                            });
                            MiaoHardwareManager.getInstance(context).getMiaoDevice().connect(context);
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Re-configures Wi-Fi on a bound meter. It scans for the MAC, connects, binds the user and
     * then posts the bind to the server. Only a connect error or the timeout reaches
     * WiFiConfigCallBack, both with status 999.
     */
    @JavascriptInterface
    public void MiaoManageConfigWiFi(final int deviceType, String name, String pwd, String mac) {
        realWifiName = name;
        // The password is only stored here, and configMiaoWifi reports just the name.
        realWifiPassword = pwd;
        System.out.println(mac + "=====MiaoManageConfigWiFi======");
        scanDevice(deviceType, new MiaoScanCallback() {
            @Override
            public void onScan(MiaoBleDevice device) {
                if (device.getBleMac().equals(mac)) {
                    MiaoHardwareManager.getInstance(context).setMiaoDevice(device);
                    //停止扫描
                    MiaoBleSDKManager.getInstance().stopScan(new MiaoResultCallback() {
                        @Override
                        public void onResult(int code, String msg) {

                        }
                    });
                    MiaoHardwareManager.getInstance(context).getMiaoDevice().setBleConnectListener(new BleConnectListener() {
                        @Override
                        public void onConnected() {
                            //验证
                            MiaoHardwareManager.getInstance(context).getMiaoDevice().bindUser(MiaoHardwareManager.getInstance(context).getUser().getUserId(), HttpRequest.getPushDataHosturl(), new DeviceUserBindCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    // The result flag is not checked. Any completed bind sets from
                                    // and posts the device bind.
                                    from = true;
                                    bindMiaoDevice(deviceType);
                                }
                            }, new MiaoResultCallback() {
                                @Override
                                public void onResult(int code, String msg) {

                                }
                            });
                        }

                        @Override
                        public void onConnecting() {
                        }

                        @Override
                        public void onDisconnected() {
                            Log.d("=====onDisconnected====", "=======");
                        }

                        @Override
                        public void onError() {
                            Log.d("=====onError====", "=======");
                            // The error is reported once, because clearing the timing flag
                            // silences repeated errors.
                            if (ThreadTimeOut.isTiming()) {
                                BaseJSONObject data = new BaseJSONObject();
                                data.put("status", 999);
                                String url = "javascript:WiFiConfigCallBack(" + data.toString() + ")";
                                webView.loadUrl(url);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                                ThreadTimeOut.setTiming(false);
                            }
                        }
                    });
                    MiaoHardwareManager.getInstance(context).getMiaoDevice().connect(context);
                }

            }
        });
        // The timeout is armed after the scan starts, unlike the other flows, which arm it first.
        ThreadTimeOut.startTimeOut();
        ThreadTimeOut.setCallback(new CommonTimeOutCallback() {
            @Override
            public void commonTimeOut() {
                System.out.println(mac + "-=====commonTimeOut======");
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        BaseJSONObject data = new BaseJSONObject();
                        data.put("status", 999);
                        String url = "javascript:WiFiConfigCallBack(" + data.toString() + ")";
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                });


            }
        });
    }

    /**
     * Adds a meter by MAC. It scans, connects, binds the user and posts the bind to the server. If
     * the timeout fires, the page receives deviceAddStateCallBack('error'), a string rather than
     * an object.
     */
    @JavascriptInterface
    public void MiaoOnDevice(final int deviceType, final String mac) {
        System.out.println(mac + "-=====MiaoOnDevice======");
        ThreadTimeOut threadTimeOut = new ThreadTimeOut();
        threadTimeOut.startTimeOut();
        threadTimeOut.setCallback(new CommonTimeOutCallback() {
            @Override
            public void commonTimeOut() {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        MiaoBleSDKManager.getInstance().stopScan(new MiaoResultCallback() {
                            @Override
                            public void onResult(int code, String msg) {

                            }
                        });
                        webView.loadUrl("javascript:deviceAddStateCallBack('error')");
                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:deviceAddStateCallBack('error')");
                    }
                });

            }
        });
        scanDevice(deviceType, new MiaoScanCallback() {
            @Override
            public void onScan(MiaoBleDevice device) {

                // Non-matching results are ignored, and the first match stops the scan.
                if (device.getBleMac().equals(mac)) {
                    System.out.println(mac + "===========" + device.getBleMac());
                    MiaoHardwareManager.getInstance(context).setMiaoDevice(device);
                    //停止扫描
                    MiaoBleSDKManager.getInstance().stopScan(new MiaoResultCallback() {
                        @Override
                        public void onResult(int code, String msg) {

                        }
                    });
                    MiaoHardwareManager.getInstance(context).getMiaoDevice().setBleConnectListener(new BleConnectListener() {
                        @Override
                        public void onConnected() {
                            Log.d("=====onConnected====", "=======");
                            //验证
                            MiaoHardwareManager.getInstance(context).getMiaoDevice().bindUser(MiaoHardwareManager.getInstance(context).getUser().getUserId(), HttpRequest.getPushDataHosturl(), new DeviceUserBindCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    // The bind result is ignored, and the device is posted to the
                                    // server in every case.
                                    bindMiaoDevice(deviceType);
                                }
                            }, new MiaoResultCallback() {
                                @Override
                                public void onResult(int code, String msg) {

                                    Log.d("=====onResult====", code + "=======" + msg);
                                }
                            });
                        }

                        @Override
                        public void onConnecting() {
                        }

                        @Override
                        public void onDisconnected() {
                            Log.d("=====onDisconnected====", "=======");
                        }

                        @Override
                        public void onError() {
                            // Connect errors are only logged, so failure reaches the page only
                            // through the timeout.
                            Log.d("=====onError====", "=======");
                        }
                    });
                    MiaoHardwareManager.getInstance(context).getMiaoDevice().connect(context);
                }

            }
        });
    }

    /**
     * Same unbind request as DeviceUnbind, and deviceType is not sent.
     */
    @JavascriptInterface
    public void MiaoDeviceUnbind(int deviceType, String mac) {
        HttpApi.UnBindInfo unBindInfo = new HttpApi.UnBindInfo();
        unBindInfo.deviceMac = mac;
        unBindInfo.userId = MiaoHardwareManager.getInstance(context).getUser().getUserId();
        unBindInfo.appId = MiaoHardwareManager.getInstance(context).getUser().getAppId();
        HttpRequest http = new HttpRequest();
        Call<String> call = http.getRetrofit().create(HttpApi.class).unbind(unBindInfo);
        call.enqueue(new WeightHttpResponse(context));
    }

    /**
     * Scans meters of one type and resends the whole found list through deviceListCallBack after
     * each result.
     */
    @JavascriptInterface
    public void MiaoDeviceSearch(int deviceType) {
        System.out.println("===MiaoDeviceSearch===");
        MiaoHardwareManager.getInstance(context).initDeviceList();
        scanDevice(deviceType, new MiaoScanCallback() {
            @Override
            public void onScan(MiaoBleDevice device) {
                // addMiaoDeviceList stores the JSON entry and the device together, which keeps
                // getDeviceList and getMiaoDevices aligned by index for MiaoAddDevice.
                BaseJSONObject json = new BaseJSONObject();
                json.put("deviceName", device.getBleName());
                json.put("deviceMac", device.getBleMac());
                MiaoHardwareManager.getInstance(context).addMiaoDeviceList(json, device);
                // The full list is sent each time. With two meters found, the second result sends
                // an array of two entries.
                String url = "javascript:deviceListCallBack(" + encodeForJavascriptUrl(MiaoHardwareManager.getInstance(context).getDeviceList().toString()) + ")";
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);

            }
        });
        // On timeout, false is sent and the scan stopped only when nothing was found. With at
        // least one result the scan keeps running and nothing is sent.
        ThreadTimeOut.startTimeOut();
        ThreadTimeOut.setCallback(new CommonTimeOutCallback() {
            @Override
            public void commonTimeOut() {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        //先判断是不是搜到
                        if (MiaoHardwareManager.getInstance(context).getDeviceList().length() == 0) {
                            //没有数据
                            webView.loadUrl("javascript:deviceListCallBack(false)");
                            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:deviceListCallBack(false)");
                            MiaoBleSDKManager.getInstance().stopScan(new MiaoResultCallback() {
                                @Override
                                public void onResult(int code, String msg) {

                                }
                            });
                        }
                    }
                });

            }
        });
    }


    //javascript: URL 在执行前会被百分号解码，这里保留 JSON 中的 % 字符
    private static String encodeForJavascriptUrl(String json) {
        // Each percent sign becomes %25, and the URL decoding turns it back. For example, a name
        // "Home 50%" is sent as "Home 50%25" and the page receives "Home 50%".
        return json.replace("%", "%25");
    }

    //开始扫描(类型：2-血糖仪，3-血压计)
    private void scanDevice(final int type, final MiaoScanCallback miaoScanCallback) {
        // Any meter held from an earlier flow is disconnected first, so a new scan starts without
        // a live connection.
        if (MiaoHardwareManager.getInstance(context).getMiaoDevice() != null) {
            MiaoHardwareManager.getInstance(context).getMiaoDevice().disconnect();
        }

        // Types other than 2 and 3 start no scan, and the callback never fires.
        if (type == 2) {
            MiaoBleSDKManager.getInstance().scanBSM(new MiaoBSMScanCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onScan(MiaoBleBSMDevice scanRecord) {

                    // Each scan result goes straight to the caller's callback. Filtering by MAC is
                    // left to the caller.
                    miaoScanCallback.onScan(scanRecord);
                }

                @Override
                public void onStop() {

                }

                @Override
                public void onError() {

                }
            }, new MiaoResultCallback() {
                @Override
                public void onResult(int code, String msg) {
                }
            });
        } else if (type == 3) {
            MiaoBleSDKManager.getInstance().scanBPM(new MiaoBPMScanCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onScan(MiaoBleBPMDevice scanRecord) {

                    miaoScanCallback.onScan(scanRecord);

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onError() {

                }
            }, new MiaoResultCallback() {
                @Override
                public void onResult(int code, String msg) {
                }
            });
        }
    }

    /**
     * Posts the selected meter to the server as a bound device. Type 2 is recorded as a
     * blood-sugar meter and every other value as a blood-pressure meter, so type 3 and type 5 both
     * give deviceType 3 and mode id MiaoBPM001.
     */
    public void bindMiaoDevice(int type) {
        HttpApi.BindInfo bindInfo = new HttpApi.BindInfo();
        bindInfo.deviceType = type == 2 ? 2 : 3;
        // The device is taken from the manager, so setMiaoDevice must have run before this is
        // called.
        MiaoBleDevice device = MiaoHardwareManager.getInstance(context).getMiaoDevice();
        bindInfo.deviceMac = device.getBleMac();
        bindInfo.bleName = device.getBleName();
        bindInfo.deviceModeName = type == 2 ? "示例血糖仪" : "示例血压计";
        bindInfo.deviceModeId = type == 2 ? "MiaoBSM001" : "MiaoBPM001";
        // Supplier id 3 marks these meters, and bindDevice uses 1 for scales.
        bindInfo.supplierId = 3;
        User user = MiaoHardwareManager.getInstance(context).getUser();
        bindInfo.appId = user.getAppId();
        bindInfo.userId = user.getUserId();
        HttpRequest http = new HttpRequest();
        Call<String> call = http.getRetrofit().create(HttpApi.class).bind(bindInfo);
        call.enqueue(new WeightHttpResponse(context));
    }

    /**
     * Posts the selected scale to the server together with the user's profile, with deviceType and
     * supplierId both set to 1.
     */
    @JavascriptInterface
    //这里绑定秤
    public void bindDevice() {
        HttpApi.BindInfo bindInfo = new HttpApi.BindInfo();
        bindInfo.deviceType = 1;
        bindInfo.supplierId = 1;
        QNBleDevice device = MiaoHardwareManager.getInstance(context).getDevice();
        bindInfo.deviceMac = device.getMac();
        bindInfo.deviceModeName = device.getName();
        bindInfo.deviceModeId = device.getModeId();
        bindInfo.bleName = device.getBluetoothName();
        User user = MiaoHardwareManager.getInstance(context).getUser();
        bindInfo.appId = user.getAppId();
        bindInfo.userId = user.getUserId();
        bindInfo.userHeight = user.getHeight();
        bindInfo.userGender = user.getGender();
        // The birthday is sent as text produced by DateUtils.dateToString. The other profile
        // fields are sent as User returns them.
        bindInfo.userBirthday = DateUtils.dateToString(user.getBirthday());
        bindInfo.userWeight = user.getWeight();
        HttpRequest http = new HttpRequest();
        Call<String> call = http.getRetrofit().create(HttpApi.class).bind(bindInfo);
        call.enqueue(new WeightHttpResponse(context));
    }

    @JavascriptInterface
    public void configWifi() {
        // Reports the scale's MAC with the last stored Wi-Fi name. The password stored alongside
        // it is not sent.
        HttpApi.ConfigWifiInfo configWifiInfo = new HttpApi.ConfigWifiInfo();
        configWifiInfo.deviceMac = MiaoHardwareManager.getInstance(context).getDevice().getMac();
        configWifiInfo.wifiName = realWifiName;
        configWifiInfo.appId = MiaoHardwareManager.getInstance(context).getUser().getAppId();
        HttpRequest http = new HttpRequest();
        Call<String> call = http.getRetrofit().create(HttpApi.class).configWifi(configWifiInfo);
        call.enqueue(new WeightHttpResponse(context));
    }

    //上报秒测设备的wifi配置
    @JavascriptInterface
    public void configMiaoWifi() {
        // Same report as configWifi, but the MAC comes from the selected meter rather than the
        // scale.
        HttpApi.ConfigWifiInfo configWifiInfo = new HttpApi.ConfigWifiInfo();
        configWifiInfo.deviceMac = MiaoHardwareManager.getInstance(context).getMiaoDevice().getBleMac();
        configWifiInfo.wifiName = realWifiName;
        configWifiInfo.appId = MiaoHardwareManager.getInstance(context).getUser().getAppId();
        HttpRequest http = new HttpRequest();
        Call<String> call = http.getRetrofit().create(HttpApi.class).configWifi(configWifiInfo);
        call.enqueue(new WeightHttpResponse(context));
    }


    //秒测配对wifi方法
    @JavascriptInterface
    public void MiaoConfigWiFi(final int type, String name, String pwd) {
        // Sends Wi-Fi credentials to the selected meter and reports the outcome through
        // WiFiConfigCallBack. A meter must already be selected and connected by an earlier flow.
        Log.d("===MiaoConfigWiFi===", "=======");
        if (name.isEmpty()) {
            Toast.makeText(context, "请输入wifi名称", Toast.LENGTH_SHORT).show();
            return;
        }
        realWifiName = name;
        MiaoHardwareManager.getInstance(context).getMiaoDevice().connectWifi(name, pwd, new DeviceWifiConnectCallback() {
            @Override
            public void onWifiState(int faultCode) {
                BaseJSONObject json = new BaseJSONObject();
                // Fault code 1 is turned into status 200, and any other code is sent unchanged, so
                // 3 arrives as status 3.
                if (faultCode == 1) {
                    json.put("status", 200);
                } else {
                    json.put("status", faultCode);
                }
                // The result reaches the page only while timing and then clears the flag, which
                // keeps a later timeout from also being reported as success.
                if (ThreadTimeOut.isTiming()) {
                    String url = "javascript:WiFiConfigCallBack(" + json.toString() + ")";
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    ThreadTimeOut.setTiming(false);
                }
                // Runs for every Wi-Fi result, failures included, so the server gets the name even
                // when configuration failed.
                configMiaoWifi();
            }
        }, new MiaoResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                System.out.println(code + "======" + msg);
            }
        });
        // When type is 111 no timeout is armed, so the page hears back only from onWifiState.
        if (type != 111) {
            ThreadTimeOut.startTimeOut();
            ThreadTimeOut.setCallback(new CommonTimeOutCallback() {
                @Override
                public void commonTimeOut() {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            BaseJSONObject json = new BaseJSONObject();
                            json.put("status", 999);
                            String url = "javascript:WiFiConfigCallBack(" + json.toString() + ")";
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                    });
                }
            });
        }

    }


    //秒测添加设备方法
    @JavascriptInterface
    public void MiaoAddDevice(final int deviceType, String mac) {
        // Selects a meter found by MiaoDeviceSearch by its MAC, connects, binds the user and posts
        // the bind to the server. The page receives status 999 on a connect error or a timeout.
        ThreadTimeOut.startTimeOut();
        ThreadTimeOut.setCallback(new CommonTimeOutCallback() {
            @Override
            public void commonTimeOut() {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        BaseJSONObject json = new BaseJSONObject();
                        json.put("status", 999);
                        String url = "javascript:deviceAddStateCallBack(" + json.toString() + ")";
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                });
            }
        });


        //遍历找到列表
        BaseJSONVector deviceList = MiaoHardwareManager.getInstance(context).getDeviceList();
        // The JSON list and the device list are paired by index. If no MAC matches, the meter
        // selected earlier is used.
        ArrayList<MiaoBleDevice> devices = MiaoHardwareManager.getInstance(context).getMiaoDevices();
        for (int i = 0; i < deviceList.length(); i++) {
            if (deviceList.getBaseJSONObject(i).getString("deviceMac").equals(mac)) {
                Log.d("=====遍历找到列表====", "=======" + mac);
                MiaoBleDevice miaoBleDevice = devices.get(i);
                MiaoHardwareManager.getInstance(context).setMiaoDevice(miaoBleDevice);
                break;
            }
        }
        //停掉扫描
        MiaoBleSDKManager.getInstance().stopScan(new MiaoResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.d("=====stopScan====", "=======");
            }
        });
        //发起连接
        MiaoHardwareManager.getInstance(context).getMiaoDevice().setBleConnectListener(new BleConnectListener() {
            // The bind result is ignored, and bindMiaoDevice runs after any completed user bind.
            @Override
            public void onConnected() {
                //验证手环
                MiaoHardwareManager.getInstance(context).getMiaoDevice().bindUser(MiaoHardwareManager.getInstance(context).getUser().getUserId(), HttpRequest.getPushDataHosturl(), new DeviceUserBindCallback() {
                    @Override
                    public void onResult(boolean result) {
                        //绑定设备
                        bindMiaoDevice(deviceType);
                    }
                }, new MiaoResultCallback() {
                    @Override
                    public void onResult(int code, String msg) {

                    }
                });
            }

            @Override
            public void onConnecting() {
            }

            @Override
            public void onDisconnected() {
                Log.d("=====onDisconnected====", "=======");
            }

            @Override
            public void onError() {
                Log.d("=====onError====", "=======");
                // The error is reported once while timing. Success sends nothing here and is left
                // to whatever handles the bind reply.
                if (ThreadTimeOut.isTiming()) {
                    BaseJSONObject json = new BaseJSONObject();
                    json.put("status", 999);
                    String url = "javascript:deviceAddStateCallBack(" + json.toString() + ")";
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    ThreadTimeOut.setTiming(false);
                }
            }
        });
        // connect runs last, after the listener is in place, on the meter chosen above.
        MiaoHardwareManager.getInstance(context).getMiaoDevice().connect(context);
    }


    //添加设备方法
    @JavascriptInterface
    public void OnDevice(final String mac) {
        // Adds a scale by MAC. It scans until that MAC appears, selects the device and starts user
        // setup through the helper. If the timeout fires, both scanners stop and the page receives
        // deviceAddStateCallBack(false).
        System.out.println("====OnDevice=====" + mac);
        ThreadTimeOut.startTimeOut();
        ThreadTimeOut.setCallback(new CommonTimeOutCallback() {
            @Override
            public void commonTimeOut() {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        MiaoBleSDKManager.getInstance().stopScan(new MiaoResultCallback() {
                            @Override
                            public void onResult(int code, String msg) {

                            }
                        });
                        MiaoHardwareManager.getInstance(context).setBleDeviceDiscoveryListener(null);
                        MiaoHardwareManager.getInstance(context).stopBleDeviceDiscovery(new QNResultCallback() {
                            @Override
                            public void onResult(int i, String s) {

                            }
                        });
                        webView.loadUrl("javascript:deviceAddStateCallBack(false)");
                        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:deviceAddStateCallBack(false)");
                    }
                });

            }
        });
        // The list is reset before discovery starts, so only adverts from this scan are
        // considered.
        MiaoHardwareManager.getInstance(context).initDeviceList();
        MiaoHardwareManager.getInstance(context).startBleDeviceDiscovery(new QNResultCallback() {
            @Override
            public void onResult(int i, String s) {

            }
        });
        MiaoHardwareManager.getInstance(context).setBleDeviceDiscoveryListener(new QNBleDeviceDiscoveryListener() {
            @Override
            public void onStartScan() {

            }

            @Override
            public void onDeviceDiscover(QNBleDevice device) {
                if (device.getMac().equals(mac)) {
                    // The match sets the timing flag back to true before setup, so the helper's
                    // later callbacks that check it can report.
                    ThreadTimeOut.setTiming(true);
                    // The listener is cleared and discovery stopped before setDevice, so repeated
                    // adverts from the same scale do not start setup twice.
                    MiaoHardwareManager.getInstance(context).setBleDeviceDiscoveryListener(null);
                    MiaoHardwareManager.getInstance(context).stopBleDeviceDiscovery(new QNResultCallback() {
                        @Override
                        public void onResult(int i, String s) {

                        }
                    });
                    MiaoHardwareManager.getInstance(context).setDevice(device);
                    // executeUser reads the device just stored in the manager.
                    helper.executeUser();
                }

            }

            @Override
            public void onKitchenDeviceDiscover(QNBleKitchenDevice device) {

            }

            @Override
            public void onBroadcastDeviceDiscover(QNBleBroadcastDevice device) {

            }

            @Override
            public void onStopScan() {

            }

            @Override
            public void onScanFail(int code) {

            }
        });


    }
}
