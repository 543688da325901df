/*
 * Clamps progress to 0..100 and fills a translucent rectangle from the bottom up to that share of
 * the height.
 */
package cn.garrotro.miao.pressure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download progress (0 to 100) shown as a level filling the view from the bottom.
 */
public class FlowProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public FlowProgressView(Context context) {
        this(context, null);
    }

    public FlowProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#6680C8FF"));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: height 200, progress 25 gives top 150, a 50 px band at the bottom; progress 0
        // puts top at the bottom and draws no visible band.
        float top = getHeight() * (100 - progress) / 100f;
        canvas.drawRect(0, top, getWidth(), getHeight(), paint);
    }
}
