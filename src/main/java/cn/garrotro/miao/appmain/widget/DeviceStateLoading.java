/*
 * A non-cancelable progress dialog with a transparent, undimmed window that shows a Glide-loaded
 * animated GIF and a message line, and closes itself a minute after each show(). show() posts
 * runnable on the loading view. dismiss() removes that callback, so a timeout posted for one
 * showing cannot close a later one.
 */
package cn.garrotro.miao.appmain.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.bumptech.glide.Glide;

public class DeviceStateLoading extends ProgressDialog {
    private View llLoading;
    private TextView tvDesc;
    private Context context;

    public DeviceStateLoading(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Posted by show() as the timeout; it goes through the overridden dismiss(), which also
     * removes the callback.
     */
    public Runnable runnable = () -> {
        dismiss();
    };


    @Override
    public void dismiss() {
        super.dismiss();
        // llLoading is assigned only in onCreate, so this guards a dismiss() that runs before the
        // dialog was ever created.
        if (llLoading != null) {
            llLoading.removeCallbacks(runnable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.device_loading_layout, null, true);
        setContentView(view);
        llLoading = view.findViewById(R.id.ll_loading);
        // The message view's id comes from a different module's R class than the layout's other
        // ids.
        tvDesc = (TextView) view.findViewById(cn.garrotro.miao.mlib.R.id.tvDesc);
        llLoading.setVisibility(View.VISIBLE);
        ImageView gifView = (ImageView) findViewById(R.id.gif_view);
        Glide.with(context)
                .asGif()
                .load(R.drawable.device_loading)
                .into(gifView);
    }

    /**
     * tvDesc is set in onCreate, so this must be called after the first show(); before that the
     * field is null.
     */
    public void setShowMsg(String msg) {
        tvDesc.setText(msg);
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first showing, so llLoading is already set here; 1000
        // * 60 ms is one minute.
        llLoading.postDelayed(runnable, 1000 * 60);
    }
}
