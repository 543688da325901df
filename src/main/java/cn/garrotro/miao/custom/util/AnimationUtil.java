/*
 * Sets a view distance pixels below its place and fully transparent, then animates it into place
 * and to full opacity with a slight overshoot; startAnimation and animate only forward to
 * playEnterAnimation.
 */
package cn.garrotro.miao.custom.util;

import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * 弹窗内容的入场动画：从下方 distance 像素处移入并淡入
 */
public class AnimationUtil {

    public static void playEnterAnimation(View view, int distance, long duration) {
        view.setTranslationY(distance);
        view.setAlpha(0f);
        view.animate().translationY(0).alpha(1f).setDuration(duration)
                .setInterpolator(new OvershootInterpolator(1f)).start();
    }

    public static void startAnimation(View view, int distance, long duration) {
        playEnterAnimation(view, distance, duration);
    }

    /**
     * The int duration is widened to long.
     */
    public static void animate(View view, int distance, int duration) {
        playEnterAnimation(view, distance, duration);
    }
}
