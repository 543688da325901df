/*
 * List item animation for BaseQuickAdapter: each item starts shifted down by its own measured
 * height and slides up into place, overshooting slightly before settling.
 */
package cn.garrotro.miao.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.chad.library.adapter.base.animation.BaseAnimation;

public class SlideInBottomAnimation implements BaseAnimation {
    @Override
    public Animator[] getAnimators(View view) {
        // If the view has not been measured, its height is 0, so it starts and ends at 0 and does
        // not move.
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0);
        y.setInterpolator(new OvershootInterpolator());
        return new Animator[]{y};
    }
}
