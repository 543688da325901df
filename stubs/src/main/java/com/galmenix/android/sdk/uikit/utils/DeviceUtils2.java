// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): whether the device is a
// tablet (its shorter side at least 600dp).
package com.galmenix.android.sdk.uikit.utils;

import android.content.Context;

public class DeviceUtils2 {
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
