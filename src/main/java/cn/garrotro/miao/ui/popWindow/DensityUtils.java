/*
 * Static converters between dp or sp and pixels using the system display metrics; the private
 * constructor throws so no instance can exist.
 */
package cn.garrotro.miao.ui.popWindow;

import android.content.res.Resources;

public final class DensityUtils {

    private DensityUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static int dp2px(float dpValue) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5,
        // so 28 px.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(float pxValue) {
        return pxValue / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float px2sp(float pxValue) {
        return (pxValue / Resources.getSystem().getDisplayMetrics().scaledDensity);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
