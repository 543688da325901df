// Stand-in for the BLE library the SDK core's device helpers (cn.jalvovio.core.lib.bluetooth.device) are written on,
// which is not here and no registry serves: the devices a scan found, by "name:mac".
package cn.jalvovio.core.lib.bluetooth;

import java.util.HashMap;

public interface IScanCallback {
    void onScanResult(HashMap<String, HashMap<String, Object>> devices);
}
