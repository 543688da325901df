/*
 * A star view that runs chained property animations and reports its positions to listeners.
 * startAnimation flies it from start to top while doubling its size and then pulses it in
 * startScaleAnimation. After the pulse it either follows the caller's path (ending in
 * RefreshView.refresh) or, for index 3, pulses in place. In both cases startFollowAnimation walks
 * the path given to setPathMeasure through PositionCallback2. startAnimation2 runs the
 * start-to-top route invisibly and only reports positions, and RemoveStarAnimation flies the star
 * up to the top edge. The coordinate setters must be called before the animations that read them.
 */
package cn.garrotro.miao.task.widget.seven_stars;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import cn.garrotro.miao.R;

import java.util.Random;

public class MoveStarItem extends StarItem {
    /**
     * Receives positions during the visible flights (type 0) and the invisible one (type 1), and a
     * stop call at the end of each chain.
     */
    private PositionCallback positionCallback;
    private RefreshView refreshView;
    private PositionCallback2 positionCallback2;

    private float startX;
    private float startY;
    private float topX;
    private float topY;
    /**
     * Set only by setPathMeasure and read by startFollowAnimation; the pathMeasure parameters of
     * startAnimation and its helpers shadow it.
     */
    private PathMeasure pathMeasure;

    /**
     * Shows the star at double size and flies it from (midX, endY) to y 0 at a random x, shrinking
     * linearly; positionCallback gets each position and then stop(false).
     */
    public void RemoveStarAnimation(float midX, float endY) {
        setVisibility(VISIBLE);
        setAlpha(1);
        setScaleX(2);
        setScaleY(2);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(1000);

        final float[] position = new float[2];
        // 初始化一个path
        Path path = new Path();
        path.moveTo(midX, endY);
        // nextInt(800) gives 0..799, so the end x lies in midX-400 to midX+399.
        path.lineTo(midX - 400 + new Random().nextInt(800), 0);
        final PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, false);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                pathMeasure.getPosTan(pathMeasure.getLength() * value, position, null);
                updatePostion(position[0], position[1]);
                if (positionCallback != null) {
                    // The reported y is offset by half of getWh() from the view's y position.
                    positionCallback.getXY(position[0], position[1] + getWh() / 2, 0);
                }
                // Scale runs from 1.3 at value 0 down to 0.3 at value 1, replacing the scale of 2
                // set above from the first frame on.
                setScaleX(1 - value + 0.3f);
                setScaleY(1 - value + 0.3f);
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
                if(positionCallback!=null)
                positionCallback.stop(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public MoveStarItem(Context context) {
        super(context);
        initState();
    }

    /**
     * Both values must be set for startFollowAnimation to run; if either is null it returns
     * without animating.
     */
    public void setPathMeasure(PositionCallback2 positionCallback2, PathMeasure pathMeasure) {
        this.pathMeasure = pathMeasure;
        this.positionCallback2 = positionCallback2;
    }

    private void initState() {
        setSelected(true);
        setVisibility(INVISIBLE);
        setImageResource(R.mipmap.task_home_star1);
    }

    public void setPositionCallback(PositionCallback positionCallback) {
        this.positionCallback = positionCallback;
    }

    //通知外部完成星星更新
    public void setRefreshcallback(RefreshView refreshView) {
        this.refreshView = refreshView;
    }

    /**
     * These setters only store coordinates; nothing moves until an animation reads them.
     */
    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setTopX(float topX) {
        this.topX = topX;
    }

    public void setTopY(float topY) {
        this.topY = topY;
    }

    /**
     * index and count are passed on to startScaleAnimation; the pathMeasure parameter is the route
     * for startMoveAnimation, not the field used by startFollowAnimation.
     */
    public void startAnimation(final PathMeasure pathMeasure, final int index, final int count) {
        // Resets the alpha, scale and rotation that an earlier run or RemoveStarAnimation may have
        // left on this view.
        setAlpha(1);
        setScaleX(2);
        setScaleY(2);
        setRotation(0);
        setVisibility(VISIBLE);
        // The bubble image is shown during the flight and swapped back to the star image when the
        // flight ends.
        setImageResource(R.mipmap.task_qipao2);
        Path path = new Path();
        // The path starts half of getWh() below startY, the same offset that is added to the
        // reported y values.
        path.moveTo(startX, startY + getWh() / 2);
        path.lineTo(topX, topY);
        final PathMeasure flyMeasure = new PathMeasure();
        flyMeasure.setPath(path, false);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(2000);
        final float[] position = new float[2];
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                flyMeasure.getPosTan(flyMeasure.getLength() * value, position, null);
                updatePostion(position[0], position[1]);
                // Scale grows from 1 to 2 across the flight.
                setScaleX(1 + value);
                setScaleY(1 + value);
                if (positionCallback != null) {
                    positionCallback.getXY(position[0], position[1] + getWh() / 2, 0);
                }
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flight hands off to the pulse stage here; the rest of the chain is driven
                // from that stage's end listener.
                startScaleAnimation(pathMeasure, index, count);
                setImageResource(R.mipmap.task_home_star1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Runs the start-to-top route over 3500 ms with the view hidden and not moved. Only
     * positionCallback sees the positions, tagged type 1, and the end calls stop(true), the only
     * place that passes true.
     */
    public void startAnimation2() {
        setVisibility(INVISIBLE);
        Path path = new Path();
        path.moveTo(startX, startY + getWh() / 2);
        path.lineTo(topX, topY);
        final PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, false);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(3500);
        final float[] position = new float[2];
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                pathMeasure.getPosTan(pathMeasure.getLength() * value, position, null);
                if (positionCallback != null) {
                    positionCallback.getXY(position[0], position[1] + getWh() / 2, 1);
                }
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //到达最高点的回调在此
                if(positionCallback!=null)
                    positionCallback.stop(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Called with the star's index when startMoveAnimation ends; the index 3 branch never reaches
     * it.
     */
    public interface RefreshView {
        void refresh(int index);
    }


    /**
     * 飞行中把x,y回调给调用方处理.
     */
    public interface PositionCallback {
        /**
         * type is 0 from the visible flights and 1 from startAnimation2.
         */
        void getXY(float x, float y, int type);

        /**
         * isReach is true only from startAnimation2; the other chains pass false.
         */
        void stop(boolean isReach);
    }

    public interface PositionCallback2 {
        /**
         * time carries the follow animation's fraction, from 0 to 1.
         */
        void getXY(float x, float y, float time);

        void stop();
    }

    /**
     * Scale is piecewise linear over three thirds of 1000 ms.
     */
    private void startScaleAnimation(final PathMeasure pathMeasure, final int index, final int count) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                // Worked values: v=0 gives 1, v=1/3 gives 2, v=2/3 gives 1 and v=1 gives 2, so the
                // star grows, shrinks and grows again and ends at scale 2, which both following
                // stages shrink back from.
                if (value <= 0.33333334f) {
                    setScaleX(1 + value * 3);
                    setScaleY(1 + value * 3);
                } else if (value <= 0.6666667f) {
                    setScaleX((1 - value) * 3);
                    setScaleY((1 - value) * 3);
                } else if (value <= 1f) {
                    setScaleX(value * 3 - 1);
                    setScaleY(value * 3 - 1);
                }
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // For index 3 the move duration formula would give 0 ms; this branch instead
                // pulses in place, stops positionCallback and never calls refreshView.
                if (index != 3) {//第4颗星单独处理
                    startMoveAnimation(pathMeasure, index, count);
                } else {
                    startPulseAnimation();
                    if (positionCallback != null)
                        positionCallback.stop(false);
                }
                // Runs for every index after the branch, so follow reporting starts together with
                // either the move or the pulse.
                startFollowAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void startPulseAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                // Scale falls linearly from 2 to 1 over 800 ms.
                setScaleX(1 + 1 - value);
                setScaleY(1 + 1 - value);

            }
        });
        valueAnimator.start();
    }

