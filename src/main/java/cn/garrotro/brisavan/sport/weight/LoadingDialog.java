/*
 * Dialog whose content is built in code rather than from a layout: a ProgressBar above a TextView
 * in a centred vertical LinearLayout.
 */
package cn.garrotro.brisavan.sport.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中：转圈和“加载中...”，点外面不消失
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp of padding is converted to pixels with the display density, dropping any fraction.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        layout.addView(text);
        setContentView(layout);
        // The back key can still close it, since cancelable is left unchanged.
        setCanceledOnTouchOutside(false);
    }
}
