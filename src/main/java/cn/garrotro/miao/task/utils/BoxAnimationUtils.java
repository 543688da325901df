/*
 * Builds the treasure box's blink animation for the caller to start.
 */
package cn.garrotro.miao.task.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * 宝箱动画
 */
public class BoxAnimationUtils {

    /**
     * 闪烁：透明度在 1 与 0.2 之间往返，调用方决定重复次数
     */
    public static ObjectAnimator createBlinkAnimator(View view) {
        // One cycle, 1 to 0.2 and back to 1, lasts 1000 ms; the repeat count stays 0, so it plays
        // once unless the caller sets one.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.2f, 1f);
        animator.setDuration(1000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        return animator;
    }
}
