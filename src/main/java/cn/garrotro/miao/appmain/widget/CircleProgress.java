/*
 * Draws a circular gauge: a background arc spanning maxAngle with a progress arc on top, both
 * starting at startAngle inside the largest square that fits the measured size. Attributes set the
 * colours, angles, stroke and flags. calculateBounds, run on every size change, builds the arc
 * rectangle and the progress colour or gradient, so onDraw relies on it having run once.
 * setProgress maps a value in 0..25 onto 0..maxAngle and either redraws at once or animates from
 * the old angle, while setProgressType picks the progress colour resource.
 */
package cn.garrotro.miao.appmain.widget;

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
import android.view.animation.LinearInterpolator;

import cn.garrotro.miao.appmain.R;

public class CircleProgress extends View {

    private int startAngle;
    protected float maxAngle;
    protected float progressAngle;
    protected float strokeWidth;
    private boolean roundCap;
    protected boolean animate;
    protected boolean filled;
    protected int animationDurationMs = 1000;
    protected boolean useGradient;
    private int backgroundColor;
    /**
     * Colour resource for the progress arc; setProgressType changes it.
     */
    private int progressColorResId = R.color.bglu_normalColor;
    private Paint progressPaint;
    private Paint backgroundPaint;
    private int gradientStartColor;
    protected PointF center;
    protected RectF arcBounds;
    protected int contentWidth;
    protected int contentHeight;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaints();
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, cn.garrotro.miao.R.styleable.CircleProgress);
        // Indices are positions in the CircleProgress styleable array; the defaults give a 270°
        // track starting at 135° with 160° already filled.
        backgroundColor = typedArray.getColor(0, Color.GRAY);
        maxAngle = typedArray.getInteger(1, 270);
        strokeWidth = typedArray.getDimension(8, 12f);
        progressAngle = typedArray.getInteger(2, 160);
        startAngle = typedArray.getInteger(7, 135);
        animate = typedArray.getBoolean(9, true);
        useGradient = typedArray.getBoolean(10, true);
        roundCap = typedArray.getBoolean(5, true);
        filled = typedArray.getBoolean(6, false);
        typedArray.recycle();

        // max angle must lie in [0, 360), otherwise 360 is used
        maxAngle = maxAngle >= 0 && maxAngle < 360 ? maxAngle : 360;

        // A progress angle outside 0..maxAngle is replaced by maxAngle, so an invalid value shows
        // a full gauge rather than an empty one.
        progressAngle = progressAngle <= maxAngle && progressAngle >= 0 ? progressAngle : maxAngle;
    }

    protected void initPaints() {
        initProgressPaint();
        initBackgroundPaint();
    }

    protected void initBackgroundPaint() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        configurePaint(backgroundPaint, filled, roundCap);
    }

    protected void initProgressPaint() {
        progressPaint = new Paint();
        configurePaint(progressPaint, filled, roundCap);
    }

    protected void configurePaint(Paint paint, boolean filled, boolean roundCap){
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        // Filled paints keep Paint's default FILL style, and onDraw passes filled as useCenter, so
        // each arc becomes a pie wedge.
        if (!filled) {
            paint.setStyle(Paint.Style.STROKE);
        }

        if(roundCap){
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    protected void calculateBounds() {

        contentWidth = getMeasuredWidth();
        contentHeight = getMeasuredHeight();

        // The smaller side wins, so the gauge is square and anchored at the top-left corner rather
        // than centred.
        if(contentWidth > contentHeight) {
            contentWidth = contentHeight;
        } else {
            contentHeight = contentWidth;
        }

        center = new PointF(contentWidth/2, contentHeight/2);
        // Inset by the full stroke width on every side; the stroke is centred on the arc, so half
        // a stroke of margin stays outside it.
        arcBounds = new RectF(0 + strokeWidth, 0 + strokeWidth, contentWidth - strokeWidth, contentHeight - strokeWidth);
        if (useGradient) {
            // The gradient runs diagonally from gradientStartColor at the top-left to the progress
            // colour at the bottom-right; while a shader is set, the paint's plain colour is not
            // used for the arc.
            Shader gradient = new LinearGradient(0, 0, contentWidth, contentHeight, gradientStartColor, getResources().getColor(progressColorResId), Shader.TileMode.CLAMP);
            progressPaint.setShader(gradient);
        } else {
            progressPaint.setColor(getResources().getColor(progressColorResId));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rotating the canvas lets both arcs start at 0°. Android angles grow clockwise from 3
        // o'clock, so the defaults 135° + 270° end at 405° = 45°, leaving a 90° gap centred at the
        // bottom.
        canvas.rotate(startAngle, center.x, center.y);
        //draw background arc
        canvas.drawArc(arcBounds, 0, maxAngle, filled, backgroundPaint);
        //draw progress arc
        canvas.drawArc(arcBounds, 0, progressAngle, filled, progressPaint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateBounds();
    }

    public void setProgress(float progress){
        if(progress < 0) {
            progress = 0;
        }

        if(progress > 25) {
            progress = 25;
        }

        // progressAngle is overwritten right away, but the animation starts from this saved angle.
        float oldProgres = progressAngle;

        // Example: progress 10 with maxAngle 270 gives 10 × 270 / 25 = 108°.
        progressAngle = progress * maxAngle / 25;

        if (animate) {
            animateProgress(oldProgres, progressAngle);
        } else {
            invalidate();
        }

    }

    protected void animateProgress(float from, float to) {
        // ofInt(1) serves only as a timer: the listener computes the angle from the animated
        // fraction, and the 500 ms duration is fixed here.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(1);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Both ends are truncated to whole degrees. Example: from 108 to 162 at fraction
                // 0.5 gives 108 + 0.5 × 54 = 135.
                progressAngle = interpolate(fraction, (int) from, (int) to);
                if (progressAngle >= 0 && progressAngle <= maxAngle) {
                    invalidate();
                }
            }
        });
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(500);
        progressAnimator.start();
    }

    protected Integer interpolate(float fraction, Integer startValue, Integer endValue) {
        int startInt = startValue;
        return (int) (startInt + fraction * (endValue - startInt));
    }

    public void setProgressType(int type) {
        switch (type){
            // Types −2 and −1 share one colour and 2 to 4 share another; any other value keeps the
            // current colour.
            case -2:
            case -1:
                progressColorResId = R.color.bglu_lowColor;
                break;
            case 0:
                progressColorResId = R.color.bglu_normalColor;
                break;
            case 1:
                progressColorResId = R.color.bglu_highlColor;
                break;
            case 2:
            case 3:
            case 4:
                progressColorResId = R.color.bglu_badlColor;
                break;
            default:
                break;
        }
        progressPaint.setColor(getResources().getColor(progressColorResId));
        // center is set only by calculateBounds, so before the first size change the gradient is
        // built later in onSizeChanged. After that, calculateBounds rebuilds the gradient with the
        // new end colour.
        if (center != null) {
            calculateBounds();
        }
        invalidate();
    }

}
