/*
 * While the animator runs, a phase loops from 0 to 1 every three seconds and each update redraws.
 * onDraw draws three circles a third of a cycle apart, each growing from the centre to half the
 * shorter side as it fades out. Stopping cancels the animator, drops it and redraws, so only the
 * children are drawn.
 */
package cn.garrotro.miao.pressure.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

/**
 * A layout that draws rings growing out of its centre behind its children while the animation
 * runs.
 */
public class RippleBackground extends RelativeLayout {

    private static final int RIPPLES = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#80FFFFFF"));
        // A layout skips onDraw by default; this turns it back on.
        setWillNotDraw(false);
    }

    public void startRippleAnimation() {
        // A call while the animation runs does nothing, so repeated calls don't stack animators.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children are drawn, so the rings sit behind them.
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RIPPLES; i++) {
            // Example: phase 0.5 gives rings at 0.5, 0.83 and 0.17. Each ring wraps from 1 back to
            // 0 at the centre.
            float f = (phase + (float) i / RIPPLES) % 1f;
            // setAlpha replaces the colour's alpha for each ring: 128 at the centre, falling to 0
            // at the largest radius.
            paint.setAlpha((int) (128 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * f, paint);
        }
    }
}
