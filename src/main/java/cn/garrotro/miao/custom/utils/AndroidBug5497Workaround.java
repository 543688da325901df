/*
 * Resizes an activity's root layout when the visible part of its window shrinks or grows, such as
 * when a soft keyboard opens. The constructor takes the first child of the android.R.id.content
 * frame, hooks a global layout listener on it and keeps its FrameLayout params. On each layout
 * pass adjustContent measures the visible frame, and only when that height differs from the last
 * pass does it set the params height to the visible height or back to the first height seen, then
 * request a new layout.
 */
package cn.garrotro.miao.custom.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

import cn.garrotro.miao.utils.CommonLog;

public class AndroidBug5497Workaround {
    static final String           TAG                      = "AndroidBug5497Workaround";
    private       View            contentView;
    private       int             lastUsableHeight;
    private       FrameLayout.LayoutParams contentParams;
    /**
     * Used as the top of the visible frame whenever the frame reports a top of 0.
     */
    private       int topOffset = 0;
    private boolean globalLayoutEnabled = true;
    /**
     * Zero means not captured yet; it is set once, from the view's own height, on the first
     * changed pass that finds no keyboard.
     */
    private int originalHeight = 0;

    public static AndroidBug5497Workaround assistActivity(Activity activity,int offset) {
        return new AndroidBug5497Workaround( activity,offset );
    }

    private AndroidBug5497Workaround(final Activity activity, int offset) {
        CommonLog.e( TAG, "AndroidBug5497Workaround: " + offset );
        this.topOffset = offset;
        // The content must already be set on the activity, since the first child of this frame is
        // the layout that gets resized.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                adjustContent();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContent() {
        int usableHeight = computeUsableHeight();
        if (usableHeight != lastUsableHeight) {
            // Root height less the virtual bar is the full area, and a gap over a quarter of it
            // counts as a keyboard. Example: root 2000, bar 100 and usable 1100 give 1900 and a
            // gap of 800, over 475, so the height becomes 1100; usable 1850 gives a gap of 50 and
            // restores originalHeight.
            int heightDifference = contentView.getRootView().getHeight() - getVirtualBarHeigh();
            int keyboardHeight = heightDifference - usableHeight;
            /**固定边界**/
            if (keyboardHeight > heightDifference / 4) {
                /**键盘弹出界面**/
                contentParams.height = heightDifference - keyboardHeight;
            } else {
                /**键盘隐藏界面**/
                if(originalHeight == 0) {
                    originalHeight = contentView.getHeight();
                }
                contentParams.height = originalHeight;
            }

            contentView.requestLayout();
            // Stored after the layout request so the same frame on the next pass changes nothing.
            lastUsableHeight = usableHeight;
        }
    }

    /**
     * Real display height, read by reflection through Display.getRealMetrics, minus the reported
     * display height; returns 0 if the lookup or the call throws.
     */
    public int getVirtualBarHeigh() {
        int vh = 0;
        WindowManager windowManager = (WindowManager) contentView.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * 设置边界监听标志
     * @param globalLayoutEnabled 标志值
     */
    public void setGlobalLayoutListener(boolean globalLayoutEnabled) {
        this.globalLayoutEnabled = globalLayoutEnabled;
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        CommonLog.e( TAG, "computeUsableHeight " + r.top );
        CommonLog.e( TAG, "computeUsableHeight " + r.bottom );
        // Example: bottom 1800 and top 0 with topOffset 60 give a usable height of 1740.
        if (r.top == 0) r.top = topOffset;
        return (r.bottom - r.top);
    }
}
