/*
 * Scales a view tree in place by a single ratio, the screen's width or height in pixels over one
 * design dimension. init must run first to store that ratio in static fields. auto walks the tree
 * and applies it to text size, explicit width and height, padding and margins alike, so
 * proportions are kept. As in the other variant, each pass multiplies the current values again.
 */
package cn.garrotro.miao.baseview.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 自适应布局 只提供主用尺寸(一般是宽度)的比例适配
 * <p>
 * 此类中的方法会进行等比例缩放 所以不能使用此方法调整view宽高比
 */
public class AutoUtilsNew {

    /**
     * 比例系数 pt转像素时使用的系数
     */
    private static double scale;

    /**
     * 主要尺寸的数值 一般是宽度或高度
     */
    private static int screenSize;

    /**
     * UI设计稿的数值 也是设计方投射时使用的手机的技术参数的宽度或高度 与上面的上面的screenSize正好对应
     */
    private static int designWidth;

    /**
     * Works with auto(View) to recurse depth-first through every descendant.
     */
    private static void autoChildren(ViewGroup viewGroup) {
        int n = viewGroup.getChildCount();

        for (int i = 0; i < n; i++) {

            View view = viewGroup.getChildAt(i);

            if (view != null)
                auto(view);
        }
    }

    /**
     * 使用此处必须保证Activity中用于存放子view的布局是根布局(即是没有一层marging或padding)
     * --如果某个layout既有margin或padding属性，又想作为根布局，使用此处获取到的数值也会包含原本该view的margin和padding的属性值
     *
     * @param activity activity
     */
    public static void auto(Activity activity) {
        if (activity == null) {
            return;
        }
        // Stops here if init has not run yet.
        if (screenSize < 1) return;
        View view = activity.getWindow().getDecorView();
        auto(view);
    }

    /**
     * 各方向内边距依据比例缩放
     *
     * @param view view
     */
    private static void autoPadding(View view) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();

        view.setPadding(
                getDisplayValue(left),
                getDisplayValue(top),
                getDisplayValue(right),
                getDisplayValue(bottom));
    }

    /**
     * 宽高依据比例缩放
     *
     * @param view view
     */
    private static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();

        if (params == null) {
            return;
        }

        // Negative layout constants such as MATCH_PARENT and WRAP_CONTENT are left as they are.
        if (params.width > 0) {
            params.width = AutoUtilsNew.getDisplayValue(params.width);
        }

        if (params.height > 0) {
            params.height = AutoUtilsNew.getDisplayValue(params.height);
        }

    }


    /**
     * 文字大小依据比例缩放
     *
     * @param view view
     */
    private static void autoTextSize(View view) {
        if (!(view instanceof TextView))
            return;
        TextView textView = (TextView) view;

        // getTextSize returns pixels, so the scaled result is set back in pixels below.
        double size = textView.getTextSize() * scale;

        // Drops the extra top and bottom font padding so the text box follows the scaled size.
        textView.setIncludeFontPadding(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) size);
    }


    /**
     * 获取转换后的数值
     *
     * @param originValue pt
     * @return 像素
     */
    public static int getDisplayValue(int originValue) {
        // Values below 2 pass through unchanged. For larger values init must have run, or
        // designWidth is 0 and the division throws. With a 1080px screen and a 375 design, 100
        // becomes 288.
        if (originValue < 2) return originValue;
        return originValue * screenSize / designWidth;
    }

    /**
     * 获取字体像素
     *
     * @param size 单位pt
     * @return size*scale
     */
    public static float getTextSize(int size) {
        // Unlike getDisplayValue this keeps the fraction, and it returns 0 before init because
        // scale is still 0.
        return (float) (size * scale);
    }

    /**
     * 只按照设计宽度和目标设备宽度自适应布局
     *
     * @param context     context
     * @param designWidth UI设计稿尺寸
     * @param isWidth     pt 按照设计稿的宽度计算(如果是true) 或高度计算(false)
     */
    public static void init(Context context, int designWidth, boolean isWidth) {
        if (context == null) {
            return;
        }

        // Rejecting zero keeps the later division in getDisplayValue from dividing by zero.
        if (designWidth < 1) return;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenSize = isWidth ? dm.widthPixels : dm.heightPixels;
        AutoUtilsNew.designWidth = designWidth;
        // Same ratio getDisplayValue applies, but kept as a double: 1080 / 375 gives 2.88.
        double a = 1.0 * screenSize;
        double b = 1.0 * AutoUtilsNew.designWidth;
        scale = a / b;
    }

    /**
     * 依据比例缩放后的设置textView字体大小
     * @param view textView
     * @param size size
     */
    public static void setTextSize(TextView view, int size) {
        // size is in design units and is turned into pixels here, giving 0 if init has not run.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (size * scale));
    }

    private static void autoMargin(View view) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))
            return;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        if (params == null)
            return;

        // Vertical margins also use the single ratio, so spacing keeps the design's proportions.
        params.leftMargin = getDisplayValue(params.leftMargin);
        params.topMargin = getDisplayValue(params.topMargin);
        params.rightMargin = getDisplayValue(params.rightMargin);
        params.bottomMargin = getDisplayValue(params.bottomMargin);
    }


    /**
     * Entry point for any subtree; it scales the view itself and then, through autoChildren, every
     * descendant.
     */
    public static void auto(View view) {
        if (view == null) return;

        if (screenSize < 1) return;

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
