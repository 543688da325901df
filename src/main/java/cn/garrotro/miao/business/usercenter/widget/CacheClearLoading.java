/*
 * Shows a transparent, non-dimmed, non-cancelable progress dialog whose layout holds a loading
 * panel with an animated GIF and a finish panel. onCreate inflates the layout, shows only the
 * loading panel and starts the GIF through Glide. dismissShowFinish later swaps the panels and
 * closes the dialog after a delay.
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

import com.bumptech.glide.Glide;

public class CacheClearLoading extends ProgressDialog {
    private Context context;
    private View llLoading;
    private View llFinish;

    public CacheClearLoading(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Both panels are looked up in onCreate, which runs when the dialog is first shown, so this
     * must be called after show(). The delay is in milliseconds and is posted on the finish view.
     */
    public void dismissShowFinish(int milliseconds){
        llLoading.setVisibility(View.GONE);
        llFinish.setVisibility(View.VISIBLE);
        llFinish.postDelayed(()->dismiss(),milliseconds);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.cache_m_loading_layout, null, true);
        setContentView(view);
        llLoading = view.findViewById(R.id.ll_loading);
        llFinish = view.findViewById(R.id.ll_finish);
        llFinish.setVisibility(View.GONE);
        llLoading.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) findViewById(R.id.gif_view);
        Glide.with(context).asGif().load(R.drawable.cache_clear).into(imageView);
    }
}
