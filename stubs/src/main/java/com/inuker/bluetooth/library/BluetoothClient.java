// Stand-in for BluetoothKit's client (com.inuker.bluetooth.library, JCenter only): a phone with no watch in reach,
// so a write to a device is answered as failed. The members the watch protocol stand-in calls.
package com.inuker.bluetooth.library;

import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

public class BluetoothClient {

    /** BluetoothKit's failure code. */
    public static final int REQUEST_FAILED = -1;

    public void write(String mac, byte[] value, BleWriteResponse response) {
        if (response != null) {
            response.onResponse(REQUEST_FAILED);
        }
    }
}
