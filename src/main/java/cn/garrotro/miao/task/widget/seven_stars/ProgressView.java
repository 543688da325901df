/*
 * A FrameLayout that draws a round-capped stroked arc over its children to show progress in
 * sixths. onMeasure fits an oval rectangle to the measured size, and startAnimation animates the
 * progress fraction toward level/6. dispatchDraw then strokes the upper half of that oval from its
 * left end, sweeping 180 times the fraction. updatePaintColor switches the stroke between two
 * colours.
 */
package cn.garrotro.miao.task.widget.seven_stars;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import cn.garrotro.miao.util.DensityUtil;

public class ProgressView extends FrameLayout {
    private Context context;
    private RectF progressRect;
    private float progress;
    private Paint paint;
    private int level = 0;
    /**
     * Holds the last requested target, not the value currently drawn, so a new call animates from
     * the previous target.
     */
    private float lastProgress = (0);
    private float targetProgress = (0);
    private ValueAnimator valueAnimator;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (progressRect != null) {
            Path path = new Path();
            // Starting at 180 degrees with a positive sweep traces the top half from the left end;
            // progress 0.5 sweeps 90 degrees to the top centre.
            path.arcTo(progressRect, 180, 180 * progress);
            canvas.drawPath(path, paint);
        }
    }

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    private void initPaint() {

        paint = new Paint();
        paint.setStrokeWidth(DensityUtil.dip2px(context, 4));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        updatePaintColor(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // The measured size of this pass is used, so the rect follows every size change.
        if (w > 0 && h > 0) {
            int padding = DensityUtil.dip2px(context, 8);
            // The oval is about twice the view height tall, so only its upper half lies within the
            // view; with a padding of 24 px it spans x 21 to w-18 and y 12 to 2h-72.
            progressRect = new RectF(padding - 3, padding / 2, w - padding + 6, h * 2 - padding * 3);
        }
    }

    public void startAnimation(int level) {
        this.level = level;
        // level 3 gives 0.5 and level 6 gives 1.0, a full half circle; the int product is divided
        // as a float, so no fraction is lost.
        targetProgress = level * 1 / 6f;
        if (this.level == 0)
            targetProgress = 0.02f;//level = 0时,进度条也要显示出来,故目标值为0.02.
        if (level == -1)
            targetProgress = 0;//level为-1时,进度条为0
        // Cancelling first stops an older animator from writing progress after the new one starts.
        if (valueAnimator != null)
            valueAnimator.cancel();
        valueAnimator = ValueAnimator.ofFloat(lastProgress, targetProgress);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(1500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                progress = (float) animator.getAnimatedValue();
                postInvalidate();
            }
        });
        valueAnimator.start();
        // Set before any frame runs, so lastProgress already equals the target while the arc is
        // still animating.
        lastProgress = targetProgress;
    }

    /**
     * Changes only the paint; the new colour shows at the next draw, which this method does not
     * request.
     */
    public void updatePaintColor(boolean isRed) {
        if (isRed) {
            paint.setColor(Color.parseColor("#ffef000a"));//进度条红色
        } else {
            paint.setColor(Color.parseColor("#ff59ffff"));//进度条蓝色
        }
    }

}
