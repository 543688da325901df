/*
 * Runs one health-data session with a bound device for the single data type chosen in the
 * constructor. connectDevice(listener, linkType) asks BrisaVanManager for the user's bound devices
 * of that type and keeps those with a function entry whose data source is 1. For each kept device
 * it either starts an SDK BLE connection, refreshes local steps, or reports failure; if none is
 * kept, it may fall back to a reflective health-data sync. BLE callbacks store the converted
 * reading in data and report through OnBleConnectListener. The caller then calls onFinish to
 * upload that reading and onDestory to dispose the subscriptions and disconnect.
 */
package cn.garrotro.miao.dataswap.service;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.DataCenter;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.model.DataSwapModel;
import cn.garrotro.miao.dataswap.service.deviceconnect.bean.SleepBean;
import cn.garrotro.miao.dataswap.service.deviceconnect.bean.SportBean;
import cn.garrotro.miao.dataswap.stepupload.UploadeUtil;
import cn.garrotro.miao.dataswap.utils.DeviceUtils;
import cn.garrotro.miao.dataswap.utils.InvokeClassName;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.utils.CommonDeviceSign;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonPackageUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.jalvovio.lib.MiaoApplication;
import cn.jalvovio.lib.enums.DataTypeEnum;
import cn.jalvovio.lib.listeners.MiaoConnectBleListener;
import cn.jalvovio.lib.listeners.MiaoUserDeviceListListener;
import cn.jalvovio.lib.model.BindDeviceBean;
import cn.jalvovio.lib.model.BindDeviceListBean;
import cn.jalvovio.lib.model.DataBean;
import cn.jalvovio.lib.model.FunctionInfoBean;
import cn.jalvovio.ncncd.api.SleepApi;
import cn.jalvovio.ncncd.api.SportApi;
import cn.jalvovio.ncncd.api.handle.ApiCallBack;
import cn.jalvovio.ncncd.http.entity.Sleep;
import cn.jalvovio.ncncd.http.entity.Sport;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.jessyan.autosize.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 数据交互连接设备统一封装
 * </pre>
 */
public class ConnectDevice {
    /**
     * Log tag for sport upload results and for errors raised inside the device-lookup chain.
     */
    private static final String TAG = ConnectDevice.class.getSimpleName();

    /**
     * Base context of the activity, used for CommonServiceManager and for the sport and sleep API
     * uploads.
     */
    private Context context;
    private Activity activity;//上下文
    private String action = "";//所属模块
    private String type;//所属模块名
    /**
     * Set true when a reading arrives and reset to false on each successful connection; while it
     * is true, later failure (3) and interruption (5) statuses are not reported, so the disconnect
     * that follows a reading does not reach the listener as a failure.
     */
    public boolean hasResult = false;
    private OnBleConnectListener listener;//蓝牙操作结果返回接口
    private DataTypeEnum dataTypeEnum;
    /**
     * Status codes matched in onBleStatusChange; status 5 is also handled there, as an
     * interruption, without a named constant.
     */
    private static final int CODE_SUCCESS = 0x01;//蓝牙连接成功
    private static final int CODE_SCAN = 0x02;// 蓝牙发现服务
    private static final int CODE_FAILURE = 0x03;// 蓝牙连接失败
    public static final String sport = "sport";
    public static final String sleep = "sleep";
    /**
     * Holds what toUploadBean returned: a SportBean for sport readings, a SleepBean for sleep
     * readings, otherwise null; onFinish casts it according to type.
     */
    private Object data;//抽象数据
    /**
     * Reset to 0 at each lookup, set to 1 in doOnNext once any device passes the filter, and read
     * in doOnTerminate to decide whether to fall back.
     */
    private int dataSourceFound = 0;//是否与本机打开健康数据
    private CompositeDisposable disposables;
    /**
     * deviceSn and deviceNo are set by the subscriber from the device being handled; when several
     * devices qualify, they keep the last one's values. onFinish does nothing while either is
     * empty.
     */
    private String deviceSn;
    private String deviceNo;

