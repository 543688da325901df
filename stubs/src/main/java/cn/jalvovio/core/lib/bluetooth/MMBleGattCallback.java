// Stand-in for the BLE library the SDK core's device helpers (cn.jalvovio.core.lib.bluetooth.device) are written on,
// which is not here and no registry serves: how a connection goes.
package cn.jalvovio.core.lib.bluetooth;

import android.bluetooth.BluetoothGatt;

import cn.jalvovio.core.lib.bluetooth.exception.BleException;

public abstract class MMBleGattCallback {
    public abstract void onConnectSuccess(BluetoothGatt gatt, int status);

    public abstract void onServicesDiscovered(BluetoothGatt gatt, int status);

    public abstract void onConnectFailure(BleException exception);
}
