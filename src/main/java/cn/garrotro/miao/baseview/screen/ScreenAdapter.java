/*
 * Static entry points that hand screen scaling to AutoUtils, either for an activity against a
 * design size or for a single view.
 */
package cn.garrotro.miao.baseview.screen;

import android.app.Activity;
import android.view.View;

import cn.garrotro.miao.baseview.utils.AutoUtils;

/**
 * 按设计稿（默认 750x1334）适配屏幕，交给 AutoUtils
 */
public class ScreenAdapter {

    private static final int DESIGN_WIDTH = 750;
    private static final int DESIGN_HEIGHT = 1334;

    public static void adapt(Activity activity) {
        adapt(activity, false, DESIGN_WIDTH, DESIGN_HEIGHT);
    }

    /**
     * isLongPhone and the design size are passed to AutoUtils.setSize unchanged.
     */
    public static void adapt(Activity activity, boolean isLongPhone, int designWidth, int designHeight) {
        AutoUtils.setSize(activity, isLongPhone, designWidth, designHeight);
    }

    /** 对某个视图按设计稿适配 */
    public static void adapt(View view) {
        AutoUtils.auto(view);
    }
}
