/*
 * Receives each batch of scan results as one list of string maps, or an error code and message.
 */
package cn.jalvovio.lib.listeners;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 扫描蓝牙设备：每个设备一个 HashMap（name、mac、rssi）
 */
public interface MiaoScanBleListener {
    void onScanbleResponse(ArrayList<HashMap<String, String>> list);

    void onError(int code, String msg);
}
