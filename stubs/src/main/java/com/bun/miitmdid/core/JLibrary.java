// Stand-in for the MSA device-identifier (OAID) SDK (native code, not served): nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
