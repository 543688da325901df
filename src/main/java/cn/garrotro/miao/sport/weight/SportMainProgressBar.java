/*
 * A circular progress ring. setProgress converts a value into a sweep angle and animates
 * currentAngle toward it, and each animation frame triggers a redraw. onDraw paints a track ring,
 * a filled inner disc and an arc that starts at 12 o'clock. onDraw also rebuilds two tap
 * rectangles above and below the centre. handleClick tests those rectangles on ACTION_UP and calls
 * the matching click listener.
 */
package cn.garrotro.miao.sport.weight;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class SportMainProgressBar extends View {
    private Rect topRect;
    private Rect bottomRect;
    private Paint arcPaint = null;
    private Paint progressPaint = null;
    private Paint textPaint = null;
    private Paint targetPaint = null;
    private int[] gradientColors = {0xff987de6, 0xff987de6};//渐变色
    private int[] progressColors = {0xff111111, 0xaaaaaa, 0xaaaaaa};//进度背景
    private int trackColor = 0xfff2f2f3;//进度条背景色
    private int fillColor = 0xfffcfcfc;//填充色
    /**
     * Raw pixels, not dp.
     */
    private int strokeWidth = 14;//画笔宽度
    /**
     * Recomputed on every draw as half the measured width minus strokeWidth.
     */
    private int radius = 120;//半径
    private int width, height;
    private int animDuration = 1000;//动画时间
    private EmbossMaskFilter embossFilter = null;
    float[] embossLight = new float[]{1, 1, 1};//设置光源的方向
    float embossAmbient = 0.4f;//设置环境光亮度
    float embossSpecular = 6;//选择要应用的镜面反射量
    float embossRadius = 3.5f;//向蒙版应用最大的模糊急剧度
    private BlurMaskFilter blurFilter = null;
    private double progress = 0d;//当前进度
    private float max = 100f;//最大
    /**
     * Progress value matching the currently drawn angle, updated on each animation frame.
     */
    private float unitValue; //当前角度对应的进度
    /**
     * 360 / max, set in setProgress; 3.6 for the default max of 100.
     */
    private float degreesPerUnit;//每单位进度的角度值
    private AbOnProgressListener progressListener = null;//进度动画监听
    private ValueAnimator animator;//进度动画
    private RectF arcRect;//进度圆弧的外接矩形
    /**
     * Sweep of the drawn arc in degrees; it is animated rather than set directly.
     */
    private float currentAngle = 0;//当前角度
    private String kcalText = "--";
    private String targetText = "--";//目标值
    private onBottomClickListener bottomClickListener;
    private onTopClickListener topClickListener;

    public void setOnBottomClickListener(onBottomClickListener bottomClickListener) {
        this.bottomClickListener = bottomClickListener;
    }

    public void setOnTopClickListener(onTopClickListener topClickListener) {
        this.topClickListener = topClickListener;
    }

    public interface onTopClickListener {
        void onTopClick();
    }

    public interface onBottomClickListener {
        void onBottomClick();
    }

    public SportMainProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        //进度背景色
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setDither(true);
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        //进度线
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setDither(true);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        //中间字体
        textPaint = new Paint();
        textPaint.setTextSize(dpToPx(40));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff535353);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        //字
        targetPaint = new Paint();
        targetPaint.setTextAlign(Paint.Align.CENTER);
        targetPaint.setStrokeCap(Paint.Cap.ROUND);
        targetPaint.setAntiAlias(true);
        targetPaint.setColor(0xff535353);
        targetPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        arcRect = new RectF();

        //内阴影
        embossFilter = new EmbossMaskFilter(embossLight, embossAmbient, embossSpecular, embossRadius);
        //外阴影
        blurFilter = new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL);
    }


    public void setKcal(String text) {
        this.kcalText = text;
    }

    public void setTarget(String text) {
        this.targetText = text;
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        // With width 300: 150 - 14 = 136.
        radius = this.getMeasuredWidth() / 2 - strokeWidth;
        //画background
        arcPaint.setColor(trackColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        // Centred at radius + 7 with a 14px stroke, the track spans 136 to 150 and reaches the
        // view's edge at width / 2.
        canvas.drawCircle(width / 2, height / 2, radius + strokeWidth / 2, arcPaint);
        //画填充圆
        arcPaint.setStrokeWidth(0.5f);
        arcPaint.setColor(fillColor);
        arcPaint.setStyle(Paint.Style.FILL);
        // Radius 136 - 7 = 129 in the example, which reaches the inner edge of the progress
        // stroke.
        canvas.drawCircle(width / 2, height / 2, radius - strokeWidth / 2, arcPaint);
        //画渐变圆弧
        SweepGradient sweepGradient = new SweepGradient(width / 2, height / 2, gradientColors, null);
        progressPaint.setShader(sweepGradient);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        arcRect.set(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius);
        // 270 degrees is 12 o'clock, and the sweep runs clockwise by currentAngle.
        canvas.drawArc(arcRect, 270, currentAngle, false, progressPaint);
        //上下两块点击区域
        topRect = new Rect(width / 2 - dpToPx(40), height / 2 - dpToPx(60), width / 2 + dpToPx(40), height / 2);
        bottomRect = new Rect(width / 2 - dpToPx(40), height / 2 + dpToPx(30), width / 2 + dpToPx(40), height / 2 + dpToPx(70));
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public float getMax() {
        return max;
    }

    /**
     * Takes effect at the next setProgress, where degreesPerUnit is recomputed.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public double getProgress() {
        return progress;
    }

    /*
    * 消耗热量--进度--数值
    * */
    public void setProgress(double progress) {
        this.progress = progress;
        // The redraw shows the current angle; the new value appears through the animation.
        invalidate();
        degreesPerUnit = 360 / max;
        if (progressListener != null) {
            // Progress at or above max reports onComplete, and anything less reports onProgress.
            // Both truncate the value to int.
            if (max <= this.progress) {
                progressListener.onComplete((int) progress);
            } else {
                progressListener.onProgress((int) progress);
            }
        }
        // Starts from wherever the arc currently is, so a call mid-animation continues smoothly.
        // For example, with max 100, progress 50 targets 180 degrees, while progress above max
        // gives a sweep beyond 360.
        animateTo(currentAngle, (float) (progress * degreesPerUnit), animDuration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Spec sizes are used whatever the mode, so an UNSPECIFIED spec yields its raw size.
        setMeasuredDimension(widthSize, heightSize);
    }

    public AbOnProgressListener getAbOnProgressListener() {
        return progressListener;
    }

    public void setAbOnProgressListener(AbOnProgressListener listener) {
        this.progressListener = listener;
    }

    private void animateTo(float from, float to, int duration) {
        if (animator != null) {
            // Cancelling stops an earlier animator from overwriting currentAngle alongside the new
            // one.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setTarget(currentAngle);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAngle = (float) animation.getAnimatedValue();
                unitValue = currentAngle / degreesPerUnit;
                // Asks for a redraw on every frame, so onDraw picks up the new angle.
                postInvalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x, y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN is required to receive the later ACTION_UP.
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                x = (int) event.getX();
                y = (int) event.getY();
                // Only the release point is tested; where the press started is not checked.
                handleClick(x, y);
                return false;
            case MotionEvent.ACTION_CANCEL:
                return false;
        }
        return true;
    }

    private void handleClick(int x, int y) {
        // Top is tested first, but the rectangles never overlap, since a 30dp gap separates them.
        if (topRect.contains(x, y)) {
            if (topClickListener != null)
                topClickListener.onTopClick();
        } else if (bottomRect.contains(x, y)) {
            if (bottomClickListener != null)
                bottomClickListener.onBottomClick();
        }
    }

    public int dpToPx(float dp) {
        // Rounds to the nearest pixel: at density 3, 40dp becomes 120.5, which truncates to 120.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    interface AbOnProgressListener {
        void onProgress(int progress);

        void onComplete(int progress);
    }

}
