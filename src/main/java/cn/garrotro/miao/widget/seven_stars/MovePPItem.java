/*
 * Shows a bubble image that drifts from a start point toward a random spot near a top line,
 * growing as it goes, and then hides. The start and top setters must be called before
 * startFloating, because the path is built from those fields when the animation begins. setStartX
 * also moves the view to that x and arms one extra pass. When a pass ends the view hides; if
 * armed, a new pass with a fresh random target and duration starts at once and the flag is
 * cleared, so each arming yields exactly one repeat.
 */
package cn.garrotro.miao.widget.seven_stars;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.LinearInterpolator;

import cn.garrotro.miao.R;

import java.util.Random;

public class MovePPItem extends StarItem
{
    private float topX;
    private float topY;

    private float startX;
    private float startY;

    /**
     * Armed by the constructor and by setStartX; read and cleared in the end listener of
     * startFloating.
     */
    private boolean looping = false;

    public MovePPItem(Context context)
    {
        super(context);
        setSelected(true);
        setVisibility(INVISIBLE);

        setImageResource(R.drawable.home_qipao1);

        looping = true;
    }


    public void setPosition(float x, float y)
    {
        this.setX(x);
        this.setY(y);
    }

    public void setStartX(float startX)
    {
        this.startX = startX;
        this.setX(startX);
        looping = true;
    }

    public void setStartY(float startY)
    {
        this.startY = startY;
        this.setY(startY);
    }

    public void setTopX(float topX)
    {
        this.topX = topX;
    }


    public void setTopY(float topY)
    {
        this.topY = topY;
    }

    public void startFloating()
    {
        Random random = new Random();

        this.setVisibility(View.VISIBLE);

        Path pathArc = new Path();
        pathArc.moveTo(startX, startY);
        // The end x lands within 200 px either side of startX (startX-200 to startX+199) and the
        // end y sits 20 px above topY; topX is not read here.
        pathArc.lineTo(startX - 200 + random.nextInt(400), topY - 20);
        final PathMeasure measure = new PathMeasure();
        measure.setPath(pathArc, false);
        ValueAnimator fall = ValueAnimator.ofFloat(0, 1);
        fall.setInterpolator(new LinearInterpolator());
        // Duration is 5 to 12 steps of 300 ms, so 1500 to 3600 ms.
        fall.setDuration((random.nextInt(8) + 5) * 300);
        final float[] position = new float[2];
        fall.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float value = (float) animation.getAnimatedValue();
                measure.getPosTan(value * measure.getLength(), position, null);
                setPosition(position[0], position[1]);

                // Scale grows linearly from 0.5 at the start of the pass to 1.0 at its end.
                setScaleX(0.5f + 0.5f * value);
                setScaleY(0.5f + 0.5f * value);
            }
        });
        fall.start();
        fall.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                setVisibility(View.INVISIBLE);

                // The repeat starts before the flag is cleared, so the repeated pass ends with
                // looping false and stops.
                if(looping) {
                    startFloating();
                    looping = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
    }
}
