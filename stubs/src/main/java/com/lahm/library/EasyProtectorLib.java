// Stand-in for EasyProtector (com.github.lamster2018:EasyProtector, JitPack only): the Xposed check
// looks for the framework's bridge class in this process.
package com.lahm.library;

public final class EasyProtectorLib {
    private EasyProtectorLib() {
    }

    public static boolean checkIsXposedExist() {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
