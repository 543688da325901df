/*
 * Draws a gauge as two arcs inside a square area of the view: a background arc sweeping the full
 * maximum angle, with a progress arc on top of it. Both arcs are rotated to a configurable start
 * angle. Attributes are read once in the constructor and the paints are then built from them.
 * onSizeChanged computes the square bounds and the progress shader or color, and onDraw depends on
 * those values. setProgress maps a 0–100 value to an angle and either redraws at once or animates
 * from the previous angle with an overshoot.
 */
package cn.garrotro.miao.business.usercenter.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import cn.garrotro.miao.R;

/**
 * A simple class that draws a circle with arc and a minimum, maximum and progress.
 */
public class CircleProgress extends View {

    // View controls calculations
    protected int width;
    protected int height;
    protected PointF center;
    protected RectF arcBounds;
    protected boolean animated; // 是否有动效

    // Arcs max and progress.
    protected float maxAngle;
    protected float progressAngle;
    protected float strokeWidth;
    protected boolean useGradient;
    protected boolean filled;
    private boolean roundCap;

    // Arcs Paints.
    private Paint progressPaint;
    private Paint backgroundPaint;

    private int gradientColor;
    private int progressColor;
    private int backgroundColor;
    private int startAngle;

    protected int animDuration = 2000;

    private ValueAnimator progressAnimator;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initPaints();
    }

    /**
     * Attributes are read by their index in the CircleProgress styleable, each with a default. The
     * max angle is then forced into 0 to under 360, and anything else, including negatives,
     * becomes 360. The initial progress angle is clamped to the max, so 300 with the default max
     * of 270 becomes 270.
     */
    protected void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgress);
        backgroundColor = a.getColor(0, Color.GRAY);
        progressColor = a.getColor(4, Color.BLUE);
        gradientColor = a.getColor(3, Color.BLUE);
        maxAngle = a.getInteger(1, 270);
        strokeWidth = a.getDimension(8, 12f);
        progressAngle = a.getInteger(2, 160);

        startAngle = a.getInteger(7, 135);

        animated = a.getBoolean(9, true);
        useGradient = a.getBoolean(10, true);
        roundCap = a.getBoolean(5, true);
        filled = a.getBoolean(6, false);
        a.recycle();

        // check arguments
        maxAngle = (maxAngle >= 0 && maxAngle < 360) ? maxAngle : 360;
        progressAngle = (progressAngle <= maxAngle && progressAngle >= 0) ? progressAngle : maxAngle;
    }

    protected void initPaints() {
        initProgressPaint();
        initBackgroundPaint();
    }

    protected void initBackgroundPaint() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        applyPaintStyle(backgroundPaint, filled, roundCap);
    }

    protected void initProgressPaint() {
        progressPaint = new Paint();
        applyPaintStyle(progressPaint, filled, roundCap);
    }

    /**
     * With filled true the paint keeps its default fill style, and onDraw also passes filled as
     * useCenter, so the arcs become solid pie wedges.
     */
    protected void applyPaintStyle(Paint paint, boolean filled, boolean roundCap) {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        if (!filled) {
            paint.setStyle(Paint.Style.STROKE);
        }
        if (roundCap) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    /**
     * Both sides take the smaller measured dimension, so a 300x200 view draws in a 200x200 square
     * at the top-left. The arc rectangle is inset by the stroke width on every side, and the
     * gradient runs diagonally across that square from the gradient color to the progress color.
     */
    protected void updateBounds() {
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        if (width > height) {
            width = height;
        } else {
            height = width;
        }

        center = new PointF(width / 2, height / 2);
        arcBounds = new RectF(0f + strokeWidth, 0f + strokeWidth,
                width - strokeWidth, height - strokeWidth);

        if (useGradient) {
            Shader gradient = new LinearGradient(0f, 0f, width, height, gradientColor, progressColor, Shader.TileMode.CLAMP);
            progressPaint.setShader(gradient);
        } else {
            progressPaint.setColor(progressColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotating the canvas lets both arcs start at 0 degrees. With the default start angle of
        // 135 they begin at the lower left and sweep clockwise.
        canvas.rotate(startAngle, center.x, center.y);
        canvas.drawArc(arcBounds, 0f, maxAngle, filled, backgroundPaint);
        canvas.drawArc(arcBounds, 0f, progressAngle, filled, progressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    /**
     * 设置进度
     *
     * @param progress 0-100
     */
    public void setProgress(int progress) {
        if (progress < 0 || progress > 100) {
            throw new IllegalArgumentException("progress must >=0 && <=100，now progress is " + progress);
        }
        // progressAngle takes the target at once, so a later call starts from it even while an
        // animation runs. With the default max of 270, a progress of 50 gives 135 degrees.
        final float from = progressAngle;
        progressAngle = (float) progress / 100 * maxAngle;
        if (animated) {
            animateProgress(from, progressAngle);
        } else {
            invalidate();
        }
    }

    protected void animateProgress(final float from, final float to) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(1);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Only the fraction drives the angle; the animator's own int value is unused. The
                // overshoot interpolator pushes the fraction past 1 near the end, so the angle
                // briefly exceeds the target, and frames that fall outside 0 to the max angle are
                // not redrawn.
                float fraction = valueAnimator.getAnimatedFraction();
                int newProgress = interpolate(fraction, (int) from, (int) to);
                progressAngle = newProgress;
                if (progressAngle < 0 || progressAngle > maxAngle) return;
                invalidate();
            }
        });
        progressAnimator.setInterpolator(new OvershootInterpolator());
        // The duration scales with the share of the max angle covered. Going from 135 to 270 with
        // a max of 270 takes 2000 * 135 / 270 = 1000 ms, and equal angles give 0.
        progressAnimator.setDuration((int) (animDuration * (Math.abs(to - from) / maxAngle)));
        progressAnimator.start();
    }

    protected Integer interpolate(float fraction, Integer start, Integer end) {
        int startValue = start;
        int endValue = end;
        // Linear blend, truncated toward zero: a fraction of 0.5 from 135 to 270 gives 202.
        return (int) (startValue + fraction * (endValue - startValue));
    }
}
