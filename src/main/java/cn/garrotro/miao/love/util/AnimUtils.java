/*
 * Static helpers for view animations. flyToViewAnimated moves a view along a straight path to the
 * centre of another view with a ValueAnimator, rotating and shrinking it as it goes. pulseView and
 * shrinkToNormal are single scale animations. scatterCopies slides an image to the horizontal
 * centre of its parent and hides it, then adds five copies. The copies fan out through
 * animateCopyOut, and the last one to finish starts animateCopyBack, which brings them back while
 * fading them out. At the end the copies are removed and a callback found in the target's tag is
 * fired. overlayParent and copyViews carry one scatter's state through that chain, so a new
 * scatterCopies call overwrites them.
 */
package cn.garrotro.miao.love.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

public class AnimUtils {

    /**
     * The parent the copies are added to, kept so animateCopyBack can remove them.
     */
    private static ViewGroup overlayParent;

    /**
     * The five copies made by the current scatterCopies call.
     */
    private static ImageView[] copyViews;

    /**
     * Passes anim = true; the listener may be null.
     */
    public static void flyToView(View fly, View to, final RemoveOnAnimationEnd listener) {
        flyToViewAnimated(fly, to, true, listener);
    }

    /**
     * Moves fly in a straight line until its centre reaches to's centre, over 1000 ms, turning 180
     * degrees and shrinking to scale 0. Path points are window coordinates; the parent's window
     * offset is subtracted before they are written to setX/setY, which are relative to fly's parent.
     */
    public static void flyToViewAnimated(final View fly, final View to, final boolean anim, final RemoveOnAnimationEnd listener) {
        int[] flyLocation = new int[2];
        int[] toLocation = new int[2];

        fly.getLocationInWindow(flyLocation);
        to.getLocationInWindow(toLocation);

        // The gap between window coordinates and the parent-relative getX/getY, used to turn path
        // points back into setX/setY values. For example, a window x of 300 with getX 100 gives an
        // offset of 200, so a path point at x 500 becomes setX(300).
        final float offsetX = flyLocation[0] - fly.getX();
        final float offsetY = flyLocation[1] - fly.getY();

        final float startX = flyLocation[0];
        final float startY = flyLocation[1];
        // The centre of the target view in window coordinates; the halves use integer division.
        final float endX = toLocation[0] + to.getWidth() / 2;
        final float endY = toLocation[1] + to.getHeight() / 2;

        final ValueAnimator valueanimator = ValueAnimator.ofFloat(0, 1);
        valueanimator.setInterpolator(new LinearInterpolator());
        valueanimator.setDuration(1000);

        final float[] center = new float[2];

        Path path = new Path();
        path.moveTo(startX, startY);
        // The path runs between top-left corners: it ends half of fly's size before to's centre,
        // so fly's centre lands on to's centre.
        path.lineTo(endX - fly.getWidth() / 2,endY - fly.getHeight() / 2);

        final PathMeasure measure = new PathMeasure();
        measure.setPath(path, false);

        valueanimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // With a linear interpolator the point moves at a constant speed along the path.
                measure.getPosTan(measure.getLength() * value,  center, null);
                fly.setX(center[0] - offsetX);
                fly.setY(center[1] - offsetY);

                if(anim) {
                    fly.setRotation(180f * value);
                } else {
                    fly.setRotation(180f * value);
                }
                // The scale goes from 1 to 0, so fly is invisible at the end and is not restored
                // here.
                fly.setScaleX(1.0F - value);
                fly.setScaleY(1.0F - value);
            }
        });
        // A cancel is not forwarded as such, but ValueAnimator also calls onAnimationEnd after a
        // cancel, so the listener still gets its end call.
        valueanimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if(listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if(listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueanimator.start();
    }

    public static void pulseView(View view) {
        // Grows the view to 1.3x about its centre in 300 ms, then plays once in reverse, for 600
        // ms in total.
        ScaleAnimation as = new ScaleAnimation(1.0F, 1.3F, 1.0F, 1.3F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        as.setRepeatCount(1);
        as.setRepeatMode(Animation.REVERSE);
        as.setDuration(300L);
        view.startAnimation(as);
    }

    public static void shrinkToNormal(View view) {
        // Starts at 1.4x and settles to normal size over 500 ms. No fill is set, so the view ends
        // at its layout size.
        ScaleAnimation as = new ScaleAnimation(1.4F, 1.0F, 1.4F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        as.setDuration(500L);
        view.startAnimation(as);
    }

    public static void scatterCopies(final ViewGroup parent, final ImageView thiz, final ImageView target) {
        overlayParent = parent;

        Rect r = new Rect();
        parent.getGlobalVisibleRect(r);
        int width = r.right - r.left;
        // This is half the visible width in parent-local coordinates. For a rect from 0 to 1080 it
        // is 540. A view with left 100 and width 200 then gets transX = 540 - 100 - 100 = 340,
        // which puts its centre at the middle.
        int centerX = r.right / 2 - r.left / 2;
        int centerY = r.bottom / 2 - r.top / 2;
        int transX = centerX - thiz.getLeft() - thiz.getWidth() / 2;

        copyViews = new ImageView[5];
        // All five copies share this one LayoutParams object, so they take target's size and
        // position rather than thiz's.
        final ViewGroup.LayoutParams targetLp = target.getLayoutParams();

        for (int i = 0; i < copyViews.length; i++) {
            copyViews[i] = new ImageView(target.getContext());
            copyViews[i].setImageDrawable(thiz.getDrawable());
            copyViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
            copyViews[i].setLayoutParams(targetLp);
        }

        // The slide has no fill-after; thiz is set to GONE as soon as the slide ends.
        TranslateAnimation ta = new TranslateAnimation(0.0F, transX, 0.0F, 0.0F);
        ta.setDuration(300L);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                thiz.setVisibility(View.GONE);
                final int w = width;
                for (int i = 0; i < copyViews.length; i++) {
                    // The copies are added on top of the parent's existing children, and each one
                    // starts fanning out at once.
                    parent.addView(copyViews[i]);
                    AnimUtils.animateCopyOut(copyViews, i, w, target);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        thiz.startAnimation(ta);
    }

    /**
     * If the target's tag holds this type, its method is called once, after the whole scatter has
     * finished and the copies have been removed.
     */
    public interface MTranslateAnimation {
        void onAnimationEnd();
    }

    private static void animateCopyOut(final View[] children, final int index, final int width, final ImageView target) {
        // Copy i moves from its layout position along a fixed fan and shrinks to 0.4x, keeping
        // that end state through fill-after. For a width of 1080: len = 720 and py = -540, so the
        // (dx, dy) values for indexes 0 to 4 are (-720, -340), (-360, -440), (0, -540), (360,
        // -440) and (720, -340). The fixed 100 and 200 offsets are pixels.
        if (index < children.length) {
            final int len = width * 2 / 3;
            int py = -width / 2;
            int deltaY = 0;
            AnimationSet set = new AnimationSet(true);
            switch (index) {
                case 0:
                    deltaY = py + 200;
                    set.addAnimation(new TranslateAnimation(0, -len, 0, deltaY));
                    break;
                case 1:
                    deltaY = py + 100;
                    set.addAnimation(new TranslateAnimation(0, -len / 2, 0, deltaY));
                    break;
                case 2:
                    deltaY = py;
                    set.addAnimation(new TranslateAnimation(0, 0, 0, deltaY));
                    break;
                case 3:
                    deltaY = py + 100;
                    set.addAnimation(new TranslateAnimation(0, len / 2, 0, deltaY));
                    break;
                case 4:
                    deltaY = py + 200;
                    set.addAnimation(new TranslateAnimation(0, len, 0, deltaY));
                    break;
            }
            set.addAnimation(new ScaleAnimation(1.0F, 0.4F, 1.0F, 0.4F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F));
            set.setFillAfter(true);
            set.setFillEnabled(true);
            // The durations are 100, 300, 500, 700 and 900 ms, so index 4 always finishes last,
            // and its end starts the return of all five copies.
            set.setDuration(100 + 200 * index);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (index >= 4) {
                        for (int i = 0; i < 5; i++) {
                            animateCopyBack(children, i, width, target);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            children[index].startAnimation(set);
        }
    }

    private static void animateCopyBack(final View[] children, final int index, final int width, final ImageView target) {
        // This mirrors animateCopyOut. Each copy goes from its fanned-out spot back to its origin,
        // grows from 0.4x to 1x and fades to transparent, all over the same 500 ms.
        if (index < children.length) {
            final int len = width * 2 / 3;
            int py = -width / 2;
            int deltaY = 0;
            AnimationSet set = new AnimationSet(true);
            switch (index) {
                case 0:
                    deltaY = py + 200;
                    set.addAnimation(new TranslateAnimation(-len, 0, deltaY, 0));
                    break;
                case 1:
                    deltaY = py + 100;
                    set.addAnimation(new TranslateAnimation(-len / 2, 0, deltaY, 0));
                    break;
                case 2:
                    deltaY = py;
                    set.addAnimation(new TranslateAnimation(0, 0, deltaY, 0));
                    break;
                case 3:
                    deltaY = py + 100;
                    set.addAnimation(new TranslateAnimation(len / 2, 0, deltaY, 0));
                    break;
                case 4:
                    deltaY = py + 200;
                    set.addAnimation(new TranslateAnimation(len, 0, deltaY, 0));
                    break;
            }
            set.addAnimation(new ScaleAnimation(0.4F, 1.0F, 0.4F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F));
            set.addAnimation(new AlphaAnimation(1.0F, 0.0F));
            set.setFillAfter(true);
            set.setFillEnabled(true);
            set.setDuration(500);
            set.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // All five returns start together and last the same time, so index 4's end is
                    // used as the point where the whole group is done.
                    if (index >= 4) {
                        for (int i = 0; i < 5; i++) {
                            overlayParent.removeView(copyViews[i]);
                        }
                        Object obj = target.getTag();
                        if (obj instanceof MTranslateAnimation) {
                            ((MTranslateAnimation) obj).onAnimationEnd();
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            children[index].startAnimation(set);
        }
    }

    /**
     * Start and end hooks for flyToViewAnimated; they are called from the ValueAnimator's
     * listener.
     */
    public interface RemoveOnAnimationEnd {
        void onAnimationEnd();
        void onAnimationStart();
    }
}
