/*
 * Resizes an activity's root layout on global layout passes so it fits the visible window area
 * plus a fixed offset. The constructor stores the activity and offset and calls init, which takes
 * the first child of android.R.id.content, registers the layout listener and keeps its FrameLayout
 * params. adjustContent then compares the corrected visible height with the root view and picks
 * one of three heights, using the platform navigation bar height as one threshold.
 */
package cn.garrotro.miao.custom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround2 {

    private View contentView;
    private boolean fullScreen = false;
    private int lastHeight = 0;
    private int offset;
    private boolean globalLayoutEnabled = true;
    private Activity activity;
    private FrameLayout.LayoutParams contentParams;

    /**
     * 构造方法
     *
     * @param activity 当前activity
     * @param offset   高度修正数值
     */
    public AndroidBug5497Workaround2(Activity activity, int offset) {
        this.activity = activity;
        this.offset = offset;
        init();
    }

    /**
     * 用户判断窗口是否需要修正的方法
     *
     * @return 返回数值为窗口的大小
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        if (fullScreen) {
            return r.bottom;
        } else {
            return (r.bottom - r.top);
        }
    }

    /**
     * 初始化方法，主要是加入所需要的监听事件
     */
    public void init() {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            adjustContent(activity);
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 设置边界监听标志
     *
     * @param globalLayoutEnabled 标志值
     */
    public void setGlobalLayoutListener(boolean globalLayoutEnabled) {
        this.globalLayoutEnabled = globalLayoutEnabled;
    }

    /**
     * 主要是对此屏幕大小的一些调整
     */
    private void adjustContent(Activity activity) {
        int useableHeight = this.computeUsableHeight();
        // The offset is added before the comparison, so lastHeight holds the corrected value.
        useableHeight += this.offset;
        if (useableHeight != lastHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int diff = rootHeight - useableHeight;
            // A negative gap means the visible height exceeds the root height, so the root width
            // is used instead. Example: root 1080 high and 1920 wide with usable 1800 gives -720,
            // then 1920 - 1800 = 120.
            if (diff < 0) {
                rootHeight = contentView.getRootView().getWidth();
                diff = rootHeight - useableHeight;
            }

            // Example with root 2000 and navigation bar 100: usable 1100 gives gap 900, over 500,
            // so height 1100; usable 1880 gives gap 120, at least 100, so height 1900; usable 1950
            // gives gap 50, so height 1950.
            if (diff > rootHeight / 4) {
                contentParams.height = rootHeight - diff;
            } else if (diff >= this.getNavigationBarHeight(activity)) {
                contentParams.height = rootHeight - this.getNavigationBarHeight(activity);
            } else {
                contentParams.height = useableHeight;
            }
        }
        // These two steps run on every layout callback, not only when the height changed.
        contentView.requestLayout();
        lastHeight = useableHeight;
    }

    /**
     * 获得底部虚拟按键的高度
     *
     * @param context 上下文
     * @return 返回数值
     */
    private int getNavigationBarHeight(Context context) {
        int result = 0;
        Resources rs = context.getResources();
        // Looks up the platform's navigation_bar_height dimension; the result stays 0 when the
        // identifier is not found.
        int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            result = rs.getDimensionPixelSize(id);
        }
        return result;
    }
}
