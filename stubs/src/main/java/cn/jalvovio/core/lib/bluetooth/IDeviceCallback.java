// Stand-in for the BLE library the SDK core's device helpers (cn.jalvovio.core.lib.bluetooth.device) are written on,
// which is not here and no registry serves: what a device reports: parsed data, its messages, the Bluetooth state
// and the connection's.
package cn.jalvovio.core.lib.bluetooth;

public interface IDeviceCallback {
    void onParseCallback(int what, String data, boolean isLast);

    void deviceMsgCallBack(int what, Object obj);

    void bluetoothStateCallback(boolean isConnect);

    void connectStateCallback(boolean connected);
}
