// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.util.helper;

import android.util.Log;

public class LogHelper {
    private LogHelper() {
    }

    public static void log(String message) {
        Log.d("brilavia", message);
    }
}
