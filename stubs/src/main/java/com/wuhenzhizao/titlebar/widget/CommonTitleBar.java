// Stand-in for the title bar of com.wuhenzhizao:titlebar (an outside UI library, not served by Maven Central): a
// row with a left "back" text and a centre title; a tap on the left text reaches the listener as ACTION_LEFT_TEXT.
// A layout gives the centre title as android:text (the library's own title attribute is not declared here).
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonTitleBar extends LinearLayout {
    public static final int ACTION_LEFT_TEXT = 1;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    private final TextView leftTextView;
    private final TextView centerTextView;
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        leftTextView = new TextView(context);
        leftTextView.setText("返回");
        leftTextView.setPadding(padding, padding, padding, padding);
        leftTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClicked(v, ACTION_LEFT_TEXT, null);
                }
            }
        });
        addView(leftTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        centerTextView = new TextView(context);
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setPadding(padding, padding, padding, padding);
        addView(centerTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (attrs != null) {
            int text = attrs.getAttributeResourceValue(ANDROID, "text", 0);
            if (text != 0) {
                centerTextView.setText(text);
            } else if (attrs.getAttributeValue(ANDROID, "text") != null) {
                centerTextView.setText(attrs.getAttributeValue(ANDROID, "text"));
            }
        }
    }

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }
}
