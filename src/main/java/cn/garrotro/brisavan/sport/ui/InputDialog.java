/*
 * Shows a centred dialog built from a layout resource supplied by the caller, using the shared
 * sport dialog theme. Both constructors set the content view first, then adjust the window's
 * gravity, dim, alpha and size through its attributes. The two-argument form is a fixed 300x300 dp
 * dialog that cannot be cancelled and dims at 0.5. The other form takes dp sizes, dims at 0.9 and
 * is cancelable.
 */
package cn.garrotro.brisavan.sport.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.miaopuls1.util.R;

/**
 * 用户输入paopup
 */
public class InputDialog extends Dialog {

    private Context context;
    private WindowManager.LayoutParams layoutParams;
    private LayoutInflater layoutInflater;

    int layoutId;

    public InputDialog(Context context,Integer layoutId) {

        super(context, R.style.mps_sport_dialog_c);
        // Must be set before dip2px runs, since dip2px reads the display density from it.
        this.context = context;
        this.layoutId = layoutId;
        setContentView(this.layoutId);
        layoutParams = getWindow().getAttributes();
        //设置显示在中间
        layoutParams.gravity = Gravity.CENTER;
        //背景变暗程度
        layoutParams.dimAmount = 0.5f;
        layoutParams.alpha = 1.0f;
        // Sizes are given in dp. At density 2.0, 300 dp becomes 600 px.
        layoutParams.width = dip2px(300);
        layoutParams.height = dip2px(300);

        getWindow().setAttributes(layoutParams);

        setCancelable(false);

    }


    public InputDialog(Context context, Integer layoutId, float width, float height) {

        super(context, R.style.mps_sport_dialog_c);
        this.context = context;
        this.layoutId = layoutId;
        setContentView(this.layoutId);
        layoutParams = getWindow().getAttributes();
        //设置显示在中间
        layoutParams.gravity = Gravity.CENTER;
        //背景变暗程度
        layoutParams.dimAmount = 0.9f;
        layoutParams.alpha = 1.0f;
        layoutParams.width = dip2px(width);
        layoutParams.height = dip2px(height);


        getWindow().setAttributes(layoutParams);

        setCancelable(true);

    }


    public int dip2px(float dpValue) {
        // Multiplies by the screen density and rounds half up. For example, 3 dp at density 1.5
        // gives 5 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

}
