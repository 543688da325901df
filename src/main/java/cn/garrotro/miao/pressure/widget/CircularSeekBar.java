/*
 * Draws three arcs in one oval, all clockwise from the top: the full track, then secondProgress,
 * then progress, each as its share of max. A touch turns the finger's angle around the centre into
 * a value and passes it through the same clamped setProgress the public setter uses, with start
 * and stop calls to the listener around the drag. With canTouch false the view ignores touches, so
 * only code sets the progress.
 */
package cn.garrotro.miao.pressure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring progress bar: the played part over the buffered part (second progress) over the track.
 * While touch is allowed, dragging round the ring sets the progress.
 */
public class CircularSeekBar extends View {

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(CircularSeekBar seekBar);

        void onStartTrackingTouch(CircularSeekBar seekBar);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private int secondProgress;
    private boolean canTouch = true;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4dp, shared by all three paints.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        for (Paint p : new Paint[]{trackPaint, secondPaint, progressPaint}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(stroke);
        }
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        secondPaint.setColor(Color.parseColor("#88FFFFFF"));
        progressPaint.setColor(Color.WHITE);
    }

    public void setMax(int max) {
        // Progress values already set are not clamped again against the new max.
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int value, boolean fromUser) {
        // Clamped to 0..max. The listener is told on every call, even when the value is unchanged:
        // fromUser is false from the public setter and true from touches.
        progress = Math.max(0, Math.min(max, value));
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
        invalidate();
    }

    public void setSecondProgress(int secondProgress) {
        this.secondProgress = Math.max(0, Math.min(max, secondProgress));
        invalidate();
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke so the stroke stays inside the view's bounds.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // -90 degrees is 12 o'clock. Later arcs are drawn over earlier ones. Example: max 200,
        // progress 50 gives a 90-degree sweep.
        canvas.drawArc(oval, -90, 360, false, trackPaint);
        canvas.drawArc(oval, -90, 360f * secondProgress / max, false, secondPaint);
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            return false;
        }
        // atan2(dx, -dy) gives degrees clockwise from 12 o'clock, matching the arcs. Example: a
        // touch straight right of centre gives 90, so 25 of max 100; straight left gives -90,
        // which becomes 270, so 75.
        double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
        if (angle < 0) {
            angle += 360;
        }
        // Just left of the top the angle nears 360 and the value rounds to max; just right of it
        // the value is 0.
        int value = (int) Math.round(angle / 360 * max);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                setProgress(value, true);
                break;
            case MotionEvent.ACTION_MOVE:
                setProgress(value, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgress(value, true);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Returns true for every event so the view keeps receiving the moves and the up of the
        // gesture.
        return true;
    }
}
