// Stand-in for com.gjiazhe:wavesidebar (served by JCenter only, which is gone): an index bar of letters down the
// side; touching a letter tells the listener. Only the members the city list calls.
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the letters in equal rows and maps a touch's y to the row under it. The listener hears on
 * every down and move, so a drag repeats letters, and touches outside the rows are consumed
 * silently. No wave is drawn.
 */
public class WaveSideBar extends View {
    private static final String[] INDEX = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener mListener;

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = (float) getHeight() / INDEX.length;
        for (int i = 0; i < INDEX.length; i++) {
            canvas.drawText(INDEX[i], getWidth() / 2f, step * (i + 1) - step / 4, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int i = (int) (event.getY() / getHeight() * INDEX.length);
            if (i >= 0 && i < INDEX.length && mListener != null) mListener.onSelectIndexItem(INDEX[i]);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
