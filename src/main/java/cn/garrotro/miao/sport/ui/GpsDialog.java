/*
 * Builds a centered, dimmed dialog from a given layout resource, sized in dp converted to pixels.
 * One constructor fixes the size at 300 by 300 dp and blocks cancelling; the other takes the width
 * and height in dp and allows cancelling.
 */
package cn.garrotro.miao.sport.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import cn.garrotro.miao.sport.R;

public class GpsDialog extends Dialog {

    private Context context;
    private WindowManager.LayoutParams p;
    int layoutResID;
    private LayoutInflater inflater;

    public GpsDialog(Context context, Integer layoutResID) {
        super(context, R.style.sport_dialog_c);
        // Must be assigned before dpToPx runs below, because the conversion reads the display
        // density through this context.
        this.context = context;
        this.layoutResID = layoutResID;
        setContentView(layoutResID);
        p = getWindow().getAttributes();  //获取对话框当前的参数值

        p.gravity = Gravity.CENTER;
        p.dimAmount = 0.5f;
        p.alpha = 1;  //设置透明度
        p.width = dpToPx(300);
        p.height = dpToPx(300);

        getWindow().setAttributes(p);     //设置生效

        this.setCancelable(false);
    }

    public GpsDialog(Context context, Integer layoutResID, float x, float y) {
        super(context, R.style.sport_dialog_c);
        this.context = context;
        this.layoutResID = layoutResID;
        setContentView(layoutResID);
        p = getWindow().getAttributes();  //获取对话框当前的参数值

        p.gravity = Gravity.CENTER;
        p.dimAmount = 0.5f;
        p.alpha = 1;  //设置透明度
        p.width = dpToPx(x);
        p.height = dpToPx(y);

        getWindow().setAttributes(p);     //设置生效

        this.setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public int dpToPx(float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();//获得像素密度
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.625, 300 dp
        // gives 787.5 + 0.5 = 788 px.
        return (int) (dp * displayMetrics.density + 0.5f);
    }

}
