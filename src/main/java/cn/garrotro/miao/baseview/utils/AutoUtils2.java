/*
 * Keeps screen and design dimensions in static fields set by one of the setSize methods, then
 * walks a view tree and rescales it in place. Widths and horizontal spacing scale by the width
 * ratio, heights and vertical spacing by the height ratio, and text by the ratio of the two
 * diagonals. auto does nothing until setSize has stored a positive screen size. Each pass
 * multiplies the current values, so running auto twice on the same views scales them twice.
 */
package cn.garrotro.miao.baseview.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 自适应布局
 * 将所有大小相关的数值都按比例缩放
 * 这样可以使得缩放的大小在不同屏幕中几乎完全相同
 *
 */
public class AutoUtils2 {

    /**
     * Ratio of the screen diagonal to the design diagonal, used only for text.
     */
    private static double scale;

    private static int screenWidth;

    /**
     * Height used for scaling; setSize may reduce it or replace it with one derived from the
     * width.
     */
    private static int screenHeight;

    private static int designWidth;

    private static int designHeight;

    /**
     * Together with auto this recurses depth-first through the whole subtree.
     */
    private static void autoChildren(ViewGroup viewGroup) {
        int n = viewGroup.getChildCount();

        for (int i = 0; i < n; i++) {

            View view = viewGroup.getChildAt(i);

            if (view != null)
                auto(view);
        }
    }

    public static void auto(Activity activity) {
        if (activity == null) {
            return;
        }
        // Stops here if setSize has not run yet.
        if (screenWidth < 1 || screenHeight < 1) return;
        // The decor view is the window's root, so the whole screen, system content frame included,
        // is rescaled.
        View view = activity.getWindow().getDecorView();
        auto(view);
    }

    public static void autoMargin(View view) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        if (params == null) return;

        // Left and right margins use the width ratio; top and bottom use the height ratio.
        params.leftMargin = getDisplayWidthValue(params.leftMargin);
        params.topMargin = getDisplayHeightValue(params.topMargin);
        params.rightMargin = getDisplayWidthValue(params.rightMargin);
        params.bottomMargin = getDisplayHeightValue(params.bottomMargin);
    }

    public static void autoPadding(View view) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();

        view.setPadding(
                getDisplayWidthValue(left),
                getDisplayHeightValue(top),
                getDisplayWidthValue(right),
                getDisplayHeightValue(bottom));
    }

    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (params == null) return;

        // Checked before scaling so a square view stays square even though width and height scale
        // by different ratios.
        boolean egalWH = params.width == params.height;

        // Only explicit sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative and stay as
        // they are.
        if (params.width > 0) {
            params.width = AutoUtils2.getDisplayWidthValue(params.width);
        }

        if (params.height > 0) {
            params.height = AutoUtils2.getDisplayHeightValue(params.height);
        }

        // Takes the smaller side: with a 750x1334 design on 1080x1920, a 100x100 view becomes 144
        // wide and 143 high, then both end up 143.
        if (egalWH) {//保持宽高相等
            if (params.width > params.height)
                params.width = params.height;
            else params.height = params.width;
        }

    }

    public static void autoTextSize(View view) {
        if (!(view instanceof TextView))
            return;
        TextView textView = (TextView) view;

        // getTextSize is in pixels; on 1080x1920 with a 750x1334 design the diagonal ratio is
        // about 1.44, so 30px becomes about 43px.
        double size = textView.getTextSize() * scale;

        // Drops the extra top and bottom font padding so the text box height follows the scaled
        // size.
        textView.setIncludeFontPadding(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) size);
    }


    public static int getDisplayHeightValue(int orginValue) {
        // Values below 2 come back unchanged, which keeps 0, 1 and negative values as they are.
        // setSize must have run before a value of 2 or more is passed, or designHeight is 0 and
        // the division throws.
        if (orginValue < 2) return orginValue;
        // Multiplies before dividing so integer truncation happens once: 100 * 1920 / 1334 gives
        // 143.
        return orginValue * screenHeight / designHeight;
    }

    public static int getDisplayWidthValue(int orginValue) {
        if (orginValue < 2) return orginValue;
        return orginValue * screenWidth / designWidth;
    }

    public static int getStatusBarHeight(Context context) {

        int statusBarHeight1 = 0;
        try {
            // Reads the platform's status_bar_height dimension; a missing resource or any
            // exception leaves the result 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight1 = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
        }
        return statusBarHeight1;
    }

    /*
     * 按照设计宽度和目标设备宽度自适应布局
     */
    public static void setSize(Activity activity, boolean contentFullScreen, int designWidth, int designHeight) {
        if (activity == null) return;

        // Rejecting zero here is what keeps the later divisions by designWidth and designHeight
        // from dividing by zero.
        if (designWidth < 1 || designHeight < 1) return;

        WindowManager manager = activity.getWindowManager();

        Display display = manager.getDefaultDisplay();

        int sreenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        int currentHeight = screenHeight;

        if (contentFullScreen) {//如果是全屏显示的

            // When contentFullScreen is true, the status bar height is subtracted from the height
            // used for scaling.
            currentHeight = screenHeight - getStatusBarHeight(activity);
        }
        screenWidth = sreenWidth;
        AutoUtils2.screenHeight = currentHeight;
        AutoUtils2.designWidth = designWidth;
        AutoUtils2.designHeight = designHeight;

        double a = Math.pow(AutoUtils2.screenWidth, 2) + Math.pow(AutoUtils2.screenHeight, 2);
        double b = Math.pow(AutoUtils2.designWidth, 2) + Math.pow(AutoUtils2.designHeight, 2);

        // Scales by the diagonals rather than by one axis, so text grows in proportion to the
        // screen as a whole.
        scale = Math.sqrt(a) / Math.sqrt(b);
    }

    /*
     * 按照设计宽度和目标设备宽度自适应布局
     */
    public static void setSize(Activity activity, int designWidth, int designHeight, boolean isLongPhone) {
        if (activity == null) return;

        if (designWidth < 1 || designHeight < 1) return;

        WindowManager manager = activity.getWindowManager();
        Display display = manager.getDefaultDisplay();

        int sreenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        screenWidth = sreenWidth;
        AutoUtils2.screenHeight = screenHeight;

        if (isLongPhone) {
            // Replaces the real height with one that keeps the design's aspect ratio, so vertical
            // values scale exactly like horizontal ones: a 1080-wide screen with a 750x1334 design
            // gives 1080 * 1334 / 750 = 1920.
            AutoUtils2.screenHeight = AutoUtils2.screenWidth * designHeight / designWidth;
        }

        AutoUtils2.designWidth = designWidth;
        AutoUtils2.designHeight = designHeight;

        double a = Math.pow(AutoUtils2.screenWidth, 2) + Math.pow(AutoUtils2.screenHeight, 2);

        double b = Math.pow(AutoUtils2.designWidth, 2) + Math.pow(AutoUtils2.designHeight, 2);

        scale = Math.sqrt(a) / Math.sqrt(b);
    }


    public static void auto(View view) {
        if (view == null) return;

        if (screenWidth < 1 || screenHeight < 1) return;

        // Each view is handled in turn for text, size, padding and margins before its children,
        // and the children are rescaled with the same ratios.
        autoTextSize(view);

        autoSize(view);

        autoPadding(view);

        autoMargin(view);

        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            autoChildren(vg);
        }

    }

}
