/*
 * Draws a rounded track across the padded width, with a reached bar over it whose width is the
 * shown progress over max. setProgress jumps straight to a value. runProgressAnim animates the
 * shown value up from 0 and reports the bar's end to the listener on each frame.
 */
package cn.garrotro.miao.bloodglucose.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat bar: an unreached track and a reached part from the left up to progress / max. The
 * listener hears where the reached part ends, in px from the left edge, while it animates.
 */
public class HorizontalProgressView extends View {

    public interface UpdateProgressListener {
        void updateprogress(float progress);
    }

    private final Paint reachPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;
    /**
     * The value drawn, which differs from progress while an animation runs.
     */
    private float shownProgress;
    private ValueAnimator animator;
    private UpdateProgressListener listener;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        reachPaint.setColor(Color.parseColor("#8A6CF0"));
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Jumps straight to the value, without animation.
        shownProgress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setReachBarColor(int color) {
        reachPaint.setColor(color);
        invalidate();
    }

    public void setUpdateProgressListener(UpdateProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Animates from 0 to the progress set.
     */
    public void runProgressAnim(long duration) {
        runProgressAnim(progress, duration);
    }

    public void runProgressAnim(int progress, long duration) {
        this.progress = progress;
        // A running animation is cancelled so that two animations do not both write shownProgress.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, progress);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            shownProgress = (float) animation.getAnimatedValue();
            if (listener != null) {
                // The listener gets the bar's length in pixels, not the progress value.
                listener.updateprogress(reachedWidth());
            }
            invalidate();
        });
        animator.start();
    }

    private float reachedWidth() {
        // A max of 0 or less draws no bar rather than dividing by zero.
        if (max <= 0) {
            return 0;
        }
        // Clamped to 0..1. For example, 50 of 100 on a 300 px view with 10 px side padding gives
        // 140 px.
        float ratio = Math.max(0, Math.min(1, shownProgress / max));
        return (getWidth() - getPaddingLeft() - getPaddingRight()) * ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // Half the height as the corner radius gives the bar round ends.
        float radius = (bottom - top) / 2;
        rect.set(left, top, getWidth() - getPaddingRight(), bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // The reached bar reuses the track's rect, with only its right edge moved in.
        rect.right = left + reachedWidth();
        canvas.drawRoundRect(rect, radius, radius, reachPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops frame updates once the view has left the window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
