/*
 * Keeps the state of one paired BLE device (the names it may advertise, its MAC, the
 * BluetoothDevice and a shared MMBluetooth helper) and runs connection, scanning and GATT read,
 * write, notify and indicate operations on it. connectDevice and getHeartRate follow the same
 * steps and pick one of three paths: connect directly when a BluetoothDevice is held, scan for the
 * saved MAC and then call themselves again, or scan by name and hand the matches to an
 * IScanCallback. Each read or write helper first checks isConnected, then runs the operation
 * through a new connector, turns the returned bytes into hex with resolveData and passes them to
 * onParseCallback, which runs the subclass's parse and forwards non-empty results. Notify and
 * indicate requests are posted as delayed messages to a main-looper handler, which later makes the
 * actual enable call. The isClose flag is set by delectConnectLinstance and cleared when a
 * connection attempt starts; while it is set, onParseCallback forwards nothing.
 */
package cn.jalvovio.core.lib.bluetooth.device;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.jalvovio.core.lib.bluetooth.IDeviceCallback;
import cn.jalvovio.core.lib.bluetooth.IScanCallback;
import cn.jalvovio.core.lib.bluetooth.MMBleGattCallback;
import cn.jalvovio.core.lib.bluetooth.MMBluetooth;
import cn.jalvovio.core.lib.bluetooth.bean.PersonBean;
import cn.jalvovio.core.lib.bluetooth.callback.CharacteristicCallback;
import cn.jalvovio.core.lib.bluetooth.callback.DescriptorCallback;
import cn.jalvovio.core.lib.bluetooth.log.Logger2;
import cn.jalvovio.core.lib.bluetooth.exception.BleException;
import cn.jalvovio.core.lib.bluetooth.exception.ConnectException;
import cn.jalvovio.core.lib.bluetooth.scan.DeviceScanCallback;
import cn.jalvovio.core.lib.bluetooth.scan.PeriodScanCallback;
import cn.jalvovio.core.lib.bluetooth.utils.GattUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 已经配对好的设备信息
 */
@TargetApi(18)
public abstract class DeviceInfo {
    /**
     * 开启指示
     */

    public static final byte[] ENABLE_INDICATION_VALUE = {0x02, 0x00};
    /**
     * Bundle keys that carry the UUID strings from the public enable methods to mUIHandler, which
     * reads them back with the same keys.
     */
    public static final String KEY_SERVICE_ID = "key_service_id";
    public static final String KEY_CHAR_ID = "key_char_id";
    public static final String KEY_DES_ID = "key_des_id";
    /**
     * Context used by getBluetooth to obtain the shared MMBluetooth instance when none was given.
     */
    public Context mContext;
    /**
     * Set to the gatt passed to onServicesDiscovered on the direct-connect path of connectDevice
     * and getHeartRate; it stays null until that callback runs.
     */
    public BluetoothGatt bluetoothGatt;
    public String separator = "|";
    /**
     * 设备名称、用于扫描蓝牙
     */
    protected ArrayList<String> deviceNames = new ArrayList<>();


    /**
     * 设备蓝牙MAC地址
     */
    public String deviceMac;
    protected PersonBean personBean;
    protected int time;
    /**
     * Resolved at runtime to the concrete subclass's simple name, so each log line shows which
     * device type wrote it.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * 设备回调接口
     */
    protected IDeviceCallback mIDeviceCallback;
    /**
     * 蓝牙设备
     */
    protected BluetoothDevice mBluetoothDevice;
    /**
     * 蓝牙工具
     */
    protected MMBluetooth mBluetooth;
    /**
     * When true, onParseCallback returns at once and no parsed data reaches any callback.
     * delectConnectLinstance sets it, and connectDevice and getHeartRate reset it to false.
     */
    protected boolean isClose = false;
    /**
     * 存放扫描的结果 String name:mac , HashMap<String,Object>
     */
    protected final HashMap<String, HashMap<String, Object>> mScanDeviceLists = new HashMap<>();
    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whatever thread posted the
     * message. what values 4, 5 and 6 come from enableNotificationOfCharacteristic,
     * enableNotificationOfDescriptor and enableIndicateOfCharacteristic; any other value is
     * ignored.
     */
    protected final Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The callback travels in msg.obj. If obj is missing or of another type it stays null,
            // and the later operations then pass null on, which onParseCallback and the connection
            // check tolerate.
            IDeviceCallback deviceCallback = null;
            if (msg.obj != null && msg.obj instanceof IDeviceCallback) {
                deviceCallback = (IDeviceCallback) msg.obj;
            }
            Bundle bundle = msg.getData();
            if (bundle == null) {
                return;
            }

