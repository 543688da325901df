/*
 * Inflates a permission-request panel into this layout and moves it vertically with 500 ms integer
 * animations on its translationY. dismiss() slides it down by its own measured height and show()
 * slides it back to zero. Both defer their work with post() on the panel so the height is read
 * after layout, and a tap on tv_jump calls dismiss().
 */
package com.xuexiang.xui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xuexiang.xui.R;

/**
 * 请求权限提示布局，通过上下平移动画显示或隐藏
 *
 */

public class RequestPermissionLayout extends RelativeLayout {
    /**
     * Inflated panel root; only its translationY is animated, so a dismissed panel stays attached
     * and visible, just shifted down.
     */
    private View rlRequest;
    private Context mContext;

    public RequestPermissionLayout(Context context) {
        this(context, null);
    }

    public RequestPermissionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RequestPermissionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before init(), which inflates with it.
        mContext = context;
        init();

    }

    private void init() {
        // Inflated without a parent, so addView gives it this layout's default layout params
        // rather than any root params from the XML.
        rlRequest = LayoutInflater.from(mContext).inflate(R.layout.layout_request_permission, null);
        this.addView(rlRequest);

        rlRequest.findViewById(R.id.tv_jump).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void dismiss() {
        // Posting waits for the pending layout pass, so getMeasuredHeight() is not 0 when
        // dismiss() is called right after construction.
        rlRequest.post(new Runnable() {
            @Override
            public void run() {
                // For a 200 px panel, translationY runs from 0 to 200, pushing it down by its full
                // height; a 0 px panel does not move.
                ValueAnimator animator = ValueAnimator.ofInt(0, rlRequest.getMeasuredHeight());
                animator.setDuration(500);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        Integer animatedValue = (Integer) animator.getAnimatedValue();
                        Log.d("RequestPermissionLayout", " dismiss animatedValue : " + animatedValue);
                        rlRequest.setTranslationY(animatedValue);
                    }
                });
                animator.start();
            }
        });
    }

    public void show() {
        Log.d("RequestPermissionLayout", "show");
        rlRequest.post(new Runnable() {
            @Override
            public void run() {
                // Always starts from the full height, whatever the current offset, so calling
                // show() while shown makes the panel jump down and slide back up.
                final int measuredHeight = rlRequest.getMeasuredHeight();
                Log.d("RequestPermissionLayout", "measuredHeight : " + measuredHeight);
                // slide back in from below, the reverse of dismiss()
                final ValueAnimator animator = ValueAnimator.ofInt(measuredHeight, 0);
                animator.setRepeatCount(0);
                animator.setDuration(500);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        Integer animatedValue = (Integer) animator.getAnimatedValue();
                        rlRequest.setTranslationY(animatedValue);
                    }
                });
                animator.start();
            }
        });
    }
}
