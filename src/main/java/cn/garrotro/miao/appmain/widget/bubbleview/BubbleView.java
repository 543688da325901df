/*
 * Inflates a bubble layout and animates it: fixed and purple bubbles bob in place, a chosen group
 * flies back to its laid-out spot along a quadratic Bezier curve, three orange bubbles then drift
 * onto the purple ones, and a number counts up in a text view. The caller picks the flying group
 * with setUpOrange or setUpOrangeGroup, then calls initLocation, which waits for layout, records
 * positions, displaces the bubbles and starts startBezierAnimation. The end of that flight
 * triggers growOrangeUp and the arrow bounce. Clicks on the purple and orange areas go to a
 * PurpleOrangeListener, and an orange click sets orangeClicked and has the handler call
 * setOrangeGone three seconds later.
 */
package cn.garrotro.miao.appmain.widget.bubbleview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garrotro.miao.appmain.R;
import cn.garrotro.miao.baseactivity.BaseUtils;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BubbleView extends RelativeLayout {

    private TextView valueText;

    public ImageView ivDown;
    // 固定气泡和紫色气泡
    public View v0, v1, v2, v3, v4, v5, v6;
    // 橙色三个气泡
    public View v7, v8, v9;
    public View vHolder;

    public RelativeLayout rlPurple, rlOrange;

    /**
     * Bubbles that fly back along a curve; entry i pairs with entry i of originalPositions, which
     * initLocation fills in the same order.
     */
    private List<View> bubbleViews = new ArrayList<>();
    private List<PointF> originalPositions = new ArrayList<>();

    // ---------------- 是否橙色激活 ----------------- //
    private boolean orangeClicked = false;

    // 橙色贝塞尔曲线动画结束，激活橙色
    private boolean orangeAnimationDone = false;

    /**
     * Any delivered message, whatever its what value, hides the orange bubbles and brings back the
     * purple shake.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // 延时到达后隐藏橙气泡
            setOrangeGone();
            // Clearing the queue drops the duplicate delayed messages that a click and each of the
            // three orange animations can post, so one batch hides the bubbles once.
            handler.removeCallbacksAndMessages(null);
        }
    };

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Moves the view between 10 px above its spot and its spot, 500 ms each way, repeating
     * forever; used on ivDown once the fly-back ends.
     */
    public void doDownSelectAnimation(View v) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, -10, 0);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation.setDuration(500L);

        animation.setRepeatCount(TranslateAnimation.INFINITE);
        animation.setRepeatMode(TranslateAnimation.REVERSE);
        v.startAnimation(animation);

    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before initViews, because every findViewById
        // there looks up its children.
        LayoutInflater.from(context).inflate(cn.garrotro.miao.R.layout.view_bubble, this);

        initViews();
    }

    PurpleOrangeListener purpleOrangeListener;

    private void initViews() {
        v0 = findViewById(cn.garrotro.miao.R.id.v_0);
        valueText = findViewById(R.id.text_num_value);
        v1 = findViewById(cn.garrotro.miao.R.id.v_1);
        v2 = findViewById(cn.garrotro.miao.R.id.v_2);
        v3 = findViewById(cn.garrotro.miao.R.id.v_3);
        v4 = findViewById(cn.garrotro.miao.R.id.v_4);
        v5 = findViewById(cn.garrotro.miao.R.id.v_5);
        v6 = findViewById(cn.garrotro.miao.R.id.v_6);
        v7 = findViewById(cn.garrotro.miao.R.id.v_7);
        v8 = findViewById(cn.garrotro.miao.R.id.v_8);
        v9 = findViewById(cn.garrotro.miao.R.id.v_9);
        vHolder = findViewById(cn.garrotro.miao.R.id.v_holder);

        ivDown = findViewById(cn.garrotro.miao.R.id.iv_down);

        rlPurple = findViewById(cn.garrotro.miao.R.id.rl_purple);
        rlOrange = findViewById(cn.garrotro.miao.R.id.rl_orange);

        rlPurple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps on the same view id are ignored.
                if (BaseUtils.isDoubleClick(view.getId())){
                    return;
                }
                if (purpleOrangeListener != null) {
                    purpleOrangeListener.onClickPurple(rlPurple);
                }
            }
        });

        rlOrange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a listener the orange click does nothing at all: no double-click check,
                // no state change and no scheduled hide.
                if (purpleOrangeListener != null) {
                    if (BaseUtils.isDoubleClick(view.getId())){
                        return;
                    }

                    // 橙色激活
                    orangeClicked = true;

                    // The hide is scheduled only while the orange area is showing; after
                    // setOrangeGone it is GONE, so later clicks only notify the listener.
                    if (rlOrange.getVisibility() != GONE) {
                        // 延时隐藏橙气泡
                        handler.sendEmptyMessageDelayed(100, 3000L);
                    }

                    purpleOrangeListener.onClickOrange(rlOrange);
                }
            }
        });

        setBubbleBackgrounds();

        CommonUtils.settingCommonNumberFonts(getContext(), valueText);
        // A value of -1 makes the counter show "?" until a real value is set.
        setValueH(-1);
    }

    /**
     * Changes only images and visibility; initLocation zeroes the alpha of v7 to v9 and
     * growOrangeUp fades them in.
     */
    private void showOrangeViews() {

        v7.setBackgroundResource(R.mipmap.item_bubble_orange_4);
        v8.setBackgroundResource(R.mipmap.item_bubble_orange_5);
        v9.setBackgroundResource(R.mipmap.item_bubble_orange_6);

        v7.setVisibility(VISIBLE);
        v8.setVisibility(VISIBLE);
        v9.setVisibility(VISIBLE);
    }

    private void setBubbleBackgrounds() {

        v0.setBackgroundResource(R.mipmap.item_bubble_0);
        v1.setBackgroundResource(R.mipmap.item_bubble_1);
        v2.setBackgroundResource(R.mipmap.item_bubble_2);
        v3.setBackgroundResource(R.mipmap.item_bubble_3);

        v4.setBackgroundResource(R.mipmap.item_bubble_purple_4);
        v5.setBackgroundResource(R.mipmap.item_bubble_purple_5);
        v6.setBackgroundResource(R.mipmap.item_bubble_purple_6);
    }

    /**
     * 橙色气泡渐显并移动到紫色气泡的位置
     *
     */
    private void growOrangeUp() {

        // Pairs by index: v7 travels to v4, v8 to v5 and v9 to v6.
        View[] endViews = {v4, v5, v6};
        View[] startViews = {v7, v8, v9};

        for (int i = 0; i < endViews.length; i++) {
            View endView = endViews[i];
            final View startView = startViews[i];

            CommonLog.d("orangeGrowUp endView : " + endView.getX() + " : " + endView.getY());

            // Adds rlPurple's left and top to the purple bubble's position inside rlPurple, the
            // same offset scheme initLocation uses to place v7 to v9 from vHolder inside rlOrange.
            final PointF endPoint = new PointF(endView.getX() + rlPurple.getLeft(), endView.getY() + rlPurple.getTop());

            CommonLog.d("orangeGrowUp startView : " + startView.getX() + " : " + startView.getY());

            ValueAnimator animatorX = ValueAnimator.ofFloat(startView.getX(), endPoint.x);
            animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float valueT = (Float) animation.getAnimatedValue();

                    startView.setX(valueT);
                }
            });

            ValueAnimator animatorY = ValueAnimator.ofFloat(startView.getY(), endPoint.y);
            animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float valueT = (Float) animation.getAnimatedValue();

                    startView.setY(valueT);
                }
            });

            ValueAnimator animatorAlpha0 = ValueAnimator.ofFloat(0, 1);
            animatorAlpha0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float valueT = (Float) animation.getAnimatedValue();

                    startView.setAlpha(valueT);
                }
            });
            // Fades the purple bubble being covered while the orange one fades in over it.
            ValueAnimator animatorAlpha1 = ValueAnimator.ofFloat(1, 0);
            animatorAlpha1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float valueT = (Float) animation.getAnimatedValue();
                    endView.setAlpha(valueT);
                }
            });


            AnimatorSet set = new AnimatorSet();
            set.playTogether(animatorAlpha0, animatorX, animatorY);
            // The purple bubble is faded only if it is still mostly visible (alpha above 0.5);
            // after a previous run left it near 0 it is not animated again.
            if (endView.getAlpha() > 0.5f){
                set.playTogether(animatorAlpha1);
            }
            // The 3 s duration and accelerating curve apply to every animator in the set, so
            // position and fades finish together.
            set.setDuration(3000L);
            set.setInterpolator(new AccelerateInterpolator());
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // If orange was clicked, the orange bubbles are hidden 3 s after they arrive;
                    // otherwise each keeps bobbing with a 500 ms stroke.
                    if (orangeClicked) {
                        handler.sendEmptyMessageDelayed(100, 3000L);
                    }else {
                        // 橙气球不停飘动
                        doShakeAnimator(startView, 500L);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            // 三个橙气泡依次延时启动
            if (!startView.equals(v7)){
                // v7 starts at once, v8 after 500 ms and v9 after 1000 ms, so the three land on
                // the purple spots in turn.
                if (startView.equals(v8)){
                    set.setStartDelay(500L);
                }else if (startView.equals(v9)){
                    set.setStartDelay(1000L);
                }
            }

            set.start();
        }
    }

    // 沿贝塞尔曲线飞回原位的动画
    private void startBezierAnimation() {

        // Relies on initLocation having already filled originalPositions; an empty bubbleViews
        // list animates nothing.
        for (int i=0; i<bubbleViews.size(); i++) {
            PointF originalPosition = originalPositions.get(i);
            final View bubble = bubbleViews.get(i);

            // Stops any running shake so its translation is not added on top of the flight.
            bubble.clearAnimation();

            // Control point sits halfway along X and 30 px below the target; e.g. bubble at x=100,
            // target (200, 50) gives control (150, 80), so the path dips below the line before
            // rising into place.
            PointF controlPoint1 = new PointF((bubble.getX() + originalPosition.x) / 2.0F, originalPosition.y + 30);

            ValueAnimator bezierAnimator = ValueAnimator.ofObject(
                    new BezierEvaluator(controlPoint1),
                    new PointF(bubble.getX(), bubble.getY()),
                    new PointF(originalPosition.x, originalPosition.y));

            // The bubble grows from zero size and fades in from transparent while it flies.
            final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0, 1);
            final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 1);

            bezierAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PointF pointF = (PointF) animation.getAnimatedValue();
                    bubble.setX(pointF.x);
                    bubble.setY(pointF.y);
                }
            });
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float scaleValue = (Float) animation.getAnimatedValue();

                    bubble.setScaleX(scaleValue);
                    bubble.setScaleY(scaleValue);

                }
            });
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float alphaValue = (Float) animation.getAnimatedValue();

                    bubble.setAlpha(alphaValue);
                }
            });

            AnimatorSet set = new AnimatorSet();
            set.playTogether(bezierAnimator, alphaAnimator, scaleAnimator);

            // All three animators share the 2 s duration and accelerate toward the end.
            set.setDuration(2000L);
            set.setInterpolator(new AccelerateInterpolator());
            set.start();
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }
                @Override
                public void onAnimationEnd(Animator animator) {

                    // Set when a flight ends and never cleared in this class, so
                    // isOrangeDoAnimationComplete stays true afterwards. setUpOrange and
                    // setUpOrangeGroup leave exactly one entry in bubbleViews, so growOrangeUp and
                    // the arrow bounce run once per flight.
                    orangeAnimationDone = true;

                    // 橙气泡渐显并移动到紫色气泡的位置
                    growOrangeUp();

                    doDownSelectAnimation(ivDown);
                }
                @Override
                public void onAnimationCancel(Animator animator) {
                }
                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

        }
    }

    /**
     * Call after setUpOrange or setUpOrangeGroup; the work runs on the next global layout, when
     * positions are final.
     */
    public void initLocation() {
        // 等待所有view的onLayout结束后监听
        rlPurple.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Displacement sizes: for a rlPurple 400 px tall and 640 px wide, rlY is 100 and
                // rlX is 80.
                int rlY = (rlPurple.getBottom() - rlPurple.getTop())/4;
                int rlX = (rlPurple.getRight()-rlPurple.getLeft())/8;

                // Start point for the orange bubbles is vHolder's position inside rlOrange shifted
                // by rlOrange's own offset.
                int orangeX = (int) (vHolder.getX() + rlOrange.getLeft());
                int orangeY = (int) (vHolder.getY() + rlOrange.getTop());

                CommonLog.d("initLocation orangeCenterX : " + orangeX + " orangeCenterY : " + orangeY);

                v7.setX(orangeX);
                v7.setY(orangeY);

                v8.setX(orangeX);
                v8.setY(orangeY);

                v9.setX(orangeX);
                v9.setY(orangeY);

                // The orange bubbles stay invisible at the start point until growOrangeUp fades
                // them in.
                v7.setAlpha(0);
                v8.setAlpha(0);
                v9.setAlpha(0);

                CommonLog.d("initLocation v9 x : " + v9.getX() + " y : " + v9.getY());

                // Stores the laid-out spot as the destination, then displaces the bubble from it.
                // The list is refilled here, so each call replaces the earlier entries.
                originalPositions.clear();
                for (View bubble : bubbleViews) {
                    originalPositions.add(new PointF(bubble.getX(), bubble.getY()));

                    // Shifts left by rlY and down by rlX; with the numbers above the bubble starts
                    // 100 px left and 80 px lower, and the curve brings it back.
                    bubble.setX(bubble.getX() - rlY);
                    bubble.setY(bubble.getY() + rlX);
                }

                // If orange was already clicked, positions are still recorded and displaced but
                // the flight is not started.
                if (!orangeClicked){
                    startBezierAnimation();
                }

                // Removing the listener makes it run once; otherwise each later layout pass would
                // record the displaced positions as targets and restart the flight.
                rlPurple.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    // 判断橙气泡是否激活
    public boolean isOrangeDoAnimationComplete(){
        // True once any fly-back flight has ended.
        return orangeAnimationDone;
    }

    // 隐藏橙气泡，紫色气泡恢复抖动
    public void setOrangeGone(){
        // Running translate animations are cleared first so hidden views stop animating and the
        // purple ones can restart their shake cleanly.
        rlOrange.clearAnimation();
        v7.clearAnimation();
        v8.clearAnimation();
        v9.clearAnimation();

        v4.clearAnimation();
        v5.clearAnimation();
        v6.clearAnimation();

        // Alpha is zeroed as well as GONE, so making rlOrange visible again alone does not show
        // it.
        rlOrange.setAlpha(0);

        rlOrange.setVisibility(GONE);
        v7.setVisibility(GONE);
        v8.setVisibility(GONE);
        v9.setVisibility(GONE);

        // Restores the purple bubbles that growOrangeUp may have faded to 0.
        v4.setAlpha(1);
        v5.setAlpha(1);
        v6.setAlpha(1);

        // Resetting the flag means the next arrival of orange bubbles goes back to bobbing instead
        // of scheduling a hide.
        orangeClicked = false;

        doShakeAnimator(v4);
        doShakeAnimator(v5);
        doShakeAnimator(v6);

    }

    /**
     * Set listener
     */
    public void setPurpleAndOrangeListener(PurpleOrangeListener listener) {
        purpleOrangeListener = listener;
    }

    /**
     * Only rlOrange flies back; the purple images are reapplied and v7 to v9 are left as they are.
     */
    public void setUpOrange() {
        bubbleViews.clear();
        setBubbleBackgrounds();
        bubbleViews.add(rlOrange);
    }

    /**
     * Like setUpOrange, but also shows v7 to v9 with their orange images.
     */
    public void setUpOrangeGroup() {
        bubbleViews.clear();
        bubbleViews.add(rlOrange);

        showOrangeViews();
    }

    /**
     * 气泡上下抖动的动画
     *
     * @param containAll true-同时包含 v4、v5、v6 false-不包含
     */
    public void flyAnimatorAll(boolean containAll) {

        // The fixed bubbles v0 to v3 always bob; v4 to v6 are included only when containAll is
        // true.
        doShakeAnimator(v0);
        doShakeAnimator(v1);
        doShakeAnimator(v2);
        doShakeAnimator(v3);

        if (containAll){
            doShakeAnimator(v4);
            doShakeAnimator(v5);
            doShakeAnimator(v6);
        }
    }

    public void doShakeAnimator(View view) {
        doShakeAnimator(view, 1000L);
    }

    public void doShakeAnimator(View view, long duration) {
        // Moves 5 px up and back; the Y values are pixel offsets from the view's laid-out
        // position.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -5, 0);
        animation.setInterpolator(new LinearInterpolator());

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Duration is one stroke; with REVERSE an up-and-down cycle takes twice as long, 2 s with
        // the default.
        animation.setDuration(duration);

        animation.setRepeatCount(TranslateAnimation.INFINITE);
        animation.setRepeatMode(TranslateAnimation.REVERSE);
        view.startAnimation(animation);
    }

    public interface PurpleOrangeListener {
        void onClickPurple(View v);

        void onClickOrange(View v);
    }

    public void setValueH(int h) {
        CommonLog.d("setValueH : " + h);
        // Zero or a negative value shows "?" with no animation.
        if (h < 0 || h == 0) {
            valueText.setText("?");
            return;
        }

        // Counts up from 0 over 2 s; for h=50 the text passes through the integers from 0 and ends
        // at 50.
        final ValueAnimator numAnimator = ValueAnimator.ofInt(0, h);
        numAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                valueText.setText(String.valueOf(value));
            }
        });

        numAnimator.addListener(new Animator.AnimatorListener() {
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
        });

        numAnimator.setDuration(2000L);
        numAnimator.start();
    }
}
