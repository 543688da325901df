// Stand-in for the watch protocol SDK (com.evmero.protocol, not served): its log, the platform's.
package com.evmero.protocol.util;

import android.util.Log;

public class VPLogger {
    public static void i(String message) {
        Log.i("VPLogger", message);
    }
}
