package cn.garrotro.miao.utils.camera;

import android.content.Context;

/**
 * Screen sizes for the camera screens.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
