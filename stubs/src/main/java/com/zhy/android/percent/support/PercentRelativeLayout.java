/*
 * Stand-in for com.zhy:percent-support-extends:1.1.1's PercentRelativeLayout (JCenter only, not served; androidx
 * percentlayout is not served either). The app only uses it as a layout and casts to it: a plain RelativeLayout,
 * without the percent sizing attributes.
 */
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
