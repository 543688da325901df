// Stand-in for the status bar helper of the HH video-consultation SDK (an outside SDK that no registry serves).
// Light mode draws dark status bar icons (for a light bar), dark mode light icons.
package com.galmenix.android.sdk.uikit.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class HHStatusBarHelper {
    public static void setStatusBarLightMode(Activity activity) {
        setLightIcons(activity, false);
    }

    public static void setStatusBarDarkMode(Activity activity) {
        setLightIcons(activity, true);
    }

    private static void setLightIcons(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
