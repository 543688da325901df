/*
 * Turns each text record from a Bluetooth device into a decimal value and an integer unit code for
 * the MiaoBSMListener set through setMiaoBSMListener, which must be set before the first record
 * arrives.
 */
package cn.jalvovio.sdk.hardware.miaosdk.device.bsm;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import cn.jalvovio.sdk.hardware.miaosdk.device.MiaoBleDevice;

/**
 * 蓝牙设备
 *
 *
 */
public class MiaoBleBSMDevice extends MiaoBleDevice {
    public MiaoBleBSMDevice(String name, String address, BluetoothDevice bluetoothDevice) {
        super(name, address, bluetoothDevice);
    }

    @Override
    protected void onData(String data) {

        // Field 0 is skipped, so "X&&5.6&& 1" gives 5.6 and 1, because both fields are trimmed
        // before parsing.
        String[] values = data.split("&&");
        if (values.length < 3) {
            Log.w("====onBSData======", "incomplete data: " + data);
            return;
        }
        Log.d("====onBSData======",values[1]+"===="+values[2]);
        double value;
        int unit;
        try {
            value = Double.parseDouble(values[1].trim());
            unit = Integer.parseInt(values[2].trim());
        } catch (NumberFormatException e) {
            Log.w("====onBSData======", "malformed data: " + data);
            return;
        }
        miaoBSMListener.onBSData(value, unit);
    }

    private MiaoBSMListener miaoBSMListener;

    public void setMiaoBSMListener(MiaoBSMListener miaoBSMListener) {
        this.miaoBSMListener = miaoBSMListener;
    }
}
