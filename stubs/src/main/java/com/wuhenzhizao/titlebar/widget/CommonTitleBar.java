// Stand-in for CommonTitleBar of com.wuhenzhizao:titlebar (an outside title bar library, served only by JCenter):
// a bar with a left text that goes back and a centre title. Only what its callers use: the centre text view, the
// listener told of a tap on the left text with ACTION_LEFT_TEXT.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CommonTitleBar extends FrameLayout {
    public static final int ACTION_LEFT_TEXT = 1;

    private final TextView leftTextView;
    private final TextView centerTextView;
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        leftTextView = new TextView(context);
        leftTextView.setText("返回");
        leftTextView.setPadding(padding, padding, padding, padding);
        leftTextView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClicked(v, ACTION_LEFT_TEXT, null);
            }
        });
        addView(leftTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        centerTextView = new TextView(context);
        centerTextView.setPadding(padding, padding, padding, padding);
        addView(centerTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public interface OnTitleBarListener {
        void onClicked(android.view.View v, int action, String extra);
    }
}
