/*
 * Singleton entry point that an app uses to initialise the scale SDK, build device and user
 * objects, scan, connect and disconnect scales, and receive their data through listener-backed
 * broadcast receivers. Initialisation decrypts and parses a config, given as a file path, a URI or
 * a string. It checks the app id and package name against that config and may refresh the config
 * from a server at most once every 30 minutes. Only after that does it set the static
 * sdkInitialized flag that most build, connect, scan and disconnect methods test first. Connect
 * methods record the device and user on the receivers, build a BleScale with unit, algorithm and
 * category, and start the Bluetooth service chosen by device type. Most paths store their outcome
 * in the static checkStatus and then report its code and message to a QNResultCallback; a few
 * report whatever checkStatus last held.
 */
package com.qn.device.out;

import sdk.internal.impl.config.QNConfigHolder;
import sdk.internal.impl.config.UnitConverter;
import sdk.internal.impl.receiver.BluetoothStateReceiver;
import sdk.internal.impl.receiver.ConnectionStateReceiver;
import sdk.internal.impl.receiver.DeviceDiscoveryReceiver;
import sdk.internal.impl.util.AlgorithmMatcher;
import sdk.internal.impl.util.AppConstants;
import sdk.internal.impl.util.AsyncTaskBase;
import sdk.internal.impl.util.BirthdayUtils;
import sdk.internal.impl.util.CoordinateUtils;
import sdk.internal.impl.util.DataFileStore;
import sdk.internal.impl.util.FileDataParser;
import sdk.internal.impl.util.RemoteDataClient;
import sdk.internal.impl.util.ScanResultChecker;
import sdk.internal.impl.util.TimeCache;
import sdk.internal.impl.util.WeightFormatter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kitnew.ble.utils.EncryptUtils;
import com.qingniu.heightscale.ble.HeightScaleBleService;
import com.qingniu.qnble.scanner.BleScanService;
import com.qingniu.qnble.scanner.ScanConfig;
import com.qingniu.qnble.scanner.ScanConfigManager;
import com.qingniu.qnble.scanner.ScanRecord;
import com.qingniu.qnble.scanner.ScanResult;
import com.qingniu.qnble.utils.BleUtils;
import com.qingniu.qnble.utils.QNExternalLogListener;
import com.qingniu.qnble.utils.QNExternalLogManager;
import com.qingniu.qnble.utils.QNLogUtils;
import com.qingniu.scale.config.ScaleConfigManager;
import com.qingniu.scale.config.WspUserDeleteConfig;
import com.qingniu.scale.decoder.AdvertiseStatusCallback;
import com.qingniu.scale.decoder.utils.UnitTransform;
import com.qingniu.scale.measure.ble.ScaleBleService;
import com.qingniu.scale.measure.broadcast.QNAdvertiseManager;
import com.qingniu.scale.measure.broadcast.ScaleBroadcastService;
import com.qingniu.scale.model.BleScale;
import com.qingniu.scale.model.BleScaleConfig;
import com.qingniu.scale.model.BleUser;
import com.qingniu.scale.model.WSPWiFIInfo;
import com.qingniu.scale.utils.ScaleBleUtils;
import com.qingniu.scale.wsp.ble.ScaleWspBleService;
import com.qingniu.scale.wsp.model.send.VisitUser;
import com.qn.device.bean.FileData;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.QNBLEState;
import com.qn.device.constant.QNUnit;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import com.qn.device.listener.QNBleConnectionChangeListener;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;
import com.qn.device.listener.QNBleProtocolDelegate;
import com.qn.device.listener.QNBleStateListener;
import com.qn.device.listener.QNLogListener;
import com.qn.device.listener.QNResultCallback;
import com.qn.device.listener.QNScaleDataListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主的类 包括连接体脂秤和蓝牙状态的回调 以及体脂秤协议处理者
 */

public class QNBleApi implements QNUnit {

    /**
     * Scan identifier handed to BleScanService.startScan; startBleDeviceDiscovery uses it for both
     * the GPS-checking and the non-checking scan variants.
     */
    public static final String SCAN_ID = "qn-sdk-scan";
    /**
     * Shared by every caller of the singleton. Only verifyPackageName sets it true, after
     * checkAppIdAndPackage reports OK. checkAppIdAndPackage clears it at the start of each check,
     * so a failed re-initialisation turns off an SDK that had been working.
     */
    static boolean sdkInitialized = false;
    /**
     * Last outcome written by any method. setNotificationInfo and stopBleDeviceDiscovery report it
     * without updating it, so the result they give depends on whichever call ran before them.
     */
    static CheckStatus checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
    private Context context;
    /**
     * Runs the 200 ms delayed disconnect step and is also handed to DeviceDiscoveryReceiver.
     */
    private MainHandler handler;
    //注册接收器
    private ConnectionStateReceiver connectionReceiver;
    /**
     * Registered with the real context rather than LocalBroadcastManager, because
     * BluetoothAdapter.ACTION_STATE_CHANGED is a system broadcast. setBleStateListener unregisters
     * it and sets it to null when it receives a null listener.
     */
    private BluetoothStateReceiver bluetoothStateReceiver;
    /**
     * Created by setBleDeviceDiscoveryListener. startBleDeviceDiscovery refuses to scan while this
     * field or discoveryListener is null.
     */
    private DeviceDiscoveryReceiver discoveryReceiver;
    //注册的广播接收器
    private DataEventReceiver dataReceiver;
    /**
     * Paired with dataReceiver: setDataListener creates or removes both together, and the connect
     * methods and buildProtocolHandler proceed only when both are non-null.
     */
    private ScaleEventReceiver scaleEventReceiver;
    //回调用户等
    private QNBleDeviceDiscoveryListener discoveryListener;
    /**
     * Holds the initSdk callback while an InitTask is pending; doInBackground reads it and
     * InitTask.onPostExecute clears it.
     */
    private QNResultCallback resultCallback;
    /**
     * Device from the latest connect or buildProtocolHandler call. disconnectMac compares MACs
     * against it and clears it after a delay. While it is set, stopBleDeviceDiscovery does not
     * stop the scan receiver.
     */
    private QNBleDevice connectedDevice;
    // Counts connects, so a pending disconnect step can tell that a new connect came after it.
    private int connectCount;
    /**
     * User from the latest connect. setDataListener passes it to the receivers it creates, so a
     * listener set after connecting still receives the user.
     */
    private QNUser currentUser;
    /**
     * Stores, per appId, the time of the last successful remote config fetch; fetchRemoteConfig
     * reads it to throttle requests.
     */
    private TimeCache timeCache;
    //密钥  包名列表  已注册的设备列表
    private String appId;
    /**
     * Entries split from the comma-separated list in the decoded config. An empty list makes
     * checkAppIdAndPackage accept any package.
     */
    private List<String> packageNames = new ArrayList<>();
    /**
     * MACs already handled by DeviceRegisterTask. registerWiFiBleDevice reports OK at once for a
     * MAC in this list and sends no new request.
     */
    private List<String> registeredMacs = new ArrayList<>();
    /**
     * WiFi settings from the last connectWspDevice call that carried a WiFi config; the same
     * object is set on that call's BleScale.
     */
    private WSPWiFIInfo wspWiFiInfo;

    /**
     * 构造方法
     *
     * @param context
     */
    private QNBleApi(Context context) {
        // Only the application context is kept, so the singleton outlives no Activity reference.
        // The handler and TimeCache are built from the application context as well.
        this.context = context.getApplicationContext();
        this.handler = new MainHandler(context.getApplicationContext());
        this.timeCache = TimeCache.getInstance(context.getApplicationContext());
        // Installs a default QNConfig in the shared holder, so the connect and scan paths find a
        // config from the first call onward.
        QNConfigHolder.getInstance().setConfig(new QNConfig());
    }

    /**
     * Created with Handler's no-argument constructor, so it runs posted Runnables on the looper of
     * the thread that first builds the singleton. It keeps only a weak reference to the context.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<Context> contextRef;

        public MainHandler(Context context) {
            this.contextRef = new WeakReference(context);
        }

        public void handleMessage(Message msg) {
            Context context = this.contextRef.get();
        }
    }

    /**
     * 注册接收器
     */
    private void registerConnectionReceivers() {
        // Removes the receivers of any earlier initSdk first. Calling initSdk again therefore
        // replaces the registrations instead of stacking duplicates that would each deliver every
        // event.
        if (connectionReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(connectionReceiver);
        }
        if (bluetoothStateReceiver != null) {
            context.unregisterReceiver(bluetoothStateReceiver);
        }
        // The new receiver starts with no listener, device or WiFi config. A listener given to
        // setBleConnectionChangeListener before a repeat initSdk is therefore not carried over and
        // must be set again.
        connectionReceiver = new ConnectionStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // These five connection actions arrive over LocalBroadcastManager, which is why this
        // receiver is registered with the local manager.
        intentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("com.qingniu.ble.BROADCAST_ERROR");
        intentFilter.addAction("com.qingniu.ble.BROADCAST_SERVICES_DISCOVERED");
        intentFilter.addAction("com.qingniu.ble.DEVICE_READY");
        intentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECT_OUTTIME");
        LocalBroadcastManager.getInstance(context).registerReceiver(connectionReceiver, intentFilter);
        // The state receiver is also replaced here, so a listener given earlier to
        // setBleStateListener is lost and must be set again.
        bluetoothStateReceiver = new BluetoothStateReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(bluetoothStateReceiver, intentFilter2);
    }

