/*
 * Static helpers that start view animations: an endless 6 dp up-and-down bounce, a slide up into
 * place, and a rotation about the centre that holds its final angle.
 */
package cn.garrotro.miao.custom.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 提示图标的上下跳动、旋转，以及内容的入场动画
 */
public class AnimationUtil {

    /** 提示图标上下跳动（循环） */
    public static void animateTip(View view) {
        // A negative y moves the view up; at density 2 the bounce is 12 px.
        TranslateAnimation bounce = new TranslateAnimation(0, 0, 0, -view.getResources().getDisplayMetrics().density * 6);
        bounce.setDuration(500);
        // REVERSE with INFINITE makes each cycle go up and back down, until the animation is
        // cleared.
        bounce.setRepeatMode(Animation.REVERSE);
        bounce.setRepeatCount(Animation.INFINITE);
        view.startAnimation(bounce);
    }

    public static void startAnimation(View view) {
        animateTip(view);
    }

    /** 从下方 distance 像素处移入 */
    public static void animateIn(View view, int distance, long duration) {
        // The view jumps down by distance first, then the property animation eases it back to 0.
        view.setTranslationY(distance);
        view.animate().translationY(0).setDuration(duration).setInterpolator(new DecelerateInterpolator()).start();
    }

    /** 绕中心从 from 度转到 to 度并停在那里 */
    public static void rotate(View view, float from, float to, long duration) {
        RotateAnimation rotate = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        // fillAfter keeps the final angle on screen, but the view's rotation property itself is
        // not changed.
        rotate.setFillAfter(true);
        view.startAnimation(rotate);
    }
}
