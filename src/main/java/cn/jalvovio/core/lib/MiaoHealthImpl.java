/*
 * Implements the MiaoHealth facade. It registers the app and the user with the server, fetches
 * device catalogs, bindings and stored measurement history, connects Bluetooth or serial devices
 * through MiaoBleManager, uploads each reading they report, and reads the phone's own step count.
 * Each network request gets this object as its OnHttpResponseListener plus an integer tag.
 * onHttpResponseSuccess and onHttpResponseFail switch on that tag and call either the listener
 * sent with the request or one kept in a field. Heart readings are batched in heartBuffer and
 * posted to the main thread. getInstance or init must first supply the context that most methods
 * read.
 */
package cn.jalvovio.core.lib;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.jalvovio.core.lib.bluetooth.log.BleLog;
import cn.jalvovio.core.lib.commons.Constants;
import cn.jalvovio.core.lib.model.AllDeviceDataBeanImpl;
import cn.jalvovio.core.lib.model.BTBeanImpl;
import cn.jalvovio.core.lib.model.BindDeviceListBeanImpl;
import cn.jalvovio.core.lib.model.BloodGlucoseBeanImpl;
import cn.jalvovio.core.lib.model.BloodPressureBeanImpl;
import cn.jalvovio.core.lib.model.DeviceDetailBeanImpl;
import cn.jalvovio.core.lib.model.DeviceListBeanImpl;
import cn.jalvovio.core.lib.model.DeviceTypeBeanImpl;
import cn.jalvovio.core.lib.model.ECGBeanImpl;
import cn.jalvovio.core.lib.model.FetalBeanImpl;
import cn.jalvovio.core.lib.model.HeartBeanImpl;
import cn.jalvovio.core.lib.model.HeartListBeanImpl;
import cn.jalvovio.core.lib.model.NetParameter;
import cn.jalvovio.core.lib.model.NetPostParameter;
import cn.jalvovio.core.lib.model.SPO2BeanImpl;
import cn.jalvovio.core.lib.model.SleepBeanImpl;
import cn.jalvovio.core.lib.model.SleepBeanProImpl;
import cn.jalvovio.core.lib.model.SlimmingBeanImpl;
import cn.jalvovio.core.lib.model.SportBeanImpl;
import cn.jalvovio.core.lib.model.TemperatureBeanImpl;
import cn.jalvovio.core.lib.model.UrinalysisBeanImpl;
import cn.jalvovio.core.lib.model.UserTokenBeanImpl;
import cn.jalvovio.core.lib.net.NetRequestManager;
import cn.jalvovio.core.lib.net.Urls;
import cn.jalvovio.core.lib.net.core.OnHttpResponseListener;
import cn.jalvovio.core.lib.utils.DeviceType;
import cn.jalvovio.core.lib.utils.HiPeeUtil;
import cn.jalvovio.core.lib.utils.QXSleppUtil;
import cn.jalvovio.lib.MiaoApplication;
import cn.jalvovio.lib.MiaoHealth;
import cn.jalvovio.lib.enums.DataTypeEnum;
import cn.jalvovio.lib.listeners.MiaoBindListener;
import cn.jalvovio.lib.listeners.MiaoCheckBindListener;
import cn.jalvovio.lib.listeners.MiaoConnectBleListener;
import cn.jalvovio.lib.listeners.MiaoConnectPortListener;
import cn.jalvovio.lib.listeners.MiaoDeviceDetailListener;
import cn.jalvovio.lib.listeners.MiaoDeviceListListener;
import cn.jalvovio.lib.listeners.MiaoDeviceTypeListener;
import cn.jalvovio.lib.listeners.MiaoInitListener;
import cn.jalvovio.lib.listeners.MiaoLocalDataListener;
import cn.jalvovio.lib.listeners.MiaoQueryApiDataListener;
import cn.jalvovio.lib.listeners.MiaoQueryApiHeartDataListener;
import cn.jalvovio.lib.listeners.MiaoRegisterListener;
import cn.jalvovio.lib.listeners.MiaoScanBleListener;
import cn.jalvovio.lib.listeners.MiaoSetDataSourceListener;
import cn.jalvovio.lib.listeners.MiaoUnBindAllListener;
import cn.jalvovio.lib.listeners.MiaoUnBindListener;
import cn.jalvovio.lib.listeners.MiaoUserDeviceListListener;
import cn.jalvovio.lib.listeners.ScanDeviceNoListener;
import cn.jalvovio.lib.model.BTBean;
import cn.jalvovio.lib.model.BindDeviceListBean;
import cn.jalvovio.lib.model.BloodGlucoseBean;
import cn.jalvovio.lib.model.BloodPressureBean;
import cn.jalvovio.lib.model.DataBean;
import cn.jalvovio.lib.model.ECGBean;
import cn.jalvovio.lib.model.FetalHeartBean;
import cn.jalvovio.lib.model.HeartBean;
import cn.jalvovio.lib.model.SleepBean;
import cn.jalvovio.lib.model.SleepProBean;
import cn.jalvovio.lib.model.SlimmingBean;
import cn.jalvovio.lib.model.Spo2Bean;
import cn.jalvovio.lib.model.SportBean;
import cn.jalvovio.lib.model.TemperatureBean;
import cn.jalvovio.lib.model.UrinalysisBean;
import cn.jalvovio.lib.model.UserTokenBean;
import cn.brisavan.stepcounter.lib.DateUtils;
import cn.brisavan.stepcounter.lib.ISportStepInterface;
import cn.brisavan.stepcounter.lib.TodayStepCounter;
import cn.brisavan.stepcounter.lib.TodayStepManager;
import cn.brisavan.stepcounter.lib.TodayStepService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 具体实现
 */
public class MiaoHealthImpl implements MiaoHealth, OnHttpResponseListener {

    public final String TAG = MiaoHealthImpl.class.getSimpleName();
    /**
     * Stays null until the first getInstance call copies the holder's object into it. getInstance
     * tests this field, not the holder, to decide whether to fill in context and preferences.
     */
    private static MiaoHealthImpl instance;

    /**
     * Set by the first getInstance call and replaced on every init call. readOpenKey,
     * registerUserIdentity, the scan and connect methods, getWifiList and initRuiKangEcgDevice
     * dereference it, so one of those two must have run with a non-null context first.
     */
    private Context context;//上下文
    /**
     * Backed by the private "MIAO_HEAL_SP" file. It holds the app id and secret, the server's
     * open_key, the open id and token saved after registration, and the user identity. It is null
     * if getInstance was first called with a null context and init has not run yet.
     */
    private SharedPreferences preferences;//数据缓存器
    /**
     * Assigned only in init. Both response handlers call it directly for tag 10001, so a 10001
     * response arriving before init would have no listener to reach.
     */
    private MiaoInitListener initListener;//初始化接口
    private MiaoRegisterListener registerListener;//注册用户接口


    /**
     * Each stored listener is a single slot. A second request of the same kind sent before the
     * first reply arrives overwrites it, and both replies then go to the newer listener.
     */
    private MiaoUserDeviceListListener userDeviceListListener;//用户绑定的设备列表
    private MiaoSetDataSourceListener setDataSourceListener;//设置数据获取方式

    /**
     * Read by the tag 10007 branches of both response handlers. bindDevice is the only method that
     * sets it.
     */
    private MiaoBindListener bindListener;//绑定设备
    private MiaoUnBindListener unBindListener;//解绑设备

    public List<MiaoQueryApiDataListener> mapiListeners = new ArrayList<>();
    /**
     * Maps a data type to the wall-clock millisecond time of its last upload. Only the temperature
     * throttle in the three device listeners reads or writes it, so it holds at most one entry.
     */
    private Map<DataTypeEnum, Long> lastUploadTimes = new HashMap<DataTypeEnum, Long>();
    /**
     * Minimum gap in milliseconds between temperature uploads. For example, after an upload at t=0
     * a reading at t=8000 is dropped because 8000 > 10000 is false, while one at t=10001 is sent
     * and becomes the new baseline.
     */
    private int temperatureUploadInterval = 10000;//体温上传的最小间隔，10s
    private int syncInterval = 60000;

    //待上传的心率数据
    JSONArray heartBuffer = new JSONArray();

    /**
     * 运动步数
     */
    private ISportStepInterface sportStepInterface;
    /**
     * Step sensor listener used on API levels above 26. It is created and registered once by
     * initStepManager, and getCurrentSteps reports an error while it is still null. Lower API
     * levels read steps through sportStepInterface instead.
     */
    private TodayStepCounter stepCounter;


    /**
     * Protected so that outside code goes through getInstance. The holder below creates the one
     * object used as the singleton.
     */
    protected MiaoHealthImpl() {
    }

    /**
     * The JVM initializes this nested class on first access to InstanceHolder.instance, so the
     * object is built lazily, when getInstance first runs.
     */
    private static class InstanceHolder {
        private static MiaoHealthImpl instance = new MiaoHealthImpl();
    }

    /**
     * On the first call it copies the holder's object and, if the context is non-null, opens the
     * shared-preferences file. Later calls return the same object and ignore their argument
     * entirely, so a different context passed later is not stored here; init replaces it instead.
     */
    protected static MiaoHealthImpl getInstance(Context context) {
        if (instance == null) {
            instance = InstanceHolder.instance;
            instance.context = context;
            if (context != null) {
                instance.preferences = context.getSharedPreferences("MIAO_HEAL_SP", Context.MODE_PRIVATE);
            }
        }
        return instance;
    }

    /**
     * Stores the app id and secret through Constants.saveOpenAppID before asking NetRequestManager
     * for the config, so they are already in preferences when the request is built. The reply
     * reaches initListener through the tag 10001 branches below, which save the returned open_key.
     */
    protected void init(Context context, String app_id, String open_secret, MiaoInitListener initListener) {
        this.context = context;
        this.initListener = initListener;
        preferences = context.getSharedPreferences("MIAO_HEAL_SP", Context.MODE_PRIVATE);
        Constants.saveOpenAppID(preferences, app_id, open_secret);
        NetRequestManager.getInstance().requestConfig(this);
    }

    /**
     * 读取OPENKEY
     */
    private void readOpenKey(String userIdentity) {
        // Each value is read fresh from the "MIAO_HEAL_SP" file through the context, not through
        // the cached preferences field. A missing key yields an empty string.
        String openAppId = context.getSharedPreferences("MIAO_HEAL_SP", Context.MODE_PRIVATE).getString("miao_open_app_id", "");
        String openSecret = context.getSharedPreferences("MIAO_HEAL_SP", Context.MODE_PRIVATE).getString("miao_open_secret", "");
        String openKey = context.getSharedPreferences("MIAO_HEAL_SP", Context.MODE_PRIVATE).getString("open_key", "");
        // The log line prints only whether open_key is empty, replacing a stored value with three
        // asterisks so the key itself never reaches the log.
        BleLog.i(TAG, "open_key===========" + (TextUtils.isEmpty(openKey) ? "empty" : "***"));
        TextUtils.isEmpty(openKey);
    }

    @Override
    public void registerUserIdentity(String userIdentity, MiaoRegisterListener registerListener) {
        // The listener is stored before the request is sent, so the reply can find it. A 10002
        // success parses the open id and access token into preferences before calling onSuccess.
        this.registerListener = registerListener;
        NetRequestManager.getInstance().requestCreateUser(userIdentity, this);
        preferences = context.getSharedPreferences("MIAO_HEAL_SP", Context.MODE_PRIVATE);
        if (preferences != null) {
            // commit writes synchronously on the calling thread. The user identity is therefore on
            // disk when this method returns, even though the registration request may still be
            // pending.
            preferences.edit().putString("miao_plus_user_id", userIdentity).commit();
        }
    }

    @Override
    public void fetchDeviceTypeList(MiaoDeviceTypeListener deviceTyape) {
        // The listener travels with the request instead of being stored in a field. The response
        // handler receives it as its Listener argument and casts it back, so concurrent calls each
        // keep their own callback.
        NetRequestManager.getInstance().requestDeviceTypeList(this, deviceTyape);
    }

    @Override
    public void fetchDeviceList(long typeId, int page, MiaoDeviceListListener deviceList) {
        // typeId and page are passed through unchanged. The reply is parsed into a
        // DeviceListBeanImpl and given to the listener that came with the request.
        NetRequestManager.getInstance().requestDeviceList(typeId, page, this, deviceList);
    }

    @Override
    public void fetchSearchDevice(long typeId, String keyword, MiaoDeviceListListener deviceList) {
        NetRequestManager.getInstance().requestSearchDevice(typeId, keyword, this, deviceList);
    }

    @Override
    public void bindDevice(String device_sn, String device_no, MiaoBindListener bindListener) {
        this.bindListener = bindListener;
        // bindListener is set before sending. The reply reports onBindDeviceSuccess only when the
        // server's data object contains device_no. A status-200 reply without it is turned into
        // error 40120.
        NetRequestManager.getInstance().requestBindDevice(device_sn, device_no, this);
    }

    @Override
    public void checkDevice(String device_sn, String device_no, MiaoCheckBindListener check) {
        // The check listener goes with the request. Its success branch reads data.status and
        // passes that integer straight to onCheckBindRespone.
        NetRequestManager.getInstance().requestCheckDeviceBind(device_sn, device_no, this, check);
    }

