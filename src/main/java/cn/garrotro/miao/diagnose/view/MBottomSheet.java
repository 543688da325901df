/*
 * A bottom-sheet dialog that, when created, resizes its window to full width and to the screen
 * height minus the status bar. The three constructors only pass their arguments on to
 * BottomSheetDialog.
 */
package cn.garrotro.miao.diagnose.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.ViewGroup;

public class MBottomSheet extends BottomSheetDialog {

    public MBottomSheet(@NonNull Context context) {
        super(context);
    }

    public MBottomSheet(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected MBottomSheet(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 高度为屏幕高度减去状态栏高度
        int screenHeight =  getScreenHeight(getContext()) - getStatusBarHeight(getContext());
        // For example, a 1920-pixel display with a 63-pixel status bar gives 1857. A difference of
        // exactly 0 falls back to MATCH_PARENT instead of a zero-height window.
        int finalHeight = screenHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : screenHeight;
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, finalHeight);
    }


    private static int getScreenHeight(Context c) {
        return c.getResources().getDisplayMetrics().heightPixels;

    }

    private static int getStatusBarHeight(Context c) {
        int result = 0;
        Resources resources = c.getResources();
        // getIdentifier returns 0 when no such dimension exists. The result then stays 0, and the
        // full screen height is used.
        int resourceId = resources.getIdentifier("status_bar_height","dimen","android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
