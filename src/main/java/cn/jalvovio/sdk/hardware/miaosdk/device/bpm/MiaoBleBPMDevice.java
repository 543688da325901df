/*
 * Turns each text record from a Bluetooth device into three integers and hands them to the
 * MiaoBPMListener set through setMiaoBPMListener, which must be set before the first record is
 * parsed.
 */
package cn.jalvovio.sdk.hardware.miaosdk.device.bpm;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import cn.jalvovio.sdk.hardware.miaosdk.device.MiaoBleDevice;

/**
 * 蓝牙设备
 *
 *
 */
public class MiaoBleBPMDevice extends MiaoBleDevice {
    public MiaoBleBPMDevice(String name, String address, BluetoothDevice bluetoothDevice) {
        super(name, address, bluetoothDevice);
    }

    @Override
    protected void onData(String data) {

        // Field 0 is skipped, so "X&&120&&80&&70" gives 120, 80 and 70; split drops trailing empty
        // fields, so "X&&1&&2&&" has length 3 and is rejected.
        String[] values = data.split("&&");
        if (values.length < 4) {
            Log.w("====onBPData======", "incomplete data: " + data);
            return;
        }
        Log.d("====onBPData======",values[1]+"===="+values[2]+"===="+values[3]);
        int sp;
        int dp;
        int pulse;
        try {
            // Fields are not trimmed, so a field with surrounding spaces fails parsing and the
            // whole record is dropped.
            sp = Integer.parseInt(values[1]);
            dp = Integer.parseInt(values[2]);
            pulse = Integer.parseInt(values[3]);
        } catch (NumberFormatException e) {
            Log.w("====onBPData======", "malformed data: " + data);
            return;
        }
        miaoBPMListener.onBPData(sp, dp, pulse);
    }

    private MiaoBPMListener miaoBPMListener;

    public void setMiaoBPMListener(MiaoBPMListener miaoBPMListener) {
        this.miaoBPMListener = miaoBPMListener;
    }
}
