/*
 * Reports screen size and density from DisplayMetrics captured once in the constructor, and uses
 * them to size dialogs and a grid cell. Later rotations are not reflected unless a new instance is
 * built.
 */
package com.cynenix.micms.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;


public class WindowUtil {

    private Context mContext;
    private WindowManager mWindowManager;
    private DisplayMetrics mMetrics;

    public WindowUtil(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(mMetrics);
    }

    public boolean isHorizontal() {
        return getWindowWidth() > getWindowHeight();
    }

    /**
     * Screen width divided by cell width: a 1080x1920 screen gives 110 cells, and the same screen
     * in landscape gives 1920 / 9.82 = 195. The context argument is not used.
     */
    public int getSmallGridNum(Context context) {
        return (int) (getWindowWidth() / getSampleCellWidth());
    }


    public int getWindowWidth() {

        return mMetrics.widthPixels;
    }

    public int getWindowHeight() {

        return mMetrics.heightPixels;
    }

    /**
     * Divides the shorter screen side by 80 when it is below 600 px, or by 110 otherwise; a
     * 1080x1920 screen gives 1080 / 110, about 9.82 px.
     */
    public float getSampleCellWidth() {
        int temp;
        if (isHorizontal()) {
            temp = getWindowHeight();
        } else {
            temp = getWindowWidth();
        }
        int width;
        if (temp < 600) {
            width = 80;
        } else {
            width = 110;
        }
        return (float) temp / width;
    }


    public float caculateScale() {

        // Returns the display's density factor, which is 1.0 at 160 dpi.
        return mMetrics.density;
    }

    /**
     * Uses 96% of the width and 82% of the height, for example 1036 by 1574 on a 1080x1920 screen;
     * a null dialog is ignored.
     */
    public void setDialogSize(Dialog dialog) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setLayout((int) (mMetrics.widthPixels * 0.96), (int) (mMetrics.heightPixels * 0.82));
        }
    }

    /**
     * Same width as setDialogSize, with the height fitted to the content.
     */
    public void setWrapDialog(Dialog dialog) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setLayout((int) (mMetrics.widthPixels * 0.96), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
