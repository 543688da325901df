/*
 * Static screen helpers that read sizes and unit conversions from one stored application context.
 * init must run before any other method, because every other method dereferences appContext and
 * throws NullPointerException while it is null. The dp, px and sp conversions add 0.5 before
 * casting to int, so positive results round to the nearest pixel or dp.
 */
package cn.garrotro.miao.player.utils;

import android.content.Context;
import android.view.WindowManager;

/**
 * 屏幕查看工具类
 */
public class ScreenUtils {


    /**
     * Set only by init, from getApplicationContext() of the context passed in.
     */
    private static Context appContext;

    /**
     * 获得系统状态栏的高度
     */
    public static int getSystemBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, and then the method
        // returns 0.
        int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = appContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth() {
        // Uses the default display's width in pixels.
        return ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight() {
        return ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * 根据手机的分辨率将dp 的单位转成为 px(像素)
     *
     * @param dpValue dp为单位的值
     * @return px 值
     */
    public static int dp2px(float dpValue) {
        final float scale = appContext.getResources().getDisplayMetrics().density;
        // Example: density 2.0 and 10.3dp give 20.6 + 0.5 = 21.1, which casts to 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率将 px(像素) 单位转成 dp
     *
     * @param pxValue px像素
     * @return dp值
     */
    public static int px2dp(float pxValue) {
        final float scale = appContext.getResources().getDisplayMetrics().density;
        // Example: 45px at density 3.0 gives 15.0 + 0.5 = 15.5, which casts to 15.
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * sp单位转px
     *
     * @param spValue sp
     * @return px像素
     */
    public static int sp2px(float spValue) {
        // scaledDensity includes the user's font-size setting, so the same sp value can give more
        // pixels than dp2px would.
        final float fontScale = appContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
