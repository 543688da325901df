/*
 * Animates its own height by rewriting LayoutParams.height on each animator frame. expand()
 * measures the content at the current width with unbounded height to find the target height. The
 * last frame of an expand sets WRAP_CONTENT, so later content changes still resize the layout.
 * collapse() animates down to 0.
 */
package cn.garrotro.miao.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A layout that unfolds: collapsed it is 0 px high, expand() grows it to its content's height over
 * the animation duration, collapse() folds it back.
 */
public class ExpandLayout extends FrameLayout {

    private long animationDuration = 300;
    private boolean expanded = true;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    /** Sets the starting state without animating. */
    public void initExpand(boolean isExpand) {
        expanded = isExpand;
        setHeight(isExpand ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    public boolean isExpand() {
        return expanded;
    }

    public void expand() {
        // Unbounded height makes the measured height the full content height. Before the first
        // layout the width is 0, so the width is left unspecified too.
        measure(MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : 0,
                getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        animateTo(getMeasuredHeight(), true);
    }

    public void collapse() {
        animateTo(0, false);
    }

    private void animateTo(int target, final boolean expand) {
        // The flag changes before the animation starts, so isExpand() reports the target state
        // while the animation is still running.
        expanded = expand;
        // Starting from the current height means a collapse begun mid-expand continues from where
        // it is instead of jumping.
        ValueAnimator animator = ValueAnimator.ofInt(getHeight(), target);
        animator.setDuration(animationDuration);
        // Example: expanding to 240 px steps the height from 0 to 240 and then sets WRAP_CONTENT;
        // a collapse ends on the animated value 0.
        animator.addUpdateListener(a -> setHeight(expand && a.getAnimatedFraction() >= 1f
                ? ViewGroup.LayoutParams.WRAP_CONTENT : (Integer) a.getAnimatedValue()));
        animator.start();
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Before the view is attached there may be no params, so new ones are made with
        // MATCH_PARENT width.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        setLayoutParams(params);
    }
}
