/*
 * Static helpers for a stamping effect shown in a CustomDialog and a RecyclerView list, plus a few
 * stand-alone view animations; they hold no state of their own. chitAnimation pops a view in, then
 * drops a seal onto it and leaves a static stamped background in place of the seal. setAnim2 flies
 * the seal from one screen point to another, both read through getLocation after layout, while
 * shrinking and fading it; it then dismisses the dialog, blinks a layout through startAlphaAnim2
 * and increments a number shown as text. The other methods give a spring drop, an endless
 * cross-fade, a scale-up and a rotation shake.
 */
package cn.garrotro.miao.healthycampaign;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.AnimTextView;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.healthycampaign.vp.SpringScaleInterpolator;

public class NewStarUtils {
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        // The target is the item after n, and nothing scrolls when it lies strictly between the
        // first and last visible items.
        int position = n + 1;
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (position <= firstItem || position >= lastItem) {
            int firstVisible = manager.findFirstVisibleItemPosition();
            int lastVisible = manager.findLastVisibleItemPosition();
            // Example: with items 3 to 8 visible, n=4 targets 5 and does nothing; n=1 targets 2
            // and jumps there; n=7 targets 8 and scrolls by child 8-3=5's top so it reaches the
            // top edge.
            if (position <= firstVisible) {
                mRecyclerView.scrollToPosition(position);
            } else if (position <= lastVisible) {
                // 目标是最后一个可见项时，滚动到它的顶部
                mRecyclerView.scrollBy(0, mRecyclerView.getChildAt(position - firstVisible).getTop());
            } else {
                // Reached only when the target lies past the last visible item.
                mRecyclerView.scrollToPosition(position);
            }
        }

    }

    // 设置窗口背景的变暗程度
    private static void dimDialog(CustomDialog dlg, Float level) {
        // The attributes are read, changed and written back with setAttributes, and
        // FLAG_DIM_BEHIND is added so the dim amount is applied to the window.
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.dimAmount = level; // dimAmount在0.0f和1.0f之间，0为完全透明
        dlg.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dlg.getWindow().setAttributes(lp);
    }

    /**
     * 印章打开动画
     *
     * @param view
     */
    public static void beginTransAtranslationYnimation(View view, int distance, long duration) {
        // distance is the drop in pixels, and duration is the length in
        // milliseconds. The view starts that far above its place and settles at 0.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{-distance, 0});
        SpringScaleInterpolator springInterpolator = new SpringScaleInterpolator(0.4f);//实例化插值器
        objectAnimator.setInterpolator(springInterpolator);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    /**
     * 动画1，左右的icon效果
     *
     * @param view
     * @param sealView
     */
    public static void chitAnimation(final View view, final View root, final View sealView, final View leftView, final View rightView) {
        final AnimatorSet animatorSet = new AnimatorSet();//组合动画
        // Both scales pass 0, then 1.2, then 1 in 500 ms, so the view overshoots before settling
        // at full size.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0, 1.2f, 1f});
        scaleX.setDuration(500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0, 1.2f, 1f});
        scaleY.setDuration(500);
        AnimatorSet animatorSet1 = new AnimatorSet();//组合动画
        // The seal starts three times larger, 350 px right and 600 px down, and lands in place at
        // 1.3 times scale in 200 ms.
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(sealView, "scaleX", new float[]{3f, 1.3f});
        scaleX1.setDuration(200);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(sealView, "scaleY", new float[]{3f, 1.3f});
        scaleY2.setDuration(200);

        ObjectAnimator moveX = ObjectAnimator.ofFloat(sealView, "translationX", new float[]{350, 0});
        moveX.setDuration(200);

        ObjectAnimator moveY = ObjectAnimator.ofFloat(sealView, "translationY", new float[]{600, 0});
        moveY.setDuration(200);

        // The fade lasts 100 ms of the 200 ms landing, so the seal is fully opaque for the second
        // half.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(sealView, "alpha", new float[]{0, 1f});
        fadeIn.setDuration(100);

        animatorSet1.playTogether(scaleX1, scaleY2, moveX, moveY, fadeIn);//动画同时开始
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The seal image is set when its landing begins, after the pop-in has finished.
                sealView.setBackgroundResource(R.mipmap.star_seal2);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // ViewPropertyAnimator starts on its own, and these one-second fades outlast the
                // set; the clearAnimation calls below only cancel view Animations, not these.
                leftView.animate().alpha(1f).setDuration(1000);
                rightView.animate().alpha(1f).setDuration(1000);
            }
        });
        // The landing set is nested inside the outer set, so the outer end listener fires only
        // after the seal has landed.
        animatorSet.play(scaleX).with(scaleY).before(animatorSet1);//缩放结束后再播放印章动画
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The moving seal is hidden and its stamped look is left as the root background,
                // so the final state is static.
                sealView.setVisibility(View.GONE);
                root.setBackgroundResource(R.mipmap.star_seal);
                if (view != null) {
                    view.clearAnimation();
                }
                if (sealView != null) {
                    sealView.clearAnimation();
                }
                if (leftView != null) {
                    leftView.clearAnimation();
                }
                if (rightView != null) {
                    rightView.clearAnimation();
                }
            }
        });
        animatorSet.start();

    }

    /***
     * 使用数组形式操作
     * view 目标view，返回其屏幕坐标
     */
    public static int[] getLocation(View view) {
        int[] loc = new int[2];
        // Fills the top-left corner in screen pixels; before layout the values are not yet
        // meaningful.
        view.getLocationOnScreen(loc);
        return loc;
    }

    /**
     * 任务如果是当前的，则执行动画
     * @param dlg
     * @param sealView            印章view
     * @param sealLocation        印章坐标
     * @param cupLocation         目标移动的坐标
     * @param Icon01              左边布局
     * @param leftView           左icon
     */

    public static void setAnim2(final CustomDialog dlg, final View sealView, final int[] sealLocation, final int[] cupLocation, final View Icon01, final AnimTextView leftView) {
        // Example: seal at (100, 400) and cup at (300, 150) give x=200, y=-250, and each
        // translation animates from its current value to that offset.
        int x = cupLocation[0] - sealLocation[0];
        int y = cupLocation[1] - sealLocation[1];

        ObjectAnimator moveX = ObjectAnimator.ofFloat(sealView, "translationX", new float[]{x});
        moveX.setDuration(500);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(sealView, "translationY", new float[]{y});
        moveY.setDuration(500);

        // Shrinking takes 300 ms of the 500 ms move, so the seal is already at a tenth of its size
        // before it arrives.
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(sealView, "scaleX", new float[]{1f, 0.1f});
        shrinkX.setDuration(300);

        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(sealView, "scaleY", new float[]{1f, 0.1f});
        shrinkY.setDuration(300);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(sealView, "alpha", new float[]{1f, 0f});
        fadeOut.setDuration(500);

        final AnimatorSet animatorSet = new AnimatorSet();//组合动画
        animatorSet.play(moveX).with(moveY).with(shrinkX).with(shrinkY).with(fadeOut);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Dim is cleared when the flight starts, so the backdrop lightens while the seal
                // is moving.
                dimDialog(dlg, 0f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dlg.dismiss();
                startAlphaAnim2(Icon01);
                // The counter text must parse as an integer after trimming; otherwise
                // Integer.valueOf throws NumberFormatException inside the listener.
                Integer amout = Integer.valueOf(leftView.getText().toString().trim());
                leftView.setText((amout + 1) + "", true);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 100);
                if (sealView != null) {
                    sealView.clearAnimation();
                }
            }
        });
        animatorSet.start();
    }


    /**
     * 开始透明度动画
     */
    public static void startAlphaAnim(View view1, View view2) {
        // Each animation runs 500 ms and reverses forever, so view1 fades in while view2 fades
        // out, swapping until cleared.
        AlphaAnimation alpha_hide = new AlphaAnimation(0, 1);
        alpha_hide.setDuration(500);
        //回弹的重复方式和次数
        alpha_hide.setRepeatMode(Animation.REVERSE);
        //无限重复
        alpha_hide.setRepeatCount(Animation.INFINITE);

        AlphaAnimation alpha_disapper = new AlphaAnimation(1, 0);
        alpha_disapper.setDuration(500);
        //回弹的重复方式和次数
        alpha_disapper.setRepeatMode(Animation.REVERSE);
        //无限重复
        alpha_disapper.setRepeatCount(Animation.INFINITE);
        view1.startAnimation(alpha_hide);
        view2.startAnimation(alpha_disapper);
    }
    /**
     * 开始透明度动画
     */
    public static void startAlphaAnim2(View view2) {

        AlphaAnimation alpha_hide = new AlphaAnimation(0, 1);
        // A repeat count of 3 gives four 300 ms passes in reverse mode (in, out, in, out), and
        // since fill-after is not set the view returns to its own alpha afterwards.
        alpha_hide.setDuration(300);
        //回弹的重复方式和次数
        alpha_hide.setRepeatMode(Animation.REVERSE);
        //重复3次
        alpha_hide.setRepeatCount(3);
        view2.startAnimation(alpha_hide);

    }


    /**
     * 抖动效果动画
     * @param view
     * @return
     */
    public static ObjectAnimator tada(View view) {
        // The default factor gives a shake of ±3 degrees; the returned animator is not started,
        // and unless a duration is set it runs 300 ms.
        return tada(view, 1f);
    }
    public static  void upaAnim(View view){
        // Grows the view from a tenth of its size to full size over 400 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.1f,1f});
        scaleX.setDuration(400);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.1f,1f});
        scaleY.setDuration(400);
        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();
    }

    public static ObjectAnimator tada(View view, float shakeFactor) {
        // Keyframes at each tenth of the run set rotation in degrees: 0, -3, -3, then alternating
        // +3 and -3, ending at 0, each scaled by shakeFactor, so 2 gives ±6 degrees.
        Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
        Keyframe kf1 = Keyframe.ofFloat(.1f, -3f * shakeFactor);
        Keyframe kf2 = Keyframe.ofFloat(.2f, -3f * shakeFactor);
        Keyframe kf3 = Keyframe.ofFloat(.3f, 3f * shakeFactor);
        Keyframe kf4 = Keyframe.ofFloat(.4f, -3f * shakeFactor);
        Keyframe kf5 = Keyframe.ofFloat(.5f, 3f * shakeFactor);
        Keyframe kf6 = Keyframe.ofFloat(.6f, -3f * shakeFactor);
        Keyframe kf7 = Keyframe.ofFloat(.7f, 3f * shakeFactor);
        Keyframe kf8 = Keyframe.ofFloat(.8f, -3f * shakeFactor);
        Keyframe kf9 = Keyframe.ofFloat(.9f, 3f * shakeFactor);
        Keyframe kf10 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7, kf8, kf9, kf10);
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhRotation);
    }
}
