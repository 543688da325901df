/*
 * A fixed text button: 15 sp centred text with 12 dp of side padding, converted to px by the
 * screen density and truncated.
 */
package cn.garrotro.miao.lib.webview.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 标题栏上的点赞按钮（PraiseAction 建的视图）：一个“赞”字
 */
public class PraiseView extends TextView {

    public PraiseView(Context context) {
        super(context);
        setText("赞");
        setTextSize(15);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }
}
