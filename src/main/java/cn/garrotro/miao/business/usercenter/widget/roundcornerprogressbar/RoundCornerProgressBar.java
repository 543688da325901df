/*
 * Draws a rounded track in a fixed pale colour across the whole view and, over it, a rounded bar
 * in a fixed colour whose width is the progress share of the view's width. The setters for max and
 * progress redraw it.
 */
package cn.garrotro.miao.business.usercenter.widget.roundcornerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角进度条：底色上画出 progress/max 的那一段，两端为半圆
 */
public class RoundCornerProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float max = 100;
    private float progress;
    private int backgroundColor = Color.parseColor("#EEECFF");
    private int progressColor = Color.parseColor("#877FFE");

    public RoundCornerProgressBar(Context context) {
        super(context);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public float getMax() {
        return max;
    }

    /** Kept between 0 and max. */
    public void setProgress(float progress) {
        // With max 100, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as corner radius gives both ends a half circle.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // A max of 0 or less is skipped, avoiding a division by it.
        if (max > 0 && progress > 0) {
            // Width 300, progress 25, max 100: the bar ends at 75.
            rect.right = getWidth() * progress / max;
            paint.setColor(progressColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
