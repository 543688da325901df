/*
 * Singleton that runs BLE scans for MiaoBSM and MiaoBPM devices and reports each new device once.
 * init must come first, because it stores the context and creates the two device lists;
 * setBleStateListener then registers a receiver that forwards Bluetooth on/off changes. scanBSM
 * and scanBPM set the active service UUID, name prefix and callback, and startScan filters on that
 * UUID plus the old shared one. Both the modern and the legacy scan callbacks feed onLeScan, which
 * sorts hits by UUID and name and drops MACs already seen; stopScan clears both lists and stops
 * whichever scanner startScan used.
 */
package cn.jalvovio.sdk.hardware.miaosdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;

import androidx.core.location.LocationManagerCompat;

import cn.jalvovio.sdk.hardware.miaosdk.ble.BleStateListener;
import cn.jalvovio.sdk.hardware.miaosdk.device.bpm.MiaoBPMScanCallback;
import cn.jalvovio.sdk.hardware.miaosdk.device.bpm.MiaoBleBPMDevice;
import cn.jalvovio.sdk.hardware.miaosdk.device.bsm.MiaoBSMScanCallback;
import cn.jalvovio.sdk.hardware.miaosdk.device.bsm.MiaoBleBSMDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * SDK管理器，单例
 * MiaoBleSDKManager
 */
public class MiaoBleSDKManager {

    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot create two
     * managers.
     */
    private static MiaoBleSDKManager manager = null;


    /**
     * Set by startScan and reused by stopScan to stop the same scan.
     */
    private BluetoothLeScanner scanner;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;

    /**
     * Set by init; setBleStateListener and startScan both use it, so init must run first.
     */
    private Context context;


    /**
     * Service UUID of the kind being scanned, set by scanBSM or scanBPM; startScan turns it into
     * the first filter.
     */
    private String deviceUUID="";

    /**
     * Name prefix of the kind being scanned ("MiaoBSM" or "MiaoBPM"); onLeScan uses it to sort
     * devices that advertise the old shared UUID.
     */
    private String deviceName = "";
    /**
     * Devices already reported, used so each MAC is reported once; created by init and emptied
     * when a scan of that kind starts and by stopScan.
     */
    List<MiaoBleBPMDevice> miaoBleBPMDeviceList;
    List<MiaoBleBSMDevice> miaoBleBSMDeviceList;

    private MiaoBSMScanCallback miaoBSMScanCallback;

    private MiaoBPMScanCallback miaoBPMScanCallback;

    private BleStateListener bleStateListener;

    /**
     * Keeps the receiver registered only once, however often a listener is set.
     */
    private boolean receiverRegistered = false;


    public static synchronized MiaoBleSDKManager getInstance() {
        if (manager == null) {
            manager = new MiaoBleSDKManager();
        }
        return manager;
    }

    private MiaoBleSDKManager() {
    }


