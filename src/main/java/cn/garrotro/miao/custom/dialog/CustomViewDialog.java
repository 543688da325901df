/*
 * Puts a given view in a centred, dimmed, cancelable dialog whose width and height are given in
 * dp, with -1 standing for the full screen width or height.
 */
package cn.garrotro.miao.custom.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.garrotro.miao.custom.utils.DensityUtil;

/**
 * 自定义布局的dialog
 *
 */
public class CustomViewDialog extends BPCustomDialog {

    public CustomViewDialog(Context context,View view,float witdh,float height) {
        super(context);
        this.context = context;

        setContentView(view);
        // context and layoutParams are inherited fields. The attributes are changed in place and
        // then written back with setAttributes below.
        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.5f;
        layoutParams.alpha = 1.0f;

        //dip转换成像素
        if(witdh== -1.0f){
            // A width of -1 takes the full screen width from DensityUtil. Any other value, e.g.
            // 300, is treated as dp and converted with dip2px.
            layoutParams.width = DensityUtil.getScreenWidth(context);
        }else{
            layoutParams.width = DensityUtil.dip2px(this.context,witdh);
        }
        //dip转换成像素
        if(height== -1.0f){
            // Same rule for the height: -1 takes the full screen height.
            layoutParams.height = DensityUtil.getScreenHeight(context);
        }else{
            layoutParams.height = DensityUtil.dip2px(this.context,height);
        }

        getWindow().setAttributes(layoutParams);

        // Back press closes the dialog; outside-touch behaviour is left to the platform default
        // for a cancelable dialog.
        setCancelable(true);
    }
}
