/*
 * Holds maxValue, value and direction; each setter calls invalidate. onDraw paints a full-width
 * pill-shaped track, then a second pill of the filled share over it. The height defaults to 8 dp
 * when the layout does not fix it.
 */
package cn.garrotro.miao.module_home.widget.mission;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar of the trend pages: a value out of a maximum (100 until setMaxValue), drawn as a
 * filled share of the width that grows from the left (LEFT_RIGHT) or from the right (RIGHT_LEFT).
 */
public class Progress extends View {

    public static final int LEFT_RIGHT = 0;
    public static final int RIGHT_LEFT = 1;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int maxValue = 100;
    private int value;
    private int direction = LEFT_RIGHT;

    public Progress(Context context) {
        this(context, null);
    }

    public Progress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The track and bar colours are fixed here, not read from attrs.
        trackPaint.setColor(Color.parseColor("#EEEEEE"));
        barPaint.setColor(Color.parseColor("#7D65B8"));
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * Any direction other than RIGHT_LEFT draws from the left.
     */
    public void setValue(int direction, int value) {
        this.direction = direction;
        this.value = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the 8 dp height under UNSPECIFIED, caps it under AT_MOST and gives way
        // to EXACTLY.
        int minHeight = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(minHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives both ends a full round cap.
        float w = getWidth(), h = getHeight(), r = h / 2;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, trackPaint);
        // A zero or negative maximum or value leaves only the track drawn, and also avoids
        // dividing by zero.
        if (maxValue <= 0 || value <= 0) return;
        // Example: width 200, value 30, max 100 give 60 px; value 150 is clamped to the full 200.
        float filled = w * Math.min(1f, value / (float) maxValue);
        if (direction == RIGHT_LEFT) {
            // RIGHT_LEFT anchors the bar at the right edge and grows it leftwards.
            rect.set(w - filled, 0, w, h);
        } else {
            rect.set(0, 0, filled, h);
        }
        canvas.drawRoundRect(rect, r, r, barPaint);
    }
}
