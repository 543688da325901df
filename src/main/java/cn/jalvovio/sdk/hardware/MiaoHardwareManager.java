/*
 * Holds, as one process-wide instance, the state the hardware SDK shares between the web pages,
 * Bluetooth code and server calls: the app id and user, the QN Bluetooth API, the chosen and
 * discovered devices and the WebView host activity. initSDK creates the QNBleApi and stores the
 * app id in the user, and the DeviceApi forwards, the WebView entry points and both server lookups
 * depend on it having run. Device lookups run asynchronously through Retrofit and report through
 * callbacks, while dismiss closes the WebView activity and clears the session state.
 */
package cn.jalvovio.sdk.hardware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import cn.jalvovio.sdk.hardware.callback.GetDeviceCallback;
import cn.jalvovio.sdk.hardware.entity.DeviceType;
import cn.jalvovio.sdk.hardware.entity.GetDeviceResp;
import cn.jalvovio.sdk.hardware.entity.MiaoDevice;
import cn.jalvovio.sdk.hardware.http.HttpApi;
import cn.jalvovio.sdk.hardware.http.HttpRequest;
import cn.jalvovio.sdk.hardware.miaosdk.MiaoBleSDKManager;
import cn.jalvovio.sdk.hardware.miaosdk.device.MiaoBleDevice;
import cn.jalvovio.sdk.hardware.util.AndroidPermissionCenter;
import cn.jalvovio.sdk.hardware.util.BaseJSONObject;
import cn.jalvovio.sdk.hardware.util.BaseJSONVector;

import com.google.gson.Gson;
import com.qingniu.qnble.utils.QNLogUtils;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import com.qn.device.listener.QNBleConnectionChangeListener;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.listener.QNResultCallback;
import com.qn.device.listener.QNWspScaleDataListener;
import com.qn.device.out.QNBleApi;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNIndicateConfig;
import com.qn.device.out.QNUser;
import com.qn.device.out.QNWspConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * miao 管理类
 */
public class MiaoHardwareManager implements DeviceApi {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile MiaoHardwareManager hardware;
    private Context context;
    private QNBleApi mQNBleApi;
    private QNBleDevice device;
    private ArrayList<QNBleDevice> devices;
    private MiaoBleDevice miaoDevice;
    private ArrayList<MiaoBleDevice> miaoDevices;
    /**
     * Null until initSDK or bindUser creates it and reset to null by dismiss; several methods
     * check it or read its app id.
     */
    private User user;
    private WebView webView;
    private WebViewActivity activity;
    /**
     * JSON entries for every device added through either add method, in the order added.
     */
    private BaseJSONVector deviceList;
    public static boolean OPENDEBUG = true;

    private MiaoHardwareManager(Context context) {
        this.context = context;
        // Runs once per process, since the constructor is only reached from the first getInstance
        // call.
        HttpRequest.load(context);
    }



    /**
     * Only the first caller's context is kept, as its application context; later calls ignore
     * their argument and return the same instance.
     */
    public static MiaoHardwareManager getInstance(Context context) {
        if (hardware == null) {
            synchronized (MiaoHardwareManager.class) {
                if (hardware == null) {
                    /*只保存ApplicationContext，不持有activity*/
                    hardware = new MiaoHardwareManager(context.getApplicationContext());
                }
            }
        }

        return hardware;
    }

    /**
     * Must run before any DeviceApi method, since mQNBleApi stays null until here; the SDK init
     * result is only logged, not reported to the caller.
     */
    public void initSDK(String appId) {
        if (user == null) {
            user = new User();
        }
        user.setAppId(appId);
        MiaoBleSDKManager.getInstance().init(context);
        mQNBleApi = QNBleApi.getInstance(context);
        mQNBleApi.initSdk("mjk2017071342", "file:///android_asset/mjk2017071342.qn", new QNResultCallback() {
            @Override
            public void onResult(int code, String msg) {
                Log.d("RESULTINIT", "RESULT:int=" + code + ",String=" + msg);

            }
        });
    }

