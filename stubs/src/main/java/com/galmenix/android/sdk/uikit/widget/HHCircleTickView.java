// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): a green circle with a tick,
// drawn once startTick is called.
package com.galmenix.android.sdk.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing until startTick, then the full circle and tick in a single frame. The radius is
 * half the smaller side less 4px, so a 100x80 view gives 36.
 */
public class HHCircleTickView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean ticked;

    public HHCircleTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF2BB673"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void startTick() {
        ticked = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!ticked) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2 - 4;
        canvas.drawCircle(w / 2, h / 2, r, paint);
        Path tick = new Path();
        tick.moveTo(w / 2 - r / 2, h / 2);
        tick.lineTo(w / 2 - r / 8, h / 2 + r / 3);
        tick.lineTo(w / 2 + r / 2, h / 2 - r / 3);
        canvas.drawPath(tick, paint);
    }
}
