/*
 * Shows a single shared PopupWindow over the current activity, either pinned at the top below the
 * status bar or at a caller-chosen gravity with a bottom animation. The Context overloads first
 * ask AppManager whether the app is in the foreground and then use AppManager's top activity as
 * the host. A new popup is built only when none is currently showing, so a request made while one
 * is visible is ignored. hidePopuWindow dismisses the popup and notifies the one registered close
 * listener.
 */
package cn.garrotro.miao.baseactivity;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.garrotro.miao.lib.R;

public class CommonNotificationManager {

    protected static CommonNotificationManager instance;

    protected CommonNotificationManager() {

    }

    /**
     * Lazy singleton; the protected constructor and field let a subclass supply its own instance.
     */
    public static CommonNotificationManager getInstance() {
        if (instance == null) {
            instance = new CommonNotificationManager();
        }
        return instance;
    }

    /**
     * Only one popup at a time; each successful show replaces this reference with a newly built
     * window.
     */
    private PopupWindow popupWindow;
    /**
     * Single listener slot; setting a new one replaces the previous one, and it fires only when a
     * showing popup is dismissed here.
     */
    private OnPopuWindowCloseListener closeListener;


    public static interface OnPopuWindowCloseListener {
        void onPopuWindowClose();
    }

    public int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            // Reads the status_bar_height resource id from the platform's internal dimen class by
            // reflection, then converts it to pixels for this context. Any failure leaves the
            // result at -1.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 隐藏PopuwWindow
     */
    public void hidePopuWindow() {
        try {
            // Does nothing when no popup exists or it is already hidden, so the close listener is
            // not called twice for one popup. Errors during dismissal are swallowed.
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
                if (null != closeListener) {
                    closeListener.onPopuWindowClose();
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * PopupWindow是否正在显示
     */
    public boolean popuWindowIsShowing() {
        if (null != popupWindow && popupWindow.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置PopuWindow关闭事件
     */
    public void setOnPopuWindowCloasListener(OnPopuWindowCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 公用显示PopuwWindow,显示在顶部
     */
    public void showPopuWindow(Activity activity, View view) {
        try {
            /**
             * 第一次或被回收重新创建
             */
            if (activity != null && (null == popupWindow || !popupWindow.isShowing())) {
                popupWindow = new PopupWindow(view,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Anchored to the decor view at top-centre with a y offset of the status bar
                // height. If that lookup fails, the offset is -1.
                popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                        getStatusHeight(activity));
            }
        } catch (Throwable e) {
            // On any failure, dismisses what may be showing and drops the reference, so the next
            // call builds a fresh popup.
            hidePopuWindow();
            popupWindow = null;
        }

    }

    /**
     * 公用显示PopuwWindow,显示在顶部
     */
    public void showPopuWindow(Context context, View view) {
        // Skips showing while the app is in the background, then hosts the popup on whatever
        // activity is on top of AppManager's stack.
        if (!AppManager.getAppManager().isAppOnForeground(context)) {
            return;
        }
        Activity activity = AppManager.getAppManager().currentActivity();
        showPopuWindow(activity, view);
    }

    /**
     * 公用显示PopuwWindow
     */
    public void showPopuWindow(Context context, View view, int location) {
        if (!AppManager.getAppManager().isAppOnForeground(context)) {
            return;
        }
        Activity activity = AppManager.getAppManager().currentActivity();
        showPopuWindow(activity, view, location);
    }

    /**
     * 公用显示PopuwWindow
     */
    public void showPopuWindow(Activity activity, View view, int location) {
        try {
            // Same show-once rule as the top variant. Here location is passed as the gravity with
            // zero offsets, and the window gets the AnimBottom animation style.
            if (activity != null && (null == popupWindow || !popupWindow.isShowing())) {
                popupWindow = new PopupWindow(view,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setAnimationStyle(R.style.AnimBottom);
                popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                        location, 0, 0);
            }
        } catch (Throwable e) {
            hidePopuWindow();
            popupWindow = null;
        }

    }

}
