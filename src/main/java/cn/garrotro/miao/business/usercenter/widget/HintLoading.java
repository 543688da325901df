/*
 * Shows a transparent, non-dimmed, non-cancelable dialog holding a single image used as a brief
 * hint. Each show method puts its own image into that view and schedules a dismiss on it 1000 ms
 * later.
 */
package cn.garrotro.miao.business.usercenter.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.garrotro.miao.R;

public class HintLoading extends ProgressDialog {
    private Context context;
    private ImageView ivMsg;

    public HintLoading(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.add_state_loading_layout, null, true);
        setContentView(view);
        ivMsg = (ImageView) view.findViewById(cn.garrotro.miao.mlib.R.id.ivHint);
    }

    /**
     * The image view is only found in onCreate, which runs when the dialog is first shown, so
     * these methods must be called after show().
     */
    public void showBindFile() {
        ivMsg.setImageResource(R.mipmap.family_bind_file);
        ivMsg.postDelayed(()->dismiss(),1000);
    }

    public void showBindSelf() {
        ivMsg.setImageResource(R.mipmap.family_add_cant_self);
        ivMsg.postDelayed(()->dismiss(),1000);
    }

    public void showSuccess() {
        ivMsg.setImageResource(R.mipmap.family_bind_success);
        ivMsg.postDelayed(()->dismiss(),1000);
    }
}
