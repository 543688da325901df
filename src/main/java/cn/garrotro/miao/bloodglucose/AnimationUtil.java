/*
 * Builds property animations for a fan of three icons and for single views that slide or fade in.
 * showIcon works out each icon's offset on an arc above its resting point, stores the offsets in
 * static fields and plays the icons out one after another. closeIcon reads those same fields to
 * bring the icons back to their resting point while fading them, so it retraces the fan only after
 * showIcon has run; with the default zero offsets it just fades the icons in place. The other
 * methods each start one animation on one view and keep no state.
 */
package cn.garrotro.miao.bloodglucose;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * 动画工具类
 */

public class AnimationUtil {
    /**
     * Offsets in pixels from each icon's resting position, written by showIcon and read by
     * closeIcon. They are shared by every caller of this class, so a later showIcon with another
     * radius changes where the next closeIcon starts.
     */
    private static float iconOffsetX1;
    private static float iconOffsetY1;
    private static float iconOffsetX2;
    private static float iconOffsetY2;
    private static float iconOffsetX3;
    private static float iconOffsetY3;

    /**
     * 图标收回消失
     * @param iconFirst
     * @param iconSecond
     * @param iconThird
     */
        public static AnimatorSet closeIcon(View iconFirst, View iconSecond, View iconThird) {
            // The outer set only orders the three per-icon sets. It is returned unstarted, so the
            // caller decides when to start it or add listeners.
            AnimatorSet AnimatorSet = new AnimatorSet();
            AnimatorSet firstAnimatorSet = new AnimatorSet();
            AnimatorSet secondAnimatorSet = new AnimatorSet();
            AnimatorSet thirdAnimatorSet = new AnimatorSet();

            firstAnimatorSet.setDuration(200).playTogether(
                    ObjectAnimator.ofFloat(iconFirst, "alpha", 1f,0f),
                    ObjectAnimator.ofFloat(iconFirst, "translationX", iconOffsetX1,0f),
                    ObjectAnimator.ofFloat(iconFirst, "translationY", iconOffsetY1,0f));

            secondAnimatorSet.setDuration(200).playTogether(
                    ObjectAnimator.ofFloat(iconSecond, "alpha", 1f,0f),
                    ObjectAnimator.ofFloat(iconSecond, "translationX", iconOffsetX2,0f),
                    ObjectAnimator.ofFloat(iconSecond, "translationY", iconOffsetY2,0f));

            // Closing runs in the reverse order of opening: the third icon for 100 ms, then the
            // second and the first for 200 ms each, 500 ms in total.
            thirdAnimatorSet.setDuration(100).playTogether(
                    ObjectAnimator.ofFloat(iconThird, "alpha", 1f,0f),
                    ObjectAnimator.ofFloat(iconThird, "translationX", iconOffsetX3,0f),
                    ObjectAnimator.ofFloat(iconThird, "translationY", iconOffsetY3,0f));
            AnimatorSet.playSequentially(thirdAnimatorSet, secondAnimatorSet, firstAnimatorSet);
            return AnimatorSet;
        }

    /**
     * 图标展开出现
     * @param iconFirst
     * @param iconSecond
     * @param iconThird
     */
    public static void showIcon(View iconFirst, View iconSecond, View iconThird, float radius) {

        // 三个图标分别位于150°、90°、30°方向
        iconOffsetX1 =  (float) (0.35f*radius * Math.cos(2.6179938f));
        // The sine is negated because screen y grows downward, so each icon moves up. For radius
        // 200 the distance is 70: the first icon goes to about (-60.6, -35), the second to (0,
        // -70) and the third to about (60.6, -35).
        iconOffsetY1 = -(float) (0.35f*radius * Math.sin(2.6179938f));
        iconOffsetX2 =  (float) (0.35f*radius * Math.cos(1.5707964f));
        iconOffsetY2 = -(float) (0.35f*radius * Math.sin(1.5707964f));
        iconOffsetX3 =  (float) (0.35f*radius * Math.cos(0.5235988f));
        iconOffsetY3 = -(float) (0.35f*radius * Math.sin(0.5235988f));


        //设置动画
        AnimatorSet AnimatorSet = new AnimatorSet();
        AnimatorSet firstAnimatorSet = new AnimatorSet();
        AnimatorSet secondAnimatorSet = new AnimatorSet();
        AnimatorSet thirdAnimatorSet = new AnimatorSet();
        // Opening plays the first icon over 300 ms, then the second and third over 150 ms each;
        // each fades in from transparent while it moves out from its resting place.
        firstAnimatorSet.setDuration(300).playTogether(
                ObjectAnimator.ofFloat(iconFirst, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(iconFirst, "translationX", 0f, iconOffsetX1),
                ObjectAnimator.ofFloat(iconFirst, "translationY", 0f, iconOffsetY1));

        secondAnimatorSet.setDuration(150).playTogether(
                ObjectAnimator.ofFloat(iconSecond, "alpha", 0f,1f),
                ObjectAnimator.ofFloat(iconSecond, "translationX", 0f,iconOffsetX2),
                ObjectAnimator.ofFloat(iconSecond, "translationY", 0f,iconOffsetY2));

        thirdAnimatorSet.setDuration(150).playTogether(
                ObjectAnimator.ofFloat(iconThird, "alpha", 0f,1f),
                ObjectAnimator.ofFloat(iconThird, "translationX", 0f,iconOffsetX3),
                ObjectAnimator.ofFloat(iconThird, "translationY", 0f,iconOffsetY3));

        AnimatorSet.playSequentially(firstAnimatorSet, secondAnimatorSet, thirdAnimatorSet);
        AnimatorSet.start();
    }

    /**
     * 动画
     * @param value
     * @param delay
     */
        public static void translationX(View value, int delay) {
                // Slides the view from 1000 px right of its layout position back to 0 over 500 ms,
                // after waiting delay milliseconds.
                ObjectAnimator translationX = ObjectAnimator.ofFloat(value, "translationX", 1000f, 0f);
                translationX.setDuration(500);
                translationX.setStartDelay(delay);
                translationX.start();
            }

    /**
     * 向上平移
     * @param view
     * @param amplitude
     * @param duration
     */
    public static void upAndAlphaAnimation(View view, float amplitude, int duration) {
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view,"alpha",0f,1.0f).setDuration((long) duration);
        ObjectAnimator trasnlationAnimator = ObjectAnimator.ofFloat(view, "translationY",amplitude,0f).setDuration((long) duration);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeAnim,trasnlationAnimator);
        // The interpolator set on the AnimatorSet applies to both children, so the fade and the
        // rise both start slowly and speed up together.
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }

    /**
     * 上移下移
     * @param view
     * @param amplitude
     * @param duration
     */
    public static void upAndDownAnimation(View view, float amplitude, int duration) {
        // Both animators repeat forever in RESTART mode. On each cycle the view jumps back to
        // offset 0 and alpha 0, then moves amplitude pixels down (up if amplitude is negative)
        // while fading in. Nothing here stops the loop.
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view,"alpha",0f,1.0f);
        fadeAnim.setRepeatCount(ValueAnimator.INFINITE);
        fadeAnim.setRepeatMode(ValueAnimator.RESTART);
        fadeAnim.setDuration((long) duration);
        ObjectAnimator trasnlationAnimator = ObjectAnimator.ofFloat(view, "translationY",0f,amplitude);
        trasnlationAnimator.setRepeatMode(ValueAnimator.RESTART);
        trasnlationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        trasnlationAnimator.setDuration(duration);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeAnim,trasnlationAnimator);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }

}
