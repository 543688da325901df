/*
 * Converts between dp and px using the display density, rounding to the nearest whole number.
 */
package cn.garrotro.brisavan.sport.utils;

import android.content.Context;

public class DensityUtil {

    /** dp 转 px，四舍五入 */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds the result. For example, 10 dp at density 2.75 is
        // 27.5, plus 0.5 is 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /** px 转 dp，四舍五入 */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