    /**
     * Reads the default adapter directly, so it needs no prior init.
     */
    public static boolean isBleEnable() {
        boolean enable = false;

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter.isEnabled()) {
            enable = true;
        } else {
            enable = false;
        }
        return enable;
    }


    /**
     * Must run before any other instance method, since it stores the context and creates both
     * device lists.
     */
    public void init(Context context){

        this.context = context ;
        miaoBleBSMDeviceList=new ArrayList<>();
        miaoBleBPMDeviceList=new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                boolean enable = false;
                if (locationManager != null) {
                    enable = LocationManagerCompat.isLocationEnabled(locationManager);
                }
                if (!enable){
            }
        }

    }


    /**
     * Later calls only swap the target, because the receiver reads this field on every broadcast.
     */
    public void setBleStateListener(BleStateListener bleStateListener) {
        this.bleStateListener=bleStateListener;
        if (!receiverRegistered) {
            context.registerReceiver(mReceiver, makeFilter());
            receiverRegistered = true;
        }
    }

    /**
     * Only STATE_ON and STATE_OFF reach the listener; the turning-on and turning-off states, and
     * the default 0 for a missing extra, fall through.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch(action){
                //蓝牙状态的变化
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (blueState){
                        case BluetoothAdapter.STATE_ON:
                            bleStateListener.onEnable();
                            break;
                            //蓝牙已关闭
                                case BluetoothAdapter.STATE_OFF:
                                    bleStateListener.onDisable();
                                    break;
                    }
                    break;
                    default:
                        break;
            }
        }
    };

    private IntentFilter makeFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); //蓝牙的开关状态
        return intentFilter;
    }
    /**
     * If Bluetooth is off, it reports BLU_DISABLE and returns without touching the previous scan's
     * state. Otherwise the callback, name prefix and UUID are set before startScan so hits
     * arriving at once are routed, and onStart fires after the scan has been requested.
     */
    public void scanBPM( MiaoBPMScanCallback callback, MiaoResultCallback miaoResultCallback) {
        if (!isBleEnable()) {
            miaoResultCallback.onResult(ApiCode.BLU_DISABLE.getCode(), ApiCode.BLU_DISABLE.getDesc());
            return;
        }
        this.miaoBPMScanCallback=callback;

        deviceName="MiaoBPM";
        deviceUUID=Constants.BP_DEVICE_UUID;
        miaoBleBPMDeviceList.clear();
        startScan();
        miaoBPMScanCallback.onStart();

    }



    /**
     * Same steps as scanBPM for the BSM kind; only the BSM list is cleared, so BPM devices found
     * earlier stay listed until stopScan.
     */
    public void scanBSM( MiaoBSMScanCallback callback, MiaoResultCallback miaoResultCallback) {
        if (!isBleEnable()) {
            miaoResultCallback.onResult(ApiCode.BLU_DISABLE.getCode(), ApiCode.BLU_DISABLE.getDesc());
            return;
        }
        this.miaoBSMScanCallback=callback;
        deviceUUID=Constants.BS_DEVICE_UUID;
        deviceName="MiaoBSM";
        miaoBleBSMDeviceList.clear();

        startScan();

        miaoBSMScanCallback.onStart();

    }

    /**
     * Routes one scan hit by its service UUID. Devices with the old UUID are kept only if their
     * name starts with the active prefix: during scanBSM, a device named MiaoBSM-7 goes to
     * miaoBSMScanCallback, while one named MiaoBPM-7 or with no name is dropped. Devices with the
     * BS or BP UUID go to that kind without any name check.
     */
    private void onLeScan(BluetoothDevice bluetoothDevice,ParcelUuid uuid) {

        String deviceMac=bluetoothDevice.getAddress();
        // This local shadows the field, which is why the active prefix is read as this.deviceName.
        String deviceName=bluetoothDevice.getName();
        System.out.println(deviceName+"=======device====="+bluetoothDevice.getAddress());
        if(uuid.getUuid().equals(UUID.fromString(Constants.OLD_DEVICE_UUID))){
            if(this.deviceName.equals("MiaoBSM")&&deviceName!=null&&deviceName.startsWith(this.deviceName)){
                // A linear MAC search means a device is reported at most once until the list is
                // cleared, even though the scanner repeats hits.
                for(int i=0;i<miaoBleBSMDeviceList.size();i++){
                    if(miaoBleBSMDeviceList.get(i).getBleMac().equals(deviceMac)){
                        return;
                    }
                }
                MiaoBleBSMDevice _device=new MiaoBleBSMDevice(bluetoothDevice.getAddress(),bluetoothDevice.getName(),bluetoothDevice);
                miaoBleBSMDeviceList.add(_device);
                miaoBSMScanCallback.onScan(_device);

            }else if(this.deviceName.equals("MiaoBPM")&&deviceName!=null&&deviceName.startsWith(this.deviceName)){
                for(int i=0;i<miaoBleBPMDeviceList.size();i++){
                    if(miaoBleBPMDeviceList.get(i).getBleMac().equals(deviceMac)){
                        return;
                    }
                }
                MiaoBleBPMDevice _device=new MiaoBleBPMDevice(bluetoothDevice.getAddress(),bluetoothDevice.getName(),bluetoothDevice);
                miaoBleBPMDeviceList.add(_device);
                miaoBPMScanCallback.onScan(_device);
            }

        }else if(uuid.getUuid().equals(UUID.fromString(Constants.BS_DEVICE_UUID))){

            for(int i=0;i<miaoBleBSMDeviceList.size();i++){
                if(miaoBleBSMDeviceList.get(i).getBleMac().equals(deviceMac)){
                    return;
                }
            }
            MiaoBleBSMDevice _device=new MiaoBleBSMDevice(bluetoothDevice.getAddress(),bluetoothDevice.getName(),bluetoothDevice);
            miaoBleBSMDeviceList.add(_device);
            miaoBSMScanCallback.onScan(_device);

        }else if(uuid.getUuid().equals(UUID.fromString(Constants.BP_DEVICE_UUID))){
            for(int i=0;i<miaoBleBPMDeviceList.size();i++){
                if(miaoBleBPMDeviceList.get(i).getBleMac().equals(deviceMac)){
                    return;
                }
            }
            MiaoBleBPMDevice _device=new MiaoBleBPMDevice(bluetoothDevice.getAddress(),bluetoothDevice.getName(),bluetoothDevice);
            miaoBleBPMDeviceList.add(_device);
            miaoBPMScanCallback.onScan(_device);

        }
    }




    /**
     * API M and above use BluetoothLeScanner with one ScanFilter per UUID, and a hit passes if it
     * matches any filter; low-latency mode trades power for faster results. Older systems use the
     * legacy startLeScan with the same two UUIDs.
     */
    private void startScan(){

        bluetoothManager = (BluetoothManager)
                context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            System.out.println(">=7.0");
            Log.d("系统版本：",">=7.0");
            scanner = bluetoothManager.getAdapter().getBluetoothLeScanner();
            List<ScanFilter> scanFilterList=new ArrayList<>();
            ScanFilter scanFilter
                    =new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(deviceUUID)).build();
            scanFilterList.add(scanFilter);
            ScanFilter oldScanFilter=new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(Constants.OLD_DEVICE_UUID)).build();
            scanFilterList.add(oldScanFilter);

            ScanSettings scanSettings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();

            // Hits arrive through mScanCallback, and the scanner is kept so stopScan can stop this
            // same callback.
            scanner.startScan(scanFilterList, scanSettings, mScanCallback);
        }else{
            System.out.println("<7.0");
            Log.d("系统版本：","<7.0");
            UUID[] serviceUUIDs = new UUID[2];
            serviceUUIDs[0] = UUID.fromString(deviceUUID);
            serviceUUIDs[1] = UUID.fromString(Constants.OLD_DEVICE_UUID);
            bluetoothAdapter.startLeScan(serviceUUIDs,mLeScanCallback);
        }
    }



    /**
     * Both lists are cleared first, so even with Bluetooth off the next scan starts fresh; in that
     * case it reports BLU_DISABLE and stops nothing. Otherwise it takes the same API branch as
     * startScan and reports code 1 once the stop was requested.
     */
    public void stopScan(MiaoResultCallback callback) {

        miaoBleBSMDeviceList.clear();
        miaoBleBPMDeviceList.clear();
        if (!isBleEnable()) {
            callback.onResult(ApiCode.BLU_DISABLE.getCode(), ApiCode.BLU_DISABLE.getDesc());
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            System.out.println("-----stopScan222-----");
            if(scanner!=null){
                scanner.stopScan(mScanCallback);
            }
        }else {
            System.out.println("-----stopScan111-----");
            bluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        callback.onResult(1,"停止扫描");

    }




    /**
     * With no report delay set in startScan, hits come one at a time to onScanResult;
     * onBatchScanResults only logs, and scan failures are ignored.
     */
    ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            System.out.println("===onBatchScanResults=====");
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Only the first advertised service UUID is passed on, so for a device that advertises
            // several, their order in the advertisement decides the route.
            onLeScan(result.getDevice(),result.getScanRecord().getServiceUuids().get(0));
        }
    };


    /**
     * Legacy path: the device's cached UUIDs are used when present, otherwise the raw
     * advertisement is parsed, and a hit with no UUID is ignored.
     */
    BluetoothAdapter.LeScanCallback mLeScanCallback=new  BluetoothAdapter.LeScanCallback() {
        @SuppressLint("HandlerLeak")
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {


            ParcelUuid[] uuids = device.getUuids();
            ParcelUuid uuid = (uuids != null && uuids.length > 0) ? uuids[0] : parseServiceUuid(scanRecord);

            Log.d("===onLeScan===","========="+uuid);

            if (uuid != null) {
                MiaoBleSDKManager.this.onLeScan(device,uuid);
            }

        }
    };

    /**
     * Walks the advertisement as [length][type][data] structures and returns the first service
     * UUID found, or null if none is found. Example: 02 01 06 03 03 10 18 skips the type-0x01
     * structure at i = 0, then reads the type-0x03 one at i = 3.
     */
    private static ParcelUuid parseServiceUuid(byte[] scanRecord) {
        int i = 0;
        while (scanRecord != null && i < scanRecord.length - 1) {
            // A zero length byte marks the end of meaningful data, so the walk stops there.
            int len = scanRecord[i] & 0xFF;
            if (len == 0) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            // 128-bit UUID structures store sixteen bytes, least significant first: bytes i+2 to
            // i+9 fill lsb and i+10 to i+17 fill msb, and the check i + 17 < length keeps the last
            // read in range.
            if ((type == 0x06 || type == 0x07) && len >= 17 && i + 17 < scanRecord.length) {
                long msb = 0, lsb = 0;
                for (int k = 0; k < 8; k++) {
                    lsb |= (scanRecord[i + 2 + k] & 0xFFL) << (8 * k);
                    msb |= (scanRecord[i + 10 + k] & 0xFFL) << (8 * k);
                }
                return new ParcelUuid(new UUID(msb, lsb));
            }
            // 16-bit UUID structures hold two little-endian bytes, which are placed into the
            // Bluetooth base UUID. Example: 03 03 10 18 gives s = 0x1810 and
            // 00001810-0000-1000-8000-00805f9b34fb, which equals BP_DEVICE_UUID.
            if ((type == 0x02 || type == 0x03) && len >= 3 && i + 3 < scanRecord.length) {
                int s = (scanRecord[i + 2] & 0xFF) | ((scanRecord[i + 3] & 0xFF) << 8);
                return ParcelUuid.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", s));
            }
            // Skips the length byte plus len bytes; for example, a structure 02 01 06 at i = 0
            // moves i to 3.
            i += len + 1;
        }
        return null;
    }




}
