/*
 * Turns horizontal drags into whole small steps, holding the position as an integer step plus a
 * pixel offset not yet worth a step. Touch moves grow dragOffset. moveTo clamps the step to the
 * range given by startValue and endValue and reports real changes. onDraw paints ticks relative to
 * the step and the offset. The range setters and setMinValue never re-clamp or recompute step, so
 * they should be called before setOriginValueSmall, the one call that derives step from them.
 */
package cn.garrotro.miao.diet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler for the amount of a food. It moves in small steps of minValue; every
 * smallPartitionCount steps make one partition worth partitionValue, drawn with a long tick and
 * its number. The value under the centre line is reported as the partition's value plus the
 * number of small steps past it.
 */
public class RulerView extends View {

    /**
     * integerValue is the value of the last long tick at or below the centre; for a non-negative
     * step, fractionalValue is a count of small steps past it, 0 to smallPartitionCount - 1, not a
     * fraction of a unit.
     */
    public interface OnValueChangeListener {
        void onValueChange(int integerValue, float fractionalValue);
    }

    /** The value the ruler stands at when the origin offset is 0. */
    private static final float ORIGIN_VALUE = 100f;

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int startValue;
    private int endValue = 100;
    /**
     * Pixel width of one partition; the constructor makes it 100 dp.
     */
    private float partitionWidthPx;
    private int partitionValue = 10;
    /**
     * Its setter keeps it at least 1, since stepWidth, moveTo and onDraw divide or take the
     * remainder by it.
     */
    private int smallPartitionCount = 10;
    /**
     * minStep and maxStep divide the bounds by this, so with minValue 0.5 and endValue 100 the
     * last step is 200.
     */
    private float minValue = 1f;
    /** Small steps from the start of the scale to the value under the centre line. */
    private int step;
    /**
     * Pixels dragged past the current step but short of a whole step; positive means the finger
     * went left, toward larger values.
     */
    private float dragOffset;
    private float lastX;
    private OnValueChangeListener valueChangeListener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        partitionWidthPx = 100 * density;
        tickPaint.setColor(Color.parseColor("#CCCCCC"));
        tickPaint.setStrokeWidth(density);
        centerPaint.setColor(Color.parseColor("#26C281"));
        centerPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
    }

    public void setPartitionWidthInDP(float dp) {
        partitionWidthPx = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setPartitionValue(int partitionValue) {
        this.partitionValue = partitionValue;
    }

    public void setSmallPartitionCount(int count) {
        this.smallPartitionCount = Math.max(1, count);
    }

    public int getmSmallPartitionCount() {
        return smallPartitionCount;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    /**
     * Places the centre line originSmall small steps away from the value 100.
     */
    public void setOriginValueSmall(int originSmall) {
        // Example with minValue 1 and originSmall 5: round(100 / 1) + 5 = 105, which the default
        // endValue 100 clamps to step 100. It sets step directly, so the listener is not told, and
        // any leftover drag is dropped.
        step = clamp(Math.round(ORIGIN_VALUE / minValue) + originSmall);
        dragOffset = 0;
        invalidate();
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    private int minStep() {
        // Bounds round to the nearest step, so a bound that is not a multiple of minValue moves by
        // up to half a step.
        return Math.round(startValue / minValue);
    }

    private int maxStep() {
        return Math.round(endValue / minValue);
    }

    private int clamp(int s) {
        return Math.max(minStep(), Math.min(maxStep(), s));
    }

    private float stepWidth() {
        // With the defaults, 100 dp over 10 steps gives 10 dp a step.
        return partitionWidthPx / smallPartitionCount;
    }

    private void moveTo(int newStep) {
        newStep = clamp(newStep);
        // Only a real change reaches the listener, so dragging against a bound stops the calls.
        if (newStep != step) {
            step = newStep;
            if (valueChangeListener != null) {
                // Example with 10 small steps to a partition worth 10: step 37 reports 30 and 7.
                valueChangeListener.onValueChange((step / smallPartitionCount) * partitionValue,
                        step % smallPartitionCount);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag once it has started here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += lastX - event.getX();
                lastX = event.getX();
                // The cast truncates toward zero, so a part step stays in dragOffset in either
                // direction: 25 px with 10 px steps moves 2 steps and leaves 5 px.
                int steps = (int) (dragOffset / stepWidth());
                if (steps != 0) {
                    moveTo(step + steps);
                    dragOffset -= steps * stepWidth();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the leftover rounds to the nearest step (5 px of a 10 px step moves
                // one more), and the offset is cleared so the ruler rests on a tick.
                moveTo(step + Math.round(dragOffset / stepWidth()));
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float height = getHeight();
        float w = stepWidth();
        // Half the view's width in steps plus two on each side, so ticks sliding in during a drag
        // are already drawn.
        int visible = (int) (getWidth() / w / 2) + 2;
        for (int s = step - visible; s <= step + visible; s++) {
            if (s < minStep() || s > maxStep()) {
                continue;
            }
            // Each tick sits (s - step) steps from the centre, shifted back by the drag not yet
            // turned into steps.
            float x = centerX + (s - step) * w - dragOffset;
            // Long ticks and labels fall on multiples of smallPartitionCount; the label uses the
            // same formula as integerValue.
            boolean big = s % smallPartitionCount == 0;
            canvas.drawLine(x, 0, x, big ? height / 2 : height / 4, tickPaint);
            if (big) {
                canvas.drawText(String.valueOf((s / smallPartitionCount) * partitionValue), x,
                        height / 2 + textPaint.getTextSize() * 1.2f, textPaint);
            }
        }
        // Drawn after the ticks so the centre line stays on top.
        canvas.drawLine(centerX, 0, centerX, height * 0.6f, centerPaint);
    }
}
