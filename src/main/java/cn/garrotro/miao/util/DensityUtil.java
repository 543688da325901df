/*
 * Converts dp to px and reads colours and screen size through AppUtils' application context;
 * dip2px can also take a context of its own.
 */
package cn.garrotro.miao.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import cn.garrotro.miao.dataswap.bus.utils.AppUtils;

/**
 * dp to px, colours and the screen's size, read from the application.
 */
public class DensityUtil {

    public static int dip2px(float dpValue) {
        return dip2px(AppUtils.getApplicationContext(), dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10.2 dp at
        // density 3 is 30.6 + 0.5, which gives 31.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppUtils.getApplicationContext(), colorRes);
    }

    /**
     * Read fresh from the display metrics on each call.
     */
    public static int getscreenWidth() {
        return AppUtils.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getscreenHeight() {
        return AppUtils.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }
}
