package cn.garrotro.miao.baseview.screen;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 按设计稿宽度适配屏幕：让 dp 以设计稿（默认 750x1334）的宽度为准
 */
public class ScreenAdapter {

    private static final int DESIGN_WIDTH = 750;
    private static final int DESIGN_HEIGHT = 1334;

    public static void adapt(Activity activity) {
        adapt(activity, false, DESIGN_WIDTH, DESIGN_HEIGHT);
    }

    /** byHeight 为 true 时以高度为准，否则以宽度为准 */
    public static void adapt(Activity activity, boolean byHeight, int designWidth, int designHeight) {
        DisplayMetrics app = activity.getApplication().getResources().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = byHeight ? (float) app.heightPixels / designHeight * 2 : (float) app.widthPixels / designWidth * 2;
        metrics.density = density;
        metrics.scaledDensity = density * (app.scaledDensity / app.density);
        metrics.densityDpi = (int) (160 * density);
    }

    /** 对某个视图所在页面按设计稿宽度适配 */
    public static void adapt(View view) {
        if (view != null && view.getContext() instanceof Activity) {
            adapt((Activity) view.getContext());
        }
    }
}
