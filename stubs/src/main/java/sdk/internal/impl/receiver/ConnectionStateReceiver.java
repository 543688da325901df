// Stand-in for the body-scale SDK's internals (sdk.internal.impl, from a vendor AAR no registry serves):
// turns the scale services' connection broadcasts into connection callbacks. The stand-in services only ever
// report that the connection timed out.
package sdk.internal.impl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qn.device.listener.QNBleConnectionChangeListener;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNWiFiConfig;

public class ConnectionStateReceiver extends BroadcastReceiver {
    private QNBleConnectionChangeListener listener;
    private QNBleDevice device;
    private QNWiFiConfig wifiConfig;

    public void setListener(QNBleConnectionChangeListener listener) {
        this.listener = listener;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    public void setWifiConfig(QNWiFiConfig wifiConfig) {
        this.wifiConfig = wifiConfig;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        String action = intent.getAction();
        if ("com.qingniu.ble.BROADCAST_CONNECT_OUTTIME".equals(action)
                || "com.qingniu.ble.BROADCAST_ERROR".equals(action)) {
            listener.onConnectError(device, intent.getIntExtra("extra_error_code", -1));
        }
    }
}
