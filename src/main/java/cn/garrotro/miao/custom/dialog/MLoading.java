/*
 * A dialog with no title whose only content is a default ProgressBar, which spins without end. Its
 * window background is made transparent, so the spinner shows without the dialog frame.
 */
package cn.garrotro.miao.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading dialog: a spinner over the screen while a request runs.
 */
public class MLoading extends Dialog {

    public MLoading(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // Dialog.getWindow can return null, so the background is set only when a window exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // A touch outside does not close it. The dialog stays cancelable by other means, since
        // setCancelable is left untouched.
        setCanceledOnTouchOutside(false);
    }
}
