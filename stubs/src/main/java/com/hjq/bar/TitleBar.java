// Stand-in for TitleBar (com.github.getActivity:TitleBar, JitPack only): a bar with a back text on
// the left, a title in the middle and a right text; each reports its click to the listener.
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private final TextView left;
    private final TextView title;
    private final TextView right;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        left = text(context, Gravity.START | Gravity.CENTER_VERTICAL, pad);
        left.setText("返回");
        title = text(context, Gravity.CENTER, pad);
        // Only app:title is read here, whereas the library also reads attributes such as leftTitle
        // and rightTitle, which this stub ignores; its left side shows a back arrow icon by
        // default, not this text.
        if (attrs != null) {
            String ns = "http://schemas.android.com/apk/res-auto";
            // a string resource's title (app:title="@string/...") reads as its text, not as its number
            int res = attrs.getAttributeResourceValue(ns, "title", 0);
            CharSequence t = res != 0 ? context.getText(res) : attrs.getAttributeValue(ns, "title");
            if (t != null) {
                title.setText(t);
            }
        }
        right = text(context, Gravity.END | Gravity.CENTER_VERTICAL, pad);
        left.setOnClickListener(v -> { if (listener != null) listener.onLeftClick(v); });
        title.setOnClickListener(v -> { if (listener != null) listener.onTitleClick(v); });
        right.setOnClickListener(v -> { if (listener != null) listener.onRightClick(v); });
    }

    private TextView text(Context context, int gravity, int pad) {
        TextView tv = new TextView(context);
        tv.setPadding(pad, pad, pad, pad);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return tv;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence text) {
        title.setText(text);
        return this;
    }

    public TitleBar setRightTitle(CharSequence text) {
        right.setText(text);
        return this;
    }

    public TextView getTitleView() {
        return title;
    }
}
