// Stand-in for the watch protocol SDK's operation base (com.evmero.protocol, a vendor SDK no registry serves): a
// command goes to the watch through the BLE client; a reply reaches the operation's handler. The members
// com.evmero.protocol.operate.CustomOprate names.
package com.evmero.protocol;

import android.content.Context;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.settings.CustomSetting;
import com.evmero.protocol.util.VPLogger;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

public abstract class VPOperateAbstarct {

    protected Context mContext;

    protected void send(byte[] command, BluetoothClient client, String mac, BleWriteResponse response) {
        client.write(mac, command, response);
    }

    public void readCustomSetting(BluetoothClient client, String mac, BleWriteResponse response) {
    }

    public void changeCustomSetting(BluetoothClient client, String mac, BleWriteResponse response, CustomSetting setting) {
    }

    public void handler(byte[] data, IListener listener) {
        handler(data);
    }

    public void handler(byte[] data) {
        VPLogger.i("reply of " + (data == null ? 0 : data.length) + " bytes");
    }
}