    //--------------------------------------------------------蓝牙检验----------------------------------------------------------------------------

    @Override
    public void scanBLEDevice(String sourceCode, String ble_source_name, long timeout, MiaoScanBleListener listener) {
        // sourceCode is turned into a connection type by DeviceType.getDeviceConnectType, which
        // picks the scan mode. The timeout and listener go to the manager unchanged.
        MiaoBleManager manager = MiaoBleManager.getInstance(context);
        manager.scanBluetooth(DeviceType.getDeviceConnectType(sourceCode), timeout, listener);
    }

    //取消扫描
    @Override
    public void stopScanBLEDevice() {
        MiaoBleManager manager = MiaoBleManager.getInstance(context);
        // Stops whatever scan the shared MiaoBleManager instance is running. It has no effect on
        // connected devices.
        manager.stopScan();
    }

    //-----------------------------------------------数据从API中获取----------------------------------------------------------------------------

    @Override
    public void fetchApiDeviceData(String device_sn, String device_no, long start_time, long end_time, DataTypeEnum dataTypeEnum, MiaoQueryApiDataListener
            apiDataListener) {
        // Builds one GET parameter object for any history query. The time range and device
        // identity are shared by every data type; only the tag and URL differ per type.
        NetParameter netParameter = new NetParameter();
        netParameter.setDevice_no(device_no);
        netParameter.setDevice_sn(device_sn);
        netParameter.setStart_time(start_time);
        netParameter.setEnd_time(end_time);

        // This object receives the raw HTTP result. The caller's listener rides inside the
        // parameter and comes back as the Listener argument of onHttpResponseSuccess, which casts
        // it to MiaoQueryApiDataListener.
        netParameter.setOnHttpResponseListener(this);
        netParameter.setDataLuistener(apiDataListener);


        // Each data type maps to a tag that selects the parsing branch in onHttpResponseSuccess.
        // For example, DATA_HEART sends tag 10021, whose branch reads data.data and hands back an
        // empty list when that key is absent. Types not listed here, such as SEND_DATA_SPO2, get
        // neither tag nor URL from this method.
        if (dataTypeEnum == DataTypeEnum.DATA_BLOOD_GLUCOSE) {
            netParameter.setTag(10010);
            netParameter.setUrl(Urls.GET_BG_DATE);
        } else if (dataTypeEnum == DataTypeEnum.DATA_BLOOD_PRESSURE) {
            netParameter.setTag(10011);
            netParameter.setUrl(Urls.GET_BP_DATE);
        } else if (dataTypeEnum == DataTypeEnum.DATA_TEMPERATURE) {
            netParameter.setTag(10015);
            netParameter.setUrl(Urls.GET_TP_DATE);
        } else if (dataTypeEnum == DataTypeEnum.DATA_SLIMMING) {
            netParameter.setTag(10013);
            netParameter.setUrl(Urls.GET_SM_DATE);
        } else if (dataTypeEnum == DataTypeEnum.DATA_SPORT) {
            netParameter.setTag(10017);
            netParameter.setUrl(Urls.GET_SP_DATE);
        } else if (dataTypeEnum == DataTypeEnum.DATA_SLEEP) {
            netParameter.setTag(10019);
            netParameter.setUrl(Urls.GET_SL_DATE);
        } else if (dataTypeEnum == DataTypeEnum.DATA_HEART) {
            netParameter.setTag(10021);
            netParameter.setUrl(Urls.GET_H_DATE);
        } else if (dataTypeEnum == DataTypeEnum.DATA_SPO2) {
            netParameter.setTag(10024);
            netParameter.setUrl(Urls.GET_SP02_DATA);
        } else if (dataTypeEnum == DataTypeEnum.DATA_URINALYSIS) {
            netParameter.setTag(10044);
            netParameter.setUrl(Urls.ACTION_GET_URINALYSIS);
        } else if (dataTypeEnum == DataTypeEnum.DATA_SLEEP_PRO) {
            netParameter.setTag(10042);
            netParameter.setUrl(Urls.ACTION_GET_SLEEP_PRO);
        } else if (dataTypeEnum == DataTypeEnum.DATA_FETAL_HR) {
            netParameter.setTag(10046);
            netParameter.setUrl(Urls.ACTION_GET_FETAL_HR);
        } else if (dataTypeEnum == DataTypeEnum.DATA_ECG_DATA) {
            netParameter.setTag(10049);
            netParameter.setUrl(Urls.ACTION_GET_ECGDATA);
        } else if (dataTypeEnum == DataTypeEnum.DATA_BT_DATA) {
            netParameter.setTag(10051);
            netParameter.setUrl(Urls.ACTION_GET_BT);
        } else if (dataTypeEnum == DataTypeEnum.DATA_ALL) {
            // DATA_ALL uses tag 10025. Its reply is a list of device groups that the success
            // handler merges into one AllDeviceDataBeanImpl, routing each item by its
            // functional_id.
            netParameter.setTag(10025);
            netParameter.setUrl(Urls.GET_DATE_ALL);
        }


        NetRequestManager.getInstance().requestDate(netParameter);
    }

    @Override
    public void fetchApiDeviceHeartData(String device_sn, String device_no, long start_time, long end_time, int pageNo, int pageSize,
            MiaoQueryApiHeartDataListener apiHeartDataListener) {
        // Paged variant of the heart query. It uses the same URL as DATA_HEART in
        // fetchApiDeviceData but tag 10039, so the reply is parsed as one HeartListBeanImpl
        // instead of a sorted list.
        NetParameter netParameter = new NetParameter();
        netParameter.setDevice_no(device_no);
        netParameter.setDevice_sn(device_sn);
        netParameter.setStart_time(start_time);
        netParameter.setEnd_time(end_time);
        netParameter.setPageNo(pageNo);
        netParameter.setPageSize(pageSize);

        netParameter.setOnHttpResponseListener(this);
        // Tag 10039 is also checked in onHttpResponseFail, which casts the listener to
        // MiaoQueryApiHeartDataListener rather than to the generic query listener.
        netParameter.setTag(10039);
        netParameter.setUrl(Urls.GET_H_DATE);

        NetRequestManager.getInstance().requestDate(netParameter, apiHeartDataListener);
    }

    @Override
    public void fetchBLEConnect(String sourceCode, String ble_source_name, String ble_mac_address, HashMap params, int wifiSleepTime, Activity
            activity, View rootView, MiaoConnectBleListener connectBleListener) {
        // The checks run in order and stop at the first failure. Empty name or address gives error
        // 0, a malformed address gives error 2, and a missing location permission gives error 1.
        // Nothing is connected in any of these cases.
        if (TextUtils.isEmpty(ble_source_name) || TextUtils.isEmpty(ble_mac_address)) {
            connectBleListener.onError(0, "参数不能为空");
            Log.e("error", "获取蓝牙数据失败，参数不能为空");
            return;
        }
        //xx:xx:xx:xx:xx:xx
        Pattern pattern = Pattern.compile("^[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}$");
        // The pattern is anchored at both ends and requires exactly six two-digit hex pairs joined
        // by colons, in either letter case. "A4:c1:38:12:34:56" passes, while "A4-C1-38-12-34-56"
        // or a seven-pair address fails.
        Boolean isDevice = pattern.matcher(ble_mac_address).find();
        if (!isDevice) {
            connectBleListener.onError(2, "非安卓手机绑定的设备，请检查后再试");
            Log.e("error", "非安卓手机绑定的设备，请检查后再试");
            return;
        }


        // Runtime permissions apply only when the host app targets API 23 or later. In that case
        // coarse location must already be granted, because this method reports the missing
        // permission names to the listener instead of requesting them.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // targetSdkVersion >= 23
            List<String> permissions = new ArrayList<>();
            String[] requestPermissions = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            for (int i = 0; i < requestPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(context, requestPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(requestPermissions[i]);
                }
            }
            // The error message is the list's toString, for example
            // "[android.permission.ACCESS_COARSE_LOCATION]", so the caller can see which
            // permissions to request.
            if (permissions.size() > 0) {
                connectBleListener.onError(1, permissions.toString());
                return;
            }
        }


