/*
 * Draws a polyline through a list of points and animates it being traced from the first point to
 * the last. setLineList builds a Path and a PathMeasure, then starts a two-second ValueAnimator
 * whose frames store a progress from 0 to 1 and request a redraw. onDraw turns that progress into
 * a dash phase so that only the leading fraction of the path is stroked. Nothing is drawn before
 * setLineList is called.
 */
package cn.garrotro.miao.sport.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.List;

public class MapLayer extends View {

    private Paint paint;
    private Path path;
    private List<Point> points;
    /**
     * Fraction of the path shown, from 0 to 1, written by the animator.
     */
    private float progress;
    private float pathLength;
    private PathMeasure pathMeasure;
    private ValueAnimator animator;

    public MapLayer(Context context) {
        super(context);
        initPaint();
    }

    public MapLayer(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * Rebuilds the path and restarts the trace from empty; the list must be non-null, with points
     * in this view's pixel coordinates.
     */
    public void setLineList(List<Point> list){
        this.points=list;
        buildPath();
        startAnimation(2000);
    }


    private void initPaint() {
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10);
        paint.setColor(Color.GREEN);
        paint.setTextAlign(Paint.Align.CENTER);
        // This later call replaces the FILL set above, so the path is stroked 10 px wide with
        // round ends.
        paint.setStyle(Paint.Style.STROKE);

    }

    private void buildPath() {
        path=new Path();
        path.reset();
        for(int i=0;i<points.size();i++){
            Point point=points.get(i);
            // The first point starts the path with moveTo, and the lineTo after it adds a
            // zero-length segment to the same point.
            if(i==0){
                path.moveTo(point.x,point.y);
            }
            path.lineTo(point.x, point.y);
        }
        pathMeasure=new PathMeasure();
        // forceClosed false measures the open polyline only, without a closing segment.
        pathMeasure.setPath(path, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pathMeasure!=null){
            pathLength=pathMeasure.getLength();
            // reveal the path progressively by shifting the dash phase
            DashPathEffect pathEffect=new DashPathEffect(new float[]{pathLength,pathLength},pathLength-(pathLength*progress));
            // The pattern is one path length on, one off; a phase of L·(1 - progress) skips that
            // much of the on part, so only the first L·progress is drawn. E.g. L 500 and progress
            // 0.4 give phase 300 and 200 px shown.
            paint.setPathEffect(pathEffect);
            canvas.drawPath(path, paint);
        }
    }

    public void startAnimation(long duration){
        if (animator!=null){
            // Cancelling the previous run stops two animators from writing progress at once.
            animator.cancel();
        }
        ValueAnimator valueAnimator=ValueAnimator.ofFloat(0.0f, 1.0f);
        animator=valueAnimator;
        // Starts slowly and speeds up toward the end.
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress=(Float) animation.getAnimatedValue();
                // Queues a redraw that reads the new progress.
                postInvalidate();
            }
        });
        valueAnimator.start();
    }
}
