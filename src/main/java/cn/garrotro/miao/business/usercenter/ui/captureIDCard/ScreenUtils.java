/*
 * Screen size helpers. getScreenHeight reads the resource display metrics. getScreenWH reads the
 * display's real metrics through reflection on Display.getRealMetrics; if that call throws, both
 * values stay 0.
 */
package cn.garrotro.miao.business.usercenter.ui.captureIDCard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

public class ScreenUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Point getScreenWH(Activity activity) {
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics mDm = new DisplayMetrics();
        int width = 0;
        int height = 0;
        try {
            Class c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(mDisplay, mDm);
            height = mDm.heightPixels;
            width = mDm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // x holds the height and y the width, so a 1080 × 1920 portrait display gives Point(1920,
        // 1080).
        Point point = new Point(height, width);
        return point;
    }
}
