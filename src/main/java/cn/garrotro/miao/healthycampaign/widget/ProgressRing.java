/*
 * Draws an arc whose sweep is progress percent of the configured sweep angle. The arc is rotated
 * to the start angle and coloured by a sweep gradient from the start to the end colour. The arc
 * rectangle is made on the first measure, inset by padding and half the stroke so the stroke fits
 * inside the view. Progress can be set directly or animated up from 0.
 */
package cn.garrotro.miao.healthycampaign.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import cn.garrotro.miao.R;

public class ProgressRing extends View {
    private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private int progress;
    private float strokeWidth;
    private int height, width;
    private float angleScale;
    private int startAngle, sweepAngle;
    private RectF arcRect;
    private int startColor, endColor;

    /**
     * Styled attributes are read by index. The end colour falls back to the start colour, which
     * gives a single solid colour. Stroke width defaults to 8 px, start angle to -90, sweep to 360
     * and progress to 0.
     */
    public ProgressRing(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
        startColor = ta.getColor(2, Color.YELLOW);
        endColor = ta.getColor(1, startColor);
        progress = ta.getInt(0, 0);
        strokeWidth = ta.getDimension(3, 8);
        startAngle = ta.getInt(5, -90);
        sweepAngle = ta.getInt(6, 360);
        ta.recycle();

        // Degrees per progress percent. A 360 sweep gives 3.6, so progress 40 draws 144 degrees. A
        // 270 sweep with progress 50 draws 135 degrees, after the int cast.
        angleScale = (float) (sweepAngle / 100.0);

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);

        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);

    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Rotates about (width/2, width/2), which is the centre because height is forced equal to
        // width. restore undoes every rotation before the next draw.
        canvas.rotate(startAngle, width / 2, width / 2);
        progressPaint.setShader(new SweepGradient(width / 2, width / 2, new int[]{startColor, endColor}, null));
        canvas.drawArc(arcRect, 4, (int) (progress * angleScale), false, progressPaint);

        canvas.rotate(startAngle, width / 2, width / 2);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        // The view is treated as square, using the measured width for both sides.
        height = width;
        // Built only on the first measure. Later measures keep the first rectangle.
        if (arcRect == null) {
            //strokeWidth的一半
            float strokeHW = strokeWidth / 2;
            arcRect = new RectF(getPaddingLeft()+strokeHW
                    , getPaddingTop()+strokeHW
                    , width-strokeHW-getPaddingRight()
                    , height-strokeHW-getPaddingBottom());
        }
    }

    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        this.progress = progress;
        invalidate();
    }

    //传入的是百分比进度
    public void setProgressAnim(@IntRange(from = 0, to = 100) int progress) {
        ValueAnimator progressAnim = ValueAnimator.ofInt(0, progress);
        progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                ProgressRing.this.progress = progress;
                postInvalidate();
            }
        });
        progressAnim.setDuration(500);
        progressAnim.start();
    }

}
