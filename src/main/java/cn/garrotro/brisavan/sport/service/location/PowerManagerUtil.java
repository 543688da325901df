/*
 * Singleton that reports whether the device is interactive; with no PowerManager the screen counts
 * as off.
 */
package cn.garrotro.brisavan.sport.service.location;

import android.content.Context;
import android.os.PowerManager;

/**
 * 屏幕是否亮着
 */
public class PowerManagerUtil {
    private static final PowerManagerUtil INSTANCE = new PowerManagerUtil();

    public static PowerManagerUtil getInstance() {
        return INSTANCE;
    }

    public boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }
}
