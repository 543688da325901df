/*
 * Draws a blue stroke along the upper half of an ellipse centred on the display width, with a
 * length that follows an animated progress fraction derived from a level. initGeometry fixes the
 * geometry once from the default display and the screen density. onDraw stores the canvas and
 * redraws the arc. animateToLevel animates the fraction and invalidates the view on each step.
 */
package cn.garrotro.miao.widget.seven_stars;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import cn.garrotro.miao.R;

public class ProgressView extends View {

    private Context context;
    private int width;

    private Canvas canvas;

    private Paint trackPaint;       //轨道画笔
    private RectF arcBounds;        //轨道出现的矩形
    private Path arcPath;           //画轨迹所用的路径
    private int radius;             //弧的半径
    private int centerX;            //圆心的X坐标
    private int centerY;            //圆心的Y坐标
    private int arcOffset;          //画轨迹的上部偏移
    private int margin;

    private Paint progressPaint;
    private Path progressPath;      //画进度所用的路径

    private PathMeasure arcMeasure;
    private float progress;
    private float[] pos = new float[2];

    private float[] offscreenPoint = new float[]{-100,-100};

    private int level = 0;
    float currentProgress=0,targetProgress = 0;
    private ValueAnimator progressAnimator;

    public ProgressView(Context context) {
        super(context);
        initGeometry();
    }


    public ProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initGeometry();
    }

    private void initGeometry() {
        context = getContext();
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();

        radius = dpToPx(130f);
        arcOffset = dpToPx(150f);
        //25 dp
        margin = dpToPx(25f);

        initPaints();

        centerX = width / 2;
        // centerY is 175 dp, so the top of the arc lies 40 dp below the view's top (175 - 130 -
        // 5).
        centerY = arcOffset + margin;

        // The bounds are 10 dp taller than wide, so the arc is a slightly tall ellipse rather than
        // a circle.
        arcBounds = new RectF(centerX - radius, centerY - radius - dpToPx(5f),
                centerX + radius, centerY + radius + dpToPx(5f));
        arcPath = new Path();
        // Android angles run clockwise from 3 o'clock, so starting at 180 and sweeping 180 traces
        // the top half from left to right.
        arcPath.arcTo(arcBounds, 180f, 180f);

        arcMeasure = new PathMeasure();
        arcMeasure.setPath(arcPath, false);
    }

    private void initPaints() {
        trackPaint = new Paint();
        trackPaint.setStrokeWidth(dpToPx(2f));
        trackPaint.setColor(this.getResources().getColor(R.color.white));
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint();
        progressPaint.setStrokeWidth(dpToPx(4f));
        progressPaint.setColor(this.getResources().getColor(R.color.colorBule));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.canvas = canvas;

        drawProgress();
    }

    private void drawTrack() {
        canvas.drawPath(arcPath, trackPaint);
    }

    private void drawProgress() {
        progressPath = new Path();
        // Progress 0.5 gives a 90 degree sweep that ends at the top of the arc; the path is
        // rebuilt on every draw.
        progressPath.arcTo(arcBounds, 180f, progress * 180f);
        canvas.drawPath(progressPath, progressPaint);
    }

    public void animateToLevel(int level) {
        this.level = level;
        // Level 3 gives 0.5 and level 6 gives 1.0. Level 0 is raised to 0.02 so a small stub still
        // shows, and -1 clears the arc.
        targetProgress = level * 1 / 6f;

        if (this.level == 0) targetProgress = 0.02f;
        if (level == -1) targetProgress = 0f;

        // Cancelling the running animator stops it from writing progress, so only the newest
        // animation drives the arc.
        if (progressAnimator != null) progressAnimator.cancel();
        ValueAnimator animateProgress = ValueAnimator.ofFloat(currentProgress, targetProgress);
        progressAnimator = animateProgress;
        animateProgress.setInterpolator(new LinearInterpolator());
        animateProgress.setDuration(1500);

        animateProgress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                progress = (float) animation.getAnimatedValue();
                // postInvalidate only schedules onDraw, which then reads the new progress.
                postInvalidate();
            }
        });
        animateProgress.start();

        // currentProgress takes the target at once, so the next call starts from this target even
        // if this animation has not finished.
        currentProgress = targetProgress;
    }

    private int dpToPx(float dp) {
        // Rounds to nearest: 130 dp at density 3 is 390, plus 0.5 truncates back to 390.
        return (int) (dp * this.context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