        // Every new connection clears the key passed with non-temperature uploads. Readings from
        // this connection are therefore sent with an empty key.
        uploadKey = "";
        MiaoBleManager manager = MiaoBleManager.getInstance(context);
        // The caller's listener is wrapped. Status, device messages and errors are forwarded
        // unchanged, and each data callback is first forwarded and then turned into an upload
        // request.
        manager.connectDevice(DeviceType.getDeviceConnectType(sourceCode), ble_mac_address, params, wifiSleepTime, activity, rootView, new
                MiaoConnectBleListener() {
                    @Override
                    public void onBleStatusChange(int status, String msg) {
                        connectBleListener.onBleStatusChange(status, msg);
                    }

                    @Override
                    public void onBleDeviceMsg(int type, Object msg) {
                        connectBleListener.onBleDeviceMsg(type, msg);
                    }

                    @Override
                    public <T extends DataBean> void onBleDataResponse(DataTypeEnum dataTypeEnum, T t) {

                        Log.e("MiaoData", "dataOk:" + t.toString());
                        // The caller sees the reading before any upload work starts. An exception
                        // thrown while building the upload therefore does not stop delivery to the
                        // caller.
                        connectBleListener.onBleDataResponse(dataTypeEnum, t);
                        NetPostParameter netParameter = new NetPostParameter();
                        final HashMap<String, Object> params = new HashMap<String, Object>();
                        netParameter.setOnHttpResponseListener(MiaoHealthImpl.this);
                        params.put("device_sn", ble_source_name);
                        try {
                            // The MAC is URL-encoded before it goes into the form. With UTF-8 each
                            // colon becomes %3A, so "A4:C1:38:12:34:56" is sent as
                            // "A4%3AC1%3A38%3A12%3A34%3A56".
                            params.put("device_no", URLEncoder.encode(ble_mac_address, "UTF-8"));
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // If the charset-named overload throws, the single-argument overload
                            // encodes with the platform default charset. For the ASCII hex and
                            // colons of a MAC address it gives the same result.
                            params.put("device_no", URLEncoder.encode(ble_mac_address));
                        }
                        // Each branch casts the bean to the concrete type the device code supplies
                        // for that data type. It copies the bean's fields into form keys and picks
                        // a tag and upload URL. A bean of another class here would throw
                        // ClassCastException inside this callback.
                        if (dataTypeEnum == DataTypeEnum.DATA_BLOOD_GLUCOSE) {
                            BloodGlucoseBean bloodGlucoseBean = (BloodGlucoseBean) t;


                            params.put("glucose_value", bloodGlucoseBean.getGlucose_value());
                            long measure_time = bloodGlucoseBean.getMeasure_time();
                            // A zero measure time is left out of the form rather than sent as 0.
                            // The server receives no measure_time key for such glucose readings.
                            if (measure_time != 0) {
                                params.put("measure_time", measure_time);
                            }


                            netParameter.setParams(params);
                            netParameter.setTag(10009);
                            netParameter.setUrl(Urls.ACTION_GETBGLUCOSE_UPLOAD);
                        } else if (dataTypeEnum == DataTypeEnum.DATA_BLOOD_PRESSURE) {
                            BloodPressureBeanImpl bloodPressureBean = (BloodPressureBeanImpl) t;

                            params.put("heart_rate", bloodPressureBean.getHeart_rate());
                            params.put("high_press", bloodPressureBean.getHigh_press());
                            params.put("low_press", bloodPressureBean.getLow_press());
                            params.put("measure_time", bloodPressureBean.getMeasure_time());

                            netParameter.setParams(params);
                            netParameter.setTag(10012);
                            netParameter.setUrl(Urls.ACTION_UPLOAD_BP);
                        } else if (dataTypeEnum == DataTypeEnum.DATA_TEMPERATURE) {
                            TemperatureBeanImpl temperatureBean = (TemperatureBeanImpl) t;

                            params.put("temperature", temperatureBean.getTemperature());
                            params.put("measure_time", temperatureBean.getMeasure_time());

                            netParameter.setParams(params);
                            netParameter.setTag(10016);
                            netParameter.setUrl(Urls.ACTION_UPLOAD_TP);
                        } else if (dataTypeEnum == DataTypeEnum.DATA_SLIMMING) {
                            SlimmingBeanImpl slimingBean = (SlimmingBeanImpl) t;

                            params.put("weight", slimingBean.getWeight());
                            params.put("fat_ratio", slimingBean.getFat_ratio());
                            params.put("muscle", slimingBean.getMuscle());
                            params.put("bone_mass", slimingBean.getBone_mass());
                            params.put("metabolism", slimingBean.getMetabolism());
                            params.put("moisture", slimingBean.getMoisture());
                            params.put("fat_scale", slimingBean.getFat_scale());
                            params.put("measure_time", slimingBean.getMeasure_time());
                            params.put("bmi", slimingBean.getBmi());

                            netParameter.setParams(params);
                            netParameter.setTag(10014);

                            // The tag is always set for slimming data, but the upload URL is set
                            // only when getOperationType() is nonzero.
                            if (slimingBean.getOperationType() != 0) {
                                netParameter.setUrl(Urls.ACTION_UPLOAD_SM);
                            }
                        } else if (dataTypeEnum == DataTypeEnum.DATA_SPORT) {
                            SportBeanImpl sportBean = (SportBeanImpl) t;

                            params.put("steps", sportBean.getSteps());
                            params.put("distance", sportBean.getDistance());
                            params.put("calories", sportBean.getCalories());
                            params.put("date_time", sportBean.getDate_time());

                            netParameter.setParams(params);
                            netParameter.setTag(10018);
                            netParameter.setUrl(Urls.ACTION_UPLOAD_SP);
                        } else if (dataTypeEnum == DataTypeEnum.DATA_SLEEP) {
                            SleepBeanImpl sleepBean = (SleepBeanImpl) t;
                            // A sleep record with zero duration returns here. It is still
                            // forwarded to the caller above but never uploaded.
                            if (sleepBean.getDuration() == 0) {
                                return;
                            }

                            params.put("duration", sleepBean.getDuration());
                            params.put("effect_duration", sleepBean.getEffect_duration());
                            params.put("date_time", sleepBean.getDate_time());
                            params.put("deep_time", sleepBean.getDeep_time());
                            params.put("start_at", sleepBean.getStart_at());
                            params.put("end_at", sleepBean.getEnd_at());
                            params.put("light_time", sleepBean.getLight_time());

                            netParameter.setParams(params);
                            netParameter.setTag(10020);
                            netParameter.setUrl(Urls.ACTION_UPLOAD_SL);
                        } else if (dataTypeEnum == DataTypeEnum.DATA_HEART) {
                            HeartBeanImpl heartBean = (HeartBeanImpl) t;

                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("value", heartBean.getHeart_rate());
                                jsonObject.put("breath_times", heartBean.getBreath_times());
                                jsonObject.put("time", heartBean.getMeasure_time());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Heart readings are not sent one at a time. Each one is appended to
                            // the shared buffer, and an UploadHeart task is posted to the main
                            // looper. That task sends everything buffered so far with this
                            // reading's device fields and tag 10022.
                            heartBuffer.put(jsonObject);
                            mainHandler.post(new UploadHeart(netParameter, params));
                            // The early return skips the common upload dispatch at the end, so a
                            // heart reading is sent only by the posted task.
                            return;
                        } else if (dataTypeEnum == DataTypeEnum.DATA_SPO2) {
                            // Plain DATA_SPO2 callbacks are shown to the caller but not uploaded.
                            // Only SEND_DATA_SPO2 below produces an oxygen upload.
                            return;
                        } else if (dataTypeEnum == DataTypeEnum.SEND_DATA_SPO2) {
                            SPO2BeanImpl spo2Bean = (SPO2BeanImpl) t;

                            params.put("blood_oxygen", spo2Bean.getBlood_oxygen());
                            params.put("heart_rate", spo2Bean.getHeart_rate());
                            // The measure time is the phone's clock at the moment the callback
                            // runs, not a time taken from the bean.
                            params.put("measure_time", System.currentTimeMillis());


                            netParameter.setParams(params);
                            netParameter.setTag(10023);
                            netParameter.setUrl(Urls.ACTION_UPLOAD_SP02);
                        } else if (dataTypeEnum == DataTypeEnum.DATA_SLEEP_PRO) {
                            SleepBeanProImpl sleepBeanPro = (SleepBeanProImpl) t;
                            // Zero-duration sleep-pro records return here, so they are not
                            // uploaded, just like plain sleep records.
                            if (sleepBeanPro.getDuration() == 0) {
                                return;
                            }
                            params.put("deep_duration", sleepBeanPro.getDeep_duration());
                            params.put("deep_percent", sleepBeanPro.getDeep_percent());
                            params.put("light_duration", sleepBeanPro.getLight_duration());
                            params.put("light_percent", sleepBeanPro.getLight_percent());
                            params.put("effect_duration", sleepBeanPro.getEffect_duration());
                            params.put("duration", sleepBeanPro.getDuration());
                            params.put("start_at", sleepBeanPro.getStart_at());
                            params.put("end_at", sleepBeanPro.getEnd_at());
                            params.put("awake_percent", sleepBeanPro.getAwake_percent());
                            params.put("awake_duration", sleepBeanPro.getAwake_duration());
                            params.put("moderate_duration", sleepBeanPro.getModerate_duration());
                            params.put("moderate_percent", sleepBeanPro.getModerate_percent());
                            params.put("avg_heart_rate", sleepBeanPro.getAvg_heart_rate());
                            params.put("avg_breath", sleepBeanPro.getAvg_breath());
                            params.put("apnea_times", sleepBeanPro.getApnea_times());
                            params.put("apnea_duration", sleepBeanPro.getApnea_duration());
                            params.put("movement_times", sleepBeanPro.getMovement_times());
                            params.put("date_time", sleepBeanPro.getDate_time());

                            netParameter.setParams(params);
                            netParameter.setTag(10041);
                            netParameter.setUrl(Urls.ACTION_UPLOAD_SLEEP_PRO);
                        } else if (dataTypeEnum == DataTypeEnum.DATA_FETAL_HR) {
                            FetalHeartBean fetalHeartBean = (FetalBeanImpl) t;
                            // A zero fetal heart rate returns before the form is built, so only
                            // nonzero rates are uploaded.
                            if (fetalHeartBean.getHeart_rate() == 0) {
                                return;
                            }
                            params.put("heart_rate", fetalHeartBean.getHeart_rate());
                            params.put("measure_time", fetalHeartBean.getMeasure_time());
                            netParameter.setParams(params);
                            netParameter.setTag(10045);
                            netParameter.setUrl(Urls.ACTION_UPLOAD_FETAL_HR);
                        } else if (dataTypeEnum == DataTypeEnum.DATA_URINALYSIS) {
                            UrinalysisBeanImpl urinalysisBean = (UrinalysisBeanImpl) t;

                            // Only the device fields and the phone's current time go into the
                            // urinalysis form. No value from the bean itself is added here.
                            params.put("measure_time", System.currentTimeMillis());

                            netParameter.setParams(params);
                            netParameter.setTag(10043);
                            netParameter.setUrl(Urls.ACTION_UPLOAD_URINALYSIS);
                        } else if (dataTypeEnum == DataTypeEnum.DATA_ECG_DATA) {
                            ECGBeanImpl ecgBean = (ECGBeanImpl) t;

                            params.put("age", ecgBean.getAge());
                            params.put("gender", ecgBean.getGender());
                            params.put("height", ecgBean.getHeight());
                            params.put("weight", ecgBean.getWeight());
                            params.put("begin_time", ecgBean.getBegin_time());
                            params.put("end_time", ecgBean.getEnd_time());
                            params.put("avg_hr", ecgBean.getAvg_hr());
                            params.put("sensitivity", ecgBean.getSensitivity());
                            params.put("paper_speed", ecgBean.getPaper_speed());

                            // The ECG image is sent inline. When the bean names an existing file,
                            // its bytes are Base64-encoded into ecg_img. A blank path, a missing
                            // file or an IOException leaves ecg_img as an empty string.
                            String photoPath = ecgBean.getEcg_img_url();
                            String photoBoundary = "";
                            if (!TextUtils.isEmpty(photoPath)) {
                                File photo = new File(photoPath);
                                if (photo.exists()) {
                                    try {
                                        FileInputStream fis = new FileInputStream(photo);
                                        // The buffer is sized from File.length(), so the cast to
                                        // int limits the image to at most Integer.MAX_VALUE bytes.
                                        // A single read call fills as much of it as the stream
                                        // returns.
                                        byte data[] = new byte[(int) photo.length()];
                                        fis.read(data);
                                        fis.close();
                                        // Flag 8 is Base64.URL_SAFE in the Android API. It uses
                                        // '-' and '_' in place of '+' and '/', so the string can
                                        // sit in a URL-encoded form without escaping those
                                        // characters.
                                        photoBoundary = Base64.encodeToString(data, 8);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                BleLog.i("test", "boundary===" + photoBoundary);
                            }

                            params.put("ecg_img", photoBoundary);

                            netParameter.setParams(params);
                            netParameter.setTag(10048);
                            netParameter.setUrl(Urls.ACTION_UPLOAD_ECGDATA);
                        } else if (dataTypeEnum == DataTypeEnum.DATA_BT_DATA) {
                            BTBeanImpl btBean = (BTBeanImpl) t;

                            params.put("tc", btBean.getTc());
                            params.put("hdl_c", btBean.getHdl_c());
                            params.put("ldl_c", btBean.getLdl_c());
                            params.put("tg", btBean.getTg());
                            params.put("tc_symbol", btBean.getTc_symbol());
                            params.put("tg_symbol", btBean.getTg_symbol());
                            params.put("hdlc_symbol", btBean.getHdlc_symbol());
                            params.put("measure_time", btBean.getMeasure_time());

                            netParameter.setParams(params);
                            netParameter.setTag(10050);
                            netParameter.setUrl(Urls.ACTION_UPLOAD_BT);
                        }

                        //体温数据限制上传频率
                        if (DataTypeEnum.DATA_TEMPERATURE == dataTypeEnum) {

                            // Temperature uploads are rate-limited per data type. The first
                            // reading always goes out because no time is stored yet, and later
                            // ones go out only when more than temperatureUploadInterval ms have
                            // passed since the last upload. Dropped readings have already been
                            // shown to the caller.
                            if (lastUploadTimes.get(dataTypeEnum) == null || System.currentTimeMillis() - lastUploadTimes.get(dataTypeEnum) >
                                    temperatureUploadInterval) {
                                lastUploadTimes.put(dataTypeEnum, System.currentTimeMillis());
                                NetRequestManager.getInstance().requestUploadData(netParameter, null);
                            }
                        } else if (dataTypeEnum != DataTypeEnum.DATA_HEART && dataTypeEnum != DataTypeEnum.DATA_SPO2) {
                            // Every other type except heart and plain SpO2 is uploaded at once
                            // with the current uploadKey. Sleep, sleep-pro and fetal readings with
                            // zero values never reach this point because of the returns above.
                            NetRequestManager.getInstance().requestUploadData(netParameter, uploadKey);

                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        // Device errors pass through unchanged. Upload failures do not come
                        // through here; they go to onHttpResponseFail with the request's tag.
                        connectBleListener.onError(i, s);
                    }
                });

    }

    @Override
    public void fetchHeartRate(String sourceCode, String ble_source_name, String ble_mac_address, HashMap params, MiaoConnectBleListener
            connectBleListener) {
        // Same input checks as fetchBLEConnect: empty values give error 0 and a malformed MAC
        // gives error 2. No location permission check is made on this path.
        if (TextUtils.isEmpty(ble_source_name) || TextUtils.isEmpty(ble_mac_address)) {
            connectBleListener.onError(0, "参数不能为空");
            Log.e("error", "获取蓝牙数据失败，参数不能为空");
            return;
        }
        //xx:xx:xx:xx:xx:xx
        Pattern pattern = Pattern.compile("^[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}$");
        Boolean isDevice = pattern.matcher(ble_mac_address).find();
        if (!isDevice) {
            connectBleListener.onError(2, "非安卓手机绑定的设备，请检查后再试");
            Log.e("error", "非安卓手机绑定的设备，请检查后再试");
            return;
        }

        uploadKey = "";
        MiaoBleManager manager = MiaoBleManager.getInstance(context);
        // The manager's heart-rate mode is used. As in fetchBLEConnect, the wrapper forwards every
        // callback first and then builds an upload for the reading.
        manager.getHeartRate(DeviceType.getDeviceConnectType(sourceCode), ble_mac_address, params, new MiaoConnectBleListener() {
            @Override
            public void onBleStatusChange(int status, String msg) {
                connectBleListener.onBleStatusChange(status, msg);
            }

            @Override
            public void onBleDeviceMsg(int type, Object msg) {
                connectBleListener.onBleDeviceMsg(type, msg);
            }

            @Override
            public <T extends DataBean> void onBleDataResponse(DataTypeEnum dataTypeEnum, T t) {

                Log.e("MiaoData", "dataOk:" + t.toString());
                connectBleListener.onBleDataResponse(dataTypeEnum, t);
                NetPostParameter netParameter = new NetPostParameter();
                final HashMap<String, Object> params = new HashMap<String, Object>();
                netParameter.setOnHttpResponseListener(MiaoHealthImpl.this);
                params.put("device_sn", ble_source_name);
                try {
                    params.put("device_no", URLEncoder.encode(ble_mac_address, "UTF-8"));
                } catch (Throwable e) {
                    e.printStackTrace();
                    params.put("device_no", URLEncoder.encode(ble_mac_address));
                }

                // This listener builds upload forms for only four data types: heart (buffered),
                // fetal heart rate, urinalysis and ECG. No other type gets params, tag or URL from
                // these branches.
                if (dataTypeEnum == DataTypeEnum.DATA_HEART) {
                    HeartBeanImpl heartBean = (HeartBeanImpl) t;

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("value", heartBean.getHeart_rate());
                        jsonObject.put("breath_times", heartBean.getBreath_times());
                        jsonObject.put("time", heartBean.getMeasure_time());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    heartBuffer.put(jsonObject);
                    mainHandler.post(new UploadHeart(netParameter, params));
                    return;
                } else if (dataTypeEnum == DataTypeEnum.DATA_FETAL_HR) {
                    FetalHeartBean fetalHeartBean = (FetalBeanImpl) t;
                    if (fetalHeartBean.getHeart_rate() == 0) {
                        return;
                    }
                    params.put("heart_rate", fetalHeartBean.getHeart_rate());
                    params.put("measure_time", fetalHeartBean.getMeasure_time());
                    netParameter.setParams(params);
                    netParameter.setTag(10045);
                    netParameter.setUrl(Urls.ACTION_UPLOAD_FETAL_HR);
                } else if (dataTypeEnum == DataTypeEnum.DATA_URINALYSIS) {
                    UrinalysisBeanImpl urinalysisBean = (UrinalysisBeanImpl) t;

                    params.put("measure_time", System.currentTimeMillis());

                    netParameter.setParams(params);
                    netParameter.setTag(10043);
                    netParameter.setUrl(Urls.ACTION_UPLOAD_URINALYSIS);
                } else if (dataTypeEnum == DataTypeEnum.DATA_ECG_DATA) {
                    // This ECG form omits the sensitivity and paper_speed keys that the
                    // fetchBLEConnect and startPortMeasure forms include. The image handling is
                    // the same.
                    ECGBeanImpl ecgBean = (ECGBeanImpl) t;

                    params.put("age", ecgBean.getAge());
                    params.put("gender", ecgBean.getGender());
                    params.put("height", ecgBean.getHeight());
                    params.put("weight", ecgBean.getWeight());
                    params.put("begin_time", ecgBean.getBegin_time());
                    params.put("end_time", ecgBean.getEnd_time());
                    params.put("avg_hr", ecgBean.getAvg_hr());

                    String photoPath = ecgBean.getEcg_img_url();
                    String photoBoundary = "";
                    if (!TextUtils.isEmpty(photoPath)) {
                        File photo = new File(photoPath);
                        if (photo.exists()) {
                            try {
                                FileInputStream fis = new FileInputStream(photo);
                                byte data[] = new byte[(int) photo.length()];
                                fis.read(data);
                                fis.close();
                                photoBoundary = Base64.encodeToString(data, 8);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        BleLog.i("test", "boundary===" + photoBoundary);
                    }

                    params.put("ecg_img", photoBoundary);

                    netParameter.setParams(params);
                    netParameter.setTag(10048);
                    netParameter.setUrl(Urls.ACTION_UPLOAD_ECGDATA);
                }


                //体温数据限制上传频率
                if (DataTypeEnum.DATA_TEMPERATURE == dataTypeEnum) {

                    // The dispatch is identical to fetchBLEConnect: temperature is throttled and
                    // sent without a key, and other types except heart and SpO2 are sent with
                    // uploadKey.
                    if (lastUploadTimes.get(dataTypeEnum) == null || System.currentTimeMillis() - lastUploadTimes.get(dataTypeEnum) >
                            temperatureUploadInterval) {
                        lastUploadTimes.put(dataTypeEnum, System.currentTimeMillis());
                        NetRequestManager.getInstance().requestUploadData(netParameter, null);
                    }
                } else if (dataTypeEnum != DataTypeEnum.DATA_HEART && dataTypeEnum != DataTypeEnum.DATA_SPO2) {
                    NetRequestManager.getInstance().requestUploadData(netParameter, uploadKey);

                }
            }


            @Override
            public void onError(int i, String s) {
                connectBleListener.onError(i, s);
            }
        });


    }

    /**
     * 检查长连接的设备
     *
     * @param type 设备类型代码
     */
    @Override
    public int checkDeviceConnect(String type) {
        // The source code is mapped to a connection type, and the manager's integer status code
        // for that type is returned unchanged.
        int code = MiaoBleManager.getInstance(context).checkDeviceConnect(DeviceType.getDeviceConnectType(type));
        return code;
    }

    @Override
    public void disConnectAll() {
        // Disconnects everything the shared MiaoBleManager holds, whatever device type or method
        // opened the connection.
        MiaoBleManager.getInstance(context).disConnected();
    }

    //串口
    @Override
    public void startPortMeasure(Context context, String type, String ble_mac_address, String ble_source_name, HashMap
            params, MiaoConnectPortListener listener) {

        // The context parameter shadows the field. The serial tool and MiaoBleManager.getInstance
        // below both receive the caller's context, not the stored one.
        int connectType = DeviceType.getDeviceConnectType(type);

        BleLog.i(TAG, "type====" + connectType);

        // Connection type 90 is handled entirely by QXSleppUtil, which reports to the port
        // listener directly. In that case no upload logic in this class runs.
        if (connectType == 90) {
            QXSleppUtil.getInstance().startMeasure(context, ble_mac_address, ble_source_name, listener);
        } else {
            MiaoBleManager manager = MiaoBleManager.getInstance(context);
            // Other types connect through the BLE manager with no Wi-Fi sleep time, no activity
            // and no root view. Status and device-message callbacks are dropped, so the port
            // listener sees only data and errors.
            manager.connectDevice(DeviceType.getDeviceConnectType(type), ble_mac_address, params, 0, null, null, new MiaoConnectBleListener() {
                @Override
                public void onBleStatusChange(int status, String msg) {

                }

                @Override
                public void onBleDeviceMsg(int type, Object msg) {

                }

                @Override
                public <T extends DataBean> void onBleDataResponse(DataTypeEnum dataTypeEnum, T t) {

                    Log.e("MiaoData", "dataOk:" + t.toString());
                    // Each reading goes to the port listener before the upload form is built. The
                    // branches below match fetchBLEConnect field for field.
                    listener.onPortDataResponse(dataTypeEnum, t);
                    NetPostParameter netParameter = new NetPostParameter();
                    final HashMap<String, Object> params = new HashMap<String, Object>();
                    netParameter.setOnHttpResponseListener(MiaoHealthImpl.this);
                    params.put("device_sn", ble_source_name);
                    try {
                        params.put("device_no", URLEncoder.encode(ble_mac_address, "UTF-8"));
                    } catch (Throwable e) {
                        e.printStackTrace();
                        params.put("device_no", URLEncoder.encode(ble_mac_address));
                    }

                    if (dataTypeEnum == DataTypeEnum.DATA_BLOOD_GLUCOSE) {
                        BloodGlucoseBean bloodGlucoseBean = (BloodGlucoseBean) t;


                        params.put("glucose_value", bloodGlucoseBean.getGlucose_value());
                        long measure_time = bloodGlucoseBean.getMeasure_time();
                        if (measure_time != 0) {
                            params.put("measure_time", measure_time);
                        }


                        netParameter.setParams(params);
                        netParameter.setTag(10009);
                        netParameter.setUrl(Urls.ACTION_GETBGLUCOSE_UPLOAD);
                    } else if (dataTypeEnum == DataTypeEnum.DATA_BLOOD_PRESSURE) {
                        BloodPressureBeanImpl bloodPressureBean = (BloodPressureBeanImpl) t;

                        params.put("heart_rate", bloodPressureBean.getHeart_rate());
                        params.put("high_press", bloodPressureBean.getHigh_press());
                        params.put("low_press", bloodPressureBean.getLow_press());
                        params.put("measure_time", bloodPressureBean.getMeasure_time());

                        netParameter.setParams(params);
                        netParameter.setTag(10012);
                        netParameter.setUrl(Urls.ACTION_UPLOAD_BP);
                    } else if (dataTypeEnum == DataTypeEnum.DATA_TEMPERATURE) {
                        TemperatureBeanImpl temperatureBean = (TemperatureBeanImpl) t;

                        params.put("temperature", temperatureBean.getTemperature());
                        params.put("measure_time", temperatureBean.getMeasure_time());

                        netParameter.setParams(params);
                        netParameter.setTag(10016);
                        netParameter.setUrl(Urls.ACTION_UPLOAD_TP);
                    } else if (dataTypeEnum == DataTypeEnum.DATA_SLIMMING) {
                        SlimmingBeanImpl slimingBean = (SlimmingBeanImpl) t;

                        params.put("weight", slimingBean.getWeight());
                        params.put("fat_ratio", slimingBean.getFat_ratio());
                        params.put("muscle", slimingBean.getMuscle());
                        params.put("bone_mass", slimingBean.getBone_mass());
                        params.put("metabolism", slimingBean.getMetabolism());
                        params.put("moisture", slimingBean.getMoisture());
                        params.put("fat_scale", slimingBean.getFat_scale());
                        params.put("measure_time", slimingBean.getMeasure_time());
                        params.put("bmi", slimingBean.getBmi());

                        netParameter.setParams(params);
                        netParameter.setTag(10014);

                        if (slimingBean.getOperationType() != 0) {
                            netParameter.setUrl(Urls.ACTION_UPLOAD_SM);
                        }
                    } else if (dataTypeEnum == DataTypeEnum.DATA_SPORT) {
                        SportBeanImpl sportBean = (SportBeanImpl) t;

                        params.put("steps", sportBean.getSteps());
                        params.put("distance", sportBean.getDistance());
                        params.put("calories", sportBean.getCalories());
                        params.put("date_time", sportBean.getDate_time());

                        netParameter.setParams(params);
                        netParameter.setTag(10018);
                        netParameter.setUrl(Urls.ACTION_UPLOAD_SP);
                    } else if (dataTypeEnum == DataTypeEnum.DATA_SLEEP) {
                        SleepBeanImpl sleepBean = (SleepBeanImpl) t;
                        if (sleepBean.getDuration() == 0) {
                            return;
                        }

                        params.put("duration", sleepBean.getDuration());
                        params.put("effect_duration", sleepBean.getEffect_duration());
                        params.put("date_time", sleepBean.getDate_time());
                        params.put("deep_time", sleepBean.getDeep_time());
                        params.put("start_at", sleepBean.getStart_at());
                        params.put("end_at", sleepBean.getEnd_at());
                        params.put("light_time", sleepBean.getLight_time());

                        netParameter.setParams(params);
                        netParameter.setTag(10020);
                        netParameter.setUrl(Urls.ACTION_UPLOAD_SL);
                    } else if (dataTypeEnum == DataTypeEnum.DATA_HEART) {
                        HeartBeanImpl heartBean = (HeartBeanImpl) t;

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("value", heartBean.getHeart_rate());
                            jsonObject.put("breath_times", heartBean.getBreath_times());
                            jsonObject.put("time", heartBean.getMeasure_time());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        heartBuffer.put(jsonObject);
                        mainHandler.post(new UploadHeart(netParameter, params));
                        return;
                    } else if (dataTypeEnum == DataTypeEnum.DATA_SPO2) {
                        return;
                    } else if (dataTypeEnum == DataTypeEnum.SEND_DATA_SPO2) {
                        SPO2BeanImpl spo2Bean = (SPO2BeanImpl) t;

                        params.put("blood_oxygen", spo2Bean.getBlood_oxygen());
                        params.put("heart_rate", spo2Bean.getHeart_rate());
                        params.put("measure_time", System.currentTimeMillis());


                        netParameter.setParams(params);
                        netParameter.setTag(10023);
                        netParameter.setUrl(Urls.ACTION_UPLOAD_SP02);
                    } else if (dataTypeEnum == DataTypeEnum.DATA_SLEEP_PRO) {
                        SleepBeanProImpl sleepBeanPro = (SleepBeanProImpl) t;
                        if (sleepBeanPro.getDuration() == 0) {
                            return;
                        }
                        params.put("deep_duration", sleepBeanPro.getDeep_duration());
                        params.put("deep_percent", sleepBeanPro.getDeep_percent());
                        params.put("light_duration", sleepBeanPro.getLight_duration());
                        params.put("light_percent", sleepBeanPro.getLight_percent());
                        params.put("effect_duration", sleepBeanPro.getEffect_duration());
                        params.put("duration", sleepBeanPro.getDuration());
                        params.put("start_at", sleepBeanPro.getStart_at());
                        params.put("end_at", sleepBeanPro.getEnd_at());
                        params.put("awake_percent", sleepBeanPro.getAwake_percent());
                        params.put("awake_duration", sleepBeanPro.getAwake_duration());
                        params.put("moderate_duration", sleepBeanPro.getModerate_duration());
                        params.put("moderate_percent", sleepBeanPro.getModerate_percent());
                        params.put("avg_heart_rate", sleepBeanPro.getAvg_heart_rate());
                        params.put("avg_breath", sleepBeanPro.getAvg_breath());
                        params.put("apnea_times", sleepBeanPro.getApnea_times());
                        params.put("apnea_duration", sleepBeanPro.getApnea_duration());
                        params.put("movement_times", sleepBeanPro.getMovement_times());
                        params.put("date_time", sleepBeanPro.getDate_time());

                        netParameter.setParams(params);
                        netParameter.setTag(10041);
                        netParameter.setUrl(Urls.ACTION_UPLOAD_SLEEP_PRO);
                    } else if (dataTypeEnum == DataTypeEnum.DATA_FETAL_HR) {
                        FetalHeartBean fetalHeartBean = (FetalBeanImpl) t;
                        if (fetalHeartBean.getHeart_rate() == 0) {
                            return;
                        }
                        params.put("heart_rate", fetalHeartBean.getHeart_rate());
                        params.put("measure_time", fetalHeartBean.getMeasure_time());
                        netParameter.setParams(params);
                        netParameter.setTag(10045);
                        netParameter.setUrl(Urls.ACTION_UPLOAD_FETAL_HR);
                    } else if (dataTypeEnum == DataTypeEnum.DATA_URINALYSIS) {
                        UrinalysisBeanImpl urinalysisBean = (UrinalysisBeanImpl) t;

                        params.put("measure_time", System.currentTimeMillis());

                        netParameter.setParams(params);
                        netParameter.setTag(10043);
                        netParameter.setUrl(Urls.ACTION_UPLOAD_URINALYSIS);
                    } else if (dataTypeEnum == DataTypeEnum.DATA_ECG_DATA) {
                        ECGBeanImpl ecgBean = (ECGBeanImpl) t;

                        params.put("age", ecgBean.getAge());
                        params.put("gender", ecgBean.getGender());
                        params.put("height", ecgBean.getHeight());
                        params.put("weight", ecgBean.getWeight());
                        params.put("begin_time", ecgBean.getBegin_time());
                        params.put("end_time", ecgBean.getEnd_time());
                        params.put("avg_hr", ecgBean.getAvg_hr());

                        String photoPath = ecgBean.getEcg_img_url();
                        String photoBoundary = "";
                        if (!TextUtils.isEmpty(photoPath)) {
                            File photo = new File(photoPath);
                            if (photo.exists()) {
                                try {
                                    FileInputStream fis = new FileInputStream(photo);
                                    byte data[] = new byte[(int) photo.length()];
                                    fis.read(data);
                                    fis.close();
                                    photoBoundary = Base64.encodeToString(data, 8);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            BleLog.i("test", "boundary===" + photoBoundary);
                        }

                        params.put("ecg_img", photoBoundary);

                        netParameter.setParams(params);
                        netParameter.setTag(10048);
                        netParameter.setUrl(Urls.ACTION_UPLOAD_ECGDATA);
                    }

                    //体温数据限制上传频率
                    if (DataTypeEnum.DATA_TEMPERATURE == dataTypeEnum) {

                        if (lastUploadTimes.get(dataTypeEnum) == null || System.currentTimeMillis() - lastUploadTimes.get(dataTypeEnum) >
                                temperatureUploadInterval) {
                            lastUploadTimes.put(dataTypeEnum, System.currentTimeMillis());
                            NetRequestManager.getInstance().requestUploadData(netParameter, null);
                        }
                    } else if (dataTypeEnum != DataTypeEnum.DATA_HEART && dataTypeEnum != DataTypeEnum.DATA_SPO2) {
                        NetRequestManager.getInstance().requestUploadData(netParameter, uploadKey);

                    }
                }

                @Override
                public void onError(int i, String s) {
                    // The error code and message from the device layer are discarded. The port
                    // listener only learns that an error happened.
                    listener.onPortDataErr();
                }
            });
        }
    }

    @Override
    public void stopPortMeasure(int type) {
        // Type 90 stops the serial measurement. Any other value disconnects every BLE device, not
        // only the one started with that type.
        if (type == 90) {
            QXSleppUtil.getInstance().stopMeasure();
        } else {
            // Goes through the application's manager rather than calling this object's
            // disConnectAll directly. The effect is the same only if that manager is this
            // instance.
            MiaoApplication.getMiaoHealthManager().disConnectAll();
        }
    }


    /**
     * Bound to the main looper. UploadHeart and UploadSport tasks posted here run on the UI thread
     * one after another, so no two of them run at once.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void fetchUserDeviceList(DataTypeEnum dataTypeEnum, int page, MiaoUserDeviceListListener userDeviceListListener) {
        // The listener is kept in a field rather than sent with the request. The tag 10006
        // branches use this field, and a second call before the reply replaces it.
        this.userDeviceListListener = userDeviceListListener;
        NetRequestManager.getInstance().requestBindListByFunction(dataTypeEnum, page, this);
    }


    @Override
    public void onHttpResponseSuccess(int tag, int itag, Object params, Object Listener) {
        try {
            // The HTTP layer delivers a JSONObject whose "response" entry holds the body as a
            // string. That string is parsed again to get the server envelope, which has a status,
            // data and msg.
            String responsedata = ((JSONObject) params).getString("response");

            JSONObject jsonObj = new JSONObject(responsedata);
            int codeInt = jsonObj.getInt("status");

            // Only status 200 reaches the tag branches. Any other status is forwarded with the
            // server's msg to onHttpResponseFail, so callers see the server's own code, not an
            // HTTP code.
            if (codeInt == 200) {

                Gson gson = new Gson();
                if (tag == 10001) {

                    // optString yields an empty string when data has no open_key. That empty value
                    // is then stored, replacing any earlier key.
                    String open_key = jsonObj.getJSONObject("data").optString("open_key");

                    // If preferences was never set, for example because getInstance got a null
                    // context, the application-wide context from MiaoCoreApplication is used
                    // instead.
                    if (preferences == null) {
                        preferences = MiaoCoreApplication.getMiaoContext().getSharedPreferences("MIAO_HEAL_SP", Context.MODE_PRIVATE);
                    }

                    if (preferences != null) {
                        preferences.edit().putString("open_key", open_key).commit();
                    }
                    initListener.onSuccess();

                } else if (tag == 10002) {

                    // The data object is parsed into UserTokenBeanImpl, and its open id and access
                    // token are saved through Constants before the register listener is told about
                    // success.
                    UserTokenBean userTokenBean = gson.fromJson(String.valueOf(jsonObj.getJSONObject("data")), UserTokenBeanImpl.class);
                    Constants.saveOpenID(preferences, userTokenBean.getOpen_id(), userTokenBean.getAccess_token());
                    if (registerListener != null) {
                        registerListener.onSuccess();
                    }

                } else if (tag == 10003) {
                    if (Listener != null) {
                        MiaoDeviceTypeListener listeners = (MiaoDeviceTypeListener) Listener;
                        if (listeners != null) {
                            // Gson builds an ArrayList for a List TypeToken, which the cast to
                            // ArrayList relies on. A data value that is not an array throws and
                            // ends in onHttpResponseFail with code 2.
                            List<DeviceTypeBeanImpl> deviceTypeBeanList = gson.fromJson(jsonObj.getJSONArray("data").toString(), new
                                    TypeToken<List<DeviceTypeBeanImpl>>() {
                                    }.getType());

                            listeners.onDeviceTyapeResponse((ArrayList<DeviceTypeBeanImpl>) deviceTypeBeanList);
                        }
                    }
                } else if (tag == 10004) {

                    if (Listener != null) {
                        MiaoDeviceListListener listeners = (MiaoDeviceListListener) Listener;
                        if (listeners != null) {
                            DeviceListBeanImpl deviceListBean = gson.fromJson(String.valueOf(jsonObj.getJSONObject("data")),
                                    DeviceListBeanImpl.class);

                            listeners.onDeviceLisResponse(deviceListBean);
                        }
                    }
                } else if (tag == 10005) {


                    // getInt throws when data or status is missing. The check listener then gets
                    // an error through the catch block instead of a status.
                    int status = jsonObj.getJSONObject("data").getInt("status");


                    if (Listener != null) {
                        MiaoCheckBindListener listeners = (MiaoCheckBindListener) Listener;
                        if (listeners != null) {
                            listeners.onCheckBindRespone(status);
                        }
                    }

                } else if (tag == 10006) {


                    if (userDeviceListListener != null) {

                        BindDeviceListBean bindDeviceListBean = gson.fromJson(jsonObj.getJSONObject("data").toString(),
                                BindDeviceListBeanImpl.class);
                        userDeviceListListener.onUserDeviceListResponse(bindDeviceListBean);
                    }

                } else if (tag == 10007) {
                    // A 200 reply can still mean failure here. Without device_no in data, the bind
                    // listener gets error 40120 and no success call.
                    JSONObject data = jsonObj.getJSONObject("data");
                    if (data.has("device_no")) {
                        String deviceNo = data.getString("device_no");
                        if (bindListener != null) {
                            bindListener.onBindDeviceSuccess(deviceNo);
                        }
                    } else {
                        if (bindListener != null) {
                            bindListener.onError(40120, "设备已经被其他用户绑定");
                        }

                    }


                } else if (tag == 10008) {

                    int status = jsonObj.getJSONObject("data").getInt("status");


                    if (unBindListener != null) {
                        unBindListener.onUnBindResponse(status);
                    }

                } else if (tag == 10038) {

                    // Unbind-all reports the data.summary_rst integer, not a status field, as its
                    // result code.
                    int status = jsonObj.getJSONObject("data").getInt("summary_rst");


                    if (Listener != null) {
                        MiaoUnBindAllListener listeners = (MiaoUnBindAllListener) Listener;
                        if (listeners != null) {
                            listeners.onUnBindResponse(status);
                        }
                    }

                } else if (tag == 10040) {

                    if (Listener != null) {
                        MiaoDeviceDetailListener listeners = (MiaoDeviceDetailListener) Listener;
                        if (listeners != null) {
                            DeviceDetailBeanImpl deviceDetailBean = gson.fromJson(String.valueOf(jsonObj.getJSONObject("data")),
                                    DeviceDetailBeanImpl.class);

                            listeners.onDeviceDelResponse(deviceDetailBean);
                        }
                    }

                } else if (tag == 10039) {

                    if (Listener != null) {
                        MiaoQueryApiHeartDataListener listeners = (MiaoQueryApiHeartDataListener) Listener;
                        if (listeners != null) {
                            JSONObject aData = jsonObj.getJSONObject("data");
                            // The page is parsed as a whole only when data has an inner "data"
                            // key. Otherwise no listener method is called at all for this reply.
                            if (aData.has("data")) {
                                listeners.onApiDataResponse(gson.fromJson(String.valueOf(aData), HeartListBeanImpl.class));
                            }
                        }
                    }

                } else if (tag == 10047) {
                    JSONObject data = jsonObj.getJSONObject("data");
                    // optInt returns 0 if status is absent, so a reply without it is reported as
                    // result 0 rather than as an error.
                    int status = data.optInt("status");
                    if (setDataSourceListener != null) {
                        setDataSourceListener.onSetDataSourceResult(status);
                    }
                } else if (tag == 10010) {

                    if (Listener != null) {
                        MiaoQueryApiDataListener listeners = (MiaoQueryApiDataListener) Listener;
                        if (listeners != null) {
                            ArrayList<BloodGlucoseBean> glucoseBeans = gson.fromJson(jsonObj.getJSONArray("data").toString(), new
                                    TypeToken<List<BloodGlucoseBeanImpl>>() {
                                    }.getType());

                            // Sorting compares the measure times as decimal strings, so order
                            // matches numeric order only when all times have the same digit count.
                            // For example, 1700000000 and 1699999999 both have ten digits and sort
                            // correctly, while 9 would sort after 10.
                            Collections.sort(glucoseBeans, new Comparator<BloodGlucoseBean>() {
                                public int compare(BloodGlucoseBean arg0, BloodGlucoseBean arg1) {
                                    return (arg0.getMeasure_time() + "").compareTo(arg1.getMeasure_time() + "");
                                }
                            });

                            listeners.onApiDataResponse(DataTypeEnum.DATA_BLOOD_GLUCOSE, glucoseBeans);

                        }
                    }

                } else if (tag == 10011) {

                    if (Listener != null) {
                        MiaoQueryApiDataListener listeners = (MiaoQueryApiDataListener) Listener;
                        if (listeners != null) {

                            ArrayList<BloodPressureBean> pressureBeans = gson.fromJson(jsonObj.getJSONArray("data").toString(), new
                                    TypeToken<List<BloodPressureBeanImpl>>() {
                                    }.getType());

                            Collections.sort(pressureBeans, new Comparator<BloodPressureBean>() {
                                public int compare(BloodPressureBean arg0, BloodPressureBean arg1) {
                                    return (arg0.getMeasure_time() + "").compareTo(arg1.getMeasure_time() + "");
                                }
                            });

                            listeners.onApiDataResponse(DataTypeEnum.DATA_BLOOD_PRESSURE, pressureBeans);
                        }
                    }

                } else if (tag == 10015) {

                    if (Listener != null) {
                        MiaoQueryApiDataListener listeners = (MiaoQueryApiDataListener) Listener;
                        if (listeners != null) {

                            ArrayList<TemperatureBean> temperatureBeans = gson.fromJson(jsonObj.getJSONArray("data").toString(), new
                                    TypeToken<List<TemperatureBeanImpl>>() {
                                    }.getType());

                            Collections.sort(temperatureBeans, new Comparator<TemperatureBean>() {
                                public int compare(TemperatureBean arg0, TemperatureBean arg1) {
                                    return (arg0.getMeasure_time() + "").compareTo(arg1.getMeasure_time() + "");
                                }
                            });

                            listeners.onApiDataResponse(DataTypeEnum.DATA_TEMPERATURE, temperatureBeans);
                        }
                    }

                } else if (tag == 10013) {

                    if (Listener != null) {
                        MiaoQueryApiDataListener listeners = (MiaoQueryApiDataListener) Listener;
                        if (listeners != null) {


                            ArrayList<SlimmingBean> slimmingBeans = gson.fromJson(jsonObj.getJSONArray("data").toString(), new
                                    TypeToken<List<SlimmingBeanImpl>>() {
                                    }.getType());

                            Collections.sort(slimmingBeans, new Comparator<SlimmingBean>() {
                                public int compare(SlimmingBean arg0, SlimmingBean arg1) {
                                    return (arg0.getMeasure_time() + "").compareTo(arg1.getMeasure_time() + "");
                                }
                            });


                            listeners.onApiDataResponse(DataTypeEnum.DATA_SLIMMING, slimmingBeans);
                        }
                    }

                } else if (tag == 10017) {

                    if (Listener != null) {
                        MiaoQueryApiDataListener listeners = (MiaoQueryApiDataListener) Listener;
                        if (listeners != null) {

                            ArrayList<SportBean> sportBeans = gson.fromJson(jsonObj.getJSONArray("data").toString(), new
                                    TypeToken<List<SportBeanImpl>>() {
                                    }.getType());

                            Collections.sort(sportBeans, new Comparator<SportBean>() {
                                public int compare(SportBean arg0, SportBean arg1) {
                                    // Sport records are ordered by their date_time strings. Dates
                                    // in a fixed format like yyyy-MM-dd compare in calendar order.
                                    return arg0.getDate_time().compareTo(arg1.getDate_time());
                                }
                            });


                            listeners.onApiDataResponse(DataTypeEnum.DATA_SPORT, sportBeans);
                        }
                    }

                } else if (tag == 10019) {

                    if (Listener != null) {
                        MiaoQueryApiDataListener listeners = (MiaoQueryApiDataListener) Listener;
                        if (listeners != null) {
                            ArrayList<SleepBean> sleepBeans = gson.fromJson(jsonObj.getJSONArray("data").toString(), new
                                    TypeToken<List<SleepBeanImpl>>() {
                                    }.getType());

                            Collections.sort(sleepBeans, new Comparator<SleepBean>() {
                                public int compare(SleepBean arg0, SleepBean arg1) {
                                    return (arg0.getMeasure_time() + "").compareTo(arg1.getMeasure_time() + "");
                                }
                            });


                            listeners.onApiDataResponse(DataTypeEnum.DATA_SLEEP, sleepBeans);
                        }
                    }

                } else if (tag == 10021) {
                    if (Listener != null) {
                        MiaoQueryApiDataListener listeners = (MiaoQueryApiDataListener) Listener;
                        if (listeners != null) {

                            JSONObject aData = jsonObj.getJSONObject("data");

                            // Heart history is nested one level deeper, in data.data. When that
                            // key is absent the listener still gets an empty list, so an empty
                            // range is not reported as an error.
                            if (aData.has("data")) {

                                ArrayList<HeartBean> heartBeans = gson.fromJson(aData.getJSONArray("data").toString(), new
                                        TypeToken<List<HeartBeanImpl>>() {
                                        }.getType());

                                Collections.sort(heartBeans, new Comparator<HeartBean>() {
                                    public int compare(HeartBean arg0, HeartBean arg1) {
                                        return (arg0.getMeasure_time() + "").compareTo(arg1.getMeasure_time() + "");
                                    }
                                });


                                listeners.onApiDataResponse(DataTypeEnum.DATA_HEART, heartBeans);
                            } else {

                                ArrayList<HeartBean> heartBeans = new ArrayList<>();

                                listeners.onApiDataResponse(DataTypeEnum.DATA_HEART, heartBeans);
                            }

                        }
                    }
                } else if (tag == 10024) {

                    if (Listener != null) {
                        MiaoQueryApiDataListener listeners = (MiaoQueryApiDataListener) Listener;
                        if (listeners != null) {
                            ArrayList<Spo2Bean> spo2Beans = gson.fromJson(jsonObj.getJSONArray("data").toString(), new
                                    TypeToken<List<SPO2BeanImpl>>() {
                                    }.getType());

                            Collections.sort(spo2Beans, new Comparator<Spo2Bean>() {
                                public int compare(Spo2Bean arg0, Spo2Bean arg1) {
                                    return (arg0.getMeasure_time() + "").compareTo(arg1.getMeasure_time() + "");
                                }
                            });


                            listeners.onApiDataResponse(DataTypeEnum.DATA_SPO2, spo2Beans);
                        }
                    }

                } else if (tag == 10046) {

                    if (Listener != null) {
                        MiaoQueryApiDataListener listeners = (MiaoQueryApiDataListener) Listener;
                        if (listeners != null) {
                            JSONObject aData = jsonObj.getJSONObject("data");
                            if (aData.has("data")) {

                                ArrayList<FetalHeartBean> fetalHeartList = gson.fromJson(aData.getJSONArray("data")
                                        .toString(), new TypeToken<List<FetalBeanImpl>>() {
                                }.getType());
                                Collections.sort(fetalHeartList, new Comparator<FetalHeartBean>() {
                                    public int compare(FetalHeartBean arg0, FetalHeartBean arg1) {
                                        return (arg0.getMeasure_time() + "").compareTo(arg1.getMeasure_time() + "");
                                    }
                                });

                                listeners.onApiDataResponse(DataTypeEnum.DATA_FETAL_HR, fetalHeartList);
                            } else {

                                ArrayList<FetalHeartBean> fetalHeartList = new ArrayList<>();

                                listeners.onApiDataResponse(DataTypeEnum.DATA_FETAL_HR, fetalHeartList);
                            }
                        }
                    }
                } else if (tag == 10042) {
                    if (Listener != null) {
                        MiaoQueryApiDataListener listeners = (MiaoQueryApiDataListener) Listener;
                        if (listeners != null) {

                            ArrayList<SleepProBean> sleepTypeList = gson.fromJson(jsonObj.getJSONArray("data").toString(), new
                                    TypeToken<List<SleepBeanProImpl>>() {
                                    }.getType());

                            Collections.sort(sleepTypeList, new Comparator<SleepProBean>() {
                                public int compare(SleepProBean arg0, SleepProBean arg1) {
                                    // Sleep-pro records are ordered by their date_time strings
                                    // instead of measure time.
                                    return (arg0.getDate_time() + "").compareTo(arg1.getDate_time() + "");
                                }
                            });

                            listeners.onApiDataResponse(DataTypeEnum.DATA_SLEEP_PRO, sleepTypeList);
                        }
                    }
                } else if (tag == 10044) {
                    if (Listener != null) {
                        MiaoQueryApiDataListener listeners = (MiaoQueryApiDataListener) Listener;
                        if (listeners != null) {

                            ArrayList<UrinalysisBean> urinalysisBeanList = gson.fromJson(jsonObj.getJSONArray("data").toString(), new
                                    TypeToken<List<UrinalysisBeanImpl>>() {
                                    }.getType());

                            Collections.sort(urinalysisBeanList, new Comparator<UrinalysisBean>() {
                                public int compare(UrinalysisBean arg0, UrinalysisBean arg1) {
                                    return (arg0.getMeasure_time() + "").compareTo(arg1.getMeasure_time() + "");
                                }
                            });

                            listeners.onApiDataResponse(DataTypeEnum.DATA_URINALYSIS, urinalysisBeanList);
                        }
                    }
                } else if (tag == 10049) {
                    if (Listener != null) {
                        MiaoQueryApiDataListener listeners = (MiaoQueryApiDataListener) Listener;
                        if (listeners != null) {

                            ArrayList<ECGBean> ecgBeanList = gson.fromJson(jsonObj.getJSONArray("data").toString(), new TypeToken<List<ECGBeanImpl>>() {
                            }.getType());

                            Collections.sort(ecgBeanList, new Comparator<ECGBean>() {
                                public int compare(ECGBean arg0, ECGBean arg1) {
                                    // ECG records are ordered by begin_time converted to a string.
                                    // The same digit-count rule as the measure-time sorts applies.
                                    return (arg0.getBegin_time() + "").compareTo(arg1.getBegin_time() + "");
                                }
                            });

                            listeners.onApiDataResponse(DataTypeEnum.DATA_ECG_DATA, ecgBeanList);
                        }
                    }
                } else if (tag == 10051) {
                    if (Listener != null) {
                        MiaoQueryApiDataListener listeners = (MiaoQueryApiDataListener) Listener;
                        if (listeners != null) {

                            // Lipid results also sit at data.data. Unlike the heart and fetal
                            // branches, a missing inner key throws here and the error path is
                            // taken.
                            ArrayList<BTBean> btBeanList = gson.fromJson(jsonObj.getJSONObject("data").getJSONArray("data").toString(), new
                                    TypeToken<List<BTBeanImpl>>() {
                                    }.getType());

                            Collections.sort(btBeanList, new Comparator<BTBean>() {
                                public int compare(BTBean arg0, BTBean arg1) {
                                    return (arg0.getMeasure_time() + "").compareTo(arg1.getMeasure_time() + "");
                                }
                            });

                            listeners.onApiDataResponse(DataTypeEnum.DATA_BT_DATA, btBeanList);
                        }
                    }
                } else if (tag == 10025) {

                    if (Listener != null) {
                        MiaoQueryApiDataListener listeners = (MiaoQueryApiDataListener) Listener;
                        if (listeners != null) {
                            // The combined reply is an array of per-device groups. Each group
                            // carries device_sn, device_no, data_source and its own data array;
                            // every item becomes one typed bean in a single aggregate object.
                            JSONArray data = jsonObj.getJSONArray("data");

                            AllDeviceDataBeanImpl allDeviceDataBean = new AllDeviceDataBeanImpl();
                            allDeviceDataBean.init();


                            for (int i = 0; i < data.length(); i++) {
                                JSONObject oneData = data.optJSONObject(i);
                                // optJSONArray returns null for a group without a data array. The
                                // length() call below then throws, and the whole reply goes to
                                // onHttpResponseFail with code 2.
                                JSONArray dataList = oneData.optJSONArray("data");
                                String device_sn = oneData.optString("device_sn");
                                String device_no = oneData.optString("device_no");
                                String data_source = oneData.optString("data_source");
                                for (int i1 = 0; i1 < dataList.length(); i1++) {
                                    JSONObject detailsList = dataList.optJSONObject(i1);
                                    if (detailsList != null) {
                                        int functional_id = detailsList.optInt("functional_id");
                                        // functional_id picks the bean type. The values 1 sport, 2
                                        // sleep, 3 blood pressure, 4 glucose, 5 temperature, 7
                                        // slimming, 8 heart and 9 SpO2 are handled, and items with
                                        // any other id are skipped.
                                        switch (functional_id) {
                                            case 1:

                                                //运动
                                                SportBeanImpl sportBean = new SportBeanImpl();

                                                sportBean.setCalories(detailsList.optDouble("calories"));
                                                sportBean.setDistance(detailsList.optDouble("distance"));
                                                sportBean.setDate_time(detailsList.optString("date_time"));
                                                sportBean.setSteps(detailsList.optInt("steps"));
                                                sportBean.setData_source(data_source);
                                                sportBean.setDevice_sn(device_sn);

                                                allDeviceDataBean.addSport(sportBean);

                                                break;
                                            case 2:

                                                //睡眠
                                                SleepBeanImpl sleepBean = new SleepBeanImpl();
                                                sleepBean.setData_source(data_source);
                                                sleepBean.setDate_time(detailsList.optString("date_time"));
                                                sleepBean.setDuration(detailsList.optInt("duration"));
                                                sleepBean.setEffect_duration(detailsList.optInt("effect_duration"));
                                                sleepBean.setMeasure_time(detailsList.optLong("measure_time"));
                                                sleepBean.setDevice_sn(device_sn);

                                                allDeviceDataBean.addSleep(sleepBean);


                                                break;
                                            case 3:

                                                //血压
                                                BloodPressureBeanImpl bloodPressureBean = new BloodPressureBeanImpl();
                                                bloodPressureBean.setData_source(data_source);
                                                bloodPressureBean.setMeasure_time(detailsList.optLong("measure_time"));
                                                bloodPressureBean.setHigh_press(detailsList.optInt("high_press"));
                                                bloodPressureBean.setLow_press(detailsList.optInt("low_press"));
                                                bloodPressureBean.setHeart_rate(detailsList.optInt("heart_rate"));
                                                bloodPressureBean.setDevice_sn(device_sn);

                                                // A blood-pressure item is also added as a heart
                                                // bean with the same time and heart_rate, so the
                                                // aggregate heart list includes pulse values from
                                                // pressure measurements.
                                                allDeviceDataBean.addBlood_press(bloodPressureBean);


                                                //心率
                                                HeartBeanImpl heartBean = new HeartBeanImpl();
                                                heartBean.setData_source(data_source);
                                                heartBean.setMeasure_time(detailsList.optLong("measure_time"));
                                                heartBean.setHeart_rate(detailsList.optInt("heart_rate"));
                                                heartBean.setDevice_sn(device_sn);

                                                allDeviceDataBean.addHeart(heartBean);


                                                break;
                                            case 4:

                                                //血糖
                                                BloodGlucoseBeanImpl bloodGlucoseBean = new BloodGlucoseBeanImpl();
                                                bloodGlucoseBean.setData_source(data_source);
                                                bloodGlucoseBean.setMeasure_time(detailsList.optLong("measure_time"));
                                                try {
                                                    // The value is read as a string and parsed. A
                                                    // missing key gives an empty string, which throws
                                                    // NumberFormatException, and the glucose value is
                                                    // then left at the bean's default while the rest is
                                                    // still set.
                                                    bloodGlucoseBean.setGlucose_value(Float.parseFloat(detailsList.optString("glucose_value")));
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                                bloodGlucoseBean.setLevel(detailsList.optInt("level"));
                                                bloodGlucoseBean.setDevice_sn(device_sn);

                                                allDeviceDataBean.addBlood_glcose(bloodGlucoseBean);


                                                break;
                                            case 5:

                                                //温度
                                                TemperatureBeanImpl temperatureBean = new TemperatureBeanImpl();
                                                temperatureBean.setData_source(data_source);
                                                temperatureBean.setMeasure_time(detailsList.optLong("measure_time"));
                                                try {
                                                    temperatureBean.setTemperature(Float.parseFloat(detailsList.optString("temperature")));
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                                temperatureBean.setLevel(detailsList.optInt("level"));
                                                temperatureBean.setDevice_sn(device_sn);

                                                allDeviceDataBean.addTtemperatureBean(temperatureBean);

                                                break;
                                            case 7:
                                                //体重秤
                                                SlimmingBeanImpl slimmingBean = new SlimmingBeanImpl();
                                                slimmingBean.setData_source(data_source);
                                                slimmingBean.setMeasure_time(detailsList.optLong("measure_time"));
                                                // One try block covers all six parses, so the first
                                                // failure skips the rest. For example, an empty
                                                // "bmi" leaves bmi and the next five fields unset,
                                                // while fat_scale and weight below are still filled.
                                                try {
                                                    slimmingBean.setBmi(Float.parseFloat(detailsList.optString("bmi")));
                                                    slimmingBean.setBone_mass(Float.parseFloat(detailsList.optString("bone_mass")));
                                                    slimmingBean.setFat_ratio(Float.parseFloat(detailsList.optString("fat_ratio")));
                                                    slimmingBean.setMuscle(Float.parseFloat(detailsList.optString("muscle")));
                                                    slimmingBean.setMoisture(Float.parseFloat(detailsList.optString("moisture")));
                                                    slimmingBean.setMetabolism(Float.parseFloat(detailsList.optString("metabolism")));
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                                slimmingBean.setFat_scale(detailsList.optInt("fat_scale"));
                                                slimmingBean.setWeight(detailsList.optDouble("weight"));
                                                slimmingBean.setDevice_sn(device_sn);

                                                allDeviceDataBean.addSlimming(slimmingBean);


                                                break;
                                            case 8:
                                                //心率
                                                HeartBeanImpl heartBeans = new HeartBeanImpl();
                                                heartBeans.setData_source(data_source);
                                                heartBeans.setMeasure_time(detailsList.optLong("measure_time"));
                                                // Items with functional_id 8 keep their rate under
                                                // the key "heart", unlike the "heart_rate" key used
                                                // by blood-pressure and SpO2 items.
                                                heartBeans.setHeart_rate(detailsList.optInt("heart"));
                                                heartBeans.setDevice_sn(device_sn);

                                                allDeviceDataBean.addHeart(heartBeans);

                                                break;
                                            case 9:
                                                //血氧
                                                SPO2BeanImpl spo2Bean = new SPO2BeanImpl();
                                                spo2Bean.setData_source(data_source);
                                                spo2Bean.setMeasure_time(detailsList.optLong("measure_time"));
                                                spo2Bean.setHeart_rate(detailsList.optInt("heart_rate"));
                                                spo2Bean.setBlood_oxygen(detailsList.optInt("blood_oxygen"));
                                                spo2Bean.setDevice_sn(device_sn);

                                                allDeviceDataBean.addSpo2(spo2Bean);

                                                //吧血氧的心率也变成心率
                                                HeartBeanImpl heartBean2 = new HeartBeanImpl();
                                                heartBean2.setData_source(data_source);
                                                heartBean2.setMeasure_time(detailsList.optLong("measure_time"));
                                                heartBean2.setHeart_rate(detailsList.optInt("heart_rate"));
                                                heartBean2.setDevice_sn(device_sn);

                                                // The SpO2 item's pulse is also added to the heart
                                                // list, so the aggregate heart list mixes entries
                                                // from ids 3, 8 and 9.
                                                allDeviceDataBean.addHeart(heartBean2);

                                                break;

                                        }
                                    }
                                }
                            }


                            // The listener API takes a list, so the single aggregate bean is
                            // wrapped in a one-element raw list for DATA_ALL.
                            ArrayList arrayList = new ArrayList<>();
                            arrayList.add(allDeviceDataBean);
                            listeners.onApiDataResponse(DataTypeEnum.DATA_ALL, arrayList);


                        }
                    }


                } else if (tag == 10026) {

                    if (Listener != null) {
                        MiaoDeviceListListener listeners = (MiaoDeviceListListener) Listener;
                        if (listeners != null) {
                            // A plain array reply is wrapped in a one-page envelope, so it parses
                            // as the same DeviceListBeanImpl that paged device lists use. Page
                            // number, page size, total and total pages are all set to 1.
                            JSONObject data = new JSONObject();
                            data.put("data", jsonObj.getJSONArray("data"));
                            data.put("page_no", 1);
                            data.put("page_size", 1);
                            data.put("total", 1);
                            data.put("total_page", 1);

                            listeners.onDeviceLisResponse(gson.fromJson(String.valueOf(data), DeviceListBeanImpl.class));
                        }
                    }
                }
            } else {
                onHttpResponseFail(tag, itag, codeInt, jsonObj.getString("msg"), Listener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any exception, including a bad cast of the Listener or a missing JSON key, is
            // reported with code 2. The message starts with the line number of this catch
            // statement itself, followed by the exception's text.
            onHttpResponseFail(tag, itag, 2, "http:" + new Throwable().getStackTrace()[0].getLineNumber() + ":" + e
                    .toString(), Listener);
        }
    }

    @Override
    public void onHttpResponseFail(int tag, int itag, int codeInt, String msg, Object Listener) {
        // Tags are routed exactly as on success. Each failure goes to the listener type that the
        // matching success branch would have used, either a stored field or the passed Listener.
        if (tag == 10001) {
            // initListener is called directly, so init must have run before a 10001 failure can be
            // reported.
            initListener.onError(codeInt, msg);
        } else if (tag == 10002) {
            if (registerListener != null) {
                registerListener.onError(codeInt, msg);
            }
        } else if (tag == 10003) {
            if (Listener != null) {
                MiaoDeviceTypeListener listeners = (MiaoDeviceTypeListener) Listener;
                if (listeners != null) {
                    listeners.onError(codeInt, msg);
                }
            }
        } else if (tag == 10004) {
            if (Listener != null) {
                MiaoDeviceListListener listeners = (MiaoDeviceListListener) Listener;
                if (listeners != null) {
                    listeners.onError(codeInt, msg);
                }
            }
        } else if (tag == 10005) {
            if (Listener != null) {
                MiaoCheckBindListener listeners = (MiaoCheckBindListener) Listener;
                if (listeners != null) {
                    listeners.onError(codeInt, msg);
                }
            }
        } else if (tag == 10006) {


            if (userDeviceListListener != null) {
                userDeviceListListener.onError(codeInt, msg);
            }

        } else if (tag == 10007) {


            if (bindListener != null) {
                bindListener.onError(codeInt, msg);
            }

        } else if (tag == 10008) {


            if (unBindListener != null) {
                unBindListener.onError(codeInt, msg);
            }

        } else if (tag == 10038) {

            if (Listener != null) {
                MiaoUnBindAllListener listeners = (MiaoUnBindAllListener) Listener;
                if (listeners != null) {
                    listeners.onError(codeInt, msg);
                }
            }

        } else if (tag == 10040) {

            if (Listener != null) {
                MiaoDeviceDetailListener listeners = (MiaoDeviceDetailListener) Listener;
                if (listeners != null) {
                    listeners.onError(codeInt, msg);
                }
            }

        } else if (tag == 10047) {
            // For tag 10047 the failure uses the passed Listener while success uses the stored
            // field. setDeviceDataSource sets both to the same object, so both paths reach the
            // same listener.
            if (Listener != null) {
                MiaoSetDataSourceListener listeners = (MiaoSetDataSourceListener) Listener;
                if (listeners != null) {
                    listeners.onError(codeInt, msg);
                }
            }
        } else if (tag == 10026) {

            if (Listener != null) {
                MiaoDeviceListListener listeners = (MiaoDeviceListListener) Listener;
                if (listeners != null) {
                    listeners.onError(codeInt, msg);
                }
            }

        } else if (tag == 10039) {

            if (Listener != null) {
                MiaoQueryApiHeartDataListener listeners = (MiaoQueryApiHeartDataListener) Listener;
                if (listeners != null) {
                    listeners.onError(codeInt, msg);
                }
            }

        } else {
            //数据查询错误统一处理，血糖上传除外
            if (tag != 10009) {
                // Every tag not matched above, including the history queries and upload tags, is
                // cast to the generic query listener. Only a null Listener or tag 10009 skips the
                // call.
                if (Listener != null) {
                    MiaoQueryApiDataListener listeners = (MiaoQueryApiDataListener) Listener;
                    if (listeners != null) {
                        listeners.onError(codeInt, msg);
                    }
                }
            }
        }
    }

    /**
     * Retry progress is not forwarded. Callers get only the final success or failure.
     */
    @Override
    public void onHttpResponseReTry(int tag, int itag, int retryCount, int maxCount) {

    }

    /**
     * 睡眠
     *
     * @param deviceSn
     * @param deviceNo
     * @param sportBean
     */
    @Override
    public void sendSleepProData(String deviceSn, String deviceNo, SleepBeanProImpl sportBean) {
        // Uploads a sleep-pro record supplied by the caller rather than by a connected device. It
        // goes out under the same tag and URL as device sleep-pro readings, with a null key and no
        // zero-duration check.
        NetPostParameter netParameter = new NetPostParameter();
        final HashMap<String, Object> params = new HashMap<String, Object>();
        netParameter.setOnHttpResponseListener(MiaoHealthImpl.this);

        params.put("device_sn", deviceSn);
        try {
            params.put("device_no", URLEncoder.encode(deviceNo, "UTF-8"));
        } catch (Throwable e) {
            e.printStackTrace();
            params.put("device_no", URLEncoder.encode(deviceNo));
        }

        // date_time is always the phone's date for today from DateUtils, not the bean's own date.
        // A record for last night is therefore filed under the day it is sent.
        params.put("date_time", DateUtils.getTodayDate());

        params.put("awake_percent", sportBean.getAwake_percent());
        params.put("moderate_duration", sportBean.getModerate_duration());
        params.put("breath_times", sportBean.getBreath_times());
        params.put("end_at", sportBean.getEnd_at());
        params.put("light_percent", sportBean.getLight_percent());
        params.put("start_at", sportBean.getStart_at());
        params.put("deep_duration", sportBean.getDeep_duration());
        params.put("data_source", sportBean.getData_source());
        params.put("duration", sportBean.getDuration());
        params.put("movement_times", sportBean.getMovement_times());
        params.put("avg_heart_rate", sportBean.getAvg_heart_rate());
        params.put("deep_percent", sportBean.getDeep_percent());
        params.put("awake_duration", sportBean.getAwake_duration());
        params.put("avg_breath", sportBean.getAvg_breath());
        params.put("apnea_times", sportBean.getApnea_times());
        params.put("moderate_percent", sportBean.getModerate_percent());
        params.put("light_duration", sportBean.getLight_duration());
        params.put("effect_duration", sportBean.getEffect_duration());

        BleLog.i("test", "effect_duration====" + sportBean.getEffect_duration());

        netParameter.setParams(params);
        netParameter.setTag(10041);
        netParameter.setUrl(Urls.ACTION_UPLOAD_SLEEP_PRO);

        NetRequestManager.getInstance().requestUploadData(netParameter, null);
    }

    @Override
    public void getCurrentSteps(MiaoLocalDataListener miaoLocalDataListener) {

        // With no listener there is nowhere to report steps, so the method returns before touching
        // the sensor or the step service.
        if (miaoLocalDataListener == null) {
            return;
        }

        // VERSION_CODES.O is API 26, so the sensor path runs on API 27 and above. API 20 to 26 use
        // the step service, and API 19 or lower do nothing and never call the listener.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            Log.i(TAG, "安卓手机版本8.0以上 === ");
            if (stepCounter == null) {
                miaoLocalDataListener.onError(-2, "获取本机运动数据失败");
                Log.i(TAG, "获取本机运动数据失败 === ");
                return;
            } else {
                Log.i(TAG, "获取本机运动数据成功 === " + stepCounter.getCurrentStep());
                SportBeanImpl sportBean = new SportBeanImpl();
                sportBean.setDate_time(DateUtils.getTodayDate());
                sportBean.setSteps(stepCounter.getCurrentStep());
                // Distance is estimated at 0.6 per step. For example, 1000 steps are reported and
                // uploaded as a distance of 600.0.
                sportBean.setDistance(stepCounter.getCurrentStep() * 0.6);
                sportBean.setData_source("本机");
                miaoLocalDataListener.onLocalDataResponse(sportBean);

                if (sportBean.getSteps() != 0) {
                    Log.i(TAG, "本机运动步数不为0，开始上传数据 === ");
                    NetPostParameter netParameter = new NetPostParameter();
                    final HashMap<String, Object> params = new HashMap<String, Object>();
                    netParameter.setOnHttpResponseListener(this);
                    // Phone steps are uploaded with -1 for both device fields instead of a real
                    // device identity. Nothing is uploaded when the count is 0.
                    params.put("device_sn", -1);
                    params.put("device_no", -1);

                    params.put("steps", sportBean.getSteps());
                    params.put("distance", sportBean.getDistance());
                    params.put("date_time", sportBean.getDate_time());

                    netParameter.setParams(params);
                    netParameter.setTag(10018);
                    netParameter.setUrl(Urls.ACTION_UPLOAD_SP);
                    NetRequestManager.getInstance().requestUploadData(netParameter, null);
                }
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            try {
                // sportStepInterface is set only after the service connection from initStepManager
                // completes. Until then this call throws, and the catch reports error -2.
                String array = sportStepInterface.getTodaySportStepArray();
                JSONArray jsonArray = new JSONArray(array);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String date_str = object.optString("date_str");

                    String currentDate = DateUtils.getTodayDate();
                    BleLog.i("TAG", "getCurrentSteps dateTime===" + date_str);
                    BleLog.i("TAG", "getCurrentSteps currentDate===" + currentDate);

                    // Only entries whose date_str equals today's date are reported, and each match
                    // produces its own callback. If no entry matches, the listener gets neither
                    // data nor an error.
                    if (currentDate.equals(date_str)) {

                        int stepNum = object.optInt("stepNum");
                        if (stepNum != 0) {
                            SportBeanImpl sportBean = new SportBeanImpl();
                            sportBean.setDate_time(date_str);
                            sportBean.setSteps(stepNum);
                            sportBean.setDistance(object.optDouble("distance"));
                            sportBean.setData_source("本机");
                            miaoLocalDataListener.onLocalDataResponse(sportBean);
                        } else {
                            miaoLocalDataListener.onError(-1, "当前无运动数据");
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                miaoLocalDataListener.onError(-2, "获取本机运动数据失败");
            }
            // After 500 ms UploadSport uploads every cached day on the main thread and prunes past
            // days. The delayed post happens even when the read above failed.
            mainHandler.postDelayed(new UploadSport(), 500);
        }
    }


    /**
     * 扫描设备的编号
     */
    @Override
    public void scanDevice_no(String deviceType, String deviceBrandName, String deviceName, final ScanDeviceNoListener scanDeviceNo) {

        // Device-number scanning is delegated to HiPeeUtil with the stored context. Results and
        // errors reach scanDeviceNo directly from there.
        HiPeeUtil.getInstance().scanDevice(context, deviceType, deviceBrandName, deviceName, scanDeviceNo);
    }

    /**
     * 解绑设备
     */
    @Override
    public void unbindDevice(String deviceType, String device_no, MiaoUnBindListener unBindListener) {
        // Stored in a field, so the tag 10008 handlers can find it. A second unbind sent before
        // the first reply replaces it.
        this.unBindListener = unBindListener;
        NetRequestManager.getInstance().requestUnBindDevice(deviceType, device_no, this);
    }

    /**
     * 设置功能的数据获取方式
     *
     * @param device_sn      设备序列号
     * @param device_no      设备编号
     * @param data_source_id 功能
     * @param type           数据获取方式
     */
    @Override
    public void setDeviceDataSource(String device_sn, String device_no, DataTypeEnum data_source_id, int type, MiaoSetDataSourceListener
            dataSourceListener) {
        // The listener is both stored and sent with the request. The success branch reads the
        // field and the failure branch reads the passed value, so both end up at the same object.
        setDataSourceListener = dataSourceListener;
        NetRequestManager.getInstance().setDeviceDataSource(device_sn, device_no, data_source_id, type, this, dataSourceListener);
    }


    /**
     * 解绑所有的设备
     */
    @Override
    public void unbindAllDevice(MiaoUnBindAllListener miaoUnBindAllListener) {
        // Passed with the request. The 10038 branches read data.summary_rst on success or forward
        // the error code on failure.
        NetRequestManager.getInstance().requestUnBindAllDevice(this, miaoUnBindAllListener);
    }

    @Override
    public void fetchDeviceListByFunction(DataTypeEnum dataTypeEnum, int page, MiaoDeviceListListener deviceList) {
        // The device-list listener travels with the request. The reply reaches it through one of
        // the branches that cast Listener to MiaoDeviceListListener.
        NetRequestManager.getInstance().requestDeviceListByFunction(dataTypeEnum, page, this, deviceList);
    }

    @Override
    public void fetchDeviceDetail(String device_id, MiaoDeviceDetailListener deviceDelMsgListener) {
        // Passed with the request. The detail reply is parsed from data into a
        // DeviceDetailBeanImpl.
        NetRequestManager.getInstance().getDeviceDetail(device_id, this, deviceDelMsgListener);
    }

    @Override
    public void initStepManager(Context context) {
        // The same API split as getCurrentSteps applies. Above API 26 a TYPE_STEP_COUNTER sensor
        // listener is registered once; on API 20 to 26 the step service is started and bound.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            Log.i(TAG, "安卓手机版本8.0以上 === ");
            if (stepCounter != null) {
                return;
            }

            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            // Devices without a hardware step counter return here. stepCounter stays null,
            // getCurrentSteps keeps reporting -2, and the step_flag write below is skipped.
            Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            if (sensor == null) {
                return;
            }
            if (stepCounter == null) {
                stepCounter = new TodayStepCounter(context, null, false, false);
            }
            // Registration uses the fastest sensor rate, and the returned success flag is only
            // logged. A false result leaves stepCounter created but not receiving events.
            boolean isAvailable = sm.registerListener(stepCounter, sensor, SensorManager.SENSOR_DELAY_FASTEST);

            Log.i(TAG, "registerListener ===== " + isAvailable);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // The step manager is set up with the Application before the service is started.
            // Binding with BIND_AUTO_CREATE keeps the service running while this connection
            // exists.
            TodayStepManager.init((Application) context.getApplicationContext());
            Intent intent = new Intent(context, TodayStepService.class);
            context.startService(intent);
            ServiceConnection conn = new ServiceConnection() {
                public void onServiceDisconnected(ComponentName name) {
                }

                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The interface is assigned asynchronously, when the system delivers the
                    // binder. Until then getCurrentSteps and UploadSport read a null
                    // sportStepInterface.
                    sportStepInterface = ISportStepInterface.Stub.asInterface(service);
                    try {
                        BleLog.i("", "onServiceConnected iSportStepInterface===" + sportStepInterface.getTodaySportStepArray());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            };
            context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        }

        // Sets step_flag to true in the separate "step" preferences file once either branch
        // completes. The early returns above skip this write.
        SharedPreferences preferences = context.getSharedPreferences("step", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("step_flag", true).commit();

    }


    @Override
    public String getSign(JSONObject data) {
        // Signing is delegated to NetRequestManager, the same component that builds and signs this
        // class's own requests.
        return NetRequestManager.getInstance().getSign(data);
    }

    @Override
    public List<HashMap<String, String>> getWifiList() {
        List<HashMap<String, String>> list = new ArrayList<>();

        // The application context is used for WifiManager. getScanResults returns the results of
        // the most recent system scan and does not start a new one.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // When Wi-Fi is off, the user gets a short toast and the caller gets an empty list rather
        // than an error.
        if (!wifiManager.isWifiEnabled()) {
            Toast.makeText(context, "请先打开系统WiFi", Toast.LENGTH_SHORT).show();
            return list;
        }

        HashMap<String, String> map;

        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            // Each scan result becomes a map holding its SSID under "apSSid" and its BSSID under
            // "apBSSid", kept in scan order.
            List<ScanResult> scanResults = wifiManager.getScanResults();
            list.clear();
            for (ScanResult scanResult : scanResults) {
                map = new HashMap<>();
                map.put("apSSid", scanResult.SSID);
                map.put("apBSSid", scanResult.BSSID);
                list.add(map);
            }
        }
        return list;
    }

    @Override
    public void initRuiKangEcgDevice(String sourceCode, Activity activity, View rootView) {
        // The source code is mapped to a connection type, and the activity and root view are
        // passed to the manager's device setup.
        MiaoBleManager manager = MiaoBleManager.getInstance(context);
        manager.initRuikangDevice(DeviceType.getDeviceConnectType(sourceCode), activity, rootView);
    }


    //上传本机运动数据，并删除今天以前的缓存记录
    public class UploadSport implements Runnable {

        public UploadSport() {

        }

        @Override
        public void run() {
            // Runs on the main looper after the delay set in getCurrentSteps. It walks every
            // cached day record from the step service and uploads each nonzero one. Any exception,
            // including a null interface, is caught and only printed.
            BleLog.i("run===");
            try {
                String array = sportStepInterface.getTodaySportStepArray();
                JSONArray jsonArray = new JSONArray(array);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    long dateTime = object.optLong("sportDate");

                    BleLog.i("data dateTime===" + dateTime);

                    // Today's midnight is computed in UTC+8 seconds. For example, currentTIme
                    // 1700000000 gives dayNumber (1700000000+28800)/86400 = 19676, so
                    // currentDayTime = 19676*86400 - 28800 = 1699977600.
                    long currentTIme = System.currentTimeMillis() / 1000;
                    //获取当前是多少天
                    long dayNumber = (currentTIme + 8 * 3600) / (24 * 3600);
                    //当天0点的时间戳（东八区，秒）
                    long currentDayTime = dayNumber * 24 * 3600 - 8 * 3600;
                    BleLog.i(TAG, "currentDayTime====" + currentDayTime);

                    // sportDate is in milliseconds, so it is divided by 1000 before comparing.
                    // Records from before today's UTC+8 midnight are deleted from the service
                    // cache, while today's record stays and is updated there.
                    if (dateTime / 1000 < currentDayTime) {
                        BleLog.i(TAG, "删除记录====");
                        sportStepInterface.deleteCacheData(dateTime);
                    }

                    // The upload check runs after the delete, so a past day's record is still sent
                    // once from the copy already read before it disappears from the cache.
                    int stepNum = object.optInt("stepNum");
                    if (stepNum != 0) {
                        NetPostParameter netParameter = new NetPostParameter();
                        final HashMap<String, Object> params = new HashMap<String, Object>();
                        netParameter.setOnHttpResponseListener(MiaoHealthImpl.this);
                        params.put("device_sn", -1);
                        params.put("device_no", -1);

                        params.put("steps", stepNum);
                        // Distance and date are sent as the strings from the service JSON. The
                        // device fields are -1, as in the sensor path of getCurrentSteps.
                        params.put("distance", object.optString("distance"));
                        params.put("date_time", object.optString("date_str"));

                        netParameter.setParams(params);
                        netParameter.setTag(10018);
                        netParameter.setUrl(Urls.ACTION_UPLOAD_SP);
                        NetRequestManager.getInstance().requestUploadData(netParameter, null);

                        BleLog.i(TAG, "requestUploadData====" + object.optString("date_str"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Key passed with each non-temperature device upload. In this class it is only ever reset to
     * an empty string when a connection starts.
     */
    private String uploadKey = "";

    /**
     * Task that flushes the shared heart buffer. It runs on the main looper and uses the device
     * fields of the reading that posted it, so one batch carries the identity of whichever device
     * posted first.
     */
    public class UploadHeart implements Runnable {

        NetPostParameter netParameter;
        HashMap<String, Object> params;

        public UploadHeart(NetPostParameter netParameter, HashMap<String, Object> params) {
            this.netParameter = netParameter;
            this.params = params;
        }

        @Override
        public void run() {


            // Tag 10022 and the heart URL are set here, which replaces the empty parameter object
            // created in the device callback.
            netParameter.setTag(10022);
            netParameter.setUrl(Urls.ACTION_UPLOAD_H);


            // The current buffer object itself goes into the form, so readings appended before
            // this point are part of the upload.
            params.put("heart", heartBuffer);
            netParameter.setParams(params);

            // Several readings can post several tasks before any runs. The first task sends the
            // whole batch and swaps in a new array, so later tasks find it empty and return. For
            // example, three quick readings produce one upload of three entries.
            if (heartBuffer.length() == 0) {
                return;
            }

            Log.e("MiaoData", "心跳数据上传");
            NetRequestManager.getInstance().requestUploadData(netParameter, null);
            // A new array replaces the sent one, so readings arriving afterwards are not added to
            // the object already handed to the upload request.
            heartBuffer = new JSONArray();
        }
    }


}
