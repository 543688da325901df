// Stand-in for the BLE library the SDK core's device helpers (cn.jalvovio.core.lib.bluetooth.device) are written on,
// which is not here and no registry serves: checks on a GATT connection (its services logged).
package cn.jalvovio.core.lib.bluetooth.utils;

import android.bluetooth.BluetoothGatt;
import android.util.Log;

public class GattUtils {
    public static void checkGatt(BluetoothGatt gatt) {
        Log.i("GattUtils", gatt == null ? "no gatt" : gatt.getServices().size() + " services");
    }
}