    /**
     * Opens the device-management page in WebViewActivity; without a user it shows a toast and
     * returns, so initSDK or bindUser must come first.
     */
    public void manageDevices(Context context) {
        if (user == null) {
            Toast.makeText(context, "请传入User信息", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", HttpRequest.getWebviewmanagehosturl());
        context.startActivity(intent);
    }

    public void measureDevices(Context context, String url) {
        if (user == null) {
            Toast.makeText(context, "请传入User信息", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        // The given url is appended to the measure host url as-is, with no separator added.
        intent.putExtra("url", HttpRequest.getMeasureHosturl() + url);
        context.startActivity(intent);
    }

    /**
     * Keeps any app id already set by initSDK, since an existing User is reused rather than
     * replaced.
     */
    public void bindUser(String userId, Date birthday, int sex, int height, double weight) {
        if (user == null) {
            user = new User();
        }
        user.setUserId(userId);
        user.setBirthday(birthday);
        user.setGender(sex);
        user.setHeight(height);
        user.setWeight(weight);
        Log.d("miao_user",userId);
    }

    public User getUser() {
        return user;
    }

    public ArrayList<QNBleDevice> getDevices() {
        return devices;
    }

    public QNBleDevice getDevice() {
        return device;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    public ArrayList<MiaoBleDevice> getMiaoDevices() {
        return miaoDevices;
    }

    public MiaoBleDevice getMiaoDevice() {
        return miaoDevice;
    }

    public void setMiaoDevice(MiaoBleDevice miaoDevice) {
        this.miaoDevice = miaoDevice;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public void setWebViewActivity(Activity webViewActivity) {
        // The cast throws ClassCastException for any activity that is not a WebViewActivity.
        this.activity = (WebViewActivity) webViewActivity;
    }

    /**
     * Does nothing unless setWebViewActivity registered an activity; otherwise it closes that
     * activity and drops the user, devices and device list, so initSDK or bindUser must run again
     * before the WebView entry points or server lookups work. miaoDevice and the QN API are kept.
     */
    public void dismiss() {
        if (this.activity == null) {
            return;
        }
        this.activity.dismiss();
        this.activity = null;
        this.device = null;
        this.devices = null;
        this.miaoDevices = null;
        this.user = null;
        this.webView = null;
        this.deviceList = null;
        this.activity = null;
    }


    /*是否开启日志调试 默认开启*/
    public void setDebug(boolean isDebug) {
        OPENDEBUG = isDebug;
        QNLogUtils.setLogEnable(OPENDEBUG);
    }

    public void setPermissions(Activity activity) {
        AndroidPermissionCenter.verifyPermissions(activity);
    }

    /*初始化需要绑定的设备列表*/
    public void initDeviceList() {
        // Must precede addDeviceList and addMiaoDeviceList, which write into these three
        // containers and would fail on null.
        deviceList = new BaseJSONVector();
        devices = new ArrayList<QNBleDevice>();
        miaoDevices = new ArrayList<MiaoBleDevice>();
    }

    /**
     * Both add methods append to the shared deviceList, so its indexes do not line up with
     * devices: adding QN, Miao, QN gives deviceList three entries but devices two.
     */
    public void addDeviceList(BaseJSONObject DeviceListJson, QNBleDevice device) {
        deviceList.put(DeviceListJson);
        devices.add(device);
    }

    public void addMiaoDeviceList(BaseJSONObject DeviceListJson, MiaoBleDevice miaoDevice) {
        deviceList.put(DeviceListJson);
        miaoDevices.add(miaoDevice);
    }

    public BaseJSONVector getDeviceList() {
        return deviceList;
    }


    @Override
    public void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener l) {
        mQNBleApi.setBleDeviceDiscoveryListener(l);
    }

    @Override
    public QNUser buildUser(String macAddress, int id, String name, Date birthday, QNResultCallback callback) {
        // Only mac, id, name and birthday vary; every other buildUser argument is fixed, including
        // SHAPE_NONE, GOAL_NONE and a fresh default QNIndicateConfig.
        return mQNBleApi.buildUser(macAddress, id, name, birthday, 0, UserShape.SHAPE_NONE,
                UserGoal.GOAL_NONE, 0.0, 1, 1, new QNIndicateConfig(), callback);
    }


    @Override
    public void startBleDeviceDiscovery(QNResultCallback callback) {
        mQNBleApi.startBleDeviceDiscovery(callback);
    }

    @Override
    public void stopBleDeviceDiscovery(QNResultCallback callback) {
        mQNBleApi.stopBleDeviceDiscovery(callback);
    }

    @Override
    public void disconnectDevice(QNBleDevice device, QNResultCallback callback) {
        mQNBleApi.disconnectDevice(device, callback);
    }

    @Override
    public void connectWspDevice(QNBleDevice device, QNWspConfig config, QNResultCallback callback) {
        mQNBleApi.connectWspDevice(device, config, callback);
    }

    @Override
    public void setDataListener(QNWspScaleDataListener l) {
        mQNBleApi.setDataListener(l);
    }

    /**
     * Not part of DeviceApi; like the forwards above it needs initSDK to have created mQNBleApi.
     */
    public void setConnectListener(QNBleConnectionChangeListener l) {
        mQNBleApi.setBleConnectionChangeListener(l);
    }

    /**
     * Fetches the user's devices from the server and reports at most one per type, ordered QN,
     * then BS, then BP, taking the first listed of each. For data [BS a, QN b, QN c, BP d] the
     * callback gets [b, a, d].
     */
    public void GetCurrentDevice(String userId, GetDeviceCallback getDeviceCallback) {
        List<MiaoDevice> miaoDevices1 = new ArrayList<>();
        HttpApi service = new HttpRequest().getRetrofit().create(HttpApi.class);
        // The app id comes from the stored user, so initSDK must have run and dismiss must not
        // have cleared it; the third query argument is sent as null.
        Call<String> responseBodyCall = service.getDevices(userId, MiaoHardwareManager.getInstance(context).getUser().getAppId(), null);
        responseBodyCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.code() == 200) {
                    String body = response.body();
                    GetDeviceResp getDeviceResp = new Gson().fromJson(body, GetDeviceResp.class);
                    List<MiaoDevice> miaoDevices = getDeviceResp.getData();
                    // A non-200 reply, a failed request or an empty or missing data list all
                    // report null, while data holding only other types reports an empty list.
                    if (miaoDevices != null && miaoDevices.size() > 0) {
                        List<MiaoDevice> qnDevices = new ArrayList<MiaoDevice>();
                        List<MiaoDevice> bsDevices = new ArrayList<MiaoDevice>();
                        List<MiaoDevice> bpDevices = new ArrayList<MiaoDevice>();

                        // Devices of any type other than QN, BS or BP are dropped.
                        for (int i = 0; i < miaoDevices.size(); i++) {
                            if (miaoDevices.get(i).getDeviceType() == DeviceType.QN) {
                                qnDevices.add((MiaoDevice) miaoDevices.get(i));
                            } else if (miaoDevices.get(i).getDeviceType() == DeviceType.BS) {
                                bsDevices.add((MiaoDevice) miaoDevices.get(i));
                            } else if (miaoDevices.get(i).getDeviceType() == DeviceType.BP) {
                                bpDevices.add((MiaoDevice) miaoDevices.get(i));
                            }
                        }
                        if (qnDevices.size() > 0) {
                            miaoDevices1.add((MiaoDevice) qnDevices.get(0));
                        }
                        if (bsDevices.size() > 0) {
                            miaoDevices1.add((MiaoDevice) bsDevices.get(0));
                        }
                        if (bpDevices.size() > 0) {
                            miaoDevices1.add((MiaoDevice) bpDevices.get(0));
                        }
                        getDeviceCallback.onReceived(miaoDevices1);
                    } else {
                        getDeviceCallback.onReceived(null);
                    }
                } else {
                    getDeviceCallback.onReceived(null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                getDeviceCallback.onReceived(null);
            }
        });

    }

    /**
     * Asks the same endpoint as GetCurrentDevice and reports true only for a 200 reply whose data
     * array has at least one element; any other reply or a failed request reports false.
     */
    public void DeviceIsBind(String userId, DeviceIsBind isBind) {
        HttpApi service = new HttpRequest().getRetrofit().create(HttpApi.class);
        Call<String> responseBodyCall = service.getDevices(userId, MiaoHardwareManager.getInstance(context).getUser().getAppId(), null);
        responseBodyCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("DeviceIsBind", String.valueOf(response.body()));
                if (response.code() == 200) {
                    BaseJSONObject baseJSONObject = BaseJSONObject.from(response.body().toString());
                    Log.d("DeviceIsBind",baseJSONObject.getBaseJSONObject("data").toString());
                    Log.d("DeviceIsBind",""+baseJSONObject.getBaseJSONObject("data").length());
                    if(baseJSONObject.getBaseJSONVector("data").length()>0){
                        isBind.bind(true);
                    }else {
                        isBind.bind(false);
                    }
                } else {
                    isBind.bind(false);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                isBind.bind(false);
            }
        });
    }
}
