/*
 * Runs a Bluetooth LE scan through the adapter's legacy callback, passes each result through the
 * subclass's onFilter, and reports devices that the store accepts. startScan clears the store,
 * arms an optional timeout on the handler and starts the adapter. When the timeout fires, it stops
 * the adapter and reports either the collected store or a timeout. pauseScan only stops the
 * adapter, while stopScan also cancels the pending timeout and empties the store; the isScanning
 * flag makes repeated start or pause calls do nothing.
 */
package com.alvalin.blecore.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.alvalin.SmartBle;
import com.alvalin.blecore.common.BleConfig;
import com.alvalin.blecore.model.BluetoothLeDevice;
import com.alvalin.blecore.model.BluetoothLeDeviceStore;

public abstract class ScanBase implements BluetoothAdapter.LeScanCallback, IScan, IScanFilter {

    /**
     * Bound to the looper of the thread that constructs the scanner; it carries the timeout
     * runnable, so the timeout callbacks run on that thread.
     */
    protected Handler handler = new Handler(Looper.myLooper());

    protected Handler uiHandler = new Handler(Looper.getMainLooper());

    protected IScanCallback scanCallback;

    protected boolean isScanning = false;

    /**
     * A device is reported through onDeviceFound only when addDevice on this store returns true.
     */
    protected BluetoothLeDeviceStore bluetoothLeDeviceStore;

    public ScanBase(IScanCallback scanCallback) {
        this.scanCallback = scanCallback;
        // The callback is stored before the check, but a null one still aborts construction before
        // the store exists.
        if (scanCallback == null) {
            throw new NullPointerException("this scanCallback is null!");
        }
        bluetoothLeDeviceStore = new BluetoothLeDeviceStore();
    }

    @Override
    public void startScan() {
        // Returning early means a second start neither clears the store nor re-arms the timer.
        if (isScanning) {
            return;
        }
        bluetoothLeDeviceStore.clear();
        // Drops any earlier timeout so at most one runnable from this handler is pending.
        handler.removeCallbacksAndMessages(null);
        // A timeout of zero or less arms no timer, so the scan runs until pauseScan or stopScan is
        // called.
        if (BleConfig.getInstance().getScanTimeout() > 0) {
            handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isScanning = false;

                                        // 停止扫描
                                        if (SmartBle.getInstance().getBluetoothAdapter() != null) {
                                            SmartBle.getInstance().getBluetoothAdapter().stopLeScan(ScanBase.this);
                                        }

                                        // For example, three stored devices lead to onScanFinish
                                        // with the store; an empty map leads to onScanTimeout.
                                        if (bluetoothLeDeviceStore.getDeviceMap() != null && bluetoothLeDeviceStore.getDeviceMap().size() > 0) { // 找到设备
                                            scanCallback.onScanFinish(bluetoothLeDeviceStore);
                                        } else { // 扫描结束，没有找到目标设备
                                            scanCallback.onScanTimeout();
                                        }
                                    }
                                }
                    , BleConfig.getInstance().getScanTimeout());
        }
        isScanning = true;

        // With no adapter, isScanning is still true but no scan starts, so a later startScan
        // returns early until pauseScan or stopScan resets the flag.
        if (SmartBle.getInstance().getBluetoothAdapter() != null) {
            SmartBle.getInstance().getBluetoothAdapter().startLeScan(this);
        }
    }

    @Override
    public void stopScan() {
        pauseScan();
        // Removing the timer after pausing keeps onScanFinish or onScanTimeout from firing after a
        // stop; pauseScan alone leaves the timer armed, so it still reports later.
        handler.removeCallbacksAndMessages(null);
        bluetoothLeDeviceStore.clear();
    }

    @Override
    public void pauseScan() {
        if (!isScanning) {
            return;
        }
        isScanning = false;
        if (SmartBle.getInstance().getBluetoothAdapter() != null) {
            SmartBle.getInstance().getBluetoothAdapter().stopLeScan(this);
        }
    }

    public boolean isScanning() {
        return isScanning;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        BluetoothLeDevice leDevice = new BluetoothLeDevice(device, rssi, scanRecord);
        // onFilter may return null to drop the result; only a non-null device that the store
        // accepts is reported.
        leDevice = onFilter(leDevice);
        if (leDevice != null) {
            if (bluetoothLeDeviceStore.addDevice(leDevice)) {
                scanCallback.onDeviceFound(leDevice);
            }
        }
    }

}
