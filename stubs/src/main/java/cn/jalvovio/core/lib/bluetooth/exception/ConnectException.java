// Stand-in for the BLE library the SDK core's device helpers (cn.jalvovio.core.lib.bluetooth.device) are written on,
// which is not here and no registry serves: a connection that failed, with its GATT (if any) and status.
package cn.jalvovio.core.lib.bluetooth.exception;

import android.bluetooth.BluetoothGatt;

public class ConnectException extends BleException {
    private final BluetoothGatt gatt;
    private final int status;

    public ConnectException(BluetoothGatt gatt, int status) {
        super("connection failed, status " + status);
        this.gatt = gatt;
        this.status = status;
    }
}