    /**
     * type must not be null, since equals is called on it; an unlisted type leaves action as ""
     * and dataTypeEnum as null, and that null is then passed to getBindDeviceInfo.
     */
    public ConnectDevice(Activity activity, String type) {

        this.context = activity.getBaseContext();
        this.activity = activity;
        this.type = type;

        if (type.equals(sport)) {
            action = "cn.funtlk.miao.action.ble.SPORT";
            dataTypeEnum = DataTypeEnum.DATA_SPORT;
        } else if (type.equals(sleep)) {
            action = "cn.funtlk.miao.action.ble.SLEEP";
            dataTypeEnum = DataTypeEnum.DATA_SLEEP;
        } else if (type.equals("bp")) {
            action = "cn.funtlk.miao.action.ble.BLOOD_PREES";
            dataTypeEnum = DataTypeEnum.DATA_BLOOD_PRESSURE;
        } else if (type.equals("bg")) {
            action = "cn.funtlk.miao.action.ble.BLOOD_GLUCOSE";
            dataTypeEnum = DataTypeEnum.DATA_BLOOD_GLUCOSE;
        } else if (type.equals("weight")) {
            action = "cn.funtlk.miao.action.ble.SLIMMING";
            dataTypeEnum = DataTypeEnum.DATA_SLIMMING;
        } else if (type.equals("heart")) {
            action = "cn.funtlk.miao.action.ble.HEART";
            dataTypeEnum = DataTypeEnum.DATA_HEART;
        } else if (type.equals("temperature")) {
            dataTypeEnum = DataTypeEnum.DATA_TEMPERATURE;
            action = "cn.funtlk.miao.action.ble.TEMPERATURE";
        }
        // Filled by connectDevice and disposed in onDestory; after dispose, RxJava's
        // CompositeDisposable disposes anything added later at once, so this instance cannot run a
        // new lookup.
        disposables = new CompositeDisposable();
    }


