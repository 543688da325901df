// Stand-in for the BLE library the SDK core's device helpers (cn.jalvovio.core.lib.bluetooth.device) are written on,
// which is not here and no registry serves: the user a device measures (the device helpers only keep it).
package cn.jalvovio.core.lib.bluetooth.bean;

public class PersonBean {
}
