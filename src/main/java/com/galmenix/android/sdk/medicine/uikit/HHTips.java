/*
 * Per-context helper that shows short, centered toasts and one progress dialog built lazily with
 * HHTipDialog. showProgress and dismissProgress work as a pair around mHud: showProgress creates
 * the dialog on first use and reuses it after that. dismissProgress dismisses it only while its
 * host activity is still alive, then drops the reference so the next showProgress builds a new
 * dialog. Exceptions from either dialog method are caught and logged, not thrown.
 */
package com.galmenix.android.sdk.medicine.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.galmenix.android.sdk.uikit.widget.dialog.HHTipDialog;
import com.orhanobut.logger.Logger;

public class HHTips {

    private Context mContext;

    private HHTipDialog mHud;

    private HHTips(Context context) {
        this.mContext = context;
    }

    /**
     * Each call returns a new instance, so a progress dialog can only be dismissed through the
     * same HHTips object that showed it.
     */
    public static HHTips create(Context context) {
        return new HHTips(context);
    }

    private void createHud() {
        this.mHud = new HHTipDialog.Builder(mContext)
                .setIconType(1).create();
    }

    public void dismissProgress() {
        try {
            if (this.mHud != null && this.mHud.isShowing()) {

                // The dialog's context is cast to ContextWrapper to reach the underlying activity.
                // If the cast fails, control jumps to the catch block and mHud is not cleared.
                Context context = ((ContextWrapper) this.mHud.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        this.mHud.dismiss();
                    }
                } else {
                    this.mHud.dismiss();
                }
            }
            // Cleared even when nothing was dismissed, so the next showProgress always creates a
            // fresh dialog.
            this.mHud = null;
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    public void errorTips(String errorMsg) {
        // Null or empty messages are ignored; the int overload and successTips do no such check.
        if (TextUtils.isEmpty(errorMsg)) return;
        Toast toast = Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showProgress() {
        // Returns early for a finishing or destroyed activity, which cannot host a dialog window.
        // Contexts that are not activities go straight on to the try block.
        if (this.mContext instanceof Activity) {
            Activity activity = (Activity) this.mContext;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        try {
            if (this.mHud == null) {
                createHud();
            }
            this.mHud.show();
        } catch (Exception e) {
            Logger.e(e.toString());
        }
    }

    public void successTips(String tips) {
        Toast toast = Toast.makeText(mContext, tips, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void errorTips(int res) {
        Toast toast = Toast.makeText(mContext, res, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
