/*
 * A LinearLayout that still fits system windows on the left, right and bottom but gets no top
 * padding for the status bar.
 */
package com.tencent.qcloud.tim.uikit.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FixedLinearLayout extends LinearLayout {
    public FixedLinearLayout(Context context) {
        super(context);
    }

    public FixedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Zeroing the top inset before the default handling means that, when fitsSystemWindows is
        // on, only the other three sides are padded.
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }
}
