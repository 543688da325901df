/*
 * Draws one vertical line down the horizontal centre of the view, growing from the top toward the
 * full height as an animation runs. startAnimation feeds a linear ValueAnimator's 0 to 1 value
 * into progress and requests a redraw each frame, and onDraw scales the line's length by it.
 * Touches are consumed from construction until the animation ends, then let through. Each measure
 * pass records the size and rebuilds points from four dimension resources and dataSize.
 */
package cn.garrotro.miao.ui.mission_new;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.garrotro.miao.R;
import cn.garrotro.miao.util.DensityUtil;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

public class Slayer extends View {
    private Context context;
    public AccessPosition access;
    private int viewHeight;
    private int viewWidth;
    private boolean animating = false;
    private Slayer selfView = Slayer.this;
    private Paint paint;
    /**
     * Animated fraction in 0..1; the line's bottom end sits at viewHeight * progress.
     */
    private float progress;
    private float strokeWidth;
    private int index = 0;
    private int[] segments = new int[]{1, 1, 1, 1};
    /**
     * computePoints only fills points when this exceeds 4, and it runs during measurement, so set
     * it before layout.
     */
    private int dataSize = 0;

    public interface AccessPosition {
        void currentPosition(int index, boolean animating);
    }

    public AccessPosition getAccess() {
        return access;
    }

    public void setAccess(AccessPosition access) {
        this.access = access;
    }

    public int getDataSize() {
        return dataSize;
    }


    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public Slayer(Context context) {
        super(context);
        init(context);
    }

    public Slayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    ArrayList<PointF> points = new ArrayList<>();

    /**
     * Each call builds a new animator; duration is in milliseconds and the fraction rises
     * linearly, so halfway through the duration the line reaches half the height.
     */
    public void startAnimation(long duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                // postInvalidate may be called from any thread and schedules onDraw with the new
                // progress.
                postInvalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // Replacing the consuming listener with one returning false lets touches reach the
                // view's normal handling once the line is complete.
                selfView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    private void init(Context context) {
        this.context = context;
        strokeWidth = DensityUtil.dip2px(1);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#993AD0FB"));
        // Returning true swallows every touch while the line is still growing.
        selfView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 400 at progress 0.25 ends the line at y = 100.
        canvas.drawLine(getWidth() / 2, 0, viewWidth / 2, (viewHeight ) * progress, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are taken whatever the mode, so wrap_content fills the largest size the
        // parent allows.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        computePoints();
    }

    private void computePoints() {
        int h1 = context.getResources().getDimensionPixelSize(R.dimen.rc_right_title_height);
        int h2 = context.getResources().getDimensionPixelSize(R.dimen.rc_date_height);
        int h3 = context.getResources().getDimensionPixelSize(R.dimen.rc_left_title_height);
        int h4 = context.getResources().getDimensionPixelSize(R.dimen.rc_left_text_height);
        PointF pointF;
        points.clear();
        // Entries 0 and 2 use the left title height, 1 and 3 the right one; 2 and 3 add a stroke,
        // a text row and a second date height. With h1=40, h2=20, h3=30, h4=50 and stroke 3 this
        // gives 50, 60, 123, 133.
        float y[] = new float[]{
                h3 + h2,
                h1 + h2,
                h3 + h2 + strokeWidth + h4 + h2,
                h1 + h2 + strokeWidth + h4 + h2
        };
        if (dataSize > 4) {
            // Within this branch bound is always 4, so exactly four points are added; with
            // dataSize of 4 or less the list stays empty.
            int bound = dataSize > 4 ? 4 : dataSize;
            for (int i = 0; i < bound; i++) {
                pointF = new PointF(viewWidth / 2, y[i]);
                points.add(pointF);
            }
        }
    }
}
