/*
 * Creates Android dialogs from a layout resource, shows each at once and returns it so the caller
 * can find its views and dismiss it. The sized variants edit the window attributes after setting
 * the content: centered, fully opaque, a dim amount of 0.5 or none, and a width passed through
 * DensityUtil.dip2px, with a fixed height only in the first sized variant.
 */
package cn.garrotro.miao.custom.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

public class DialogUtils {
    /**
     * Shown with the default window settings; createPickerDialog builds the same thing.
     */
    public static Dialog createDeleteDialog(Context mContext, int layoutId) {
        Dialog mDialog = new Dialog(mContext);
        mDialog.setContentView(layoutId);
        mDialog.show();

        return mDialog;
    }

    public static Dialog createPickerDialog(Context mContext, int layoutId) {
        Dialog mDialog = new Dialog(mContext);
        mDialog.setContentView(layoutId);
        mDialog.show();
        return mDialog;
    }

    public static Dialog createShoppingrDialog(Context context, int layoutId) {
        Dialog mDialog = new Dialog(context);
        mDialog.setContentView(layoutId);
        // The attributes are changed and written back with setAttributes so the window picks them
        // up before show.
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.5f;
        params.alpha = 1f;
        params.width = DensityUtil.dip2px(context, 300);
        params.height = DensityUtil.dip2px(context, 400);
        mDialog.getWindow().setAttributes(params);
        // Not cancelable, so the back key doesn't close it; the caller must dismiss it.
        mDialog.setCancelable(false);
        mDialog.show();
        return mDialog;
    }

    public static Dialog createShoppingrDialog2(Context context, int layoutId,int width,int height) {
        Dialog mDialog = new Dialog(context);
        mDialog.setContentView(layoutId);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.5f;
        params.alpha = 1f;
        params.width = DensityUtil.dip2px(context, width);
        mDialog.getWindow().setAttributes(params);
        mDialog.setCancelable(true);
        // Closes on the back key and on a touch outside the window.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        return mDialog;
    }

    public static Dialog createShoppingrDialog3(Context context, int layoutId,int width,boolean cancle,boolean outtuch) {
        Dialog mDialog = new Dialog(context);
        mDialog.setContentView(layoutId);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // No dimming behind this one; cancle and outtuch choose whether the back key and outside
        // touches close it.
        params.dimAmount = 0.0f;
        params.alpha = 1f;
        params.width = DensityUtil.dip2px(context, width);
        mDialog.getWindow().setAttributes(params);
        mDialog.setCancelable(cancle);
        mDialog.setCanceledOnTouchOutside(outtuch);
        mDialog.show();
        return mDialog;
    }
}
