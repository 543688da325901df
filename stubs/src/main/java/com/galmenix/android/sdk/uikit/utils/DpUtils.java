// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): dp to pixels.
package com.galmenix.android.sdk.uikit.utils;

import android.content.Context;

public class DpUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
