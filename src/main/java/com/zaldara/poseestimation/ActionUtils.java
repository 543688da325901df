/*
 * Pulses a view to twice its size and back for a given number of cycles, optionally hiding it at
 * the end. One second after the pulses start it sends a message to a supplied handler, so the
 * caller can run a timer alongside the pulses.
 */
package com.zaldara.poseestimation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class ActionUtils {

    /**
     * The set's duration applies to each cycle, so every cycle lasts 1000 ms. The animation runs
     * count + 1 times; count 3 takes about 4 s. A null handler skips the message; setgone hides
     * the view when the last cycle ends.
     */
    public static void scaleAnimation(final View view, final Handler handler,
                                      final int what, final int count, final boolean setgone) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scalex = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 2.0f, 1.0f);
        ObjectAnimator scaley = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 2.0f, 1.0f);
        scalex.setRepeatCount(count);
        scaley.setRepeatCount(count);
        set.setDuration(1000);
        set.setInterpolator(new DecelerateInterpolator());
        set.play(scalex).with(scaley);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d("poseDebug","动画开始");
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(what, 1000);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (setgone) {
                    view.setVisibility(View.GONE);
                }}

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.d("poseDebug","动画取消");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.d("poseDebug","动画重复");
            }
        });
        set.start();

    }
}
