// Stand-in for BluetoothKit's write answer (com.inuker.bluetooth.library, JCenter only): the write's result code.
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
