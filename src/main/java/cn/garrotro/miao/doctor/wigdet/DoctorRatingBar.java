/*
 * Builds five 16 dp square ImageViews with 4 dp gaps and paints each with two layers: a STAR_OFF
 * base and a STAR_ON layer clipped from the left to the star's filled share. setStar rounds and
 * clamps the value and repaints all stars; the touch handler maps the x of an ACTION_UP to a star
 * or half star, calls setStar, then tells the listener. setStar never notifies, so only user
 * touches reach the listener.
 */
package cn.garrotro.miao.doctor.wigdet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars. The value is drawn full or half per star by the step size; while clickable a
 * touch sets the value.
 */
public class DoctorRatingBar extends LinearLayout {

    public enum StepSize {
        Half(0.5f), Full(1f);

        final float step;

        StepSize(float step) {
            this.step = step;
        }
    }

    private static final int STAR_COUNT = 5;
    private static final int STAR_ON = Color.parseColor("#FFB400");
    private static final int STAR_OFF = Color.parseColor("#E0E0E0");

    private StepSize stepSize = StepSize.Full;
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    public interface OnRatingChangeListener {
        void onRatingChange(float star);
    }

    public DoctorRatingBar(Context context) {
        this(context, null);
    }

    public DoctorRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView starView = new ImageView(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = gap;
            addView(starView, lp);
        }
        // Paints every star empty at the start.
        setStar(0);
    }

    /**
     * The current value is not re-rounded; the new step applies from the next setStar.
     */
    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    public float getStar() {
        return star;
    }

    /**
     * The value is rounded down to the step and kept within 0 to 5.
     */
    public void setStar(float value) {
        // Floor, not round: with Half, 3.7 becomes 3.5, with Full it becomes 3; a negative value
        // floors below 0 and is clamped to 0.
        float rounded = (float) Math.floor(value / stepSize.step) * stepSize.step;
        star = Math.max(0, Math.min(STAR_COUNT, rounded));
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each star gets the part of the value past its index: for 3.5, stars 0 to 2 get 1,
            // star 3 gets 0.5 and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, star - i));
            ((ImageView) getChildAt(i)).setImageDrawable(starDrawable(fill));
        }
    }

    private static LayerDrawable starDrawable(float fill) {
        ClipDrawable on = new ClipDrawable(new ColorDrawable(STAR_ON), Gravity.START, ClipDrawable.HORIZONTAL);
        // ClipDrawable levels run 0 to 10000, so a fill of 0.5 shows the left half of the STAR_ON
        // layer.
        on.setLevel((int) (fill * 10000));
        return new LayerDrawable(new android.graphics.drawable.Drawable[]{new ColorDrawable(STAR_OFF), on});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            // Returning false lets an unclickable bar leave the touch to its parent.
            return false;
        }
        // Only the lift sets a value; dragging across the stars does nothing until then.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Children run left to right, so the first whose right edge is at or past the
                // touch is hit; a touch in the gap after a star counts for the next star, and one
                // past the last star sets nothing.
                if (event.getX() <= child.getRight()) {
                    float part = (event.getX() - child.getLeft()) / Math.max(1, child.getWidth());
                    // Example with Half and 20 px stars: 6 px into star 2 gives part 0.3, so 2 +
                    // 0.5 = 2.5; with Full the same touch gives 3. Math.max(1, width) keeps an
                    // unmeasured star from dividing by zero.
                    setStar(i + (part <= 0.5f && stepSize == StepSize.Half ? 0.5f : 1f));
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(star);
                    }
                    break;
                }
            }
        }
        return true;
    }
}
