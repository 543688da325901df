/*
 * A bottom popup that shows the dialog_ai_explain layout. When created, it gives the cancel view
 * either the listener passed to setOnCancelListener or a default handler. The default handler
 * dismisses the popup and reports the click to the analytics helper.
 */
package cn.garrotro.miao.lib.webview.aiexplain.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.garrotro.miao.R;

import com.lxj.xpopup.core.BottomPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BottomExplainDialog extends BottomPopupView {

    private Context context;

    private View.OnClickListener clickListener,cancelListener;

    private View cancelView;

    public BottomExplainDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        cancelView = findViewById(R.id.cancel);
        // The cancel listener is read only here, so setOnCancelListener must be called before the
        // popup is created; a listener set later is ignored and the default stays attached.
        if(cancelListener!=null){
            cancelView.setOnClickListener(cancelListener);
        }else{
            cancelView.setOnClickListener(view -> {
                this.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public BottomExplainDialog setOnCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_ai_explain;
    }
}