            if (msg.what == 4) {
                String serviceUuid = bundle.getString(KEY_SERVICE_ID);
                String charUuid = bundle.getString(KEY_CHAR_ID);
                enableNotificationOfCharacteristicFormHandler(deviceCallback, serviceUuid, charUuid);
            } else if (msg.what == 5) {
                String serviceUuid = bundle.getString(KEY_SERVICE_ID);
                String charUuid = bundle.getString(KEY_CHAR_ID);
                String descriptorUuid = bundle.getString(KEY_DES_ID);
                enableNotificationOfDescriptorFormHandler(deviceCallback, serviceUuid, charUuid, descriptorUuid);
            } else if (msg.what == 6) {//开启指示
                String serviceUuid = bundle.getString(KEY_SERVICE_ID);
                String charUuid = bundle.getString(KEY_CHAR_ID);
                enableIndicateOfCharacteristicFormHandler(deviceCallback, serviceUuid, charUuid);
            }
        }
    };


    /**
     * mBluetooth may be null here; getBluetooth fills it lazily from
     * MMBluetooth.getInstance(mContext) on first use.
     */
    public DeviceInfo(Context context, MMBluetooth bluetooth) {
        mContext = context;
        mBluetooth = bluetooth;
    }

    public DeviceInfo(Context context) {
        this(context, null);
    }

    /**
     * Marks the instance closed and swaps the stored callback for one whose methods do nothing, so
     * anything later fetched through getDeviceCallback reaches no listener. It closes no GATT
     * connection and stops no scan.
     */
    public void delectConnectLinstance() {
        isClose = true;
        mIDeviceCallback = new IDeviceCallback() {
            @Override
            public void onParseCallback(int what, String data, boolean isLast) {

            }

            @Override
            public void deviceMsgCallBack(int what, Object obj) {

            }

            @Override
            public void bluetoothStateCallback(boolean isConnect) {

            }

            @Override
            public void connectStateCallback(boolean connected) {

            }
        };

    }

    public void setUserData(PersonBean personBean) {
        this.personBean = personBean;
    }

    public void setTime(int time) {
        this.time = time;
    }


    /**
     * Returns the live list, not a copy, so changes made by the caller change what checkName
     * matches.
     */
    public ArrayList<String> getDeviceName() {
        return deviceNames;
    }

    /**
     * The name is added to the match list, while the MAC replaces any earlier one (see
     * setDeviceMac).
     */
    public void setDevice(String deviceName, String deviceMac) {

        setDeviceName(deviceName);
        setDeviceMac(deviceMac);
    }

    /**
     * Names only accumulate. A name already in the list is skipped, so calling setDeviceName("A")
     * twice leaves one "A", and nothing in this class removes entries.
     */
    public void setDeviceName(String deviceName) {

        Logger2.e(TAG, "setDeviceName " + deviceName);
        if (!deviceNames.contains(deviceName)) {
            deviceNames.add(deviceName);
        }
    }

    /**
     * Only when a non-empty MAC is replaced by a different one is the old GATT closed and the
     * cached device dropped, so the next connectDevice scans for the new address instead of
     * reconnecting to the old device. The first assignment, or setting the same MAC again, leaves
     * the connection as it is.
     */
    public void setDeviceMac(String deviceMac) {
        if (!TextUtils.isEmpty(this.deviceMac)) {
            if (!deviceMac.equals(this.deviceMac)) {
                closeBluetoothGatt();
                mBluetoothDevice = null;
            }
        }
        this.deviceMac = deviceMac;
    }

    /**
     * Prefers the address of the held BluetoothDevice and falls back to the stored MAC string when
     * no device is set.
     */
    public String getDeviceMac() {
        if (mBluetoothDevice == null)
            return deviceMac;
        return mBluetoothDevice.getAddress();
    }

    public IDeviceCallback getDeviceCallback() {
        return mIDeviceCallback;
    }

    /**
     * 设置设备回调接口
     */
    public void setDeviceCallback(IDeviceCallback deviceCallback) {
        mIDeviceCallback = deviceCallback;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    /**
     * Keeps deviceMac in step with the device: a non-null device overwrites the MAC with its
     * address, and null clears both.
     */
    public void setBluetoothDevice(BluetoothDevice device) {
        mBluetoothDevice = device;
        if (mBluetoothDevice != null)
            deviceMac = mBluetoothDevice.getAddress();
        else deviceMac = null;

    }


    /**
     * Does nothing here; as a public non-final method, a subclass can override it.
     */
    public void initRuikangDevice(Activity activity, View view) {


    }

    /**
     * Delegates to the helper and does nothing when the helper has not been created yet.
     */
    public void closeBluetoothGatt() {
        if (mBluetooth != null) {
            mBluetooth.closeBluetoothGatt();
        }
    }

    /**
     * 是否连接到蓝牙设备
     *
     * @return 连接返回true 反正false
     */
    public boolean isConnected() {
        // Without a helper or a device this returns false without asking the helper. Otherwise the
        // helper decides for this particular device.
        if (mBluetooth == null)
            return false;
        if (mBluetoothDevice == null)
            return false;
        Logger2.e(TAG, "mBluetooth  " + mBluetooth + " mBluetoothDevice " + mBluetoothDevice + "  mBluetooth.isConnected(mBluetoothDevice) " + mBluetooth.isConnected(mBluetoothDevice));
        return mBluetooth.isConnected(mBluetoothDevice);
    }


    /**
     * 进行连接：已有蓝牙设备直接连接，只有MAC地址时先扫描再连接，否则按设备名称扫描
     */

    public void connectDevice(final MMBleGattCallback gattCallback, final IScanCallback scanCallback, final Activity activity, final View
            view) {

        // Clears the closed flag so that parsed data from this session is forwarded again.
        isClose = false;
        // Makes sure the helper exists before isConnected and the branches below use it.
        mBluetooth = getBluetooth();
        Logger2.e(TAG, "connectDevice 1 ");
        // When already connected, the caller gets an onConnectSuccess and then an
        // onServicesDiscovered, both with a null gatt and the fixed statuses 2 and 3, so callers
        // must accept a null gatt.
        if (isConnected()) {
            gattCallback.onConnectSuccess(null, 2);
            gattCallback.onServicesDiscovered(null, 3);
            Logger2.e(TAG, "\u84dd\u7259\u5df2\u8fde\u63a5 \uff0c\u56de\u8c03\u53d1\u73b0\u670d\u52a1");

            return;
        }
        Logger2.e(TAG, "\u84dd\u7259\u672a\u8fde\u63a5 ");
        // Direct path: a BluetoothDevice is already known, either set by the caller or stored by
        // the MAC scan below before it calls this method again.
        if (mBluetoothDevice != null) {
            Logger2.e(TAG, "\u84dd\u7259\u672a\u8fde\u63a5 mBluetoothDevice \u4e0d\u4e3a\u7a7a");
            mBluetooth.connect(mBluetoothDevice, false, new MMBleGattCallback() {

                @Override
                public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                    // Stored in the public field before the caller is notified, so it is already
                    // set when the caller's onServicesDiscovered runs.
                    bluetoothGatt = gatt;
                    GattUtils.checkGatt(gatt);

                    // The helper's service-discovered flag decides whether the caller receives the
                    // real gatt or null; the status is passed through either way.
                    if (mBluetooth.isServiceDiscoered()) {
                        if (mBluetoothDevice != null)
                            Logger2.log(TAG, mBluetoothDevice.getName() + " \uff1a\u670d\u52a1\u53d1\u73b0...");
                        if (gattCallback != null)
                            gattCallback.onServicesDiscovered(gatt, status);
                    } else {
                        if (mBluetoothDevice != null)
                            Logger2.log(TAG, mBluetoothDevice.getName() + " \uff1a\u670d\u52a1\u4e22\u5931...");
                        if (gattCallback != null)
                            gattCallback.onServicesDiscovered(null, status);
                    }
                }


                @Override
                public void onConnectFailure(BleException exception) {
                    Logger2.log(TAG, " \uff1a\u8bbe\u5907\u8fde\u63a5\u5931\u8d25...");
                    // Closes the GATT before notifying. A null exception is replaced by
                    // ConnectException(null, 0), so on this path the caller never receives null.
                    closeBluetoothGatt();
                    if (exception == null)
                        exception = new ConnectException(null, 0);
                    if (gattCallback != null) gattCallback.onConnectFailure(exception);
                }

                @Override
                public void onConnectSuccess(BluetoothGatt gatt, int status) {

                    // Starts service discovery only if the helper has not done so already; its
                    // result comes back through onServicesDiscovered above.
                    if (!mBluetooth.isServiceDiscoered())//如果没有进行服务发现，则调用发现服务方法进行服务发现
                        gatt.discoverServices();

                    // Success is judged by the helper's own connected state, not by the status
                    // argument. If it reports not connected, the GATT is closed and this
                    // callback's onConnectFailure(null) runs, which wraps the failure in a
                    // ConnectException.
                    if (mBluetooth.isConnected()) {
                        if (mBluetoothDevice != null)
                            Logger2.log(TAG, mBluetoothDevice.getName() + " \uff1a\u8fde\u63a5\u6210\u529f...");
                        if (gattCallback != null) gattCallback.onConnectSuccess(gatt, status);
                    } else {
                        if (mBluetoothDevice != null)
                            Logger2.log(TAG, mBluetoothDevice.getName() + " \uff1a\u8fde\u63a5\u5931\u8d25...");
                        closeBluetoothGatt();
                        onConnectFailure(null);
                    }
                }
            });


        } else if (!TextUtils.isEmpty(deviceMac)) {//根据配对保存的MAC地址进行扫描
            // Scans for the saved MAC for 10 * 1000 = 10000 ms.
            mBluetooth.startLeScan(new DeviceScanCallback(deviceMac, 10 * 1000) {

                @Override
                public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    Logger2.log(TAG, "\u53d1\u73b0\u8bbe\u5907[" + deviceMac + "]\u5f00\u59cb\u8fde\u63a5\u3002\u3002\u3002");
                    // Stops scanning before connecting. setBluetoothDevice stores the found
                    // device, so the call to connectDevice that follows takes the direct path. Any
                    // exception thrown by that call is caught here and not passed on.
                    mBluetooth.stopScan(null);
                    setBluetoothDevice(device);
                    try {
                        connectDevice(gattCallback, scanCallback, activity, view);
                    } catch (Exception c) {

                    }
                }

                @Override
                public void onScanTimeout() {
                    // On timeout the caller gets onConnectSuccess(null, 2) if a connection exists
                    // by then, and otherwise onConnectFailure(null). Here the null is not wrapped
                    // in a ConnectException.
                    Logger2.log(TAG, deviceMac + " \uff1a\u626b\u63cf\u65f6\u95f4\u7ed3\u675f\uff0c\u505c\u6b62\u626b\u63cf...");
                    if (gattCallback == null) return;
                    if (isConnected()) gattCallback.onConnectSuccess(null, 2);
                    else gattCallback.onConnectFailure(null);
                }
            });
        } else {


            // With neither a device nor a MAC: an empty name list fails at once with a null
            // exception. Otherwise a name scan runs whose results go only to scanCallback;
            // gattCallback is not called on that path.
            if (deviceNames != null && deviceNames.size() <= 0) {
                Logger2.e("deviceName" + deviceNames.toString());
                Logger2.e("deviceMac" + deviceMac);
                gattCallback.onConnectFailure(null);
            } else {

                scanBluetooth(scanCallback, 10 * 1000);
            }
        }
    }


    /**
     * Follows the same three paths as connectDevice but takes no activity or view, and after a MAC
     * match it calls itself again rather than connectDevice.
     */
    public void getHeartRate(final MMBleGattCallback gattCallback, final IScanCallback scanCallback) {
        isClose = false;
        mBluetooth = getBluetooth();
        Logger2.e(TAG, "connectDevice 1 ");
        if (isConnected()) {
            gattCallback.onConnectSuccess(null, 2);
            gattCallback.onServicesDiscovered(null, 3);
            Logger2.e(TAG, "\u84dd\u7259\u5df2\u8fde\u63a5 \uff0c\u56de\u8c03\u53d1\u73b0\u670d\u52a1");

            return;
        }
        Logger2.e(TAG, "\u84dd\u7259\u672a\u8fde\u63a5 ");
        if (mBluetoothDevice != null) {
            Logger2.e(TAG, "\u84dd\u7259\u672a\u8fde\u63a5 mBluetoothDevice \u4e0d\u4e3a\u7a7a");
            // Same direct-connect handling as in connectDevice: store the gatt, check the helper's
            // discovery flag, wrap null failures and close the GATT on failure.
            mBluetooth.connect(mBluetoothDevice, false, new MMBleGattCallback() {
                @Override
                public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                    bluetoothGatt = gatt;
                    GattUtils.checkGatt(gatt);

                    if (mBluetooth.isServiceDiscoered()) {
                        if (mBluetoothDevice != null)
                            Logger2.log(TAG, mBluetoothDevice.getName() + " \uff1a\u670d\u52a1\u53d1\u73b0...");
                        if (gattCallback != null)
                            gattCallback.onServicesDiscovered(gatt, status);
                    } else {
                        if (mBluetoothDevice != null)
                            Logger2.log(TAG, mBluetoothDevice.getName() + " \uff1a\u670d\u52a1\u4e22\u5931...");
                        if (gattCallback != null)
                            gattCallback.onServicesDiscovered(null, status);
                    }
                }


                @Override
                public void onConnectFailure(BleException exception) {
                    Logger2.log(TAG, " \uff1a\u8bbe\u5907\u8fde\u63a5\u5931\u8d25...");
                    closeBluetoothGatt();
                    if (exception == null)
                        exception = new ConnectException(null, 0);
                    if (gattCallback != null) gattCallback.onConnectFailure(exception);
                }

                @Override
                public void onConnectSuccess(BluetoothGatt gatt, int status) {

                    if (!mBluetooth.isServiceDiscoered())//如果没有进行服务发现，则调用发现服务方法进行服务发现
                        gatt.discoverServices();

                    if (mBluetooth.isConnected()) {
                        if (mBluetoothDevice != null)
                            Logger2.log(TAG, mBluetoothDevice.getName() + " \uff1a\u8fde\u63a5\u6210\u529f...");
                        if (gattCallback != null) gattCallback.onConnectSuccess(gatt, status);
                    } else {
                        if (mBluetoothDevice != null)
                            Logger2.log(TAG, mBluetoothDevice.getName() + " \uff1a\u8fde\u63a5\u5931\u8d25...");
                        closeBluetoothGatt();
                        onConnectFailure(null);
                    }
                }
            });

        } else if (!TextUtils.isEmpty(deviceMac)) {//根据配对保存的MAC地址进行扫描
            // MAC scan with the same 10000 ms timeout; when the device is found, the scan stops
            // and getHeartRate is entered again with the device set.
            mBluetooth.startLeScan(new DeviceScanCallback(deviceMac, 10 * 1000) {

                @Override
                public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    Logger2.log(TAG, "\u53d1\u73b0\u8bbe\u5907[" + deviceMac + "]\u5f00\u59cb\u8fde\u63a5\u3002\u3002\u3002");
                    mBluetooth.stopScan(null);
                    setBluetoothDevice(device);
                    try {
                        getHeartRate(gattCallback, scanCallback);
                    } catch (Exception c) {

                    }
                }

                @Override
                public void onScanTimeout() {
                    Logger2.log(TAG, deviceMac + " \uff1a\u626b\u63cf\u65f6\u95f4\u7ed3\u675f\uff0c\u505c\u6b62\u626b\u63cf...");
                    if (gattCallback == null) return;
                    if (isConnected()) gattCallback.onConnectSuccess(null, 2);
                    else gattCallback.onConnectFailure(null);
                }
            });
        } else {


            if (deviceNames != null && deviceNames.size() <= 0) {
                Logger2.e("deviceName" + deviceNames.toString());
                Logger2.e("deviceMac" + deviceMac);
                gattCallback.onConnectFailure(null);
            } else {

                scanBluetooth(scanCallback, 10 * 1000);
            }
        }
    }

    /**
     * 停止所有扫描
     */
    public void stopScanBluetooth() {

        // Creates the helper if needed so the stop request always goes through the shared
        // instance.
        mBluetooth = getBluetooth();

        Logger2.e(TAG, "stopScanBluetooth ");
        if (mBluetooth != null) {
            mBluetooth.stopScan(null);
        }
    }

    /**
     * 按设备名称扫描蓝牙设备，扫描周期为milliSecond
     */
    public void scanBluetooth(final IScanCallback scanCallback, final long milliSecond) {
        // Creates the helper if needed before checking the connection.
        mBluetooth = getBluetooth();

        Logger2.e(TAG, "scanBluetooth");
        // No scan is started while connected, and scanCallback is not called in that case.
        if (isConnected()) return;
        if (mBluetooth != null) {
            // Clears the shared result map at the start of each scan, so onScanTimeout reports
            // only the devices seen in this period.
            mScanDeviceLists.clear();
            mBluetooth.startLeScan(new PeriodScanCallback(milliSecond) {

                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    String name = device.getName();
                    String mac = device.getAddress();
                    Logger2.log(TAG, "device: " + name + "  mac: " + mac);
                    // Only names accepted by checkName are kept. Because the key is "name:mac",
                    // repeated sightings of the same device overwrite one entry instead of adding
                    // new ones.
                    if (checkName(name)) {
                        HashMap<String, Object> hashMap = new HashMap<>();
                        hashMap.put("device", device);
                        hashMap.put("name", name);
                        hashMap.put("mac", mac);
                        mScanDeviceLists.put(name + ":" + mac, hashMap);
                    }
                }

                @Override
                public void onScanTimeout() {
                    // At the end of the period the map itself is handed over, not a copy, so a
                    // later scanBluetooth call clears the same object the caller holds.
                    Logger2.log(TAG, deviceMac + " \uff1a\u626b\u63cf\u65f6\u95f4\u7ed3\u675f\uff0c\u505c\u6b62\u626b\u63cf... " + scanCallback);
                    if (scanCallback == null) return;
                    scanCallback.onScanResult(mScanDeviceLists);
                }
            });
        } else {
            // If no helper could be obtained, the callback gets the current map right away without
            // any scan.
            Logger2.e("deviceName" + deviceNames.toString());
            Logger2.e("deviceMac" + deviceMac);
            if (scanCallback == null) return;
            scanCallback.onScanResult(mScanDeviceLists);
        }
    }


    /**
     * Matches by substring, returning on the first configured name found inside the advertised
     * one. For example, an advertised "ABC-123" matches a configured "ABC". Null or empty names
     * are rejected.
     */
    public boolean checkName(String eviceName) {

        if (TextUtils.isEmpty(eviceName)) return false;

        for (int i = 0; i < deviceNames.size(); i++) {
            if (eviceName.contains(deviceNames.get(i))) {
                Logger2.e(TAG, "checkName " + eviceName + " " + deviceNames.get(i));
                return true;
            }
        }

        return false;
    }

    /**
     * Lazily takes the shared instance from mContext and keeps it in mBluetooth for later calls.
     */
    protected MMBluetooth getBluetooth() {
        if (mBluetooth == null)
            mBluetooth = MMBluetooth.getInstance(mContext);
        return mBluetooth;
    }

    /**
     * Subclass hook that receives the device callback; nothing in the code shown here calls it.
     */
    public abstract void onServicesDiscovered(IDeviceCallback deviceCallback);

    public void startMeasure() {

    }

    public void stopMeasure() {

    }

    public abstract void writeDataToCharacteristic(IDeviceCallback deviceCallback, byte[] data);

    public abstract void writeDataToDescriptor(IDeviceCallback deviceCallback, byte[] data);

    public abstract void readDataFromCharacteristic(IDeviceCallback deviceCallback);

    public abstract void readDataFromDescriptor(IDeviceCallback deviceCallback);

    public abstract void enableNotificationOfDescriptor(IDeviceCallback deviceCallback);

    public void enableIndicateOfCharacteristic(IDeviceCallback deviceCallback) {
    }

    /**
     * Subclass hook that turns a hex string from resolveData into the result text. It is called
     * only from onParseCallback and only when isLast is true; data may be null when the operation
     * returned no bytes.
     */
    public abstract String parse(int what, String data);

    /**
     * 写入特征值
     */
    public void writeDataToCharacteristic(final IDeviceCallback deviceCallback, String serviceUuid, String charUuid, byte[] byte1) {

        // Writes through a new connector bound to the service and characteristic UUIDs.
        Logger2.log(TAG, "writeDataToCharacteristic  start");
        mBluetooth = getBluetooth();
        // When not connected, the callback gets connectStateCallback(false) and no write is
        // attempted.
        if (!isConnected()) {
            if (deviceCallback != null) {
                deviceCallback.connectStateCallback(false);
            }
            return;
        }

        mBluetooth.newBleConnector()
                .withUuid(serviceUuid, charUuid, null)
                .writeCharacteristic(byte1, new CharacteristicCallback() {

                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        String data = null;
                        if (characteristic != null && characteristic.getValue() != null)
                            data = resolveData(characteristic.getValue());
                        Logger2.log(TAG, "writeDataToCharacteristic Success, DATA: " + data);
                        // 0：写特征值
                        onParseCallback(deviceCallback, 0, data, true);
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Logger2.log(TAG, "writeDataToCharacteristic failure:" + exception.getDescription());
                        // The two-argument form passes isLast false, so parse is skipped and
                        // nothing reaches deviceCallback on failure.
                        onParseCallback(deviceCallback, 0);
                    }
                });
    }

    /**
     * 写入描述
     */
    public void writeDataToDescriptor(final IDeviceCallback deviceCallback, String serviceUuid, String charUuid, String desUuid, byte bytes[]) {
        // Same connection check as the other operations: when disconnected,
        // connectStateCallback(false) is called and nothing is written.
        mBluetooth = getBluetooth();
        if (!isConnected()) {
            if (deviceCallback != null) {
                deviceCallback.connectStateCallback(false);
            }
            return;
        }

        // The descriptor UUID goes in as the third value, unlike the characteristic operations,
        // which pass null.
        mBluetooth.newBleConnector()
                .withUuid(serviceUuid, charUuid, desUuid)
                .writeDescriptor(bytes, new DescriptorCallback() {

                    @Override
                    public void onSuccess(BluetoothGattDescriptor descriptor) {
                        String data = null;
                        if (descriptor != null && descriptor.getValue() != null)
                            data = resolveData(descriptor.getValue());
                        Logger2.log(TAG, "writeDataToDescriptor Success, DATA: " + data);
                        // 2：写描述
                        onParseCallback(deviceCallback, 2, data, true);
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Logger2.log(TAG, "writeDataToDescriptor failure");
                        // Failure path: isLast is false, so the callback receives nothing for code
                        // 2.
                        onParseCallback(deviceCallback, 2);
                    }
                });
    }

    public void readDataFromCharacteristic(final IDeviceCallback deviceCallback, String serviceUuid, String charUuid) {

        // When not connected, only connectStateCallback(false) is reported and no read is issued.
        mBluetooth = getBluetooth();
        if (!isConnected()) {
            if (deviceCallback != null) {
                deviceCallback.connectStateCallback(false);
            }
            return;
        }

        mBluetooth.newBleConnector()
                .withUuid(serviceUuid, charUuid, null)
                .readCharacteristic(new CharacteristicCallback() {

                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        String data = null;
                        if (characteristic != null && characteristic.getValue() != null)
                            data = resolveData(characteristic.getValue());
                        Logger2.log(TAG, "readDataFromCharacteristic Success, DATA: " + data);
                        // 1：读特征值
                        onParseCallback(deviceCallback, 1, data, true);
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Logger2.log(TAG, "readDataFromCharacteristic failure");
                        // Failure is silent toward deviceCallback, as in the write methods.
                        onParseCallback(deviceCallback, 1);
                    }
                });
    }

    /**
     * 根据服务uuid、特征uuid、描述uuid读取描述
     */
    public void readDataFromDescriptor(final IDeviceCallback deviceCallback, String serviceUuid, String charUuid, String desUuid) {
        // When not connected, the callback gets connectStateCallback(false) and the method
        // returns.
        mBluetooth = getBluetooth();
        if (!isConnected()) {
            if (deviceCallback != null) {
                deviceCallback.connectStateCallback(false);
            }
            return;
        }

        mBluetooth.newBleConnector()
                .withUuid(serviceUuid, charUuid, desUuid)
                .readDescriptor(new DescriptorCallback() {

                    @Override
                    public void onSuccess(BluetoothGattDescriptor descriptor) {
                        String data = null;
                        if (descriptor != null && descriptor.getValue() != null)
                            data = resolveData(descriptor.getValue());
                        Logger2.log(TAG, "readDataFromDescriptor Success, DATA: " + data);
                        // 3：读描述
                        onParseCallback(deviceCallback, 3, data, true);
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Logger2.log(TAG, "readDataFromDescriptor failure : " + exception);
                        // Logs the exception and then forwards nothing, because the two-argument
                        // overload skips parsing.
                        onParseCallback(deviceCallback, 3);
                    }
                });
    }

    /**
     * Subclass hook without UUIDs; the three-argument overload below does the delayed enabling.
     */
    public abstract void enableNotificationOfCharacteristic(IDeviceCallback deviceCallback);

    /**
     * 由handler调用
     */
    private void enableNotificationOfCharacteristicFormHandler(final IDeviceCallback deviceCallback, String serviceUuid, String charUuid) {
        // Connection state is checked at handling time, not when the message was posted, so a
        // disconnect during the delay is reported as connectStateCallback(false).
        mBluetooth = getBluetooth();
        if (!isConnected()) {
            if (deviceCallback != null) {
                deviceCallback.connectStateCallback(false);
            }
            return;
        }

        mBluetooth.newBleConnector()
                .withUuid(serviceUuid, charUuid, null)
                .enableCharacteristicNotify(new CharacteristicCallback() {

                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        String data = null;
                        // Formats the value inline the same way resolveData does, one two-digit
                        // uppercase hex value and a space per byte.
                        if (characteristic != null && characteristic.getValue() != null) {
                            byte[] value = characteristic.getValue();
                            if (value != null && value.length > 0) {
                                final StringBuilder stringBuilder = new StringBuilder(value.length);
                                for (byte byteChar : value)
                                    stringBuilder.append(String.format("%02X ", byteChar));
                                data = stringBuilder.toString();
                            }
                        }
                        Logger2.log(TAG, "enableNotificationOfCharacteristic Success, DATA: " + data);
                        // 4：开启特征值通知
                        onParseCallback(deviceCallback, 4, data, true);
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Logger2.log(TAG, "enableNotificationOfCharacteristic failure");
                        onParseCallback(deviceCallback, 4);
                    }
                });
    }

    /**
     * Returns at once. The enable runs about 1000 ms later on the main thread and its result comes
     * back through onParseCallback with code 4. Each call posts its own message, so repeated calls
     * each lead to an enable.
     */
    public void enableNotificationOfCharacteristic(final IDeviceCallback deviceCallback, String serviceUuid, String charUuid) {

        //handler延时开启通知特征
        Message msg = new Message();
        msg.what = 4;
        msg.obj = deviceCallback;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SERVICE_ID, serviceUuid);
        bundle.putString(KEY_CHAR_ID, charUuid);
        msg.setData(bundle);
        mUIHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Handles message 5: checks the connection, then enables notification through the given
     * descriptor and reports the result with code 5.
     */
    private void enableNotificationOfDescriptorFormHandler(final IDeviceCallback deviceCallback, String serviceUuid, String charUuid, String desUuid) {
        mBluetooth = getBluetooth();
        if (!isConnected()) {
            if (deviceCallback != null) {
                deviceCallback.connectStateCallback(false);
            }
            return;
        }

        mBluetooth.newBleConnector()
                .withUuid(serviceUuid, charUuid, desUuid)
                .enableDescriptorNotify(new DescriptorCallback() {

                    @Override
                    public void onSuccess(BluetoothGattDescriptor descriptor) {
                        String data = null;
                        if (descriptor != null && descriptor.getValue() != null)
                            data = resolveData(descriptor.getValue());
                        Logger2.log(TAG, "enableNotificationOfDescriptor Success, DATA: " + data);
                        // 5：开启描述通知
                        onParseCallback(deviceCallback, 5, data, true);
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Logger2.log(TAG, "enableNotificationOfDescriptor failure : " + exception);
                        onParseCallback(deviceCallback, 5);
                    }
                });
    }

    /**
     * Posts message 5 with all three UUIDs, to be handled after a delay of 1000 ms.
     */
    public void enableNotificationOfDescriptor(final IDeviceCallback deviceCallback, String serviceUuid, String charUuid, String desUuid) {
        Message msg = new Message();
        msg.what = 5;
        msg.obj = deviceCallback;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SERVICE_ID, serviceUuid);
        bundle.putString(KEY_CHAR_ID, charUuid);
        bundle.putString(KEY_DES_ID, desUuid);
        msg.setData(bundle);
        mUIHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * 由handler调用
     */
    private boolean enableIndicateOfCharacteristicFormHandler(final IDeviceCallback deviceCallback, String serviceUuid, String charUuid) {
        return mBluetooth.newBleConnector()
                .withUuid(serviceUuid, charUuid, null)
                .enableCharacteristicIndicate(new CharacteristicCallback() {

                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        String data = null;
                        if (characteristic != null && characteristic.getValue() != null) {
                            byte[] value = characteristic.getValue();
                            if (value != null && value.length > 0) {
                                final StringBuilder stringBuilder = new StringBuilder(value.length);
                                for (byte byteChar : value)
                                    stringBuilder.append(String.format("%02X ", byteChar));
                                data = stringBuilder.toString();
                            }
                        }
                        Logger2.log(TAG, "enableIndicateOfCharacteristic Success, DATA: " + data);
                        // 6：开启特征值指示
                        onParseCallback(deviceCallback, 6, data, true);
                    }

                    @Override
                    public void onFailure(BleException exception) {
                        Logger2.log(TAG, "enableNotificationOfCharacteristic failure");
                        onParseCallback(deviceCallback, 6);
                    }
                }, charUuid);
    }

    /**
     * Posts message 6 with a delay of 1000 ms; the indication result comes back through
     * onParseCallback with code 6.
     */
    public void enableIndicateOfCharacteristic(IDeviceCallback deviceCallback, String serviceUuid, String charUuid) {
        //handler延时开启指示特征
        Message msg = new Message();
        msg.what = 6;
        msg.obj = deviceCallback;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SERVICE_ID, serviceUuid);
        bundle.putString(KEY_CHAR_ID, charUuid);
        msg.setData(bundle);
        mUIHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Each byte becomes two uppercase hex digits followed by a space, and negative bytes print as
     * their unsigned value. For example, {0x0A, (byte) 0xFF} gives "0A FF " with a trailing space.
     * Null or empty input returns null.
     */
    protected String resolveData(byte[] value) {
        String data = null;
        // 处理返回的数据
        if (value != null && value.length > 0) {
            final StringBuilder stringBuilder = new StringBuilder(value.length);
            for (byte byteChar : value)
                stringBuilder.append(String.format("%02X ", byteChar));
            data = stringBuilder.toString();
        }
        return data;
    }

    /**
     * 设备返回的数据需重用在此解析后回调给设置回调的地方
     *
     * @param isLast         是否成功
     */
    public void onParseCallback(IDeviceCallback deviceCallback, int what, String data, final boolean isLast) {

        // A closed instance forwards nothing, not even to a callback passed in directly.
        if (isClose) return;
        String da = null;
        // Only successful results (isLast true) are parsed. With isLast false, da stays null and
        // the check below drops the call.
        if (isLast) {

            Logger2.log(TAG, "\u89e3\u6790\u524d\u7684\u6570\u636e: " + data + " " + isLast);
            da = parse(what, data);
            Logger2.log(TAG, "\u89e3\u6790\u540e\u7684\u6570\u636e: " + da);
        }
        // The callback runs only when parse returned non-empty text, so a null or "" result from a
        // subclass is dropped without notice.
        if (deviceCallback != null && !TextUtils.isEmpty(da))
            deviceCallback.onParseCallback(what, da, isLast);
    }

    /**
     * Used by every failure path: it passes null data with isLast false, so the result is neither
     * parsed nor forwarded.
     */
    public void onParseCallback(IDeviceCallback deviceCallback, int what) {

        onParseCallback(deviceCallback, what, null, false);
    }
}
