/*
 * Smooths successive decibel readings into the static dbCount: each call moves it one fifth of the
 * way toward the new reading, by at least 0.1.
 */
package cn.garrotro.miao.lib.webview.utils.chuichui;

public class World {
    private static float minStep = 0.5f;
    private static float step;
    public static float dbCount = 40;
    private static float currentDbCount = dbCount;

    public static void setDbCount(float currentDb) {
        if (currentDb > currentDbCount) {
            step = (currentDb - currentDbCount > minStep) ? currentDb - currentDbCount : minStep;
        } else {
            step = (currentDb - currentDbCount < -minStep) ? currentDb - currentDbCount : -minStep;
        }
        // Example: at 40, a reading of 50 gives step 10 and dbCount 42; a reading of 40.2 gives
        // the minimum step 0.5 and dbCount 40.1.
        dbCount = currentDbCount + step * 0.2f;
        currentDbCount = dbCount;
    }

}
