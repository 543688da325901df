/*
 * Drives one star image through a chain of view animations and reports its position to listeners
 * as it moves. startFlight flies it from the start point to the top point and then pulses it.
 * After the pulse it either shrinks in place when index is 3, or is carried along the caller's
 * PathMeasure with rotation. moveToTop runs the same start-to-top line hidden and only reports
 * points, while launchFrom shoots the star to a random spot on the top edge. Each stage starts the
 * next from its end listener; PositionCallback gets a point every frame plus a stop call when a
 * chain ends.
 */
package cn.garrotro.miao.widget.seven_stars;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import cn.garrotro.miao.R;

import java.util.Random;

public class MoveStarItem extends StarItem {
    private float topX;
    private float topY;

    private float startX;
    private float startY;


    /**
     * Optional, and every use checks for null. getXY receives x and the centre y plus half the
     * item size; top is true only when called from moveToTop.
     */
    private PositionCallback positionCallback;

    private RefreshView refreshCallback;

    public void setRefreshcallback(RefreshView refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void setPositionCallback(PositionCallback positionCallback) {
        this.positionCallback = positionCallback;
    }

    public MoveStarItem(Context context) {
        super(context);
        setSelected(true);
        setVisibility(INVISIBLE);

        setImageResource(R.drawable.home_star1);
    }


    public void setPosition(float x, float y) {
        this.setX(x);
        this.setY(y);
    }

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
     * measure and index are not used by the flight itself; they are handed on to pulse and then to
     * travelPath when the flight ends.
     */
    public void startFlight(final PathMeasure measure, final int index) {
        setAlpha(1f);
        setScaleX(2.0f);
        setScaleY(2.0f);
        // Resets the alpha and the rotation that an earlier travelPath may have left on the view.
        setRotation(0);

        this.setVisibility(View.VISIBLE);

        // Flies with the bubble image and swaps back to the star image when the flight ends.
        setImageResource(R.drawable.home_qipao2);

        Path pathArc = new Path();
        // The line starts half the item size below startY and ends at (topX, topY); both are
        // centre points, because setPosition goes through StarItem's centring setX and setY.
        pathArc.moveTo(startX, startY + getWh() / 2);
        pathArc.lineTo(topX, topY);
        final PathMeasure pathMeasureArc = new PathMeasure();
        pathMeasureArc.setPath(pathArc, false);
        ValueAnimator fall = ValueAnimator.ofFloat(0, 1);
        fall.setInterpolator(new AccelerateDecelerateInterpolator());
        fall.setDuration(2000);
        final float[] position = new float[2];
        fall.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The animated fraction from 0 to 1 becomes a distance along the line, so the
                // ease-in-out interpolator makes the star speed up and then slow near the top. The
                // scale set below runs from 1 to 2 and replaces the 2.0 set above on the first
                // frame.
                pathMeasureArc.getPosTan(value * pathMeasureArc.getLength(), position, null);
                setPosition(position[0], position[1]);

                //模拟透视
                setScaleX(1.0f + value);
                setScaleY(1.0f + value);

                if (positionCallback != null)
                    positionCallback.getXY(position[0], position[1] + getWh() / 2, false);
            }
        });
        fall.start();
        fall.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                pulse(measure, index);
                setImageResource(R.drawable.home_star1);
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
     * 隐藏自身,沿路径移向顶点,只回报位置
     * */
    public void moveToTop() {
        // The view is hidden and never moved here; only the computed points reach
        // positionCallback, with top set to true, over 3500 ms.
        this.setVisibility(View.INVISIBLE);

        Path pathArc = new Path();
        pathArc.moveTo(startX, startY + getWh() / 2);
        pathArc.lineTo(topX, topY);
        final PathMeasure pathMeasureArc = new PathMeasure();
        pathMeasureArc.setPath(pathArc, false);
        ValueAnimator fall = ValueAnimator.ofFloat(0, 1);
        fall.setInterpolator(new AccelerateDecelerateInterpolator());
        fall.setDuration(3500);
        final float[] position = new float[2];
        fall.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                pathMeasureArc.getPosTan(value * pathMeasureArc.getLength(), position, null);

                if (positionCallback != null)
                    positionCallback.getXY(position[0], position[1] + getWh() / 2, true);
            }
        });
        fall.start();
        fall.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ends the hidden run with stop(true), the only place that passes true.
                if (positionCallback != null) positionCallback.stop(true);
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
     * Runs for 1000 ms after startFlight. The piecewise scale below meets at each break and traces
     * 1, 2, 1, 2: value 1/3 gives 2 in both the first and second branch, and value 2/3 gives 1 in
     * both the second and third.
     */
    private void pulse(final PathMeasure measure, final int index) {
        ValueAnimator pulse = ValueAnimator.ofFloat(0, 1);
        pulse.setInterpolator(new LinearInterpolator());
        pulse.setDuration(1000);

        pulse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                if (value <= 0.33333334f) {
                    setScaleX(1.0f + value * 3);
                    setScaleY(1.0f + value * 3);
                } else if (value <= 0.6666667f) {
                    setScaleX((1f - value) * 3);
                    setScaleY((1f - value) * 3);
                } else if (value <= 1f) {
                    setScaleX(3 * value - 1);
                    setScaleY(3 * value - 1);
                }
            }
        });

        pulse.start();
        pulse.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Index 3 ends the chain in place; any other index goes on to travelPath, so
                // travelPath never receives index 3.
                boolean end = (index == 3);

                if (end) {
                    // shrink starts at scale 2, matching the scale the pulse ends on.
                    shrink();
                    if (positionCallback != null) {
                        positionCallback.stop(false);
                    }
                } else travelPath(measure, index);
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
     * Scale falls linearly from 2 at value 0 to 1 at value 1 over 800 ms; nothing follows, since
     * there is no end listener.
     */
    private void shrink() {
        ValueAnimator shrink = ValueAnimator.ofFloat(0, 1);
        shrink.setInterpolator(new LinearInterpolator());
        shrink.setDuration(800);

        shrink.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setScaleX(1 - value + 1);
                setScaleY(1 - value + 1);
            }
        });
        shrink.start();
    }

    /**
     * 漂在所经过的对应位置
     */
    private void travelPath(final PathMeasure measure, final int index) {
        ValueAnimator pathArc = ValueAnimator.ofFloat(0, 1);
        pathArc.setInterpolator(new LinearInterpolator());
        // Duration grows with distance from index 3: index 0 gives 2400 ms and index 5 gives 1600
        // ms.
        pathArc.setDuration(Math.abs(index - 3) * 800);
        final float[] position = new float[2];
        pathArc.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Follows the caller's PathMeasure from its start to its end, not the start-to-top
                // line.
                measure.getPosTan(value * measure.getLength(), position, null);

                setPosition(position[0], position[1]);

                if (positionCallback != null)
                    positionCallback.getXY(position[0], position[1] + getWh() / 2, false);
                // Scale goes from 2, where the pulse ended, down to 1.
                setScaleX(1.0f - value + 1);
                setScaleY(1.0f - value + 1);

                // Final rotation is index*30-90 degrees: index 0 ends at -90 and index 6 at +90.
                // startFlight resets it to 0 on the next flight.
                float roll = value * (index * 30 - 90);
                setRotation(roll);
            }
        });
        pathArc.start();
        pathArc.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Leaves the star at scale 1, then reports stop(false) and passes index to
                // refreshCallback.
                setScaleX(1f);
                setScaleY(1f);

                if (positionCallback != null) {
                    positionCallback.stop(false);
                }

                if (refreshCallback != null) refreshCallback.refresh(index);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void launchFrom(float x, float y) {
        setVisibility(VISIBLE);
        setAlpha(1f);
        // The 2.0 scale holds only until the first frame, where the listener sets 1.3 and shrinks
        // it toward 0.3.
        setScaleX(2.0f);
        setScaleY(2.0f);

        ValueAnimator launch = ValueAnimator.ofFloat(0, 1);
        final float[] position = new float[2];

        launch.setInterpolator(new LinearInterpolator());
        launch.setDuration(1000);

        Path path = new Path();
        // Starts half the item size right of and below (x, y) and ends at y 0, with the end x
        // drawn from x-400 to x+399.
        path.moveTo(getWh() / 2 + x, getWh() / 2 + y);
        path.lineTo(x - 400 + new Random().nextInt(800), 0);
        final PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, false);

        launch.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                pathMeasure.getPosTan(value * pathMeasure.getLength(), position, null);
                setPosition(position[0], position[1]);

                if (positionCallback != null)
                    positionCallback.getXY(position[0], position[1] + getWh() / 2, false);

                setScaleX(1.0f - value + 0.3f);
                setScaleY(1.0f - value + 0.3f);
            }
        });
        launch.start();
        launch.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the star at the top edge and reports stop(false); no further stage
                // follows.
                setVisibility(View.INVISIBLE);

                if (positionCallback != null) positionCallback.stop(false);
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
     * getXY is called on every animation frame. stop is called once at the end of launchFrom,
     * moveToTop or travelPath, or in the index-3 branch of pulse.
     */
    public interface PositionCallback {
        void getXY(float x, float y, boolean top);
        void stop(boolean full);
    }

    public interface RefreshView {
        void refresh(int level);
    }
}
