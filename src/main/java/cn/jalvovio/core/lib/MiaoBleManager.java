/*
 * A process-wide singleton on the application context that runs timed BLE scans and keeps one GATT
 * connection per connect type. Scan hits are collected per MAC and handed over once, when the
 * timeout ends. Connection state changes are moved to the main thread, recorded per type and
 * reported to the listener. Both maps are keyed by connect type, so a new connect for a type, or
 * disConnected, closes that type's earlier GATT first.
 */
package cn.jalvovio.core.lib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.jalvovio.lib.listeners.MiaoConnectBleListener;
import cn.jalvovio.lib.listeners.MiaoScanBleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 蓝牙设备：按连接方式扫描和连接。扫描结果为每台设备一个 HashMap（name、mac、rssi）；
 * 连接后报告连上、断开。各品牌设备的数据协议不在此处，连上的设备不会解出测量数据。
 */
@SuppressLint("MissingPermission")
public class MiaoBleManager {
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTED = 1;

    private static MiaoBleManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * One GATT per connect type; connecting again for the same type closes and replaces the
     * previous one.
     */
    private final Map<Integer, BluetoothGatt> connections = new HashMap<>();
    /**
     * Last state the GATT callback reported for each type; a missing entry counts as disconnected.
     */
    private final Map<Integer, Boolean> connected = new HashMap<>();
    /**
     * The scan in progress. A delayed timeout or a failure acts only while this still refers to
     * its own callback.
     */
    private ScanCallback scanCallback;

    private MiaoBleManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MiaoBleManager getInstance(Context context) {
        if (instance == null) {
            instance = new MiaoBleManager(context);
        }
        return instance;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return bm == null ? null : bm.getAdapter();
    }

    /** 扫描 timeout 毫秒，结束时交出扫到的设备 */
    public void scanBluetooth(int connectType, long timeout, final MiaoScanBleListener listener) {
        BluetoothAdapter adapter = adapter();
        // A missing Bluetooth service, a switched-off adapter or no LE scanner all end in error
        // code 3 before any scan starts.
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            listener.onError(3, "蓝牙不可用");
            return;
        }
        // Stops any earlier scan first. Once scanCallback is replaced, that scan's pending timeout
        // sees a different callback, so it neither stops this scan nor reports.
        stopScan();
        // Keyed by MAC, so repeated advertisements from one device overwrite its entry with the
        // latest name and RSSI, while the first-seen order is kept.
        final Map<String, HashMap<String, String>> found = new LinkedHashMap<>();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice d = result.getDevice();
                HashMap<String, String> m = new HashMap<>();
                m.put("name", d.getName() == null ? "" : d.getName());
                m.put("mac", d.getAddress());
                m.put("rssi", String.valueOf(result.getRssi()));
                found.put(d.getAddress(), m);
            }

            @Override
            public void onScanFailed(int errorCode) {
                // Clears the field only if this scan is still current, so its timeout will not
                // report as well; the listener gets the platform's error code.
                if (scanCallback == this) {
                    scanCallback = null;
                }
                listener.onError(errorCode, "扫描失败");
            }
        };
        final ScanCallback current = scanCallback;
        scanner.startScan(current);
        // Runs on the main handler after timeout ms. If this scan is still current, it stops the
        // scan and reports the devices once, possibly as an empty list.
        main.postDelayed(() -> {
            if (scanCallback == current) {
                stopScan();
                listener.onScanbleResponse(new ArrayList<>(found.values()));
            }
        }, timeout);
    }

    public void stopScan() {
        BluetoothAdapter adapter = adapter();
        if (scanCallback != null && adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        scanCallback = null;
    }

    /** 连接 mac 这台设备，连上、断开时回调 onBleStatusChange */
    public void connectDevice(final int connectType, String mac, HashMap params, int wifiSleepTime, Activity activity,
                              View rootView, final MiaoConnectBleListener listener) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            listener.onError(3, "蓝牙不可用");
            return;
        }
        BluetoothDevice device;
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed MAC, which is
            // reported as error 2.
            device = adapter.getRemoteDevice(mac);
        } catch (IllegalArgumentException e) {
            listener.onError(2, "设备地址有误");
            return;
        }
        // Closing this type's earlier connection first keeps one GATT per type.
        closeConnection(connectType);
        BluetoothGatt gatt = device.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                // Only STATE_CONNECTED counts as up; connecting, disconnecting and disconnected
                // all report STATUS_DISCONNECTED.
                final boolean up = newState == BluetoothProfile.STATE_CONNECTED;
                // The GATT callback can arrive off the main thread; posting keeps the connected
                // map and the listener calls on the main thread.
                main.post(() -> {
                    connected.put(connectType, up);
                    listener.onBleStatusChange(up ? STATUS_CONNECTED : STATUS_DISCONNECTED,
                            up ? "设备已连接" : "设备已断开");
                });
            }
        });
        connections.put(connectType, gatt);
    }

    public void getHeartRate(int connectType, String mac, HashMap params, MiaoConnectBleListener listener) {
        // Same as connectDevice with no wifi sleep time, activity or root view.
        connectDevice(connectType, mac, params, 0, null, null, listener);
    }

    /** 这种连接方式的设备是否连着：1 连着，0 没有 */
    public int checkDeviceConnect(int connectType) {
        Boolean up = connected.get(connectType);
        // A type never connected, or already closed, has no entry and reads as 0.
        return up != null && up ? STATUS_CONNECTED : STATUS_DISCONNECTED;
    }

    public void disConnected() {
        // Iterates over a copy of the keys, because closeConnection removes entries from the map.
        for (Integer type : new ArrayList<>(connections.keySet())) {
            closeConnection(type);
        }
    }

    private void closeConnection(int connectType) {
        BluetoothGatt gatt = connections.remove(connectType);
        // close follows disconnect at once, so the listener may never hear of the disconnect. The
        // entry is removed here so that checkDeviceConnect reads 0 regardless.
        connected.remove(connectType);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    /** 心电设备的界面由该设备的 SDK 提供，此处没有 */
    public void initRuikangDevice(int connectType, Activity activity, View rootView) {
    }
}
