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

        // Fields are split on "&&" and field 0 is skipped, so "x&&120&&80&&72" gives 120, 80, 72.
        String[] values = data.split("&&");
        Log.d("====onBPData======",values[1]+"===="+values[2]+"===="+values[3]);
        // The listener has to be set before data arrives.
        miaoBPMListener.onBPData(Integer.parseInt(values[1]), Integer.parseInt(values[2]), Integer.parseInt(values[3]));
    }

    private MiaoBPMListener miaoBPMListener;

    public void setMiaoBPMListener(MiaoBPMListener miaoBPMListener) {
        this.miaoBPMListener = miaoBPMListener;
    }
}
