/*
 * Carries a view's on-screen bounds and scale from one activity to another, then animates the
 * matching view in the new activity from those bounds back to its own layout; it also provides a
 * press-down scale effect. The sender calls createViewInfoBundle, stores the bundle in the intent
 * under VIEW_INFO and launches with startActivity. The receiver calls getViewInfo, which waits for
 * the first pre-draw, applies the saved geometry as scale and translation, and then runs the enter
 * animation. startScaleAnim is independent and ends with an optional callback.
 */
package cn.garrotro.miao.pressure.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import cn.garrotro.miao.utils.CommonLog;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * A class to help with Activity Shared Element transitions.
 */
public class ShareElementsUtils {

    public static final String VIEW_INFO = "view_info";

    /**
     * Makes targetView look exactly like the source view. Scale is the size ratio times the
     * source's own scale, and with the pivot at the top-left corner, the translation moves that
     * corner onto the source's screen position. Example: a source of 200x100 at (40, 300) with
     * scale 1 and a target of 400x200 at (0, 100) give scale 0.5 and translation (40, 200).
     */
    private static void applyViewInfo(View targetView, Bundle b) {
        // Get the offset of the target view, so we can adjust the values for the difference
        // in position
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);

        int left = b.getInt("left");
        int top = b.getInt("top");
        int width = b.getInt("width");
        int height = b.getInt("height");

        // Needs the target to be laid out, because a zero width or height here would give an
        // infinite scale; this is why it runs only from onPreDraw.
        float scaleX = width / (float) targetView.getWidth();
        float scaleY = height / (float) targetView.getHeight();
        targetView.setScaleX(scaleX * b.getFloat("scaleX"));
        targetView.setScaleY(scaleY * b.getFloat("scaleY"));
        targetView.setPivotX(0);
        targetView.setPivotY(0);
        targetView.setTranslationX(left - location[0]);
        targetView.setTranslationY(top - location[1]);
    }
    /**
     * Records the screen position, size and current scale of the source view; call it after the
     * view has been laid out, or the sizes are zero.
     */
    public static Bundle createViewInfoBundle(View view) {
        int screenLocation[] = new int[2];
        view.getLocationOnScreen(screenLocation);
        Bundle b = new Bundle();
        int left = screenLocation[0];
        int top = screenLocation[1];
        int width = view.getWidth();
        int height = view.getHeight();
        b.putInt("left", left);
        b.putInt("top", top);
        b.putInt("width", width);
        b.putInt("height", height);
        b.putFloat("scaleX", view.getScaleX());
        b.putFloat("scaleY", view.getScaleY());
        return b;
    }

    /**
     * Starts the Activity without the default window transition, so the new Activity
     * can run its own enter animation.
     */
    public static void startActivity(Intent intent, Activity originating) {
        originating.startActivity(intent);
        // The zero transition must be set right after startActivity to replace the default window
        // animation.
        originating.overridePendingTransition(0,0);
    }
    public static void getViewInfo(Intent activityIntent, View targetView) {
        targetViewAnim(targetView, activityIntent.getBundleExtra("view_info"));
    }
    public static void targetViewAnim(final View targetView, final Bundle b) {
        targetView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the geometry is applied only once. Returning true lets
                        // this frame draw with the view already placed over the source.
                        targetView.getViewTreeObserver().removeOnPreDrawListener(this);
                        applyViewInfo(targetView, b);
                        runEnterAnimation(targetView);
                        return true;
                    }
                }
        );
    }
    /**
     * Animates from the applied offset back to scale 1 and translation 0, which is the view's
     * layout position, over 1000 ms with a deceleration factor of 1.5.
     */
    public static void runEnterAnimation(View targetView) {
        targetView.setVisibility(View.VISIBLE);
        targetView.animate()
                .setDuration(1000)
                .scaleX(1)
                .scaleY(1)
                .translationX(0)
                .translationY(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .setInterpolator(new DecelerateInterpolator(1.5f));
    }
    public static void runExitAnimation() {
    }

    /**
     *果冻效果
     */
    public static void startScaleAnim(final View target, final onCompleteListener listener){
        // Two effects run together, a Rebound spring and a 300 ms ValueAnimator, and both write
        // the scale of target around its centre.
        final SpringSystem system = SpringSystem.create();
        final Spring scale = system.createSpring();
        scale.setEndValue(1);
        SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(1, 4);
        scale.setSpringConfig(config);
        scale.addListener(new SimpleSpringListener(){
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                // As the spring value moves toward its end value of 1, the scale falls toward 0.9;
                // for example, a value of 0.5 gives 0.95, and overshoot past 1 pushes the scale
                // below 0.9.
                float s = 1-(value*0.1f);
                target.setPivotX(target.getWidth()/2f);
                target.setPivotY(target.getHeight()/2f);
                target.setScaleX(s);
                target.setScaleY(s);
                CommonLog.e("ShareElementsUtils",spring.getCurrentValue()+"");
            }

        });
        // Shrinks from 1 to 0.9 with deceleration, and the end of this animator is what triggers
        // completion.
        final ValueAnimator down = ValueAnimator.ofFloat(1,0.9f).setDuration(300);
        down.setInterpolator(new DecelerateInterpolator());
        down.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                target.setPivotX(target.getWidth()/2f);
                target.setPivotY(target.getHeight()/2f);
                target.setScaleX(v);
                target.setScaleY(v);
            }
        });
        down.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // With a null listener, the spring is not destroyed and no callback is made.
                if (listener!=null){
                    scale.destroy();
                    listener.onComplete();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        down.start();
    }
    public interface onCompleteListener {
        void onComplete();
    }
}
