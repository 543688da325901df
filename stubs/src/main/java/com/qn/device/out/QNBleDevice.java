// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): a scale found by a scan.
// The vendor's advertising format is not known here, so no advertisement parses as a scale: a scan finds none.
package com.qn.device.out;

import android.bluetooth.BluetoothDevice;

public class QNBleDevice {
    private String mac;
    private String name;
    private String modeId;
    private String bluetoothName;
    private int deviceType;
    private boolean supportWifi;

    public QNBleDevice init(String modeId, String mac) {
        this.modeId = modeId;
        this.mac = mac;
        return this;
    }

    /**
     * Returns null: no advertisement is read as a scale's.
     */
    public QNBleDevice parseBroadcast(BluetoothDevice device, int rssi, byte[] scanRecord) {
        return null;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getModeId() {
        return modeId;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public boolean isSupportWifi() {
        return supportWifi;
    }

    public boolean isBroadcastV2() {
        return false;
    }

    public boolean isCustomBroadcast() {
        return false;
    }

    public boolean isLeFu() {
        return false;
    }

    public boolean supportBow() {
        return false;
    }

    public boolean isSupportEightElectrodes() {
        return false;
    }

    public int getDefaultAlgorithm() {
        return 0;
    }
}
