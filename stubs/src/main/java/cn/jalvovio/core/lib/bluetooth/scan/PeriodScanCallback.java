// Stand-in for the BLE library the SDK core's device helpers (cn.jalvovio.core.lib.bluetooth.device) are written on,
// which is not here and no registry serves: a scan that lasts a period: each device seen, then its end.
package cn.jalvovio.core.lib.bluetooth.scan;

import android.bluetooth.BluetoothDevice;

public abstract class PeriodScanCallback {
    private final long timeoutMillis;

    public PeriodScanCallback(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public abstract void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);

    public abstract void onScanTimeout();
}