    /**
     * 发送增强型的广播
     *
     * @param config
     */
    private void sendEnhancedAdvertise(QNConfig config) {
        // Advertising needs API 21 (LOLLIPOP); below that nothing is sent. The configured unit is
        // converted with UnitTransform.bleToBroadcast before it is advertised.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "发送增强广播");
            // The status callback is empty for both success and failure, so callers get no signal
            // about whether the advertisement started.
            QNAdvertiseManager.getInstance(new AdvertiseStatusCallback() {
                @Override
                public void onStartSuccess() {
                }

                @Override
                public void onStartFailure() {

                }
            }).advertise(context, "00:00:00:00:00:00", "0000", UnitTransform.bleToBroadcast(config.getUnit()));
        }
    }

    /**
     * 检测配置和包名
     */
    private void checkAppIdAndPackage(String appId) {
        // The flag is cleared before any check, so it stays false after any failure here. The app
        // id must equal AppConstants.APP_ID exactly, including case.
        sdkInitialized = false;
        CheckStatus status;
        if (appId == null || !appId.equals(AppConstants.APP_ID)) {
            status = CheckStatus.ERROR_INVALIDATE_APP_ID;
        } else {
            // An empty packageNames list means there is no restriction. Otherwise the running
            // app's package must equal one entry exactly; a substring match is not enough here.
            if (!packageNames.isEmpty()) {
                String packageName = context.getPackageName();
                boolean has = false;
                for (String s : packageNames) {
                    if (s.equals(packageName)) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    // This branch writes checkStatus and returns directly, skipping status. The
                    // result is the same as going through the final assignment.
                    checkStatus = CheckStatus.ERROR_PACKAGE_NAME;
                    return;
                }
            }
            status = CheckStatus.OK;
        }
        checkStatus = status;
    }

    /**
     * 断开
     */
    private void disconnectMac(final String mac, final QNResultCallback callback) {
        // With no recorded device the call still reports OK, so a second disconnect is harmless. A
        // MAC that differs from the recorded device is rejected with ERROR_ILLEGAL_ARGUMENT, and
        // no service is stopped.
        if (connectedDevice == null) {
            checkStatus = CheckStatus.OK;
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "disconnectDevice--还没有设置连接设备就调用断开连接");
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        } else {
            if (!mac.equals(connectedDevice.getMac())) {
                checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "disconnectDevice--设置断开的设备不是当前连接的设备");
                return;
            }
        }
        // Chooses which services to stop by device type, matching how connectDevice starts them.
        // Type 120 stops only the broadcast service, 140 the WSP service and 160 the height-scale
        // service. Any other type stops both ScaleBleService and ScaleBroadcastService, because
        // connectDevice may have started either one for it.
        if (connectedDevice.getDeviceType() != 120) {
            if (connectedDevice.getDeviceType() == 140) {
                ScaleWspBleService.stop(context);
            } else if (connectedDevice.getDeviceType() == 160) {
                HeightScaleBleService.stop(context);
            } else {
                ScaleBleService.stop(context);
                ScaleBroadcastService.stop(context);
            }
        } else {
            ScaleBroadcastService.stop(context);
        }
        QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "disconnectDevice方法调用");
        // connectedDevice stays set for 200 ms after the services are told to stop. It is then
        // cleared, unless a device was connected again meanwhile, and the callback fires on
        // handler's thread.
        final int disconnectingCount = connectCount;
        // Example: a disconnect taken at connectCount 3 is followed within 200 ms by
        // connectDevice, which raises the count to 4. The posted step sees 4 != 3 and leaves the
        // new device in place, but it still reports OK to this disconnect's callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (connectCount == disconnectingCount) {
                    connectedDevice = null;
                }
                checkStatus = CheckStatus.OK;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
        }, 200);
    }

    /**
     * 解码文件数据
     *
     * @param data
     * @param isLocal
     * @param callback
     */
    private void decodeFileData(String data, boolean isLocal, QNResultCallback callback) {
        // Whatever FileDataParser cannot turn into a FileData, from the decrypted text, ends in
        // ERROR_INIT_FILE; nothing is applied in that case.
        String decodeStr = EncryptUtils.decrypt(data);
        QNLogUtils.companyLog("QNBleApi-qnsdkX-1.1.5", "decodeFileData：" + decodeStr);
        FileData fileData = FileDataParser.parse(decodeStr);
        // 失败了，给ERROR_INIT_FILE
        if (fileData == null) {
            checkStatus = CheckStatus.ERROR_INIT_FILE;
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "decodeFileData--解析出来的数据异常：" + decodeStr);
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        } else {
            QNLogUtils.companyLog("QNBleApi-qnsdkX-1.1.5", "decodeFileData--fileData：" + fileData);
            // For a cached copy (isLocal true), a file older than AppConstants.UPDATE_TIME_STAMP,
            // or one with a different app id, is not applied. Verification then runs against the
            // settings already held in AppConstants and packageNames.
            if (isLocal && (AppConstants.UPDATE_TIME_STAMP > fileData.getUpdateTimeStamp()
                    || !AppConstants.APP_ID.equals(fileData.getAppId()))) {
                verifyPackageName(callback);
                return;
            }
            // The caller's appId must match the file's app id, ignoring case.
            if (!appId.equalsIgnoreCase(fileData.getAppId())) {
                checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            }

            // This is a substring test on the raw comma-separated text, so the app passes if its
            // package name appears anywhere in it. The exact per-entry comparison happens later,
            // in checkAppIdAndPackage.
            if (!TextUtils.isEmpty(fileData.getPackageNameArray()) && !fileData.getPackageNameArray().contains(context.getPackageName())) {
                checkStatus = CheckStatus.ERROR_PACKAGE_NAME;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            }
            // Applied before verifyPackageName runs, since that check reads AppConstants.
            AppConstants.apply(fileData);
            // 联网请求配置信息
            boolean isOnlineUri = fileData.getServerType() == 0;
            if (isOnlineUri && !isLocal) {
                // packageNames is replaced, not merged, so entries from an earlier initSdk do not
                // survive.
                packageNames.clear();
                if (!TextUtils.isEmpty(fileData.getPackageNameArray())) {
                    packageNames.addAll(Arrays.asList(fileData.getPackageNameArray().split(",")));
                }
                QNLogUtils.log("decodeFileData--联网检查配置文件合法性");
                // The callback first receives this verification result, and fetchRemoteConfig then
                // reports its own result to the same callback.
                verifyPackageName(callback);
                //请求远程配置文件
                fetchRemoteConfig(appId, callback);
            } else {
                // Offline path, used for a non-zero server type or a cached copy: the package list
                // is replaced and verification runs once.
                packageNames.clear();
                if (!TextUtils.isEmpty(fileData.getPackageNameArray())) {
                    packageNames.addAll(Arrays.asList(fileData.getPackageNameArray().split(",")));
                }
                verifyPackageName(callback);
                QNLogUtils.log("decodeFileData--离线检查配置文件合法性");
            }
        }
    }

    /**
     * 检测蓝牙的环境
     */
    private boolean checkBluetoothEnvironment(@NonNull QNResultCallback callback) {
        // The checks run in a fixed order: BLE support, adapter enabled, then location. The first
        // failure is reported through the callback and also returned as false, so callers must
        // return without reporting again.
        if (!BleUtils.isSupportBLE(context)) {
            checkStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "checkBle--不支持蓝牙BLE");
            return false;
        }
        if (!BleUtils.isEnable(context)) {
            checkStatus = CheckStatus.ERROR_BLUETOOTH_CLOSED;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "checkBle--没有开启蓝牙");
            return false;
        }
        //如果不检查定位设置就直接返回
        QNConfig qnConfig = QNConfigHolder.getInstance().getConfig();
        // When notCheckGPS is set, neither the location permission nor the location switch is
        // examined.
        if (qnConfig != null && qnConfig.isNotCheckGPS()) {
            return true;
        }
        if (!BleUtils.hasLocationPermission(context)) {
            checkStatus = CheckStatus.ERROR_LOCATION_PERMISSION;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "checkBle--没有定位权限");
            return false;
        }
        // A switched-off location service is only logged, and the method still returns true, so
        // scanning may go ahead and find nothing.
        if (!BleUtils.isLocationOpen(context)) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "checkBle--没有开启定位功能，可能导致扫描不到设备");
        }
        return true;
    }

    /**
     * 注册接收器
     */
    private void registerDataReceivers() {
        // Registers the current value of dataReceiver, so it must run after setDataListener
        // assigns that field. The actions cover connection state, live weight, live data, stored
        // data and battery data.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_STORE_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_BATTERY_DATA");
        LocalBroadcastManager.getInstance(context).registerReceiver(dataReceiver, intentFilter);
    }

    /**
     * 校验包名
     */
    private void verifyPackageName(final QNResultCallback callback) {
        // Recomputes checkStatus from appId and the current packageNames. On success it resets
        // ScanConfigManager to a default ScanConfig before setting the flag. Unlike most public
        // methods, it accepts a null callback.
        checkAppIdAndPackage(appId);
        if (checkStatus.equals(CheckStatus.OK)) {
            ScanConfigManager.getInstance().setConfig(ScanConfig.builder().build());
            sdkInitialized = true;
            if (callback != null) {
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
            QNLogUtils.log("QNBleApi-qnsdkX-1.1.5", "包名校验成功");
        } else {
            sdkInitialized = false;
            if (callback != null) {
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
            QNLogUtils.log("QNBleApi-qnsdkX-1.1.5", "包名校验失败：" + checkStatus.getMsg());
        }
    }

    /**
     * 读取远程配置文件
     */
    private void fetchRemoteConfig(String appId, QNResultCallback callback) {

        // Milliseconds since the last successful fetch for this appId. A missing entry reads as 0,
        // so a first call always goes to the server. Example: a fetch 10 minutes ago gives 600,000
        // ms, which is below the 1,800,000 ms interval (30 × 60 × 1000), so the cached file is
        // loaded instead.
        long lastTime = System.currentTimeMillis() - timeCache.getLong(appId, 0);
        long timeInternal = 30 * 60 * 1000;
        if (lastTime < timeInternal) {
            String filePath = DataFileStore.getFilePath(context);
            loadLocalFileData(filePath, true, callback);
            return;
        }
        try {
            // The request runs on the calling thread. This method is reached only with isLocal
            // false, which happens only inside InitTask's doInBackground, so the request runs on
            // that task's background thread.
            String data = RemoteDataClient.fetch(appId);
            String remoteFileData = EncryptUtils.decrypt(data);
            QNLogUtils.companyLog("QNBleApi-qnsdkX-1.1.5", "请求结果:", remoteFileData);
            JSONObject object = new JSONObject(remoteFileData);
            // Code "50000" ends the call with ERROR_INVALIDATE_APP_ID. Code "20001", which the log
            // text describes as requests being too frequent, is thrown into the catch so that the
            // stored copy is used.
            String code = object.getString("code");
            if (code.equalsIgnoreCase("50000")) {
                checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            } else if (code.equalsIgnoreCase("20001")) {
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "请求服务器数据时，服务器提示频繁");
                throw new Exception("请求服务器数据时，服务器提示频繁");
            }
            // The fetch time is saved before the file is written, so a failed write still counts
            // toward the 30-minute throttle.
            timeCache.putLong(appId, System.currentTimeMillis());
            //写到本地
            if (!DataFileStore.writeContent(context, data)) {
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "写文件到本地时出错");
                throw new Exception("写文件到本地时出错");
            }
            String path = DataFileStore.getFilePath(context);
            // The fresh copy is decoded with isLocal true, so it goes through the freshness and
            // app-id checks for cached files and cannot trigger another fetch.
            loadLocalFileData(path, true, callback);
        } catch (Exception e) {//如果请求出错，就用上次成功的保存到本地的数据，如果本地还没有，就用赋值给第一次加载的数据
            e.printStackTrace();
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "请求异常" + e.getLocalizedMessage());
            // Without a stored copy, verification runs against whatever AppConstants and
            // packageNames already hold.
            if (!DataFileStore.exists(context)) {
                QNLogUtils.log("QNBleApi-qnsdkX-1.1.5", "在线模式，请求设备信息没有成功过；" + "initSdk--" + e.toString());
                verifyPackageName(callback);
            } else {
                String localDataPath = DataFileStore.getFilePath(context);
                loadLocalFileData(localDataPath, true, callback);
            }
        }
    }

    /**
     * 加载本地文件数据
     *
     * @param dataPath
     * @param isLocal  是否处于离线的状态-也就是不联网获取最新的配置文件
     * @param callback
     */
    private void loadLocalFileData(@NonNull String dataPath, boolean isLocal, QNResultCallback callback) {
        // An invalid path, a null read and an empty file all fall through to
        // ERROR_FIRST_DATA_FILE_URI. Only non-empty content continues to decodeFileData.
        if (!DataFileStore.isValidPath(context, dataPath)) {
            QNLogUtils.error("QNBleApi-qnsdkX-1.1.5", "initSdk--初始化文件地址错误,firstDataFilePath:" + dataPath);
        } else {
            String firstFileData = DataFileStore.readContent(context, dataPath);
            // Newlines are removed and the ends trimmed, so a file wrapped across several lines
            // decodes as one string.
            firstFileData = firstFileData == null ? null : firstFileData.replaceAll("\\n", "").trim();
            QNLogUtils.log("QNBleApi-qnsdkX-1.1.5", "initSdk--初始化文件读取数据:" + firstFileData + "；isLocal：" + isLocal);
            if (firstFileData == null) {
                QNLogUtils.error("QNBleApi-qnsdkX-1.1.5", "initSdk--初始化文件地址错误");
            } else if (!firstFileData.isEmpty()) {
                decodeFileData(firstFileData, isLocal, callback);
                return;
            } else {
                QNLogUtils.error("QNBleApi-qnsdkX-1.1.5", "initSdk--初始化文件读取数据异常,数据为空");
            }
        }

        checkStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    }

    /**
     * 注册广播接收器
     */
    private void registerScaleReceivers() {
        // Must run after scaleEventReceiver is assigned. It covers the user register, delete,
        // custom delete, visit and sync-complete events and the two bow actions, plus connection
        // state.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qingniu.ble.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        intentFilter.addAction("com.qingniu.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        LocalBroadcastManager.getInstance(context).registerReceiver(scaleEventReceiver, intentFilter);
    }

    /**
     * 停止增强广播
     */
    private void stopEnhancedAdvertise() {
        // Gets the advertise manager with an empty status callback and stops advertising. Below
        // API 21 nothing happens, matching sendEnhancedAdvertise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            QNAdvertiseManager.getInstance(new AdvertiseStatusCallback() {
                @Override
                public void onStartSuccess() {
                }

                @Override
                public void onStartFailure() {
                }
            }).stop(context);
        }
    }

    /**
     * 获取实例
     *
     * @param context
     * @return
     */
    public static QNBleApi getInstance(Context context) {
        // Only the first call constructs the singleton, and later contexts are ignored. Each call
        // first converts its argument to the application context.
        SingletonHolder.initInstance(context.getApplicationContext());
        return SingletonHolder.instance;
    }

    /**
     * 建立广播的设备
     *
     * @param device
     * @param rssi
     * @param scanRecord
     * @param callback
     * @return
     */
    public QNBleBroadcastDevice buildBroadcastDevice(@NonNull BluetoothDevice device, int rssi, @NonNull byte[] scanRecord, @NonNull QNResultCallback callback) {
        // Every failure, including a call before initialisation, falls through to the shared
        // callback at the end and returns null. Only scale types 120 and 121 produce a device.
        if (!sdkInitialized) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildDevice--还未初始化就调用了此方法");
        } else {
            // The raw advertisement bytes are wrapped in a ScanResult so that ScaleBleUtils and
            // ScanResultChecker can classify the advertisement.
            ScanRecord scanRecord1 = ScanRecord.parseFromBytes(scanRecord);
            ScanResult result = new ScanResult(device, scanRecord1, rssi);
            int scaleType = ScaleBleUtils.checkScaleType(result);
            if (!ScaleBleUtils.isQNScale(result) || !ScanResultChecker.isValid(result)) {
                checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildBroadcastDevice--参数异常");
            } else if (scaleType == 121 || scaleType == 120) {
                QNBleBroadcastDevice device1 = new QNBleBroadcastDevice();
                // buildData receives the context as well as the scan result, unlike the kitchen
                // builder.
                device1.buildData(context, result);
                checkStatus = CheckStatus.OK;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return device1;
            } else {
                checkStatus = CheckStatus.ERROR_DEVICE_TYPE;
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildBroadcastDevice--不是广播秤");
            }
        }
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        return null;
    }

    /**
     * 建立一个设备信息BLEDevice
     *
     * @param device     蓝牙设备
     * @param rssi       信号强度
     * @param scanRecord 设备的广播信息
     * @param callback
     * @return a BLEDevice object
     */
    public QNBleDevice buildDevice(@NonNull BluetoothDevice device, int rssi, @NonNull byte[] scanRecord, @NonNull QNResultCallback callback) {
        // Unlike the other builders, a null callback makes this return null silently. Parsing and
        // type detection are left to QNBleDevice.parseBroadcast, and a null result from it is
        // reported as ERROR_ILLEGAL_ARGUMENT.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildDevice--callback==null");
            return null;
        }
        if (!sdkInitialized) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildDevice--还未初始化就调用了此方法");
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        if (device == null || scanRecord == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildDevice--参数为null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        QNBleDevice qnBleDevice = new QNBleDevice();
        QNBleDevice device1 = qnBleDevice.parseBroadcast(device, rssi, scanRecord);
        if (device1 == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildDevice--广播数据异常");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        return device1;
    }

    public QNBleDevice buildFlutterDevice(String modelId, String mac) {
        // Builds a device from a model id and a MAC alone, with no initialisation check and no
        // advertisement data.
        return new QNBleDevice().init(modelId, mac);
    }

    public QNBleKitchenDevice buildKitchenDevice(@NonNull BluetoothDevice device, int rssi, @NonNull byte[] scanRecord, @NonNull QNResultCallback callback) {
        // Only scale type 123 yields a kitchen device. An invalid or non-scale advertisement
        // reports ERROR_ILLEGAL_ARGUMENT and then reaches the final return null.
        if (!sdkInitialized) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildKitchenDevice--还未初始化就调用了此方法");
            return null;
        }
        ScanRecord scanRecord1 = ScanRecord.parseFromBytes(scanRecord);
        ScanResult result = new ScanResult(device, scanRecord1, rssi);
        int scaleType = ScaleBleUtils.checkScaleType(result);
        if (!ScaleBleUtils.isQNScale(result) || !ScanResultChecker.isValid(result)) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildKitchenDevice--参数异常");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        } else if (scaleType == 123) {
            QNBleKitchenDevice device1 = new QNBleKitchenDevice();
            device1.buildData(result);
            checkStatus = CheckStatus.OK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return device1;
        } else {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildKitchenDevice--不是厨房秤");
            checkStatus = CheckStatus.ERROR_DEVICE_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        return null;
    }

    /**
     * 建立一个BLE协议处理者
     *
     * @param bleDevice 连接上的设备
     * @param user      绑定的用户
     * @param delegate  协议回调
     * @param callback  返回结果的回调
     * @return 返回指引设备user的协议处理者  QNBleProtocolHandler
     */
    public QNBleProtocolHandler buildProtocolHandler(QNBleDevice bleDevice, QNUser user, QNBleProtocolDelegate
            delegate, @NonNull QNResultCallback callback) {
        // Runs the same validation and scale setup as connectDevice but skips the Bluetooth
        // environment check and starts no service. The caller drives the protocol through the
        // returned QNBleProtocolHandler.
        QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildProtocolHandler---------------");
        if (!sdkInitialized) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildProtocolHandler------还未初始化就调用了此方法");
            return null;
        }
        // The device must carry a non-empty MAC, because the scale is keyed by it and
        // disconnectMac later compares against it.
        if (bleDevice == null || bleDevice.getMac() == null || bleDevice.getMac().isEmpty()) {//bleDevice为空
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildProtocolHandler--device==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        if (user == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildProtocolHandler--user==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        if (delegate == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildProtocolHandler--delegate==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // Both data receivers must exist, so setDataListener with a non-null listener has to be
        // called before this method.
        if (dataReceiver == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildProtocolHandler--mDataEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        if (scaleEventReceiver == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildProtocolHandler--mScaleEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // toBleUser returns null when the gender cannot be mapped; that case is reported as
        // ERROR_USER_GENDER.
        BleUser bleUser = user.toBleUser(user);
        if (bleUser == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildProtocolHandler--qnUser中的性别设置异常");
            checkStatus = CheckStatus.ERROR_USER_GENDER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // Device and user are recorded, and connectCount raised, before the algorithm check below.
        // If that check fails, they still remain the current pair.
        connectedDevice = bleDevice;
        connectCount++;
        currentUser = user;
        if (dataReceiver != null) {
            dataReceiver.setDevice(bleDevice);
            dataReceiver.setUser(user);
        }
        if (scaleEventReceiver != null) {
            scaleEventReceiver.setDevice(bleDevice);
            scaleEventReceiver.setUser(user);
        }
        // 指定秤单位
        QNConfig config = QNConfigHolder.getInstance().getConfig();
        // A missing config falls back to unit code 0 before conversion. The resulting
        // BleScaleConfig is stored in the shared ScaleConfigManager.
        int unit = UnitConverter.toScaleUnit(config == null ? 0 : config.getUnit());
        BleScaleConfig scaleConfig = new BleScaleConfig();
        scaleConfig.setScaleUnit(unit);
        ScaleConfigManager.getInstance().setScaleConfig(scaleConfig);
        BleScale scale = new BleScale();
        // AlgorithmMatcher returns -1 for a shape and goal pair it cannot map. Results 0 and 10
        // are replaced by the device's own default algorithm.
        int algorithm = AlgorithmMatcher.match(user.getUserShape(), user.getUserGoal());
        if (algorithm == -1) {
            checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildProtocolHandler--匹配算法失败:" + checkStatus.getMsg());
            return null;
        }
        if (algorithm == 0 || algorithm == 10) {//默认算法
            algorithm = bleDevice.getDefaultAlgorithm();
        }
        scale.setAlgorithm(algorithm);
        scale.setMac(bleDevice.getMac());
        // Chooses category 130 for WiFi-capable devices and 100 otherwise. The broadcast and WSP
        // categories that connectDevice can choose are not used here.
        scale.setScaleCategory(bleDevice.isSupportWifi() ? 130 : 100);
        scale.setModelId(bleDevice.getModeId());
        checkStatus = CheckStatus.OK;
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        // The handler receives the application context and the BleUser built above, not the
        // QNUser.
        return new QNBleProtocolHandler(scale, bleUser, bleDevice, delegate, context);
    }

    /**
     * 生成用户
     *
     * @param id           用户ID
     * @param height       身高
     * @param gender       性别
     * @param birthday     生日
     * @param athleteType  运动员模式
     * @param userShape    体型
     * @param userGoal     目标
     * @param clothesWeight 衣服重量
     * @param index          用户序号
     * @param secret         用户密钥
     * @param indicateConfig 指标定制
     * @param callback       构建user回调
     * @return
     */
    public QNUser buildUser(@NonNull String id, int height, @NonNull String gender, @NonNull Date birthday, int
            athleteType,
                            @NonNull UserShape userShape, @NonNull UserGoal userGoal, double clothesWeight, int index,
                            int secret, QNIndicateConfig indicateConfig, @NonNull QNResultCallback callback) {
        // The checks run in a fixed order and stop at the first failure; each failure sets
        // checkStatus and calls back. A null callback returns null without any report.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildUser--callback==null");
            return null;
        }
        if (!sdkInitialized) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildUser--还未初始化SDK就调用了此方法");
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        if (userShape == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildUser--userShape==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        if (userGoal == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildUser--userGoal==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // Gender must be exactly "male" or "female". Other spellings or cases are rejected.
        if (gender == null || (!gender.equals("male") && !gender.equals("female"))) {
            // 性别给的不是约定的两种性别
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildUser--设置gender异常;gender:" + gender);
            checkStatus = CheckStatus.ERROR_USER_GENDER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        if (id == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildUser--userId==null");
            checkStatus = CheckStatus.ERROR_USER_ID_EMPTY;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        if (birthday == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildUser--birthDay==null");
            checkStatus = CheckStatus.ERROR_USER_BIRTHDAY;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // A negative result from BirthdayUtils.compareWithNow is rejected as an invalid birthday;
        // the formatted date is logged.
        if (BirthdayUtils.compareWithNow(birthday) < 0) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildUser--设置birthDay异常;birthDay:" + BirthdayUtils.format(birthday));
            checkStatus = CheckStatus.ERROR_USER_BIRTHDAY;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // athleteType accepts only 0 and 1.
        if (!(athleteType == 0 || athleteType == 1)) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildUser--模式设置参数异常");
            checkStatus = CheckStatus.ERROR_USER_ATHLETE_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // Uses the same matcher that the connect methods use, so a pair accepted here passes the
        // algorithm check at connect time too.
        if (AlgorithmMatcher.match(userShape, userGoal) == -1) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildUser--算法匹配失败:userShape:" + userShape.getCode() + ";userGoal:" + userGoal.getCode());
            checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // clothesWeight, index and secret must each be zero or greater. Zero is the value the
        // shorter overloads pass.
        if (clothesWeight < 0) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildUser--clothesWeight小于0:" + clothesWeight);
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        if (index < 0) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildUser--index:" + index);
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        if (secret < 0) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "buildUser--secret:" + secret);
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // On success checkStatus is left unchanged; only the callback receives OK.
        QNUser user = new QNUser().create(id, height, gender, birthday, athleteType, userShape, userGoal, clothesWeight, index, secret, indicateConfig);
        QNLogUtils.log("QNBleApi-qnsdkX-1.1.5", "构建用户:" + user);
        callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
        return user;
    }

    /**
     * 生成用户
     *
     * @param id          用户ID
     * @param height      身高
     * @param gender      性别
     * @param birthday    生日
     * @param athleteType 运动员模式
     * @param userShape   体型
     * @param userGoal    目标
     * @param clothesWeight 衣服重量
     * @param index          用户序号
     * @param secret         用户密钥
     * @param callback       构建user回调
     * @return
     */
    public QNUser buildUser(@NonNull String id, int height, @NonNull String gender, @NonNull Date birthday, int athleteType,
                            @NonNull UserShape userShape, @NonNull UserGoal userGoal, double clothesWeight, int index,
                            int secret, @NonNull QNResultCallback callback) {
        // Same as the full form, with indicateConfig passed as null.
        return buildUser(id, height, gender, birthday, athleteType, userShape, userGoal, clothesWeight, index,
                secret, null, callback);
    }

    /**
     * 生成用户
     *
     * @param id          用户ID
     * @param height      身高
     * @param gender      性别
     * @param birthday    生日
     * @param athleteType 运动员模式
     * @param userShape   体型
     * @param userGoal    目标
     * @param clothesWeight 衣服重量
     * @param callback       构建user回调
     * @return
     */
    public QNUser buildUser(@NonNull String id, int height, @NonNull String gender, @NonNull Date birthday, int athleteType,
                            @NonNull UserShape userShape, @NonNull UserGoal userGoal, double clothesWeight,
                            @NonNull QNResultCallback callback) {
        // Passes 0 for index and secret and null for indicateConfig.
        return buildUser(id, height, gender, birthday, athleteType, userShape, userGoal, clothesWeight, 0,
                0, null, callback);
    }

    /**
     * 生成用户
     *
     * @param id          用户ID
     * @param height      身高
     * @param gender      性别
     * @param birthday    生日
     * @param athleteType 运动员模式
     * @param userShape   体型
     * @param userGoal    目标
     * @param callback       构建user回调
     * @return
     */
    public QNUser buildUser(@NonNull String id, int height, @NonNull String gender, @NonNull Date birthday, int athleteType,
                            @NonNull UserShape userShape, @NonNull UserGoal userGoal,
                            @NonNull QNResultCallback callback) {
        // Passes 0 for clothesWeight, index and secret.
        return buildUser(id, height, gender, birthday, athleteType, userShape, userGoal, 0, 0, 0, null, callback);
    }

    /**
     * 生成用户
     *
     * @param id          用户ID
     * @param height      身高
     * @param gender      性别
     * @param birthday    生日
     * @param athleteType 运动员模式
     * @param callback       构建user回调
     * @return
     */
    public QNUser buildUser(@NonNull String id, int height, @NonNull String gender, @NonNull Date birthday, int athleteType,
                            @NonNull QNResultCallback callback) {
        // Uses SHAPE_NONE and GOAL_NONE, the same pair that connectDevice gives its default user.
        return buildUser(id, height, gender, birthday, athleteType, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0, 0, 0, null, callback);
    }

    /**
     * 生成用户
     *
     * @param id       用户ID
     * @param height   身高
     * @param gender   性别
     * @param birthday 生日
     * @param userShape   体型
     * @param userGoal    目标
     * @param callback       构建user回调
     * @return
     */
    public QNUser buildUser(@NonNull String id, int height, @NonNull String gender, @NonNull Date birthday,
                            @NonNull UserShape userShape, @NonNull UserGoal userGoal,
                            @NonNull QNResultCallback callback) {
        // Passes 0 for athleteType and keeps the given shape and goal.
        return buildUser(id, height, gender, birthday, 0, userShape, userGoal, 0, 0, 0, null, callback);
    }

    /**
     * 生成用户
     *
     * @param id       用户ID
     * @param height   身高
     * @param gender   性别
     * @param birthday 生日
     * @param callback 构建user回调
     * @return
     */
    public QNUser buildUser(@NonNull String id, int height, @NonNull String gender, @NonNull Date birthday,
                            @NonNull QNResultCallback callback) {
        // Shortest form: athleteType 0, no shape or goal, and zero clothes weight, index and
        // secret.
        return buildUser(id, height, gender, birthday, 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0, 0, 0, null, callback);
    }

    /**
     * 连接设备
     *
     * @param device
     * @param user
     * @param callback
     */
    public void connectDevice(@NonNull QNBleDevice device, QNUser user, @NonNull QNResultCallback callback) {
        // Validation order is callback, init flag, device MAC, user (a null user is replaced by a
        // default), both data receivers, then the Bluetooth environment. Each failure reports once
        // and returns.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDevice--callback==null");
            return;
        }
        if (!sdkInitialized) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDevice还未初始化就调用了此方法");
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDevice--" + checkStatus.getMsg());
            return;
        }
        if (device == null || device.getMac() == null || device.getMac().isEmpty()) {//bleDevice为空
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDevice--device==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (user == null) {
            // 用户为null，使用默认用户
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDevice--qnUser==null,构建默认user");
            // The default user is male, 170 in height and born 30 years before today's date, with
            // no shape or goal, so a scale can measure weight without a real profile.
            QNUser tempUser = new QNUser();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -30);
            user = tempUser.create("123456789", 170, "male", calendar.getTime(), 0, UserShape
                    .SHAPE_NONE, UserGoal.GOAL_NONE, 0, 0, 0, null);
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "构建用户:" + user);
        }
        //判断是否注册
        if (dataReceiver == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDevice--mDataEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (scaleEventReceiver == null) {
            QNLogUtils.error("QNBleApi-qnsdkX-1.1.5", "connectDevice--mScaleEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        // When this check fails it has already reported through the callback, so the method only
        // returns.
        if (!checkBluetoothEnvironment(callback)) {
            return;
        }
        BleUser bleUser = user.toBleUser(user);
        if (bleUser == null) {
            QNLogUtils.logAndWrite("QNUser", "connectDevice--qnUser中的性别设置异常");
            checkStatus = CheckStatus.ERROR_USER_GENDER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        connectedDevice = device;
        connectCount++;
        currentUser = user;
        // Every existing receiver gets the new device, and the data receivers get the user as
        // well, so receivers created before this call refer to this connection.
        if (connectionReceiver != null) {
            connectionReceiver.setDevice(device);
        }
        if (dataReceiver != null) {
            dataReceiver.setDevice(device);
            dataReceiver.setUser(user);
        }
        if (scaleEventReceiver != null) {
            scaleEventReceiver.setDevice(device);
            scaleEventReceiver.setUser(user);
        }
        // 指定秤单位
        QNConfig config = QNConfigHolder.getInstance().getConfig();
        int unit = UnitConverter.toScaleUnit(config == null ? 0 : config.getUnit());
        BleScaleConfig scaleConfig = new BleScaleConfig();
        scaleConfig.setScaleUnit(unit);
        ScaleConfigManager.getInstance().setScaleConfig(scaleConfig);
        //构建scale
        BleScale scale = new BleScale();
        // If the algorithm match fails, the device and user recorded above remain in place.
        int algorithm = AlgorithmMatcher.match(user.getUserShape(), user.getUserGoal());
        if (algorithm == -1) {
            checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDevice--匹配算法失败:" + checkStatus.getMsg());
            return;
        }
        if (algorithm == 0 || algorithm == 10) {//默认算法
            algorithm = device.getDefaultAlgorithm();
        }
        // The logged value is the algorithm after the default substitution.
        QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDevice--使用算法:" + algorithm);
        scale.setAlgorithm(algorithm);
        scale.setMac(device.getMac());
        scale.setModelId(device.getModeId());
        QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDevice--秤类型:" + device.getDeviceType());
        // Category choice. Type 120 uses 121 for isBroadcastV2 devices and 120 otherwise. Other
        // types use 124 for custom broadcast, else 130 when WiFi is supported, else 100. Type 140
        // overrides this with 131 below.
        if (device.getDeviceType() == 120) {
            scale.setScaleCategory(device.isBroadcastV2() ? 121 : 120);
        } else {
            scale.setScaleCategory(device.isCustomBroadcast() == true ? 124 : device.isSupportWifi() ? 130 : 100);
        }
        // Type 120 and custom-broadcast devices are served by ScaleBroadcastService. When
        // configured, the enhanced advertisement starts first.
        if (device.getDeviceType() == 120 || device.isCustomBroadcast() == true) {
            QNConfig qnConfig = QNConfigHolder.getInstance().getConfig();
            boolean isNotCheckGPS = false;
            if (qnConfig != null) {
                isNotCheckGPS = qnConfig.isNotCheckGPS();
                //设置是否采用增强的广播
                if (qnConfig.isEnhanceBleBroadcast()) {
                    sendEnhancedAdvertise(qnConfig);
                }
                // setDuration(0) is written onto the shared QNConfig, so the value stays 0 for
                // later calls that read it.
                qnConfig.setDuration(0);
            }
            ScaleBroadcastService.start(context, scale, bleUser, isNotCheckGPS);
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDevice--开启蓝牙广播秤连接服务");
        } else {
            if (device.getDeviceType() == 140) {
                // Type 140 gets category 131 and resistance disruption. Its user gets the
                // WSP-mapped algorithm and visitor mode with user sync.
                scale.setScaleCategory(131);
                scale.setResistanceDisrupt(true);
                bleUser.setAlgorithm(AlgorithmMatcher.matchWsp(bleUser.getAthleteType(), algorithm));
                bleUser.setNeedSyncUserInfo(true);
                bleUser.setVisitorMode(true);
                ScaleWspBleService.start(context, scale, bleUser);
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDevice--开启wsp蓝牙体脂秤连接服务");
            } else if (device.isLeFu()) {
                try {
                    QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDevice--开启蓝牙乐福秤连接服务,但是该版本已经屏蔽此功能");
                } catch (Exception e) {
                    QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDevice--乐福秤连接服务不存在");
                }
            } else if (device.getDeviceType() == 160) {
                HeightScaleBleService.start(context, scale, bleUser);
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDevice--开启身高一体机连接服务");
            } else {
                ScaleBleService.start(context, scale, bleUser);
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDevice--开启蓝牙体脂秤连接服务");
            }
        }
        // OK means only that a service was asked to start. Connection progress arrives later
        // through the connection receiver.
        checkStatus = CheckStatus.OK;
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDevice--蓝牙连接服务开启成功,开始连接");
    }

    /**
     *  连接双模称
     * */
    public void connectDeviceSetWiFi(QNBleDevice bleDevice, QNUser user, QNWiFiConfig config, QNResultCallback callback) {
        // Unlike connectDevice, a null callback is not guarded here.
        if (!sdkInitialized) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDeviceSetWiFi--还未初始化就调用了此方法");
            return;
        }
        // Type 140 is rejected here because it is configured through connectWspDevice. This
        // rejection, and the two below, report through the callback without updating checkStatus.
        if (bleDevice.getDeviceType() == 140) {
            callback.onResult(CheckStatus.ERROR_DEVICE_TYPE.getCode(), CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDeviceSetWiFi--设备异常，该方法不支持wsp双模秤：" + CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            return;
        }
        if (!bleDevice.isSupportWifi()) {
            callback.onResult(CheckStatus.ERROR_DEVICE_TYPE.getCode(), CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDeviceSetWiFi--设备异常，非双模称：" + CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            return;
        }
        // The config must be present, and both its password and its SSID must pass QNWiFiConfig's
        // own checks.
        if (config == null || !config.checkPWDVail() || !config.checkSSIDVail()) {
            callback.onResult(CheckStatus.ERROR_WIFI_PARAMS.getCode(), CheckStatus.ERROR_WIFI_PARAMS.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDeviceSetWiFi--参数错误：" + CheckStatus.ERROR_WIFI_PARAMS.getMsg());
            return;
        }
        // The WiFi config is stored on the connection receiver before connectDevice runs. If
        // connectDevice then fails its own checks, the config stays stored on that receiver.
        connectionReceiver.setWifiConfig(config);
        connectDevice(bleDevice, user, callback);
    }

    /**
     * wsp蓝牙连接设备，传入相应的设置信息
     */
    public void connectWspDevice(QNBleDevice bleDevice, QNWspConfig wspConfig, QNResultCallback callback) {
        // Only for type 140 devices. After validation it builds a BleUser (a placeholder when no
        // user is given), converts bow coordinates and records the connection. It then fills the
        // BleScale from wspConfig, applies the user-sync rules and optional WiFi settings, and
        // starts ScaleWspBleService.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice--callback==null");
            return;
        }
        if (!sdkInitialized) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice--还未初始化就调用了此方法");
            return;
        }
        // The MAC is checked before wspConfig and the device type, so an empty MAC reports
        // ERROR_ILLEGAL_ARGUMENT even for a wrong type.
        if (bleDevice == null || bleDevice.getMac() == null || bleDevice.getMac().isEmpty()) {//bleDevice为空
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice--device==null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        //判断是否配置了wsp相关的配置
        if (wspConfig == null) {
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "QNWspConfig--config==null");
            return;
        }

        // This type rejection reports ERROR_DEVICE_TYPE without updating checkStatus.
        if (bleDevice.getDeviceType() != 140) {
            callback.onResult(CheckStatus.ERROR_DEVICE_TYPE.getCode(), CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice--设备异常，该方法只支持wsp双模秤：" + CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            return;
        }
        // Outside visitor mode, isChange and isRegist cannot both be true. In visitor mode both
        // flags are ignored, because the visitor branch below takes precedence.
        if (!wspConfig.isVisitor() && wspConfig.isChange() && wspConfig.isRegist()) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice-isChange属性和isRegist属性，只允许其中一个为true");
            callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        if (dataReceiver == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice--mDataEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (scaleEventReceiver == null) {
            QNLogUtils.error("QNBleApi-qnsdkX-1.1.5", "connectWspDevice--mScaleEventReceiver==null");
            checkStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (!checkBluetoothEnvironment(callback)) {
            return;
        }
        QNUser user = wspConfig.getCurUser();
        BleUser bleUser;
        //牵扯到visitor 跟index字段，因此不能不设置这个值
        if (user == null) {
            // Placeholder user with index and key -1 and today's date as birthday, in neither
            // visitor nor sync mode. The log text describes it as configuring the network without
            // user information.
            bleUser = new BleUser();
            bleUser.setVisitorMode(false);
            bleUser.setNeedSyncUserInfo(false);
            bleUser.setUserIndex(-1);
            bleUser.setUserKey(-1);
            bleUser.setBirthday(new Date());
            user = new QNUser();
            user.setBleUser(bleUser);
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice--未设置用户信息直接进行配网");
        } else {
            // A real user goes through toBleUser. Unlike connectDevice, its result is not checked
            // for null here.
            bleUser = user.toBleUser(user);
        }
        //检测bow秤的经纬度是否有效
        if (bleDevice.supportBow()) {
            String lon = wspConfig.getLongitude();
            String lat = wspConfig.getLatitude();
            if (TextUtils.isEmpty(lon) || TextUtils.isEmpty(lat)) {
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice--bow秤QNWspConfig没有同时设置经纬度");
            } else if (!CoordinateUtils.isValid(lon) || !CoordinateUtils.isValid(lat)) {
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice--bow秤QNWspConfig设置的经纬度格式不匹配");
                callback.onResult((checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT).getCode(), checkStatus.getMsg());
                return;
            } else {
                wspConfig.setLongitude(CoordinateUtils.convert(lon));
                wspConfig.setLatitude(CoordinateUtils.convert(lat));
            }
        }
        connectedDevice = bleDevice;
        connectCount++;
        currentUser = user;
        if (connectionReceiver != null) {
            connectionReceiver.setDevice(bleDevice);
        }
        if (dataReceiver != null) {
            dataReceiver.setDevice(bleDevice);
            dataReceiver.setUser(user);
        }
        if (scaleEventReceiver != null) {
            scaleEventReceiver.setDevice(bleDevice);
            scaleEventReceiver.setUser(user);
        }
        // 指定秤单位
        QNConfig config = QNConfigHolder.getInstance().getConfig();
        int unit = UnitConverter.toScaleUnit(config == null ? 0 : config.getUnit());
        BleScaleConfig scaleConfig = new BleScaleConfig();
        scaleConfig.setScaleUnit(unit);
        ScaleConfigManager.getInstance().setScaleConfig(scaleConfig);
        BleScale scale = new BleScale();
        int algorithm = AlgorithmMatcher.match(user.getUserShape(), user.getUserGoal());
        if (algorithm == -1) {
            checkStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice--匹配算法失败:" + checkStatus.getMsg());
            return;
        }
        if (algorithm == 0 || algorithm == 10) {//默认算法
            algorithm = bleDevice.getDefaultAlgorithm();
        }
        scale.setAlgorithm(algorithm);
        scale.setMac(bleDevice.getMac());
        scale.setModelId(bleDevice.getModeId());
        scale.setResistanceDisrupt(true);
        // Bow support, coordinates, SN reading, delayed screen-off and eight-electrode support are
        // copied from the device and wspConfig onto the scale before the service starts.
        scale.setSupportBow(bleDevice.supportBow());
        scale.setLongitude(wspConfig.getLongitude());
        scale.setLatitude(wspConfig.getLatitude());
        scale.setReadSN(wspConfig.isReadSN());
        scale.setDelayScreenOff(wspConfig.isDelayScreenOff());
        scale.setSupportWSPEight(bleDevice.isSupportEightElectrodes());
        QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice--秤类型:" + bleDevice.getDeviceType());
        scale.setScaleCategory(131);
        // The user's algorithm is remapped for WSP from the athlete type and the matched
        // algorithm; the scale keeps the unmapped value.
        bleUser.setAlgorithm(AlgorithmMatcher.matchWsp(bleUser.getAthleteType(), algorithm));
        QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice--使用算法:" + algorithm + ", 转化后的wsp算法：" + bleUser.getAlgorithm());
        //设置需要删除的用户
        if (!wspConfig.getDeleteUsers().isEmpty()) {
            List<VisitUser> users = new ArrayList<>();
            for (Integer index : wspConfig.getDeleteUsers()) {
                VisitUser visitUser = new VisitUser();
                visitUser.setUserIndex(index);
                users.add(visitUser);
            }
            WspUserDeleteConfig.getInstance().setDeleteUser(users);
        }
        //判断同步用户
        if (wspConfig.getCurUser() != null) {
            // Visitor mode turns on visitor mode and sync. Regist clears the index to -1 and needs
            // a secret from 1 to 9999, so 0 and 10000 both fail. Otherwise a non-visitor user
            // needs an index from 1 to 8, and isChange turns on sync.
            if (wspConfig.isVisitor()) {
                bleUser.setVisitorMode(true);
                bleUser.setNeedSyncUserInfo(true);
            } else if (wspConfig.isRegist()) {
                bleUser.setUserIndex(-1);
                if (wspConfig.getCurUser().getSecret() < 1 || wspConfig.getCurUser().getSecret() > 9999) {
                    QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice--传入的用户secret错误：" + wspConfig.getCurUser().getSecret());
                    callback.onResult(CheckStatus.ERROR_WSP_USER_SECRET.getCode(), CheckStatus.ERROR_WSP_USER_SECRET.getMsg());
                    return;
                }
            } else {
                if (!bleUser.isVisitorMode()) {
                    if (wspConfig.getCurUser().getIndex() < 1 || wspConfig.getCurUser().getIndex() > 8) {
                        QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice--QNWspConfig中传入的用户index错误：" + wspConfig.getCurUser().getIndex());
                        callback.onResult(CheckStatus.ERROR_WSP_USER_INDEX.getCode(), CheckStatus.ERROR_WSP_USER_INDEX.getMsg());
                        return;
                    }
                    if (wspConfig.isChange()) {
                        bleUser.setNeedSyncUserInfo(true);
                    }
                }
            }
        }
        //判断wifi信息
        if (wspConfig.getWifiConfig() != null) {
            if (TextUtils.isEmpty(wspConfig.getWifiConfig().getSsid())) {
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice-wifi 配置名称为null");
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return;
            }
            if (TextUtils.isEmpty(wspConfig.getDataUrl())) {
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice-dataUrl 为空");
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return;
            }
            if (TextUtils.isEmpty(wspConfig.getOtaUrl())) {
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice-otaUrl 为空");
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return;
            }
            if (TextUtils.isEmpty(wspConfig.getEncryption())) {
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice-encryption 为空");
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return;
            }
            if (wspConfig.getEncryption().length() != 16) {
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice-encryption密钥长度错误，长度应该为16");
                callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return;
            }
            // A new WSPWiFIInfo is built on each call and kept in wspWiFiInfo.
            wspWiFiInfo = new WSPWiFIInfo();
            wspWiFiInfo.setEncryptionKey(wspConfig.getEncryption());
            wspWiFiInfo.setFotaUrl(wspConfig.getOtaUrl());
            wspWiFiInfo.setServerUrl(wspConfig.getDataUrl());
            wspWiFiInfo.setWifiPassword(wspConfig.getWifiConfig().getPwd());
            wspWiFiInfo.setWifiName(wspConfig.getWifiConfig().getSsid());
            // 只记录WiFi名称，不记录密码和密钥
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice-设置的WiFi信息为：" + wspConfig.getWifiConfig().getSsid());
            scale.setWspWiFIInfo(wspWiFiInfo);
        } else {
            scale.setWspWiFIInfo(null);
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectWspDevice-配网信息为空");
        }
        // The service starts only after every check above has passed; the OK result follows
        // immediately.
        ScaleWspBleService.start(context, scale, bleUser);
        callback.onResult((checkStatus = CheckStatus.OK).getCode(), checkStatus.getMsg());
        QNLogUtils.log("QNBleApi-qnsdkX-1.1.5", "connectWspDevice--蓝牙连接服务开启成功,开始连接");
    }

    /**
     * 转换重量到目标单位
     */
    public String convertWeightWithTargetUnit(double weight, int targetUnit) {
        // targetUnit is converted with the same UnitConverter.toScaleUnit used for the configured
        // unit, then WeightFormatter produces the string.
        return WeightFormatter.format(weight, UnitConverter.toScaleUnit(targetUnit));
    }

    /**
     * 断开设备
     *
     * @param device
     */
    public void disconnectDevice(@NonNull QNBleDevice device, @NonNull QNResultCallback callback) {
        // Both overloads check the callback, the init flag and the argument, then share
        // disconnectMac. This overload passes the device's MAC.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "disconnectDevice--callback==null");
            return;
        }
        if (!sdkInitialized) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "disconnectDevice--未初始化就调用了此方法");
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (device == null) {
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "disconnectDevice--设置断开的设备为Null");
            return;
        }
        disconnectMac(device.getMac(), callback);
    }

    /**
     * 断开设备
     *
     * @param mac 设备的mac地址
     */
    public void disconnectDevice(@NonNull String mac, @NonNull QNResultCallback callback) {
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "disconnectDevice--callback==null");
            return;
        }
        if (!sdkInitialized) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "disconnectDevice--还未初始化就调用了此方法");
            return;
        }
        // TextUtils.isEmpty rejects both a null MAC and an empty one.
        if (TextUtils.isEmpty(mac)) {
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "设置断开的设备mac为Null");
            return;
        }
        disconnectMac(mac, callback);
    }

    /**
     * 生成测量数据
     *
     * @param user
     * @param modelId
     * @param weight
     * @param r0
     * @param r500
     * @param hr
     * @param weightMeasureData
     * @param date
     * @return
     */
    public QNScaleData generateScaleData(@NonNull QNUser user, String modelId, double weight, int r0, int r500,
                                         int hr, String weightMeasureData, Date date) {
        // Rebuilds scale data only when the decrypted weightMeasureData JSON agrees with the given
        // values: exact weight, measure time, model id, heart rate and both resistances. Any
        // mismatch, or a JSON error, returns null.
        QNScaleStoreData data = new QNScaleStoreData();
        //验证hmac
        String decodeHmac = EncryptUtils.decrypt(weightMeasureData);
        QNLogUtils.error("dataJson=", decodeHmac);
        // A null decryption result stops here, before any JSON parsing.
        if (decodeHmac == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "hmac 不合法，无法进行解析");
            return null;
        }
        try {
            JSONObject object = new JSONObject(decodeHmac);
            String v_model_id = object.getString("model_id");
            Double v_weight = object.getDouble("weight");
            Object v_measureTime = object.get("measure_time");
            int v_resistance = object.getInt("resistance_50");
            int v_secResistance = object.getInt("resistance_500");
            int v_heartRate = object.getInt("heart_rate");
            // v_weight is a boxed Double, so != with the double weight unboxes it and compares
            // values exactly, with no tolerance.
            if (v_weight != weight) {
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "体重不一致,weight=" + weight + ",hWeight=" + v_weight);
                return null;
            }
            String measureTime;
            // measure_time may be a string or a number, and the given date is formatted the same
            // way for comparison. A string is compared against "yyyy-MM-dd HH:mm:ss" in the
            // default time zone; a number against whole seconds. Example: getTime 12,345,678 ms
            // becomes "12345".
            if (v_measureTime instanceof String) {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                measureTime = dateFormat.format(date);
            } else {
                measureTime = String.valueOf(date.getTime() / 1000);
            }
            if (!String.valueOf(v_measureTime).equalsIgnoreCase(measureTime)) {
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "上传时间不一致,measureTime=" + measureTime + ",hMeaureTime=" + v_measureTime);
                return null;
            }
            if (TextUtils.isEmpty(v_model_id) || !v_model_id.equals(modelId)) {
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "服务器返回设备型号为空或者与modelId不一致,hModel_id=" + v_model_id + "modeId： " + modelId);
                return null;
            }
            if (v_heartRate != hr) {
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "心率不一致,heartRate=" + hr + ",hHeartRate=" + v_heartRate);
                return null;
            }
            // Resistances are ints, so the 0.5 tolerance means they must match exactly.
            if (Math.abs(r0 - v_resistance) > 0.5 || Math.abs(r500 - v_secResistance) > 0.5) {
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "阻抗不一致,resistance=" + r0 + ",hResistance_50=" + v_resistance);
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "阻抗不一致,secResistance=" + r500 + ",hResistance_500=" + v_secResistance);
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "generateScaleData 加密字符串解析错误:" + e.getMessage());
            return null;
        }
        QNBleDevice bleDevice = new QNBleDevice().init(modelId, weightMeasureData);
        data.setUser(user);
        data.setWeight(weight);
        //这里逆向下计算公式
        double resistance = 1.5 * r0;
        double packR = 3 * r500 - resistance;
        data.setResistance50(new BigDecimal(String.valueOf(packR)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
        data.setResistance500(new BigDecimal(String.valueOf(resistance - r500)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
        data.setHeartRate(hr);
        data.setDevice(bleDevice);
        // The final QNScaleData is computed by QNScaleStoreData from the user, weight,
        // resistances, heart rate and device set above.
        QNScaleData scaleData = data.generateScaleData();
        return scaleData;
    }

    /**
     * 获取QNConfig
     *
     * @return
     */
    public QNConfig getConfig() {
        // When the holder is empty, a new default QNConfig is returned without being placed in the
        // holder here.
        QNConfig config = QNConfigHolder.getInstance().getConfig();
        if (config == null) {
            config = new QNConfig();
        }
        return config;
    }

    /**
     * 获取蓝牙的状态
     *
     * @return
     */
    public int getCurSystemBleState() {
        // Checks run in this order: BLE support, the BLUETOOTH permission, then whether the
        // adapter is enabled. The method returns the enum's ordinal, so the integer depends on the
        // declaration order of QNBLEState.
        QNBLEState state = QNBLEState.Unsupported;
        if (!BleUtils.isSupportBLE(context)) {
            state = QNBLEState.Unsupported;
        } else if (!BleUtils.hasPermission(context, Manifest.permission.BLUETOOTH)) {
            state = QNBLEState.Unauthiorized;
        } else if (BleUtils.isEnable(context)) {
            state = QNBLEState.PoweredOn;
        } else {
            state = QNBLEState.PoweredOff;
        }
        return state.ordinal();
    }

    /**
     * 初始化SDK接口
     *
     * @param appId             注册应用的id
     * @param firstDataFilePath 加密配置文件地址路径
     * @param callback          初始化的回调
     */
    public void initSdk(@NonNull String appId, @NonNull String firstDataFilePath, @NonNull QNResultCallback callback) {
        // Arguments and BLE support are checked synchronously. The file is then read and decoded
        // on an InitTask, so the callback may fire on that task's thread, and it may fire twice on
        // the online path.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "initSdk--callback为null");
            return;
        }
        if (appId == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "initSdk--appId为null");
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (firstDataFilePath == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "initSdk--firstDataFile为null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (!BleUtils.isSupportBLE(context)) {
            checkStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "initSdk--手机设备不支持蓝牙BLE");
            return;
        }
        //请求库文件，修改配置文件的信息, 然后进行配置文件的校验
        this.appId = appId;
        try {//从路径中读取文件
            this.resultCallback = callback;
            // resultCallback must be set before the task runs, because doInBackground reads it and
            // skips the load when it is null.
            new InitTask(this).execute(firstDataFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "读取文件数据异常：" + e.toString());
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
        // Connection receivers are registered right away, whatever the task reports later, and
        // also after a failure to start the task.
        registerConnectionReceivers();
    }

    /**
     * Decodes the given config text on the calling thread. Unlike the file forms, it never fetches
     * remotely and has no cached-file freshness check.
     */
    public void initSdk(String appId, String configContent, boolean isLocal, QNResultCallback callback) {
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "initSdk--callback为null");
            return;
        }
        if (appId == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "initSdk--appId为null");
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (TextUtils.isEmpty(configContent)) {
            QNLogUtils.error("QNBleApi-qnsdkX-1.1.5", "initSdk--fileContent为null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (!BleUtils.isSupportBLE(context)) {
            checkStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "initSdk--手机设备不支持蓝牙BLE");
            return;
        }
        //请求库文件，修改配置文件的信息, 然后进行配置文件的校验
        this.appId = appId;
        this.resultCallback = callback;
        // Newlines are removed and the ends trimmed, as loadLocalFileData does for file content.
        String configContent1 = configContent.replaceAll("\\n", "").trim();
        String decodeStr = EncryptUtils.decrypt(configContent1);
        QNLogUtils.log("QNBleApi-qnsdkX-1.1.5", "decodeFileData：" + decodeStr);
        FileData fileData = FileDataParser.parse(decodeStr);
        // 失败了，给ERROR_INIT_FILE
        if (fileData == null) {
            checkStatus = CheckStatus.ERROR_INIT_FILE;
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "decodeFileData--解析出来的数据异常：" + decodeStr);
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        } else {
            if (!appId.equalsIgnoreCase(fileData.getAppId())) {
                checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "decodeFileData--APPID异常：" + fileData.getAppId());
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            }

            // Uses the same substring test on the raw package list as decodeFileData. The exact
            // per-entry test in checkAppIdAndPackage uses packageNames, which this method does not
            // refill.
            if (!TextUtils.isEmpty(fileData.getPackageNameArray()) && !fileData.getPackageNameArray().contains(context.getPackageName())) {
                checkStatus = CheckStatus.ERROR_PACKAGE_NAME;
                QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "decodeFileData--包名异常：");
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            }

            // Settings are applied and verification runs. The receivers below are registered
            // whenever the content parses and passes the app id and package checks, even if
            // verification then fails.
            AppConstants.apply(fileData);
            verifyPackageName(callback);
        }
        registerConnectionReceivers();
    }

    /**
     * 初始化SDK接口
     *
     * @param appId                 注册应用的id
     * @param firstDataFileRealPath 加密配置文件路径
     * @param callback              初始化的回调
     */
    public void initSdk(@NonNull String appId, @NonNull URI firstDataFileRealPath, @NonNull QNResultCallback callback) {
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "initSdk--callback为null");
            return;
        }
        if (appId == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "initSdk--appId为null");
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (firstDataFileRealPath == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "initSdk--uri为null");
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (!BleUtils.isSupportBLE(context)) {
            checkStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error("QNBleApi-qnsdkX-1.1.5", "initSdk--手机设备不支持蓝牙BLE");
            return;
        }
        //请求库文件，修改配置文件的信息, 然后进行配置文件的校验
        this.appId = appId;
        try {//从路径中读取文件
            // new File(URI) throws for a URI it cannot map to an absolute file path; that
            // exception is reported below as ERROR_ILLEGAL_ARGUMENT.
            String firstDataFilePath = new File(firstDataFileRealPath).getAbsolutePath();
            this.resultCallback = callback;
            new InitTask(this).execute(firstDataFilePath);
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "uri异常：" + e.toString());
            checkStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
        // As in the path form, receivers are registered whatever the task reports later.
        registerConnectionReceivers();
    }

    /**
     * 注册wifi蓝牙双模设备
     *
     * @param bleDevice 连接上的QNBleDevice设备
     * @param callback  结果的回调
     */
    public void registerWiFiBleDevice(@NonNull QNBleDevice bleDevice, @NonNull QNResultCallback callback) {
        // Type 140 is rejected first. After that, only type 100 devices with WiFi support are
        // accepted.
        if (bleDevice.getDeviceType() == 140) {
            callback.onResult(CheckStatus.ERROR_DEVICE_TYPE.getCode(), CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "connectDeviceSetWiFi--设备异常，该方法不支持wsp双模秤：" + CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            return;
        }
        if (bleDevice.getDeviceType() != 100 || !bleDevice.isSupportWifi()) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "registerWiFiBleDevice--设备异常，非双模称：" + CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            callback.onResult(CheckStatus.ERROR_DEVICE_TYPE.getCode(), CheckStatus.ERROR_DEVICE_TYPE.getMsg());
            return;
        }
        // A MAC already in registeredMacs is reported OK at once, with no network request.
        if (registeredMacs.size() > 0 && registeredMacs.contains(bleDevice.getMac())) {
            checkStatus = CheckStatus.OK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        try {//注册-异步发送数据
            // DeviceRegisterTask receives appId, MAC and model id and the shared registeredMacs
            // list, and reports to the callback asynchronously.
            new DeviceRegisterTask(this, callback, registeredMacs)
                    .execute(appId, bleDevice.getMac(), bleDevice.getModeId());
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "registerWiFiBleDevice--注册请求异常：" + e.toString());
            checkStatus = CheckStatus.ERROR_REGISTER_DEVICE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
    }

    /**
     * 设置BLE连接状态监听器 监听蓝牙连接状态的改变
     *
     * @param bleCallback
     */
    public void setBleConnectionChangeListener(QNBleConnectionChangeListener bleCallback) {
        // Requires BLE support, initialisation and a non-null listener; otherwise it only logs and
        // the callback is not stored.
        if (!BleUtils.isSupportBLE(context)) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "setBleConnectionChangeListener--手机设备不支持蓝牙BLE");
            return;
        }
        if (!sdkInitialized) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "setBleConnectionChangeListener--还未初始化就调用了此方法");
            return;
        }
        if (bleCallback == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "setBleConnectionChangeListener--listener==null");
            return;
        }
        QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "setBleConnectionChangeListener--设置连接状态监听");
        if (connectionReceiver != null) {
            connectionReceiver.setListener(bleCallback);
            // The receiver also receives the currently recorded device, so a listener set after
            // connecting applies to that device.
            connectionReceiver.setDevice(connectedDevice);
        }
    }

    /**
     * 设置BLE连接扫描监听器 扫描并且连接设备
     *
     * @param bleCallback
     */
    public void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener bleCallback) {
        //判断结果
        if (bleCallback == null) {
            //判断是否存在未释放的接收器
            if (discoveryReceiver != null) {
                // A null listener stops the receiver's work, unregisters it and drops it.
                // discoveryListener keeps its old value, but startBleDeviceDiscovery still refuses
                // to scan because the receiver is now null.
                discoveryReceiver.stop();
                try {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(discoveryReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                discoveryReceiver = null;
            }
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener为null");
        } else {
            // A new listener replaces any earlier receiver, so only one receiver is registered for
            // the scan actions at a time.
            if (discoveryReceiver != null) {//如果已经注册就先取消注册
                try {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(discoveryReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                discoveryReceiver = null;
            }
            this.discoveryListener = bleCallback;
            // The receiver gets the listener, the shared handler and the context, and listens for
            // the device-appear, scan-start, scan-stop and scan-fail actions.
            this.discoveryReceiver = new DeviceDiscoveryReceiver(discoveryListener, handler, context);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_device_appear");
            intentFilter.addAction("action_start_scan");
            intentFilter.addAction("action_stop_scan");
            intentFilter.addAction("action_scan_fail");
            LocalBroadcastManager.getInstance(context).registerReceiver(discoveryReceiver, intentFilter);
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener成功");
        }
    }

    /**
     * 设置蓝牙的BLE监听器 监听蓝牙的状态
     *
     * @param bleStateListener
     */
    public void setBleStateListener(QNBleStateListener bleStateListener) {

        // When BLE is unsupported or the BLUETOOTH permission is missing, that state is pushed
        // straight to the listener and nothing is attached.
        if (!BleUtils.isSupportBLE(context)) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "setBleStateListener--手机设备不支持蓝牙BLE");
            if (bleStateListener != null) {
                bleStateListener.onBleSystemState(QNBLEState.Unsupported);
            }
            return;
        }

        if (!BleUtils.hasPermission(context, Manifest.permission.BLUETOOTH)) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "setBleStateListener--手机未打开蓝牙权限");
            if (bleStateListener != null) {
                bleStateListener.onBleSystemState(QNBLEState.Unauthiorized);
            }
            return;
        }

        // A null listener unregisters the system receiver. A later non-null listener then has no
        // receiver to attach to until the next initSdk creates one.
        if (bleStateListener == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "setBleStateListener--listener==null");
            if (bluetoothStateReceiver != null) {
                context.unregisterReceiver(bluetoothStateReceiver);
                bluetoothStateReceiver = null;
            }
            return;
        }
        if (bluetoothStateReceiver != null) {
            bluetoothStateReceiver.setListener(bleStateListener);
        }
    }

    /**
     * 设置蓝牙数据监听器 监听测量蓝牙秤回调的数据
     *
     * @param scaleDataListener
     */
    public void setDataListener(QNScaleDataListener scaleDataListener) {
        // A null listener removes both data receivers, after which the connect methods fail with
        // ERROR_MISS_DATA_LISTENER. A listener replaces both receivers and seeds them with the
        // current device and user.
        if (!BleUtils.isSupportBLE(context)) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "setDataListener--手机设备不支持蓝牙BLE");
            return;
        }
        if (scaleDataListener == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "setDataListener--listener==null");
            //取消注册的接收器
            if (dataReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(dataReceiver);
                dataReceiver = null;
            }
            if (scaleEventReceiver != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(scaleEventReceiver);
                scaleEventReceiver = null;
            }
            return;
        }
        QNLogUtils.log("QNBleApi-qnsdkX-1.1.5", "setDataListener--设置蓝牙数据监听");
        if (dataReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(dataReceiver);
        }
        if (scaleEventReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(scaleEventReceiver);
        }
        // dataReceiver must be assigned before registerDataReceivers runs, because that method
        // registers the field's current value; scaleEventReceiver follows the same order.
        dataReceiver = new DataEventReceiver(connectedDevice, currentUser, scaleDataListener);
        registerDataReceivers();
        QNLogUtils.log("QNBleApi-qnsdkX-1.1.5", "setDataListener--设置秤事件监听");
        scaleEventReceiver = new ScaleEventReceiver(connectedDevice, currentUser, scaleDataListener);
        registerScaleReceivers();
    }

    /**
     * 设置log的日志监听器
     *
     * @param logListener
     */
    public void setLogListener(final QNLogListener logListener) {
        // A wrapper is installed on every call; with a null listener it discards each log line.
        // maxFileSave returns 1.
        QNExternalLogManager.getInstance().setQnExternalLogListener(new QNExternalLogListener() {
            @Override
            public int maxFileSave() {
                return 1;
            }

            @Override
            public void onExternalLog(String s) {
                if (logListener != null) {
                    logListener.onLog(s);
                }
            }
        });
    }

    /**
     * 设置存储在体重秤的信息 如果当前版本没有存储信息也就此接口
     *
     * @param title    标题
     * @param info     信息
     * @param callback 返回结果的回调
     */
    public void setNotificationInfo(@NonNull String title, @NonNull String info, @NonNull QNResultCallback callback) {
        // Nothing is sent to a scale. Before initialisation it reports the current checkStatus;
        // afterwards it reports OK.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "setNotificationInfo--callback==null");
            return;
        }
        if (!sdkInitialized) {
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "setNotificationInfo--" + checkStatus.getMsg());
        } else {
            checkStatus = CheckStatus.OK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
    }

    /**
     * 开始蓝牙设备的扫描
     */
    public void startBleDeviceDiscovery(@NonNull QNResultCallback callback) {
        // Requires a discovery listener set through setBleDeviceDiscoveryListener and a passing
        // Bluetooth environment check. When configured, the enhanced advertisement starts before
        // scanning.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "startBleDeviceDiscovery--callback为null");
            return;
        }
        if (!sdkInitialized) {
            checkStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "startBleDeviceDiscovery还未初始化就调用了此方法");
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if (discoveryListener == null || discoveryReceiver == null) {
            checkStatus = CheckStatus.ERROR_MISS_DISCOVERY_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "startBleDeviceDiscovery--但是没有设置扫描监听");
            return;
        }
        if (!checkBluetoothEnvironment(callback)) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "startBleDeviceDiscovery--蓝牙检测未通过，未开启扫描");
            return;
        }
        boolean isNotCheckGPS = false;
        //是否采用增强广播
        QNConfig config = QNConfigHolder.getInstance().getConfig();
        if (config != null) {
            isNotCheckGPS = config.isNotCheckGPS();
            if (config.isEnhanceBleBroadcast()) {
                sendEnhancedAdvertise(config);
            }
        }
        // The GPS flag is passed only when it is true; otherwise the two-argument startScan is
        // used.
        if (isNotCheckGPS) {
            BleScanService.startScan(context, SCAN_ID, isNotCheckGPS);
        } else {
            BleScanService.startScan(context, SCAN_ID);
        }
        QNLogUtils.log("QNBleApi-qnsdkX-1.1.5", "startBleDeviceDiscovery--开始蓝牙扫描");
        checkStatus = CheckStatus.OK;
        callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
    }

    /**
     * 停止蓝牙设备的扫描
     */
    public void stopBleDeviceDiscovery(QNResultCallback callback) {
        //判断是否采用拓展广播
        QNConfig config = QNConfigHolder.getInstance().getConfig();
        // When configured, the enhanced advertisement is stopped first, even if stopping the scan
        // is skipped below.
        if (config != null && config.isEnhanceBleBroadcast()) {
            stopEnhancedAdvertise();
        }
        //如果连接设备为广播秤就主动回调停止扫描的接口
        if (connectedDevice != null) {
            // While a device is recorded, the scan receiver is not stopped. For types 120, 121,
            // 123 and 124, with a discovery listener present, onStopScan is called and the
            // callback receives the current checkStatus. For other types neither the listener nor
            // the callback is called.
            if (discoveryListener != null && (connectedDevice.getDeviceType() == 124
                    || connectedDevice.getDeviceType() == 121
                    || connectedDevice.getDeviceType() == 120
                    || connectedDevice.getDeviceType() == 123)) {
                discoveryListener.onStopScan();
                if (callback != null) {
                    callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                }
            }
            return;
        }
        // With no recorded device, the discovery receiver is stopped if one exists.
        if (discoveryReceiver != null) {
            discoveryReceiver.stop();
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "stopBleDeviceDiscovery--停止蓝牙扫描");
        }
        // The callback is optional here, and it receives the current checkStatus rather than a
        // fresh OK.
        if (callback == null) {
            QNLogUtils.logAndWrite("QNBleApi-qnsdkX-1.1.5", "stopBleDeviceDiscovery--callback==null");
        } else {
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
    }

    /**
     * Lazily holds the one QNBleApi instance. The lint suppression covers the static reference,
     * which holds only the application context.
     */
    @SuppressLint("StaticFieldLeak")
    private static class SingletonHolder {
        private static QNBleApi instance;

        private static void initInstance(Context context) {
            if (instance == null) {
                instance = new QNBleApi(context);
            }
        }
    }

    /**
     * Runs the first config load off the calling thread. The callback is reached from
     * doInBackground, and onPostExecute clears resultCallback afterwards.
     */
    private static class InitTask extends AsyncTaskBase<String, Integer, Void, QNBleApi> {
        public InitTask(QNBleApi target) {
            super(target);
        }

        @Override
        protected Void doInBackground(QNBleApi target, String... path) {
            String filePath = path[0];
            // An empty path or a missing callback is only logged, so the caller gets no result for
            // this initSdk.
            if (!TextUtils.isEmpty(filePath) && target.resultCallback != null) {
                target.loadLocalFileData(path[0], false, target.resultCallback);
            } else {
                QNLogUtils.logAndWrite("QNAsyncTask", "doInBackground中数据异常:" + filePath);
            }
            return null;
        }

        @Override
        protected void onPreExecute(QNBleApi target) {
        }

        @Override
        protected void onPostExecute(QNBleApi target, Void result) {
            // Cleared once the task finishes, so each later InitTask needs initSdk to set the
            // callback again.
            target.resultCallback = null;
        }
    }

}
