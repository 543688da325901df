/*
 * Draws a 270-degree gauge that is open at the bottom, fills part of it for progress out of 100,
 * and writes the number in the centre. The setters clamp or restyle the values, then invalidate so
 * that onDraw repaints with them.
 */
package cn.garrotro.miao.love.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * 当天 M 值进度的圆弧（0~100），中间写出数值；字体样式取 Typeface 的 NORMAL/BOLD
 */
public class LoveProgressArcView extends View {

    private static final int MAX = 100;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int progress;

    public LoveProgressArcView(Context context) {
        this(context, null);
    }

    public LoveProgressArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths and text size are given in dp and scaled by the screen density.
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(Color.parseColor("#FFE3D6"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF7F4F"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * density);
    }

    /**
     * style is a Typeface style constant such as NORMAL or BOLD.
     */
    public void setFontStyle(int style) {
        textPaint.setTypeface(Typeface.defaultFromStyle(style));
        invalidate();
    }

    public void setProgress(int progress) {
        // Values outside 0..100 are clamped; e.g. 130 shows as 100 and -5 shows as 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the stroke width keeps the thick line inside the view's bounds.
        float inset = trackPaint.getStrokeWidth();
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Starts at 135 degrees (lower left, with angles growing clockwise) and sweeps 270, which
        // leaves a 90-degree gap at the bottom; progress 50 sweeps 135 degrees.
        canvas.drawArc(arcRect, 135, 270, false, trackPaint);
        canvas.drawArc(arcRect, 135, 270f * progress / MAX, false, progressPaint);
        // ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the text's middle sits on the view's centre.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(progress), getWidth() / 2f, baseline, textPaint);
    }
}
