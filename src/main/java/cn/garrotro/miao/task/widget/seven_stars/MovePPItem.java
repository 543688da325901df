/*
 * A bubble view that, once placed with setStartX and setStartY and given a top Y, rises in a
 * straight line to a random point near that height while growing from half to full size, then
 * hides. startAnimation builds the path and the animator. The end listener replays the flight once
 * while the looping flag is set and then clears the flag, so each arming gives two flights. The
 * constructor and setStartX both arm the flag.
 */
package cn.garrotro.miao.task.widget.seven_stars;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.garrotro.miao.R;

import java.util.Random;

/**
 * 气泡飞来飞去的类
 */
public class MovePPItem extends StarItem {
    /**
     * Armed by the constructor and by setStartX, and cleared after the one replay in
     * onAnimationEnd, so a later run ends without restarting.
     */
    private boolean looping = false;

    public MovePPItem(Context context) {
        super(context);
        setSelected(true);
        setVisibility(INVISIBLE);
        setImageResource(R.mipmap.task_qipao1);
        looping = true;
    }

    private float topX;
    private float topY;
    private float startX;
    private float startY;

    public void setStartX(float startX) {
        this.startX = startX;
        // Besides storing the value, this moves the view at once, so it already sits at the start
        // before it becomes visible.
        setX(startX);
        looping = true;
    }

    public void setStartY(float startY) {
        this.startY = startY;
        setY(startY);
    }


    public void setTopX(float topX) {
        this.topX = topX;
    }

    public void setTopY(float topY) {
        this.topY = topY;
    }


    public void startAnimation() {

        Random random = new Random();
        setVisibility(VISIBLE);
        Path path = new Path();
        path.moveTo(startX, startY);

        // The end x lies in startX-200 to startX+199 because nextInt(400) gives 0..399; the end y
        // is 20 above topY.
        path.lineTo(startX - 200 + random.nextInt(400), topY - 20);

        final PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(path, false);
        ValueAnimator moveAnimator = ValueAnimator.ofFloat(0, 1);
        moveAnimator.setInterpolator(new LinearInterpolator());
        // nextInt(8) gives 0..7, so the flight lasts from 1500 to 3600 ms.
        moveAnimator.setDuration((5 + random.nextInt(8)) * 300);
        final float[] position = new float[2];

        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                pathMeasure.getPosTan(pathMeasure.getLength() * value, position, null);
                updatePostion(position[0], position[1]);

                // Scale rises linearly from 0.5 at value 0 to 1.0 at value 1.
                setScaleX(0.5f + value * 0.5f);
                setScaleY(0.5f + value * 0.5f);
            }
        });
        moveAnimator.start();
        moveAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.INVISIBLE);

                if (looping) {
                    // The flag is cleared after the restart call, but the new animator only ends
                    // later, so by then the flag is false and the chain stops after one replay.
                    startAnimation();
                    looping = false;
                }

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
}
