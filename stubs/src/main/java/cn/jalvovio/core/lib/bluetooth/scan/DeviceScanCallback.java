// Stand-in for the BLE library the SDK core's device helpers (cn.jalvovio.core.lib.bluetooth.device) are written on,
// which is not here and no registry serves: a scan for one device by its address: told when it is seen.
package cn.jalvovio.core.lib.bluetooth.scan;

import android.bluetooth.BluetoothDevice;

public abstract class DeviceScanCallback extends PeriodScanCallback {
    private final String mac;

    public DeviceScanCallback(String mac, long timeoutMillis) {
        super(timeoutMillis);
        this.mac = mac;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if (device != null && mac != null && mac.equalsIgnoreCase(device.getAddress())) {
            onDeviceFound(device, rssi, scanRecord);
        }
    }

    public abstract void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);
}
