/*
 * Holds Android UI helpers: density-based dp/px and sp/px conversion with rounding, a shared
 * double-click guard, and a one-entry typeface cache keyed by asset path. getTypeFace and
 * settingFonts write the same static typeface and currentFontPath, so a font loaded by either is
 * reused by settingFonts until a different path is asked for. isDoubleClick keeps the last click's
 * identifier and time in static fields shared by all callers.
 */
package cn.garrotro.miao.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class CommonUtils {
    private static final String TAG = "cn.garrotro.miao.utils.CommonUtils";
    private static long lastClickTime;
    private static long lastClickValue;
    private static Typeface typeface;
    private static String currentFontPath="";

    /** 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Typeface getTypeFace(Context context) {
    	// Always loads from assets and records the path, so a later settingFonts call for the same
    	// path reuses this typeface.
    	typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/dincondensedc1.otf");
    	currentFontPath = "fonts/dincondensedc1.otf";
    	return typeface;
    }

    /**
     * 防止控件重复点击
     * @param value 点击对象的标识
     */
    public static boolean isDoubleClick(long value) {
        // The same value within 500 ms counts as a repeat and leaves the stored time unchanged. A
        // different value, or a later click, becomes the new reference.
        if (lastClickValue == value && System.currentTimeMillis() - lastClickTime <= 500) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        lastClickValue = value;
        return false;
    }

    /** 根据手机的分辨率从 px(像素) 的单位 转成为 dp */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * ttf路径：fonts/COMMON_GUDIE_LIGHT.ttf
     *
     * @param mContext
     * @param view
     */
    public static void settingCommonGudieLightFonts(Context mContext, TextView view) {
        String fontPath = "fonts/COMMON_GUDIE_LIGHT.ttf";
        settingFonts(mContext, view, fontPath);
    }

    /**
     * ttf路径：fonts/dincondensedc1.otf
     *
     * @param mContext
     * @param view
     */
    public static void settingCommonNumberFonts(Context mContext, TextView view) {
        String fontPath = "fonts/dincondensedc1.otf";
        settingFonts(mContext, view, fontPath);
    }

    public static void settingCommonNumberFonts2(Context mContext, TextView view) {
        settingCommonNumberFonts(mContext, view);
    }

    public static void settingFonts(Context mContext, TextView view, String fontPath) {
        if (mContext == null || view == null) return;
            // Reloads only when nothing is cached or the path differs. Alternating between two
            // fonts reloads on every switch.
            if (typeface == null || !currentFontPath.equals(fontPath)) {
                CommonLog.e(TAG,"createFromAsset");
                typeface = Typeface.createFromAsset(mContext.getAssets(),
                        fontPath);
                currentFontPath = fontPath;
            }
            if (typeface != null && view != null) {
                CommonLog.e(TAG,"setTypeface");
                view.setTypeface(typeface);
            }

    }

    // 删除浮点型字符串末尾0
    public static String trimZero(String str) {
        // Only strings with a dot after index 0 are trimmed: "1.500" becomes "1.5", "2.00" becomes
        // "2", and ".50" is returned unchanged.
        if (str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");// 去掉多余的0
            str = str.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return str;

    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     *
     * @param pxValue
     * @return
     */
    public static int px2sp(float pxValue, float fontScale) {
        // fontScale is passed in by the caller and not read from a Context, and the result is
        // rounded like px2dip.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     *
     * @param spValue
     * @return
     */
    public static int sp2px(float spValue, float fontScale) {
        return (int) (spValue * fontScale + 0.5f);
    }
}
