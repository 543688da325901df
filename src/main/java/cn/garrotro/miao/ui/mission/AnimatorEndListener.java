/*
 * An abstract base whose callbacks are all empty, so one instance can be handed to both a
 * nineoldandroids Animator and a view Animation. A subclass overrides only the callbacks it needs.
 */
package cn.garrotro.miao.ui.mission;

import com.nineoldandroids.animation.Animator;
import android.view.animation.Animation;

/**
 * 只关心动画结束的监听：既可给 nineoldandroids 的 Animator，也可给 Animation；其余回调为空，按需覆写对应的 onAnimationEnd
 */
public abstract class AnimatorEndListener implements Animator.AnimatorListener, Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animator animator) {
    }

    /**
     * Override this for the Animator's end.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Override this for the Animation's end.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