    private void startMoveAnimation(final PathMeasure pathMeasure, final int index, final int count) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // Duration grows with the distance from index 3: index 0 gives 2400 ms and index 5 gives
        // 1600 ms.
        valueAnimator.setDuration(Math.abs(index - 3) * 800);
        final float[] position = new float[2];
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                pathMeasure.getPosTan(pathMeasure.getLength() * value, position, null);
                updatePostion(position[0], position[1]);
                if (positionCallback != null) {
                    positionCallback.getXY(position[0], position[1] + getWh() / 2, 0);
                }
                setScaleX(1 + 1 - value);
                setScaleY(1 + 1 - value);
                // index*count/6 is integer division done before the float multiply; for index 2
                // and count 7 it is 14/6 = 2, so the rotation ends at 2-90 = -88 degrees.
                setRotation((index * count / 6 - 90) * value);
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Scale is pinned to 1, the same value the last frame computes as 1+1-1.
                setScaleX(1);
                setScaleY(1);
                if (positionCallback != null)
                    positionCallback.stop(false);
                if (refreshView != null)
                    refreshView.refresh(index);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void updatePostion(float x, float y) {
        setX(x);
        setY(y);
    }

    //跟随线段飞行的动画
    private void startFollowAnimation() {
        // Both values come from setPathMeasure; this is the field, not the route passed to
        // startAnimation.
        if (pathMeasure == null || positionCallback2 == null) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(1500);
        final float[] position = new float[2];
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                pathMeasure.getPosTan(pathMeasure.getLength() * value, position, null);
                // The listener gets the animated fraction as the third argument along with the
                // position.
                if (positionCallback2 != null)
                    positionCallback2.getXY(position[0], position[1] + getWh() / 2, value);
            }
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (positionCallback2 != null)
                    positionCallback2.stop();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
