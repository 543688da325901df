/*
 * Bridges app code to the health SDK reached through MiaoApplication.getMiaoHealthManager(): it
 * covers device bind, bind check and unbind calls, BLE scanning and BLE connection. Bind, check
 * and unbind results are reposted onto the main thread and handed to the caller's listener. Scan
 * and connect results are never returned directly; they go out as broadcasts whose int type is one
 * of the WHAT_INT_* codes. Scanning and connecting first ask for fine location permission through
 * the current activity, and they broadcast a failure or an empty result when there is no activity
 * or the permission is denied. One shared instance keeps the Context used for every broadcast.
 */
package cn.garrotro.miao.dataswap.service.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.dataswap.service.CommonServiceUtil;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;
import cn.garrotro.miao.permissions.MiaoPermissionsManager;
import cn.garrotro.miao.utils.CommonDeviceSign;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonPackageUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.jalvovio.lib.MiaoApplication;
import cn.jalvovio.lib.enums.DataTypeEnum;
import cn.jalvovio.lib.listeners.MiaoBindListener;
import cn.jalvovio.lib.listeners.MiaoCheckBindListener;
import cn.jalvovio.lib.listeners.MiaoConnectBleListener;
import cn.jalvovio.lib.listeners.MiaoScanBleListener;
import cn.jalvovio.lib.listeners.MiaoUnBindListener;
import cn.jalvovio.lib.model.BloodGlucoseBean;
import cn.jalvovio.lib.model.BloodPressureBean;
import cn.jalvovio.lib.model.DataBean;
import cn.jalvovio.lib.model.HeartBean;
import cn.jalvovio.lib.model.SleepBean;
import cn.jalvovio.lib.model.SlimmingBean;
import cn.jalvovio.lib.model.SportBean;
import cn.jalvovio.lib.model.TemperatureBean;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class BleManager {

    private final String TAG=BleManager.class.getName();

    /**
     * Connection kinds; connectDevice returns BLE_TYPE_BLE_PLUGIN on every path, whatever happens
     * to the connection.
     */
    public static final int BLE_TYPE_UNKNOWN = -1; // 未知类型
    public static final int BLE_TYPE_NOT_SUPPORT = 0; // 不支持连接
    public static final int BLE_TYPE_BLE_PLUGIN = 1; // 喵线SDK支持的血压血糖
    public static final int BLE_TYPE_BLE_PLUGIN_NOT_SUPPORT = 2; // 喵线SDK不支持的血压血糖
    public static final int BLE_TYPE_API_QR_CODE = 3; // API扫码
    public static final int BLE_TYPE_API_AUTH = 4;

    public static final int BLE_TYPE_SPECIAL_API_QR_CODE = 5; // 专用扫描


    /**
     * Values sent as the int type of broadcasts; connection state, scan results and permission
     * outcomes are reported through these rather than through return values.
     */
    public static final int WHAT_INT_BLUETOOTH_CONNECT_SUCCESS=1;//连接成功状态
    public static final int WHAT_INT_BLUETOOTH_SERVICE_DISCOVERED=2;//连接发现服务状态
    public static final int WHAT_INT_BLUETOOTH_CONNECT_FAILURE=3;//发现服务失败
    public static final int WHAT_INT_BLUETOOTH_SCAN=4;//扫描结果
    public static final int WHAT_INT_BLUETOOTH_CONNECT_STATIC=5;//数据请求失败
    public static final int WHAT_INT_BLUETOOTH_DATA=6;//数据返回
    public static final int WHAT_INT_BLUETOOTH_OPEN_STATIC=7;//蓝牙未打开
    public static final int WHAT_INT_BLUETOOTH_BIND=8;//绑定结果

    /**
     * Default action for status, scan and failure broadcasts, and also for readings whose data
     * type connectDevice does not match; readings of a known type use the per-measurement actions
     * below.
     */
    public final static String BROADCAST_ACTION_BLE = "cn.funtlk.miao.action.ble";
    //温度数据源改变指令
    public final static String BLE_TEMPERATURE_DATA_SOURCE_CHANGED = "cn.funtlk.miao.action.ble.TEMPERATURE.CHANGED";
    /**
     * Action for raw device messages; the SDK's own message type is passed through as the
     * broadcast type, so it is not one of the WHAT_INT_* codes.
     */
    public final static String ACTION_MIAO_BLE_DEVICE_MSG = "MIAO.BLE.DEVICE.MSG";
    public final static String BROADCAST_ACTION_BLE_BLOOD_PREES = "cn.funtlk.miao.action.ble.BLOOD_PREES";
    public final static String BROADCAST_ACTION_BLE_SLIMMING = "cn.funtlk.miao.action.ble.SLIMMING";
    public final static String BROADCAST_ACTION_BLE_TEMPERATURE = "cn.funtlk.miao.action.ble.TEMPERATURE";
    public final static String BROADCAST_ACTION_BLE_SPORT = "cn.funtlk.miao.action.ble.SPORT";
    public final static String BROADCAST_ACTION_BLE_SLEEP = "cn.funtlk.miao.action.ble.SLEEP";
    public final static String BROADCAST_ACTION_BLE_BLOOD_GLUCOSE = "cn.funtlk.miao.action.ble.BLOOD_GLUCOSE";
    public final static String BROADCAST_ACTION_BLE_HEART = "cn.funtlk.miao.action.ble.HEART";


    /**
     * Context kept from the first getInstance call and used for every broadcast this class sends.
     */
    private Context context;
    private static BleManager instance;
    /**
     * Bound to the main looper so that SDK callbacks reach the caller's listeners on the main
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private BleManager(Context context) {
        this.context = context;
    }

    /**
     * Creates the shared instance lazily; the context passed on later calls is ignored, so the
     * first caller's context serves all broadcasts.
     */
    public static BleManager getInstance(Context context) {
        if (instance == null) {
            instance = new BleManager(context);
        }
        return instance;
    }

    /**
     * 发送通知消息
     *
     * @param type
     */
    public void sendBroadcast(String action, int type) {
        // Every overload delegates to CommonServiceUtil with the stored context; they differ only
        // in the extra payload: none, a flag, a JSON string, a Parcelable or a Serializable.
        CommonServiceUtil.sendBroadcast(context, action, type);
    }

    public void sendBroadcast(String action, int type, boolean isAuth) {
        CommonServiceUtil.sendBroadcast(context, action, type, isAuth);
    }

    public void sendBroadcast(String action, int type, String jsonDate) {
        CommonServiceUtil.sendBroadcast(context, action, type, jsonDate);
    }

    public void sendBroadcast(String action, int type, Parcelable parcelable) {
        CommonServiceUtil.sendBroadcast(context, action, type, parcelable);
    }

    public void sendBroadcast(String action, int type, Serializable serializable) {
        CommonServiceUtil.sendBroadcast(context, action, type, serializable);
    }


    /**
     * Wraps the SDK bind call so that both success and error are reposted to the main thread;
     * listener must not be null, because it is only dereferenced inside the posted Runnable, where
     * a null would throw on the main thread.
     */
    public void bindDevice(String deviceCode, String mac,final MiaoBindListener listener) {
        MiaoApplication.getMiaoHealthManager().bindDevice(deviceCode, mac, new MiaoBindListener() {
            @Override
            public void onBindDeviceSuccess(final String json) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBindDeviceSuccess(json);
                    }
                });
            }

            @Override
            public void onError(final int code, final String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, msg);
                    }
                });
            }
        });
    }

    /**
     * 检测设备是否与手机绑定
     *
     * @param deviceCode
     * @param mac
     * @param listener
     */

    public void checkDevice(String deviceCode, String mac, final MiaoCheckBindListener listener) {

        // Uses the same main-thread relay as bindDevice; the bind status int from the SDK is
        // passed through unchanged.
        MiaoApplication.getMiaoHealthManager().checkDevice(deviceCode, mac, new MiaoCheckBindListener() {
            @Override
            public void onCheckBindRespone(final int bind) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCheckBindRespone(bind);
                    }
                });
            }

            @Override
            public void onError(final int code, final String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, msg);
                    }
                });
            }
        });
    }


    /**
     * 解绑设备
     *
     * @param deviceCode 设备码
     * @param mac        设备mac
     * @param listener   回调监听
     */

    public void unbindDevice(String deviceCode, String mac,final MiaoUnBindListener listener) {

        // Relays unbind results and errors to the main thread in the same way as bindDevice.
        MiaoApplication.getMiaoHealthManager().unbindDevice(deviceCode, mac, new MiaoUnBindListener() {
            @Override
            public void onError(final int code, final String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, msg);
                    }
                });
            }

            @Override
            public void onUnBindResponse(final int bind) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUnBindResponse(bind);
                    }
                });
            }
        });
    }



    /**
     * 解绑设备
     *
     * @param deviceCode 设备码
     * @param mac        设备mac
     * @param listener   回调监听
     */

    public void unbindElderDevice(String deviceCode, String mac,final MiaoUnBindListener listener) {

        // Behaves exactly like unbindDevice: it calls the same SDK unbindDevice method with the
        // same arguments and relays both callbacks to the main thread.
        MiaoApplication.getMiaoHealthManager().unbindDevice(deviceCode, mac, new MiaoUnBindListener() {
            @Override
            public void onError(final int code, final String msg) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(code, msg);
                    }
                });
            }

            @Override
            public void onUnBindResponse(final int bind) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUnBindResponse(bind);

                    }
                });
            }
        });
    }

    /**
     * Accepts only six pairs of hex digits in either case, joined by colons (XX:XX:XX:XX:XX:XX); a
     * null or empty string returns false before any matching.
     */
    private boolean isValidMacAddress(String macAddress) {
        if (TextUtils.isEmpty(macAddress)) {
            return false;
        }
        // The ^ and $ anchors make find() a whole-string match, so a dash-separated form, or one
        // with extra characters before or after, fails; the pattern is compiled again on each
        // call.
        Pattern p = Pattern.compile("^[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}$");
        Matcher m = p.matcher(macAddress);
        if (m.find()) {
            return true;
        }
        return false;                                     // 不合法
    }

    /**
     * Starts a BLE connection for the given type and device and reports progress and readings only
     * through broadcasts; since the return value is the same on every path, callers cannot use it
     * to tell success from failure.
     */
    public int connectDevice(int type, String deviceCode, String mac) {

        // The sign string is the fixed prefix followed by the type (type 3 appends "3"); its UTF-8
        // bytes are hex-encoded below and passed as the first argument to fetchBLEConnect.
        String connectSn = "MiaoHealth_" + type;
        String connectSnBase64 = "";
        // Filled with sex, age, height and weight for the SDK's connect call; age comes from the
        // login info and the other three come from UserManager directly.
        HashMap<String, Object> paramMap = new HashMap<>();

        try {
            // 显式的声明使用UTF-8编码。
            byte[] hex = connectSn.getBytes(StandardCharsets.UTF_8);
            connectSnBase64 = new String(CommonDeviceSign.encodeHex(hex));

            // Profile values are read before any permission prompt. If any lookup throws, the
            // catch sends CONNECT_FAILURE and returns with no connect attempt.
            paramMap.put("sex", UserManager.getInstance(CommonPackageUtil.context).getSex());
            paramMap.put("age", UserManager.getInstance(CommonPackageUtil.context).geMLoginInfo().getAge());
            paramMap.put("height", UserManager.getInstance(CommonPackageUtil.context).getHeight());
            // The int cast drops the fraction, so a weight of 65.8 is sent as 65.
            paramMap.put("weight", (int) UserManager.getInstance(CommonPackageUtil.context).getWeight());

            // An invalid or empty MAC stops here with a toast and no broadcast, so receivers
            // listening on BROADCAST_ACTION_BLE hear nothing for this attempt.
            if (!isValidMacAddress(mac)) {
                //用户更换了手机,解绑后重新绑定
                MToast.showToast("您更换了手机，请解绑后重新绑定");
                return BLE_TYPE_BLE_PLUGIN;
            }
        } catch (Throwable e) {
            // Any failure while encoding or reading the profile is reported as CONNECT_FAILURE
            // instead of propagating to the caller.
            sendBroadcast(BROADCAST_ACTION_BLE, WHAT_INT_BLUETOOTH_CONNECT_FAILURE);
            return BLE_TYPE_BLE_PLUGIN;
        }

        // The permission prompt needs an activity; without one, the else branch reports the
        // attempt as CONNECT_FAILURE.
        if (AppManager.getAppManager().currentActivity()!=null){
            ArrayList<MiaoPermissionBean> miaoPermissionBeans = new ArrayList<>();
            miaoPermissionBeans.add(MiaoPermissionBean.ACCESS_FINE_LOCATION());

            // Final copies let the anonymous listener capture these values; connectSnBase64 is
            // reassigned inside the try block, so it is not effectively final and could not be
            // captured directly.
            final String finalConnectSnBase64 = connectSnBase64;
            final String finalDeviceCode = deviceCode;
            final String finalMac = mac;
            final HashMap<String, Object> finalParamMap = paramMap;
            MiaoPermissionsManager.requestPermissions(AppManager.getAppManager().currentActivity(), miaoPermissionBeans, new MiaoPermissionRequestListener() {
                @Override
                public void permissionGranted(int groupType) {

                    // Only the fine location grant starts the connection; the activity handed to
                    // the SDK is looked up again at grant time, so it can differ from the one that
                    // showed the prompt.
                    if (groupType == MiaoPermissionBean.ACCESS_FINE_LOCATION().getPermissionCode()) {

                        MiaoApplication.getMiaoHealthManager().fetchBLEConnect(finalConnectSnBase64
                                , finalDeviceCode, finalMac, finalParamMap, 0, AppManager.getAppManager().currentActivity(), null, new MiaoConnectBleListener() {
                            @Override
                            public <T extends DataBean> void onBleDataResponse(final DataTypeEnum dataTypeEnum, T data) {

                                try {

                                    // Each reading becomes a JSON object with a numeric deviceType
                                    // (sport 1, sleep 2, blood pressure 3, glucose 4, temperature
                                    // 5, heart 6, slimming 7) and is sent on the action for its
                                    // kind; an unmatched type keeps the default action and sends
                                    // "{}".
                                    JSONObject object = new JSONObject();
                                    String action = BROADCAST_ACTION_BLE;
                                    if (dataTypeEnum == DataTypeEnum.DATA_BLOOD_GLUCOSE) {
                                        object.put("deviceType", 4);
                                        action = BROADCAST_ACTION_BLE_BLOOD_GLUCOSE;
                                        BloodGlucoseBean bean = (BloodGlucoseBean) data;
                                        // A null bean still produces a broadcast, holding only
                                        // deviceType.
                                        if (bean != null) {
                                            object.put("glucoseValue", bean.getGlucose_value());
                                        }
                                    } else if (dataTypeEnum == DataTypeEnum.DATA_TEMPERATURE) {
                                        object.put("deviceType", 5);
                                        action = BROADCAST_ACTION_BLE_TEMPERATURE;
                                        TemperatureBean bean = (TemperatureBean) data;
                                        if (bean != null) {
                                            object.put("temperature", bean.getTemperature());

                                        }
                                    } else if (dataTypeEnum == DataTypeEnum.DATA_SLIMMING) {
                                        object.put("deviceType", 7);
                                        action = BROADCAST_ACTION_BLE_SLIMMING;
                                        SlimmingBean bean = (SlimmingBean) data;
                                        if (bean != null) {
                                            object.put("unit", "kg");
                                            // 0 1
                                            object.put("operationType",bean.getOperationType());

                                            // Weight is stored as a string, while bodyFat and the
                                            // other values keep their numeric form.
                                            object.put("weight", bean.getWeight() + "");
                                            object.put("bodyFat", bean.getFat_scale());
                                            // The body-composition fields are added only when the
                                            // fat ratio is nonzero, so a plain weighing sends just
                                            // unit, operationType, weight and bodyFat.
                                            if (bean.getFat_ratio() != 0) {
                                                object.put("operationType",bean.getOperationType());
                                                object.put("bone", bean.getBone_mass());
                                                object.put("inFat", bean.getFat_ratio());
                                                object.put("water", bean.getMoisture());
                                                object.put("muscle", bean.getMuscle());
                                                object.put("bmr", bean.getMetabolism());
                                            }

                                        }

                                    } else if (dataTypeEnum == DataTypeEnum.DATA_BLOOD_PRESSURE) {
                                        object.put("deviceType",3);
                                        action = BROADCAST_ACTION_BLE_BLOOD_PREES;
                                        BloodPressureBean bean = (BloodPressureBean) data;
                                        if (bean != null) {
                                            object.put("gaoya", bean.getHigh_press());
                                            object.put("diya", bean.getLow_press());
                                            object.put("xinlv", bean.getHeart_rate());
                                        }
                                    } else if (dataTypeEnum == DataTypeEnum.DATA_SLEEP) {
                                        object.put("deviceType", 2);
                                        action= BROADCAST_ACTION_BLE_SLEEP;
                                        SleepBean bean = (SleepBean) data;
                                        if (bean != null) {
                                            object.put("deepSleep", bean.getDeep_time());
                                            object.put("duration", bean.getDuration());
                                            // Start and end values shorter than 10 characters are
                                            // left out. Exactly 10 characters get "000" appended,
                                            // which multiplies the number by 1000 before
                                            // formatting, while longer values are formatted as
                                            // they are. A non-numeric value makes Long.valueOf
                                            // throw, and the empty catch below then drops the
                                            // whole reading without a broadcast.
                                            if (!TextUtils.isEmpty(bean.getEnd_at()) && bean.getEnd_at().length() >= 10) {
                                                if (bean.getEnd_at().length() == 10) {
                                                    bean.setEnd_at(bean.getEnd_at() + "000");
                                                }
                                                object.put("end_at", CommonTimeUtil.fomateTime(Long.valueOf(bean.getEnd_at()).longValue(), "yyyy-MM-dd HH:mm:ss"));
                                            }
                                            if (!TextUtils.isEmpty(bean.getStart_at()) && bean.getStart_at().length() >= 10) {
                                                if (bean.getStart_at().length() == 10) {
                                                    bean.setStart_at(bean.getStart_at() + "000");
                                                }
                                                object.put("start_at", CommonTimeUtil.fomateTime(Long.valueOf(bean.getStart_at()).longValue(), "yyyy-MM-dd HH:mm:ss"));
                                            }
                                        }

                                    } else if (dataTypeEnum == DataTypeEnum.DATA_SPORT) {
                                        object.put("deviceType", 1);
                                        action = BROADCAST_ACTION_BLE_SPORT;
                                        SportBean bean = (SportBean) data;
                                        if (bean != null) {
                                            object.put("step", bean.getSteps());
                                            object.put("calorie", bean.getCalories());
                                            object.put("dist", bean.getDistance());

                                        }


                                    } else if (dataTypeEnum == DataTypeEnum.DATA_HEART) {
                                        // Heart data sends only deviceType; no reading fields are
                                        // copied from the bean.
                                        object.put("deviceType", 6);
                                        action = BROADCAST_ACTION_BLE_HEART;
                                        HeartBean bean = (HeartBean) data;

                                    }

                                    // One data broadcast per callback. An exception anywhere
                                    // above, including a ClassCastException when the bean does not
                                    // match its enum, is swallowed and nothing is sent.
                                    sendBroadcast(action, WHAT_INT_BLUETOOTH_DATA, object.toString());


                                } catch (Throwable e) {
                                }


                            }

                            @Override
                            public void onBleDeviceMsg(int type, Object object) {

                                // The SDK's message type becomes the broadcast type; a null object
                                // would throw at toString().
                                sendBroadcast(ACTION_MIAO_BLE_DEVICE_MSG, type, object.toString());
                            }


                            @Override
                            public void onBleStatusChange(int status, String msg) {
                                // Statuses 1, 2, 3 and 5 map to connect success, service
                                // discovered, connect failure and request failure; any other
                                // status sends nothing.
                                if (status == 1) {
                                    sendBroadcast(BROADCAST_ACTION_BLE, WHAT_INT_BLUETOOTH_CONNECT_SUCCESS);//连接成功
                                } else if (status == 2) {
                                    sendBroadcast(BROADCAST_ACTION_BLE, WHAT_INT_BLUETOOTH_SERVICE_DISCOVERED);//连接发现服务状态
                                } else if (status == 3) {
                                    sendBroadcast(BROADCAST_ACTION_BLE, WHAT_INT_BLUETOOTH_CONNECT_FAILURE);//发现服务失败
                                } else if (status == 5) {
                                    sendBroadcast(BROADCAST_ACTION_BLE, WHAT_INT_BLUETOOTH_CONNECT_STATIC, false);
                                }
                            }

                            @Override
                            public void onError(int i, String s) {

                                // SDK errors reuse the status-5 broadcast with the flag false; the
                                // error code and message are not forwarded.
                                sendBroadcast(BROADCAST_ACTION_BLE, WHAT_INT_BLUETOOTH_CONNECT_STATIC, false);

                            }
                        });

                    }

                }

                @Override
                public void permissionDenied(int groupType) {

                    // A denial sends CONNECT_FAILURE, whereas the rationale callback below only
                    // logs, so no broadcast follows it.
                    if (groupType == MiaoPermissionBean.ACCESS_FINE_LOCATION().getPermissionCode()) {
                        sendBroadcast(BROADCAST_ACTION_BLE, WHAT_INT_BLUETOOTH_CONNECT_FAILURE);

                        CommonLog.e("BleDebug","permissionDenied");


                    }

                }

                @Override
                public void permissionRationale(int groupType) {

                    CommonLog.e("BleDebug","permissionRationale");

                }
            }, null, null);

        }else {
            sendBroadcast(BROADCAST_ACTION_BLE, WHAT_INT_BLUETOOTH_CONNECT_FAILURE);
        }






        return BLE_TYPE_BLE_PLUGIN;

    }

    /**
     * Disconnects every SDK connection; a missing manager returns early, and any exception from
     * the SDK is swallowed.
     */
    public void disConnected() {
        try {

            if (MiaoApplication.getMiaoHealthManager() == null) {
                return;
            }

            MiaoApplication.getMiaoHealthManager().disConnectAll();

        } catch (Throwable e) {
        }

    }

    /**
     * 扫描蓝牙
     * @param type 类型
     * @param mac  设备mac
     * @return 1
     */
    public int scanBluetooth(final int type, final String mac) {

        // Scans for devices of the given type and MAC, with results arriving only as a
        // WHAT_INT_BLUETOOTH_SCAN broadcast. On an SDK error, a permission denial or no current
        // activity, an empty list is broadcast instead, so these failure paths still deliver a
        // scan broadcast; the method returns 1 regardless.
        if (AppManager.getAppManager().currentActivity()!=null){
            ArrayList<MiaoPermissionBean> miaoPermissionBeans = new ArrayList<>();
            miaoPermissionBeans.add(MiaoPermissionBean.ACCESS_FINE_LOCATION());

            MiaoPermissionsManager.requestPermissions(AppManager.getAppManager().currentActivity(), miaoPermissionBeans, new MiaoPermissionRequestListener() {
                @Override
                public void permissionGranted(int groupType) {
                    if (groupType == MiaoPermissionBean.ACCESS_FINE_LOCATION().getPermissionCode()) {
                        // Built like the connect sign string; if hex encoding throws, the plain
                        // prefixed string is passed to the SDK instead.
                        String userAgent = "MiaoHealth_" + type;
                        try {
                            // 显式的声明使用UTF-8编码。
                            byte[] hex = userAgent.getBytes(StandardCharsets.UTF_8);
                            userAgent = new String(CommonDeviceSign.encodeHex(hex));
                        } catch (Exception e) {
                        }
                        MiaoApplication.getMiaoHealthManager().scanBLEDevice(userAgent, mac, 10000L, new MiaoScanBleListener() {
                            @Override
                            public void onError(int i, String s) {
                                sendBroadcast(BROADCAST_ACTION_BLE, WHAT_INT_BLUETOOTH_SCAN, new ArrayList<HashMap<String, String>>());
                            }

                            @Override
                            public void onScanbleResponse(ArrayList<HashMap<String, String>> arrayList) {

                                sendBroadcast(BROADCAST_ACTION_BLE, WHAT_INT_BLUETOOTH_SCAN, arrayList);

                            }
                        });

                        CommonLog.e(TAG, "scanBluetooth 扫描蓝牙  " + type);
                    }
                }

                @Override
                public void permissionDenied(int groupType) {
                    if (groupType == MiaoPermissionBean.ACCESS_FINE_LOCATION().getPermissionCode()) {
                        sendBroadcast(BROADCAST_ACTION_BLE, WHAT_INT_BLUETOOTH_SCAN, new ArrayList<HashMap<String, String>>());
                    }
                }

                @Override
                public void permissionRationale(int groupType) {
                }
            }, null, null);

        }else {
            sendBroadcast(BROADCAST_ACTION_BLE, WHAT_INT_BLUETOOTH_SCAN, new ArrayList<HashMap<String, String>>());
        }

        return 1;
    }

    /**
     * Returns without action when the SDK manager is null.
     */
    public void stopScan() {
        if (MiaoApplication.getMiaoHealthManager() == null) {
            return;
        }
        MiaoApplication.getMiaoHealthManager().stopScanBLEDevice();
    }


    /**
     * Only prompts for fine location: a grant does nothing further, a denial broadcasts an empty
     * scan list as scanBluetooth does, and with no current activity nothing happens at all.
     */
    public void bleRequsetPermissions(){

        if (AppManager.getAppManager().currentActivity()!=null){

            ArrayList<MiaoPermissionBean> miaoPermissionBeans = new ArrayList<>();
            miaoPermissionBeans.add(MiaoPermissionBean.ACCESS_FINE_LOCATION());

            MiaoPermissionsManager.requestPermissions(AppManager.getAppManager().currentActivity(), miaoPermissionBeans, new MiaoPermissionRequestListener() {
                @Override
                public void permissionGranted(int groupType) {
                    if (groupType == MiaoPermissionBean.ACCESS_FINE_LOCATION().getPermissionCode()) {


                    }
                }

                @Override
                public void permissionDenied(int groupType) {
                    if (groupType == MiaoPermissionBean.ACCESS_FINE_LOCATION().getPermissionCode()) {
                        sendBroadcast(BROADCAST_ACTION_BLE, WHAT_INT_BLUETOOTH_SCAN, new ArrayList<HashMap<String, String>>());
                    }
                }

                @Override
                public void permissionRationale(int groupType) {
                }
            }, null, null);

        }

    }


}
