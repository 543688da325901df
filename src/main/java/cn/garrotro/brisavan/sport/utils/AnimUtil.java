/*
 * Static helpers that animate a view in or out over 260 ms with an AnimatorSet. Fade-in also
 * scales the view from 70% to full size and keeps it visible throughout. Fade-out dims it and then
 * removes it from layout with GONE.
 */
package cn.garrotro.brisavan.sport.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

public class AnimUtil {

    /**
     * 执行 淡入动画
     * @param view 控件
     */
    public static void setAlphaAnimationIn(final View view) {
        // Alpha, scaleX and scaleY all start at 0.7 and reach 1.0 together, so the view grows
        // while becoming opaque. The explicit start values apply whatever the current alpha is,
        // such as 0.1 left by a fade-out.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "alpha", 0.7f, 1.0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleX", 0.7f, 1.0f);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(view, "scaleY", 0.7f, 1.0f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(anim1, anim2, anim3);
        animSet.setDuration(260);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.e("test", "onAnimationEnd==============" + view.getVisibility());
                // Visibility is also set at start, so a view that is GONE when this starts
                // is shown while the alpha runs.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
                // A resumed set makes the view visible again as well, so start, resume and end all
                // leave it shown.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });
        animSet.start();
    }

    /**
     * 执行 淡出动画
     * @param view 控件
     */
    public static void setAlphaAnimationOut(final View view) {
        // Fades only down to 0.1, and the view keeps that alpha after it is set to GONE until
        // something else changes it.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.1f);
        anim1.setDuration(260);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(anim1);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        animSet.start();
    }
}
