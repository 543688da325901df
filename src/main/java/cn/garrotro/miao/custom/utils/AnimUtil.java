/*
 * Builds and plays view animations in two styles: classic Animation objects from
 * android.view.animation, which are mostly returned for the caller to start, and property
 * animators, mostly from nineoldandroids, which every such helper starts at once. Many helpers
 * come in pairs that move a view out and back by the same distance, such as the screen height, the
 * view's own height or a multiple of it. The combined helpers reuse the single-property ones, so
 * their child animators are already running before the AnimatorSet that holds them starts.
 */
package cn.garrotro.miao.custom.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 动画帮助类
 */
public class AnimUtil {

    /**
     * Fades from 'from' to 'to' over time ms; the listener is attached only when non-null, and the
     * animation is not started here.
     */
    public static AlphaAnimation MyAlphaAnima(int time, float from, float to, Animation.AnimationListener l) {
        AlphaAnimation a = new AlphaAnimation(from, to);
        a.setDuration(time);
        if (l != null) {
            a.setAnimationListener(l);
        }
        return a;
    }

    public static TranslateAnimation MyTranslateAnima(int time, float fmx, float tox, float fmy, float toy, Animation
            .AnimationListener l) {
        // All four values are fractions of the view's own size: fmy 0.3 on a 200 px tall view
        // starts it 60 px lower.
        TranslateAnimation t = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fmx,
                Animation.RELATIVE_TO_SELF, tox, Animation.RELATIVE_TO_SELF, fmy,
                Animation.RELATIVE_TO_SELF, toy);
        t.setDuration(time);
        // Keeps the end position after the animation ends instead of snapping back.
        t.setFillAfter(true);
        if (l != null) {
            t.setAnimationListener(l);
        }
        return t;
    }

    /**
     * 透明度由0~1变化的动画特效
     *
     * @param mv
     */
    public static ObjectAnimator alphaAnim(View mv, int time, Animator.AnimatorListener listener) {
        // Starts at once and returns the running animator so callers can also add it to a set.
        ObjectAnimator mInAlphaAnim = ObjectAnimator.ofFloat(mv, "alpha", 0f, 1f);
        if (listener != null) {
            mInAlphaAnim.addListener(listener);
        }
        mInAlphaAnim.setDuration(time);
        mInAlphaAnim.start();
        return mInAlphaAnim;
    }

    /**
     * 透明度由1~0变化的动画特效
     *
     * @param mv
     */
    public static ObjectAnimator alphaAnim2(View mv, int time) {
        // Fades the view from opaque to clear; unlike alphaAnim it takes no listener.
        ObjectAnimator mInAlphaAnim = ObjectAnimator.ofFloat(mv, "alpha", 1f, 0f);

        mInAlphaAnim.setDuration(time);
        mInAlphaAnim.start();
        return mInAlphaAnim;
    }


    /**
     * 返回动画
     */
    public static void backDownAnim(final RelativeLayout rleft, DisplayMetrics dm) {
        // Slides the layout from one screen height below back to its laid-out position in 400 ms;
        // startDownAnim is the reverse.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(rleft, "translationY", dm.heightPixels, 0f);
        mAnimator.setDuration(400);
        mAnimator.start();
    }

    /**
     * 返回动画
     */
    public static void backSelfAnim(final RelativeLayout rleft) {
        // Brings the layout down from one own height above; pairs with startSelfAnim. Before
        // layout getHeight is 0, so nothing moves.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(rleft, "translationY", -rleft.getHeight(), 0f);
        mAnimator.setDuration(400);
        mAnimator.start();
    }

    /**
     * 上移恢复正常动画
     */
    public static void backUpAnim(final RelativeLayout rleft, int index) {
        int[] location = new int[2];
        rleft.getLocationInWindow(location);  //获取在当前窗口内的绝对坐标
        // Reverses the index-based startUpAnim: with index 2 and a 150 px height the view moves
        // from -300 back to 0.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(rleft, "translationY", -index * rleft.getHeight(), 0);
        mAnimator.setDuration(400);
        mAnimator.start();
    }

    /**
     * 弹簧特效
     * @param rl
     * @param duration 执行时间
     */
    public static void beginTransAtranslationYnimation(View rl, int height, long duration) {
        // Uses the platform animator rather than the nineoldandroids one; the bounce interpolator
        // makes the drop from -height settle with rebounds.
        android.animation.ObjectAnimator mAnimator = android.animation.ObjectAnimator.ofFloat(rl, "translationY", -height, 0);
        BounceInterpolator bounceInterpolator = new BounceInterpolator();
        mAnimator.setInterpolator(bounceInterpolator);
        mAnimator.setDuration(duration);
        mAnimator.start();
    }

    /**
     * 返回listview 动画
     * @return
     */
    public static LayoutAnimationController getListAnim() {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        set.addAnimation(animation);
        // Slides each item in from 30% of its own width to the right while it fades in.
        Animation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.3f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation2.setDuration(500);
        animation2.setFillAfter(true);
        BounceInterpolator bounceInterpolator = new BounceInterpolator();
        animation2.setInterpolator(bounceInterpolator);
        set.addAnimation(animation2);
        // The delay is a fraction of the set's duration, here its longest child at 500 ms, so each
        // list child starts 150 ms after the previous one.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.3f);
        return controller;
    }

    /**
     * 延迟动画
     * @param myLayout 动画修改的view
     * @param v1 需要invisible 的某一个view
     * @param v2 需要invisible 的另外一个view
     * @param offset 偏移量
     * @param animlisener 动画监听
     */
    public static void inAnim(final View myLayout, final View v1, final View v2, final float offset, Animation.AnimationListener animlisener) {

        // Created up front and filled only when the fade of myLayout ends.
        final AnimationSet mAnimation = new AnimationSet(true);
        final AnimationSet mAnimation2 = new AnimationSet(true);

        // Both views are hidden first so they stay out of sight while myLayout fades in over 500
        // ms.
        if (v1 != null) {
            v1.setVisibility(View.INVISIBLE);
        }
        if (v2 != null) {
            v2.setVisibility(View.INVISIBLE);
        }

        myLayout.startAnimation(AnimUtil.MyAlphaAnima(500, 0f, 1f, new Animation
                .AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // v2 slides up from offset times its own height and fades in; the 500 ms slide and
                // 800 ms fade run together in one set.
                mAnimation.addAnimation(AnimUtil.MyTranslateAnima(500, 0, 0, offset, 0, null));
                mAnimation.addAnimation(AnimUtil.MyAlphaAnima(800, 0f, 1f, null));
                // The caller's listener is tied only to v2's set, so it never fires when v2 is
                // null.
                if (animlisener != null) {
                    mAnimation.setAnimationListener(animlisener);
                }
                if (v2 != null)
                    v2.startAnimation(mAnimation);
                // v1 comes down from 30% of its height above its place while fading in.
                mAnimation2.addAnimation(AnimUtil.MyTranslateAnima(500, 0, 0, -0.3f, 0, null));
                mAnimation2.addAnimation(AnimUtil.MyAlphaAnima(800, 0f, 1f, null));
                if (v1 != null) {
                    v1.startAnimation(mAnimation2);
                    v1.setVisibility(View.VISIBLE);
                }
                if (v2 != null) {
                    v2.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    /**
     * 点赞的动画效果
     */
    public static AnimationSet praiseAnim() {
        AlphaAnimation myAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        myAlphaAnimation.setFillAfter(true);
        // Grows from 0.8 to 2 times its size around the point at half its width and 90% of its
        // height while fading out; the set's 1000 ms duration applies to both.
        ScaleAnimation myScaleAnimation = new ScaleAnimation(0.8f, 2.0f, 0.8f, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.9f);
        AnimationSet mAnimationSet = new AnimationSet(true);
        mAnimationSet.addAnimation(myScaleAnimation);
        mAnimationSet.addAnimation(myAlphaAnimation);
        mAnimationSet.setDuration(1000);
        return mAnimationSet;
    }

    /**
     * 透明度和X、Y缩放结合动画
     *
     * @param mv
     */
    public static void scaleAndAlphaAnim(View mv, int time, Animator.AnimatorListener listener) {
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // alphaAnim2, scaleXAnim and scaleYAnim each start on their own before the set plays them
        // together: the view fades out and shrinks to half size.
        mAnimatorSet.playTogether(alphaAnim2(mv, time), scaleXAnim(mv, time), scaleYAnim(mv, time));
        mAnimatorSet.addListener(listener);
        mAnimatorSet.start();
    }

    /**
     * 弹出框消失动画
     * @param fromAlpha
     * @param toAlpha
     * @param scaleFromX
     * @param scaleToX
     * @param scaleFromY
     * @param scaleToY
     * @param aTime
     * @param sTime
     * @return
     */
    public static AnimationSet scaleAndAlphaDisappear(float fromAlpha, float toAlpha, float scaleFromX,
                                                      float scaleToX, float scaleFromY, float scaleToY, long aTime, long sTime, int repeatMode) {
        AlphaAnimation mAlphaAnim = new AlphaAnimation(fromAlpha, toAlpha);
        mAlphaAnim.setDuration(aTime);
        mAlphaAnim.setRepeatMode(repeatMode);
        // -1 equals Animation.INFINITE, so with a repeatMode such as Animation.REVERSE both parts
        // pulse without end, each on its own duration.
        mAlphaAnim.setRepeatCount(-1); // 设置无限循环播放
        ScaleAnimation mScaleAnim = new ScaleAnimation(scaleFromX, scaleToX, scaleFromY, scaleToY, Animation
                .RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnim.setRepeatMode(repeatMode);
        mScaleAnim.setRepeatCount(-1); // 设置无限循环播放
        mScaleAnim.setDuration(sTime);
        AnimationSet mAnimationSet = new AnimationSet(true);
        mAnimationSet.addAnimation(mScaleAnim);
        mAnimationSet.addAnimation(mAlphaAnim);
        // The set was built to share its interpolator, so both children decelerate.
        mAnimationSet.setInterpolator(new DecelerateInterpolator());
        return mAnimationSet;
    }

    /**
     * X缩放动画
     *
     * @param mv
     */
    public static ObjectAnimator scaleXAnim(View mv, int time) {
        // Shrinks the width to half, starting at once; scaleYAnim does the same for height.
        ObjectAnimator mInAlphaAnim = ObjectAnimator.ofFloat(mv, "scaleX", 1f, 0.5f);
        mInAlphaAnim.setDuration(time);
        mInAlphaAnim.start();
        return mInAlphaAnim;
    }

    /**
     * Y缩放动画
     *
     * @param mv
     */
    public static ObjectAnimator scaleYAnim(View mv, int time) {
        ObjectAnimator mInAlphaAnim = ObjectAnimator.ofFloat(mv, "scaleY", 1f, 0.5f);
        mInAlphaAnim.setDuration(time);
        mInAlphaAnim.start();
        return mInAlphaAnim;
    }

    /**
     * 透明度逐渐缩小动画
     *
     * @param mv
     */
    public static void startAlpha(View mv, long time) {
        // Fades out while doubling in size, all over 500 ms.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mv, "alpha", 1f, 0f);
        ObjectAnimator mAnimator1 = ObjectAnimator.ofFloat(mv, "scaleX", 1f, 2f);
        ObjectAnimator mAnimator2 = ObjectAnimator.ofFloat(mv, "scaleY", 1f, 2f);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnimator, mAnimator1, mAnimator2);
        mAnimatorSet.setDuration(500);
        mAnimatorSet.start();
    }

    /**
     * 透明度循环闪烁动画
     *
     * @param mv
     */
    public static void startAlphaAnim(View mv) {
        // Fades in over 1000 ms, then reverses, and repeats without end until cleared.
        AlphaAnimation aa = new AlphaAnimation(0, 1);
        aa.setDuration(1000);
        aa.setRepeatMode(Animation.REVERSE);
        aa.setRepeatCount(Animation.INFINITE);
        mv.startAnimation(aa);
    }

    /**
     * 透明度和移动结合
     *
     * @param mv
     */
    public static void startDownAlpha(View mv, long time) {
        // Moves 100 px down while fading out, over 500 ms.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mv, "alpha", 1f, 0f);
        ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(mv, "translationY", 0f, 100f);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnimator, mAnimatorY);
        mAnimatorSet.setDuration(500);
        mAnimatorSet.start();
    }

    /**
     * 下移动画
     *
     * @param mRightLayout
     */
    public static void startDownAnim(final RelativeLayout mRightLayout, DisplayMetrics dm) {
        // Slides the layout down by the full screen height, from 0 to dm.heightPixels, in 400 ms.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mRightLayout, "translationY", 0f, dm.heightPixels);
        mAnimator.setDuration(400);
        mAnimator.start();
    }

    /**
     * 下移渐显
     *
     * @param mv
     */
    public static void startDownVisiable(View mv, long time) {
        // Comes down 100 px into place while fading in, over 500 ms.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mv, "alpha", 0f, 1f);
        ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(mv, "translationY", -100, 0f);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnimator, mAnimatorY);
        mAnimatorSet.setDuration(500);
        mAnimatorSet.start();
    }

    /**
     * 头部下移动画
     *
     * @param mHeader
     * @param time
     */
    public static void startHeaderDownAnim(final RelativeLayout mHeader, long time) {
        // Same motion as startDownVisiable but over 200 ms.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mHeader, "alpha", 0f, 1f);
        ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(mHeader, "translationY", -100f, 0f);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnimator, mAnimatorY);
        mAnimatorSet.setDuration(200);
        mAnimatorSet.start();
    }

    /**
     * 头部文字的渐显动画
     *
     * @param mv
     * @param time
     */
    public static void startHeaderTextAlphaAnim(TextView mv, long time) {
        // Rises 50 px into place while fading in over 500 ms.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mv, "alpha", 0f, 1f);
        ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(mv, "translationY", 50f, 0f);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnimator, mAnimatorY);
        mAnimatorSet.setDuration(500);
        mAnimatorSet.start();
    }

    /**
     * 底部下移动画
     *
     * @param mv
     * @param time
     */
    public static void startLayoutDownAlphaAnim(View mv, long time) {
        // Only one animator: drops 500 px into place with no fade.
        ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(mv, "translationY", -500f, 0f);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnimatorY);
        mAnimatorSet.setDuration(500);
        mAnimatorSet.start();
    }

    /**
     * 中部显示
     *
     * @param mv
     * @param time
     */
    public static void startRankBottomUpAnim(View mv, long time) {
        // Rises 50 px into place while fading in, over 200 ms.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mv, "alpha", 0f, 1f);
        ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(mv, "translationY", 50f, 0f);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnimator, mAnimatorY);
        mAnimatorSet.setDuration(200);
        mAnimatorSet.start();
    }

    /**
     * 中间头部下移动画
     *
     * @param mv
     * @param time
     */
    public static void startRankTopDownAnim(View mv, long time) {
        // Comes down 50 px into place while fading in, over 200 ms.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mv, "alpha", 0f, 1f);
        ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(mv, "translationY", -50f, 0f);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnimator, mAnimatorY);
        mAnimatorSet.setDuration(200);
        mAnimatorSet.start();
    }

    /**
     * 旋转动画
     *
     * @param mv
     * @param fromDegrees
     * @param toDegrees
     * @param time
     */
    public static void startRotationAnim(View mv, float fromDegrees, float toDegrees, long time) {
        // Rotates about the view's pivot, by default its center, from fromDegrees to toDegrees.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mv, "rotation", fromDegrees, toDegrees);
        mAnimator.setDuration(time);
        mAnimator.start();
    }

    public static void startSelfAnim(final RelativeLayout mQueryLayout) {
        // Lifts the layout up by its own height; backSelfAnim brings it back.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mQueryLayout, "translationY", 0f, -mQueryLayout.getHeight());
        mAnimator.setDuration(400);
        mAnimator.start();
    }

    /**
     * 顶部消失
     *
     * @param mv
     */
    public static void startUpAlpha(TextView mv, long time) {
        // Rises 100 px while fading out over 500 ms.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mv, "alpha", 1f, 0f);
        ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(mv, "translationY", 0f, -100);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnimator, mAnimatorY);
        mAnimatorSet.setDuration(500);
        mAnimatorSet.start();
    }

    public static void startUpAnim(final RelativeLayout rleft, int index) {
        // Moves up by index times its own height: index 3 on a 100 px view ends at -300.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(rleft, "translationY", 0,
                -index * rleft.getHeight());
        mAnimator.setDuration(400);
        mAnimator.start();
    }

    /**
     * 上移渐显
     *
     * @param mv
     */
    public static void startUpVisiable(View mv, long time) {
        // Rises 100 px into place while fading in over 500 ms.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mv, "alpha", 0f, 1f);
        ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(mv, "translationY", 100, 0f);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnimator, mAnimatorY);
        mAnimatorSet.setDuration(500);
        mAnimatorSet.start();
    }

    /**
     * 移动动画
     *
     * @param mv
     */
    public static ObjectAnimator transAnim(View mv, int time) {
        // Rises from 200 px below and stops at 1 px, not 0.
        ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(mv, "translationY", 200, 1f);
        mAnimatorY.setDuration(time);
        mAnimatorY.start();
        return mAnimatorY;
    }

    /**
     * 移动动画
     *
     * @param mv
     */
    public static ObjectAnimator transAnim2(View mv, int time) {
        ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(mv, "translationY", 100, 1f);
        mAnimatorY.setDuration(time);
        mAnimatorY.start();
        return mAnimatorY;
    }

    /**
     * 公共动画
     *
     * @param mv
     * @param time
     * @param value
     * @return
     */
    public static ObjectAnimator transAnimValue(View mv, int time, float... value) {
        // The varargs values are the translationY keyframes in px, such as 300 then 0.
        ObjectAnimator mAnimatorY = ObjectAnimator.ofFloat(mv, "translationY", value);
        mAnimatorY.setDuration(time);
        mAnimatorY.start();
        return mAnimatorY;
    }

    /**
     * 透明度和移动结合结合
     *
     * @param mv
     */
    public static void upAndAlphaAnim(View mv, int time) {
        // Fades in while rising from 200 px below, both over time ms.
        ObjectAnimator mAnim = alphaAnim(mv, time, null);
        ObjectAnimator mAnim1 = transAnim(mv, time);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnim, mAnim1);
        mAnimatorSet.start();
    }

    /**
     * 透明度和移动结合结合
     *
     * @param mv
     */
    public static void upAndAlphaAnim2(View mv, int time) {
        // The fade runs 200 ms longer than the 100 px rise: with time 300 the rise ends at 300 ms
        // and the fade at 500 ms.
        ObjectAnimator mAnim = alphaAnim(mv, time + 200, null);
        ObjectAnimator mAnim1 = transAnim2(mv, time);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnim, mAnim1);
        mAnimatorSet.start();
    }

    /**
     * 公共动画
     *
     * @param mv
     */
    public static void upAndAlphaAnimValue(View mv, int time, float... value) {
        // Fades in over time ms while moving through the given translationY values.
        ObjectAnimator mAnim = alphaAnim(mv, time, null);
        ObjectAnimator mAnim1 = transAnimValue(mv, time, value);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mAnim, mAnim1);
        mAnimatorSet.start();
    }

    /**
     * 列表上移动画
     *
     * @param mQueryLayout
     * @param mListView
     * @param size
     */
    public static void startUpAnim(final RelativeLayout mQueryLayout, final ListView mListView, int size) {
        int[] location = new int[2];
        mQueryLayout.getLocationInWindow(location);  //获取在当前窗口内的绝对坐标
        // A size of 0 is raised to 1 so the duration is at least 500 ms; size 3 gives 700 ms.
        if (size == 0) {
            size = 1;
        }
        // Lifts the list four query-layout heights, so a 120 px layout moves it to -480, while it
        // fades from 0.1 to full.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mListView, "translationY", 0, mQueryLayout.getHeight() * (-4));
        mAnimator.setDuration(400 + 100 * size).start();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mListView, "alpha", 0.1f, 1f).setDuration(400 + 100 * size);
        objectAnimator.start();

    }

    /**
     * 列表恢复动画
     *
     * @param mQueryLayout
     * @param mListView
     * @param size
     */
    public static void backUpAnim(final RelativeLayout mQueryLayout, final ListView mListView, int size) {
        if (size == 0) {
            size = 1;
        }
        // Brings the list back from four query-layout heights up to 0, with no fade.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mListView, "translationY", mQueryLayout.getHeight() * (-4), 0);
        // Duration grows with size, as in startUpAnim: size 1 gives 500 ms and size 5 gives
        // 900 ms.
        mAnimator.setDuration(400 + 100 * size).start();
    }


}
