/*
 * A header that puts a 30 dp animation image and the hint text side by side, centred in a row at
 * least 60 dp tall. It sets both base fields so that the base class can swap animations and hint
 * text as the state changes.
 */
package cn.garrotro.miao.baseview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header of a {@link PullToRefreshBase}: an animation and a hint in a row.
 */
public class HeaderLoadingLayout extends LoadingLayout {

    public HeaderLoadingLayout(Context context) {
        super(context);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Called from the base constructor, so both fields are set before the base class's first
        // setState(RESET).
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setMinimumHeight(dp(60));
        mImageView = new ImageView(context);
        mHintView = new TextView(context);
        row.addView(mImageView, new LinearLayout.LayoutParams(dp(30), dp(30)));
        row.addView(mHintView);
        return row;
    }
}
