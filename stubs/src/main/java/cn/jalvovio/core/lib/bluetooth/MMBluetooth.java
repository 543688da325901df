// Stand-in for the BLE library the SDK core's device helpers (cn.jalvovio.core.lib.bluetooth.device) are written on,
// which is not here and no registry serves: the phone's Bluetooth. No device is in reach here: a scan
// finds none and ends after its period, a connection fails, and a read, write or notification fails as not
// connected.
package cn.jalvovio.core.lib.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jalvovio.core.lib.bluetooth.callback.CharacteristicCallback;
import cn.jalvovio.core.lib.bluetooth.callback.DescriptorCallback;
import cn.jalvovio.core.lib.bluetooth.exception.BleException;
import cn.jalvovio.core.lib.bluetooth.exception.ConnectException;
import cn.jalvovio.core.lib.bluetooth.scan.PeriodScanCallback;

public class MMBluetooth {
    private static MMBluetooth instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PeriodScanCallback scan;
    private final Runnable scanEnd = () -> {
        PeriodScanCallback ended = scan;
        scan = null;
        if (ended != null) {
            ended.onScanTimeout();
        }
    };

    public static synchronized MMBluetooth getInstance(Context context) {
        if (instance == null) {
            instance = new MMBluetooth();
        }
        return instance;
    }

    public void startLeScan(PeriodScanCallback callback) {
        stopScan(null);
        scan = callback;
        handler.postDelayed(scanEnd, callback.getTimeoutMillis());
    }

    /** Stops the scan going on, without its end being told. */
    public void stopScan(PeriodScanCallback callback) {
        handler.removeCallbacks(scanEnd);
        scan = null;
    }

    public void connect(BluetoothDevice device, boolean autoConnect, MMBleGattCallback callback) {
        handler.post(() -> callback.onConnectFailure(new ConnectException(null, 0)));
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnected(BluetoothDevice device) {
        return false;
    }

    public boolean isServiceDiscoered() {
        return false;
    }

    public void closeBluetoothGatt() {
    }

    public BleConnector newBleConnector() {
        return new BleConnector();
    }

    /** One operation on a characteristic or descriptor; each fails, as nothing is connected. */
    public class BleConnector {
        public BleConnector withUuid(String serviceUuid, String charUuid, String descriptorUuid) {
            return this;
        }

        public boolean writeCharacteristic(byte[] data, CharacteristicCallback callback) {
            return fail(callback);
        }

        public boolean readCharacteristic(CharacteristicCallback callback) {
            return fail(callback);
        }

        public boolean enableCharacteristicNotify(CharacteristicCallback callback) {
            return fail(callback);
        }

        public boolean enableCharacteristicIndicate(CharacteristicCallback callback, String charUuid) {
            return fail(callback);
        }

        public boolean writeDescriptor(byte[] data, DescriptorCallback callback) {
            handler.post(() -> callback.onFailure(new BleException("not connected")));
            return false;
        }

        public boolean readDescriptor(DescriptorCallback callback) {
            return writeDescriptor(null, callback);
        }

        public boolean enableDescriptorNotify(DescriptorCallback callback) {
            return writeDescriptor(null, callback);
        }

        private boolean fail(CharacteristicCallback callback) {
            handler.post(() -> callback.onFailure(new BleException("not connected")));
            return false;
        }
    }
}
