package cn.garrotro.miao.plus.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 属性动画封装
 *
 * @see android.animation.ObjectAnimator
 **/
public class MPAnimatorUtils {

    /**
     * The set's duration and decelerate interpolator are applied to every child, replacing their
     * own, and all children run at the same time.
     */
    private static AnimatorSet buildAnimatorSet(long duration, Animator... animators) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    /**
     * 透明度改变 0.0f代表完全透明  1.0f代表全部显示
     *
     * @param from      搡作前透明率
     * @param to        操作后透明率
     * @param view      透明率操作的view
     * @param duration  动画持续时间
     * @param isStarted 是否立即开始动画
     */
    public static ObjectAnimator alpha(float from, float to, View view, long duration, boolean isStarted) {
        // With isStarted false the caller can add listeners or delays before starting it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        objectAnimator.setDuration(duration);
        if (isStarted) {
            objectAnimator.start();
        }
        return objectAnimator;
    }

    /**
     * @param duration   动画持续的时间
     * @param animatored 添加多个动画，让所有的动画一起执行。
     */
    public static AnimatorSet animatorSetTogether(long duration, Animator... animatored) {
        // Always started here, unlike the single animators, which take an isStarted flag.
        AnimatorSet animatorSet = buildAnimatorSet(duration, animatored);
        animatorSet.start();
        return animatorSet;
    }

    /**
     * 改变指定view的高度
     *
     * @param from      从该高度变
     * @param to        到该高度去(像素)
     * @param tick      动画持续的时间
     * @param target    针对于哪个view
     * @param isStarted 是否立即开始动画
     */
    public static ValueAnimator changeViewHeight(int from, int to, int tick, final View target, boolean isStarted) {
        // Each frame writes the layout height and requests a new layout. The target must already
        // have layout params. A null target lets the animator run with no visible effect.
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int currentValue = (Integer) valueAnimator.getAnimatedValue();
                if (target != null) {
                    target.getLayoutParams().height = currentValue;
                    target.requestLayout();
                }
            }
        });
        // tick is in milliseconds.
        anim.setDuration(tick);
        if (isStarted) {
            anim.start();
        }
        return anim;
    }

    /**
     * 针对某一个view进行旋转
     *
     * @param from      从哪一个角度
     * @param to        旋转到哪一个角度
     * @param duration  动画持续的时间
     * @param isStarted 是否立即开始动画
     */
    public static ObjectAnimator rotation(int from, int to, View view, long duration, boolean isStarted) {
        // Integer angles in degrees are passed on as floats.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        objectAnimator.setDuration(duration);
        if (isStarted) {
            objectAnimator.start();
        }
        return objectAnimator;
    }

    /**
     * 位移x轴动画效果
     *
     * @param from      从当前的位置x
     * @param to        移动到x的坐标
     * @param view      针对的是哪一个view
     * @param duration  这个动画执行的时间
     * @param isStarted 是否立即开始动画
     */
    public static ObjectAnimator translationX(int from, int to, View view, long duration, boolean isStarted) {
        // translationX is an offset from the view's layout position, so from and to are offsets in
        // pixels, not screen coordinates.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        objectAnimator.setDuration(duration);
        if (isStarted) {
            objectAnimator.start();
        }
        return objectAnimator;
    }

    /**
     * 位移y轴动画变化
     *
     * @param from      从哪一个y轴的位置开始移动
     * @param to        移动到哪一个y的坐标
     * @param view      目标控件
     * @param duration  动画执行的时间
     * @param isStarted 是否立即开始动画
     */
    public static ObjectAnimator translationY(int from, int to, View view, long duration, boolean isStarted) {
        // As with translationX, these are offsets from the layout position in pixels.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        objectAnimator.setDuration(duration);
        if (isStarted) {
            objectAnimator.start();
        }
        return objectAnimator;
    }


    /**
     * The listener is added before start so it also receives onAnimationStart. A null listener is
     * skipped.
     */
    public static AnimatorSet animatorSetTogether(long duration, Animator.AnimatorListener listener, Animator... animators) {
        AnimatorSet animatorSet = buildAnimatorSet(duration, animators);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
        return animatorSet;
    }

}
