/*
 * A modal dialog that shows a given layout centred on screen over a half-dimmed background, with
 * its size given in dp and converted to pixels for the current screen density. The two-argument
 * constructor fixes the size at 300 by 300 dp and does not allow cancelling, while the
 * four-argument one takes width and height in dp and does allow it. Both set the content view
 * first and then read, change and write back the window attributes, so the size and dim take
 * effect.
 */
package cn.garrotro.miao.plus.vp.common.voice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;

import cn.garrotro.miao.R;

public class MPGpsDialog extends Dialog {
    private LayoutInflater inflater;
    private WindowManager.LayoutParams layoutParams;
    private Context context;
    int layoutId;

    public MPGpsDialog(Context context, Integer layoutResID) {
        super(context, R.style.mp_sport_dialog_c);
        this.context = context;
        this.layoutId = layoutResID;
        setContentView(layoutResID);
        // 获取窗口的布局参数
        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;// 设置重力
        layoutParams.dimAmount = 0.5f;// 设置背景层透明度
        layoutParams.alpha = 1.0f;
        // dip2px reads the context field, so it works here only because that field is assigned
        // above.
        layoutParams.width = dip2px(300);
        layoutParams.height = dip2px(300);
        getWindow().setAttributes(layoutParams);// 设置生效
        setCancelable(false);
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 301 dp gives
        // 451.5, plus 0.5 is 452.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public MPGpsDialog(Context context, Integer layoutResID, float value1, float value2) {
        super(context, R.style.mp_sport_dialog_c);
        this.context = context;
        this.layoutId = layoutResID;
        setContentView(layoutResID);
        // 获取窗口的布局参数
        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;// 设置重力
        layoutParams.dimAmount = 0.5f;// 设置背景层透明度
        layoutParams.alpha = 1.0f;
        layoutParams.width = dip2px(value1);
        layoutParams.height = dip2px(value2);
        getWindow().setAttributes(layoutParams);// 设置生效
        setCancelable(true);
    }
}
