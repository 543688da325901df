// Stand-in for the body-scale SDK's internals (sdk.internal.impl, from a vendor AAR no registry serves):
// turns the scan service's broadcasts into scan callbacks. The stand-in scan finds no scale, so no device ever
// appears; start, stop and failure are passed on.
package sdk.internal.impl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.qingniu.qnble.scanner.BleScanService;
import com.qn.device.listener.QNBleDeviceDiscoveryListener;

public class DeviceDiscoveryReceiver extends BroadcastReceiver {
    private final QNBleDeviceDiscoveryListener listener;
    private final Context context;

    public DeviceDiscoveryReceiver(QNBleDeviceDiscoveryListener listener, Handler handler, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void stop() {
        BleScanService.stopScan(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_start_scan".equals(action)) {
            listener.onStartScan();
        } else if ("action_stop_scan".equals(action)) {
            listener.onStopScan();
        } else if ("action_scan_fail".equals(action)) {
            listener.onScanFail(intent.getIntExtra("extra_scan_fail_code", -1));
        }
    }
}
