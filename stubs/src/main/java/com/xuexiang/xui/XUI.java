// Stand-in for XUI, an outside UI library (served only by JitPack): the entry point CommonInit2 calls.
// Only the called members; it keeps the context and the debug switch.
package com.xuexiang.xui;

import android.content.Context;

public class XUI {
    private static Context sContext;
    private static boolean sDebug;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void debug(boolean isDebug) {
        sDebug = isDebug;
    }
}