    /**
     * 连接设备
     */
    public void connectDevice(OnBleConnectListener onBleConnectListener, int linkType) {
        // Kept in a field because the Rx lambdas and the BLE callbacks read it later; each call
        // replaces the previous listener.
        this.listener = onBleConnectListener;
        BrisaVanManager.getInstance().getBindDeviceInfo(dataTypeEnum, new MiaoUserDeviceListListener() {
            @Override
            public void onUserDeviceListResponse(BindDeviceListBean bindDeviceListBean) {
                List<BindDeviceBean> data = bindDeviceListBean.getData();
                // An empty device list reports that there is no connectable device and stops
                // before any Rx chain starts.
                if (0 == data.size()) {
                    if (listener != null) {
                        listener.onConnectFail("没有可连接的蓝牙设备");
                    }
                    return;
                }

                dataSourceFound = 0;
                // fromArray(data) emits the whole list as one item, and flatMap splits it so that
                // filter sees each device separately.
                disposables.add(Observable.fromArray(data).flatMap((Function<List<BindDeviceBean>, ObservableSource<BindDeviceBean>>) bindDeviceBeans -> Observable.fromIterable(bindDeviceBeans))
                        .filter(new Predicate<BindDeviceBean>() {
                            @Override
                            public boolean test(BindDeviceBean bindDeviceBean) throws Exception {
                                // Keeps a device if any of its function entries has data_source 1;
                                // the scanning message is sent once per kept device, on the io
                                // thread.
                                List<FunctionInfoBean> function_info = bindDeviceBean.getFunction_info();
                                for (int j = 0; j < function_info.size(); j++) {
                                    if (function_info.get(j).getData_source() == 1) {
                                        if (listener != null) {
                                            listener.onBleStateChange("正在扫描需要连接的设备");
                                        }
                                        return true;
                                    }
                                }
                                return false;
                            }
                        })
                        .doOnNext(new Consumer<BindDeviceBean>() {
                            @Override
                            public void accept(BindDeviceBean bindDeviceBean) throws Exception {
                                // Runs on the io thread before observeOn, so the flag is already
                                // set when doOnTerminate reads it on the main thread.
                                dataSourceFound = 1;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(new Action() {
                            @Override
                            public void run() throws Exception {
                                // Runs once on the main thread when the chain completes or errors;
                                // it acts only if no device passed the filter and a listener is
                                // set.
                                if (dataSourceFound == 0 && listener != null) {
                                    // On devices where isHuaWei is true, starts the reflective
                                    // sync and observes the bus key for the activity's lifecycle;
                                    // the activity must be a LifecycleOwner or the cast throws.
                                    // Otherwise the listener only hears that the data source is
                                    // not open.
                                    if (DeviceUtils.isHuaWei()) {
                                        syncHiHealthData(activity);
                                        LiveEventBus.get()
                                                .with(getHIHEALTH_DATA_BACKKey(), Integer.class)
                                                .observe((LifecycleOwner) activity, new Observer<Integer>() {
                                                    @Override
                                                    public void onChanged(Integer integer) {
                                                        // A value of 1 reports the fallback message and then
                                                        // onBleDataBack(""), so the caller treats the
                                                        // session as done; any other value reports that the
                                                        // data source is not open and refreshes local steps.
                                                        if (integer == 1) {
                                                            listener.onConnectFail("本机数据源未开启，为您同步华为健康数据");
                                                            //数据请求完毕回调
                                                            listener.onBleDataBack("");
                                                        } else {
                                                            listener.onConnectFail("数据源未开启");
                                                            //更新步数
                                                            BrisaVanManager.getInstance().updateLocalSteps();
                                                        }
                                                    }
                                                });
                                    } else {
                                        listener.onConnectFail("数据源未开启");
                                    }
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<BindDeviceBean>() {
                            @Override
                            public void accept(BindDeviceBean bindDeviceBean) throws Exception {
                                // Runs on the main thread per kept device. Link type 1 with
                                // deviceNo other than "-1" starts a BLE connection; deviceNo "-1"
                                // refreshes local steps and reports completion with empty data;
                                // any other link type reports no connectable device.
                                deviceSn = bindDeviceBean.getDevice_sn();
                                deviceNo = bindDeviceBean.getDevice_no();
                                int connectType = bindDeviceBean.getConnect_type();
                                if (bindDeviceBean.getLink_type() == 1) {
                                    if (!"-1".equals(deviceNo)) {
                                        //连接蓝牙
                                        connectDevice(connectType, deviceSn, deviceNo);
                                    } else {
                                        //更新步数
                                        BrisaVanManager.getInstance().updateLocalSteps();
                                        //数据请求完毕回调
                                        listener.onBleDataBack("");
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onConnectFail("没有可连接的蓝牙设备");
                                    }
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors in the chain are only logged; apart from doOnTerminate,
                                // which still runs, the listener hears nothing about them.
                                CommonLog.e(TAG, "" + throwable);
                            }
                        }));
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * 获取华为健康数据回调。
     */
    public String getHIHEALTH_DATA_BACKKey() {

        // Reads the static String field HIHEALTH_DATA_BACK of the class named by
        // InvokeClassName.HIHEALTHUTILS; any of the three reflective failures is printed and null
        // is returned, and that value is used as the LiveEventBus key.
        try {
            Class hiHealthUtils = Class.forName(InvokeClassName.HIHEALTHUTILS);
            Field fieldKey = hiHealthUtils.getDeclaredField("HIHEALTH_DATA_BACK");
            String o = (String) fieldKey.get(null);
            LogUtils.d(" syncData getHIHEALTH_DATA_BACKKey :   " + o);
            return o;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 释放资源
     */
    public void onDestory() {
        // Disposing first stops the lookup from handling further devices; the disconnect is
        // skipped for serials whose upper-cased form contains the checked marker. If deviceSn is
        // still null, toUpperCase throws and the empty catch swallows it, so no disconnect
        // happens.
        try {
            if (disposables != null) {
                disposables.dispose();
            }
            if (!deviceSn.toUpperCase().contains("LAKALA")) {
                //断开蓝牙
                CommonServiceManager.getInstance(context).disConnect();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 数据交互过程中所有操作完毕后，回调
     */
    public void onFinish() {
        // A device must have been chosen by the lookup; data is non-null only after
        // onBleDataResponse has stored a sport or sleep reading.
        if (TextUtils.isEmpty(deviceNo) || TextUtils.isEmpty(deviceSn)) {
            return;
        }

        // Sport sends two uploads: the step count as a string with source "Bluetooth" via
        // UploadeUtil, then the SportApi record.
        if (ConnectDevice.sport.equals(type)) {
            SportBean data = (SportBean) this.data;
            if (data != null) {
                //上传蓝牙健步数据
                UploadeUtil.uploadeStepData(context, data.getStep() + "", "Bluetooth", deviceSn, deviceNo, null);
                //第二步直接上传步数
                uploadSportData(data.getStep(), data.getDist());
            }
        } else if (ConnectDevice.sleep.equals(type)) {
            SleepBean sleepData = (SleepBean) this.data;
            if (sleepData != null) {
                /**
                 * 睡眠上传接口
                 * */
                JSONArray sleepArray = new JSONArray();
                // One sleep record dated today (yyyy-MM-dd); effect_duration comes from deepSleep,
                // and device_sn and device_no come from the bean, which toUploadBean filled from
                // the fields. If a put throws, the array built so far is still uploaded.
                JSONObject sleepObject = new JSONObject();
                try {
                    sleepObject.put("date_time", CommonTimeUtil.getCurrentTime("yyyy-MM-dd"));
                    sleepObject.put("duration", sleepData.getDuration());
                    sleepObject.put("effect_duration", sleepData.getDeepSleep());
                    //蓝牙设备SN
                    sleepObject.put("device_sn", sleepData.getDevice_sn());
                    //蓝牙设备NO
                    sleepObject.put("device_no", sleepData.getDevice_no());
                    sleepObject.put("start_at", sleepData.getStart_at());
                    sleepObject.put("end_at", sleepData.getEnd_at());
                    sleepArray.put(0, sleepObject);
                } catch (Exception e) {

                }
                // The anonymous HashMap subclass's initializer puts the serialized one-element
                // array under "data".
                HashMap<String, String> sleepParam = new HashMap<String, String>() {
                    {
                        this.put("data", sleepArray.toString());
                    }
                };
                // uploadSleepData below starts right after this request is issued, without waiting
                // for its result.
                DataSwapModel.getInstance().uploadSleepBleData(sleepParam, new ProgressSuscriber<StatusBean>() {
                    @Override
                    protected void onErro(int errCode, String msg) {
                        super.onErro(errCode, msg);
                    }

                    @Override
                    public void onNext(StatusBean sleepBaseBean) {
                        // On success, posts REQUEST_TODAY_CONTENT on the bus after a 1000 ms
                        // delay.
                        super.onNext(sleepBaseBean);
                        //通知刷新今日内容
                        LiveEventBus.get().with("REQUEST_TODAY_CONTENT").postDelay("", 1000L);
                    }
                });
                //第二步 上传睡眠数据
                uploadSleepData(sleepData);

            }
        }
    }

    /**
     * 同步华为运动和心率数据
     */
    public void syncHiHealthData(Activity activity) {
        // Acts only when isHuaWei is true and isHiHealthConnect() returns 0. Looks up a public
        // syncData(Activity) method by reflection; failures are logged and swallowed, so an
        // observer of the bus key may never receive a value.
        if (DeviceUtils.isHuaWei() && DataCenter.INSTANCE.isHiHealthConnect() == 0) {
            try {
                //反射动态调用HIHealthUtils
                Class hiHealthUtils = Class.forName(InvokeClassName.HIHEALTHUTILS);
                Method hiHealthUtilsInit = hiHealthUtils.getMethod("syncData", Activity.class);
                hiHealthUtilsInit.invoke(hiHealthUtils, activity);
                LogUtils.d("initMethod syncData success");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                LogUtils.e("initMethod syncDataWithoutDialog ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                LogUtils.e("initMethod syncDataWithoutDialog NoSuchMethodException");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                LogUtils.e("initMethod syncDataWithoutDialog IllegalAccessException");
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                LogUtils.e("initMethod syncDataWithoutDialog InvocationTargetException");
            }
        }
    }

    /**
     * 连接蓝牙设备，获取数据
     */
    public int connectDevice(int connectType, String module_sn, String mac) {
        // Without an adapter the enabled check is skipped and connection proceeds. The method
        // returns 0 only when Bluetooth is off; every other path, failures included, returns 1.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (null != adapter) {
            if (!adapter.isEnabled()) {
                if (listener != null) {
                    listener.onConnectFail("蓝牙未开启");
                }
                return 0;
            }
        }
        String deviceName = "";
        // For connectType 3 the model name is "MiaoHealth_3"; its UTF-8 bytes are hex-encoded by
        // CommonDeviceSign.encodeHex to form the device name passed to the SDK.
        String modelName = "MiaoHealth_" + connectType;
        HashMap<String, Object> params = new HashMap<>();
        try {
            byte[] rsaData = modelName.getBytes(StandardCharsets.UTF_8);
            deviceName = new String(CommonDeviceSign.encodeHex(rsaData));
            // User profile sent with the connection; weight is cast to int, so 62.8 becomes 62.
            // Any Throwable while building these parameters reports "连接失败" and returns 1 without
            // connecting.
            params.put("sex", UserManager.getInstance(CommonPackageUtil.context).getSex());
            params.put("age",
                    UserManager.getInstance(CommonPackageUtil.context).geMLoginInfo().getAge());
            params.put("height",
                    UserManager.getInstance(CommonPackageUtil.context).getHeight());
            params.put("weight",
                    (int) UserManager.getInstance(CommonPackageUtil.context).getWeight());
            // The MAC must be six colon-separated hex pairs; otherwise the user is asked to unbind
            // and bind again.
            if (!isValidMacAddress(mac)) {
                if (listener != null) {
                    listener.onConnectFail("您更换了手机，请解绑后重新绑定");
                }
                return 1;
            }

        } catch (Throwable ex) {
            if (listener != null) {
                listener.onConnectFail("连接失败");
            }
            return 1;
        }
        // Starts the SDK connection using the current activity from AppManager; readings and
        // status changes arrive through the listener below.
        MiaoApplication.getMiaoHealthManager().fetchBLEConnect(deviceName,
                module_sn, mac, params, 0,
                AppManager.getAppManager().currentActivity(), null, new MiaoConnectBleListener() {

                    @Override
                    public <T extends DataBean> void onBleDataResponse(
                            DataTypeEnum dataTypeEnum, T e) {
                        // Sets hasResult before disconnecting, so the failure status caused by the
                        // disconnect is ignored; the reading is converted immediately because
                        // onFinish reads data later.
                        CommonLog.e("bletester", "操作结果返回");
                        hasResult = true;
                        data = toUploadBean(e);
                        if (listener != null) {
                            listener.onBleDataBack("操作结果返回");
                        }
                        //断开蓝牙
                        CommonServiceManager.getInstance(context).disConnect();
                    }

                    @Override
                    public void onBleDeviceMsg(int i, Object o) {
                        // Forwards the SDK message text as a state change; the int code is not
                        // used.
                        if (listener != null) {
                            listener.onBleStateChange(o.toString());
                        }
                    }

                    @Override
                    public void onBleStatusChange(int status, String msg) {
                        // Status 1 clears hasResult and reports success, 2 is only logged, and 3
                        // or 5 are reported only while no reading has arrived.
                        if (status == CODE_SUCCESS) {
                            hasResult = false;
                            if (listener != null) {
                                listener.onConnectSuccess();
                            }
                            CommonLog.e("bletester", "蓝牙成功");
                        } else if (status == CODE_SCAN) {
                            CommonLog.e("bletester", "蓝牙发现服务");
                        } else if (status == CODE_FAILURE) {
                            if (listener != null) {
                                if (!hasResult) {
                                    listener.onConnectFail("连接失败");
                                    CommonLog.e("bletester", "连接失败");
                                }
                            }
                        } else if (status == 5) {
                            if (listener != null) {
                                if (!hasResult) {
                                    listener.onConnectFail("连接中断");
                                    CommonLog.e("bletester", "连接中断");
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(int i, String s) {
                        // SDK errors are forwarded whatever hasResult says.
                        CommonLog.e("bletester", "onError");
                        if (listener != null) {
                            listener.onConnectFail(s);
                        }
                    }
                });
        return 1;
    }

    /**
     * The SDK's sport or sleep reading as the bean onFinish uploads; any other reading gives
     * null.
     */
    private Object toUploadBean(DataBean reading) {
        // Builds a JsonObject whose keys match the bean fields and lets Gson map it: steps becomes
        // step, distance becomes dist, and deep_time becomes deepSleep. Sleep also takes deviceSn
        // and deviceNo as they are at call time. Other reading types return null, so onFinish
        // uploads nothing for them.
        JsonObject json = new JsonObject();
        if (reading instanceof cn.jalvovio.lib.model.SportBean) {
            cn.jalvovio.lib.model.SportBean sport = (cn.jalvovio.lib.model.SportBean) reading;
            json.addProperty("step", sport.getSteps());
            json.addProperty("dist", sport.getDistance());
            return new Gson().fromJson(json, SportBean.class);
        } else if (reading instanceof cn.jalvovio.lib.model.SleepBean) {
            cn.jalvovio.lib.model.SleepBean sleep = (cn.jalvovio.lib.model.SleepBean) reading;
            json.addProperty("deepSleep", sleep.getDeep_time());
            json.addProperty("duration", sleep.getDuration());
            json.addProperty("start_at", sleep.getStart_at());
            json.addProperty("end_at", sleep.getEnd_at());
            json.addProperty("device_sn", deviceSn);
            json.addProperty("device_no", deviceNo);
            return new Gson().fromJson(json, SleepBean.class);
        }
        return null;
    }

    /**
     * 连接蓝牙设备
     *
     * @param type  device
     * @param sn    module_sn
     * @param mac   mac
     */
    private void connectBle2(int type, String sn, String mac) {

        // Disconnects first unless the serial contains the marker, then connects through
        // CommonServiceManager with empty callbacks, so connection and scan results are not seen
        // here.
        if (!sn.toUpperCase().contains("LAKALA")) {
            //断开蓝牙
            CommonServiceManager.getInstance(context).disConnect();
        }
        CommonServiceManager.getInstance(context).connectBle(type, sn, mac, new CommonServiceManager.BleManagerCallBack() {
            @Override
            public void connectCallBack(int i) {
            }

            @Override
            public void scanCallBack(int i) {
            }
        });
    }


    /**
     * 上传运动
     */
    private void uploadSportData(int step, double dist) {

        // Zero steps skips this upload, although the UploadeUtil upload in onFinish has already
        // been sent. Begin and end are both the current Unix seconds, and dist is truncated, so
        // 1523.7 becomes 1523.
        if (step == 0)
            return;
        List<Sport> list = new ArrayList<>();
        Sport sport = new Sport();
        sport.setStep(step);
        sport.setDistance((int) dist);
        sport.setBeginTime((int) (System.currentTimeMillis() / 1000));
        sport.setEndTime((int) (System.currentTimeMillis() / 1000));
        list.add(sport);
        SportApi.uploadSport(context, UserManager.getInstance(context).getMobile(),
                list, new ApiCallBack() {
                    @Override
                    public void onFailure(int i, String s) {
                        CommonLog.i(TAG, s);
                    }

                    @Override
                    public void onSuccess() {
                        CommonLog.i(TAG, "数据上传成功");
                    }

                    @Override
                    public void onNetError() {
                        CommonLog.i(TAG, "请求异常，请检查您的网络并稍后再试");
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 上传睡眠数据到睡眠平台
     */
    private void uploadSleepData(SleepBean sleepData) {
        List<Sleep> list = new ArrayList<>();
        Sleep sleep = new Sleep();
        // Zero duration uploads nothing. Effective duration equals deep sleep, and light sleep is
        // the rest: a duration of 480 with deepSleep 120 gives light 360.
        if (sleepData.getDuration() == 0)
            return;
        sleep.setDeepDuration(sleepData.getDeepSleep());
        sleep.setEffectiveDuration(sleepData.getDeepSleep());
        sleep.setLightDuration(sleepData.getDuration() - sleepData.getDeepSleep());
        sleep.setTotalDuration(sleepData.getDuration());
        list.add(sleep);
        SleepApi.uploadSleep(context, UserManager.getInstance(context).getMobile(),
                list, new ApiCallBack() {
                    @Override
                    public void onFailure(int i, String s) {
                        CommonLog.i("SleepHomeActivity", s);
                    }

                    @Override
                    public void onSuccess() {
                        CommonLog.i("SleepHomeActivity", "数据上传成功");
                    }

                    @Override
                    public void onNetError() {
                        CommonLog.i("SleepHomeActivity", "请求异常，请检查您的网络并稍后再试");
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 蓝牙连接回调
     */
    public interface OnBleConnectListener {

        /**
         * Called when a reading arrived, or with "" when there was nothing to read over BLE and
         * the session is done.
         */
        void onBleDataBack(String data);

        void onBleStateChange(String state);

        void onConnectSuccess();

        /**
         * Carries a user-facing message; it can be called more than once in one session, for
         * example per device or per status.
         */
        void onConnectFail(String reason);

    }

    /**
     * 验证蓝牙mac地址是否合法
     */
    private boolean isValidMacAddress(String macString) {
        // Empty or null input is rejected before the regex runs.
        if (TextUtils.isEmpty(macString)) {
            return false;
        }

        String regex = "^[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(macString);
        // The ^ and $ anchors make find require the whole string to match, and {2}+ is a
        // possessive form of {2}: "AA:bb:01:23:45:6F" passes, while "AABB01234567" and
        // "AA-BB-01-23-45-67" fail.
        return matcher.find();
    }
}
