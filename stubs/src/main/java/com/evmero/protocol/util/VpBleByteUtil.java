// Stand-in for the watch protocol SDK (com.evmero.protocol, not served): a reply's bytes as unsigned numbers.
package com.evmero.protocol.util;

public class VpBleByteUtil {
    public static int[] byte2HexToIntArr(byte[] data) {
        int[] values = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            values[i] = data[i] & 0xff;
        }
        return values;
    }
}
