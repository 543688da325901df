/*
 * Plays a sequence of drawable frames on an ImageView by chaining postDelayed runnables, where
 * each runnable shows one frame and posts the next. There are four scheduling modes: a per-frame
 * duration array or one fixed delay, each either looping or not by the loop flag, or repeating
 * forever with a separate overrideDelay after the first pass. Pausing is cooperative: a flag is
 * checked when the next runnable fires, which then records its mode and frame and ends the chain,
 * and restartAnimation posts again from there. Listener callbacks report when frame 0 is shown,
 * when a pass wraps around, and when a non-looping pass ends.
 */
package cn.garrotro.miao.business.usercenter.ui.carousel;

import android.os.Handler;
import android.widget.ImageView;

public class FrameAnimation {
    private int[] mFrameRess;
    /**
     * Per-frame delays indexed by frame number, so the array must be at least as long as
     * mFrameRess.
     */
    private int[] mDuration;
    private int mDelay;
    private int overrideDelay;
    /**
     * Index of the final frame; showing it either wraps to frame 0 or ends the animation.
     */
    private int lastOne;
    private boolean loop;
    private ImageView mImageView;

    /**
     * Values for resumeMode, naming which scheduler restartAnimation should resume.
     */
    final private static int MODE_ARRAY_OVERRIDE = 1;
    final private static int MODE_FIXED_OVERRIDE = 2;
    final private static int MODE_ARRAY = 3;
    final private static int MODE_FIXED = 4;

    private boolean paused;
    /**
     * Set when a pass wraps to frame 0; the override schedulers read it when posting to choose
     * overrideDelay instead of the normal delay.
     */
    private boolean hasRepeated;
    private int resumeMode;
    /**
     * Frame that was due when a runnable found paused set; restartAnimation resumes here.
     */
    private int resumeFrame;

    private AnimationListener listener;
    /**
     * The runnable posted last, kept so startAnim and stopAnim can remove it before it fires.
     */
    private Runnable mPending;

    /**
     * Constructor whose duration is defined by an array.
     *
     * @param imageView 用于展示动画的   ImageView
     * @param frameRess 图片资源的ID
     * @param durations 对应的动画持续时长
     * @param isLoop    动画是否循环
     */
    public FrameAnimation(ImageView imageView, int[] frameRess, int[] durations, boolean isLoop) {
        mImageView = imageView;
        mFrameRess = frameRess;
        mDuration = durations;
        lastOne = frameRess.length - 1;
        loop = isLoop;
        // This constructor starts playing at once, showing frame 0 after mDuration[0] ms.
        scheduleArrayFrame(0);
    }

    /**
     * Constructor whose duration is defined by a single value.
     *
     * @param imageView 用于展示动画的   ImageView
     * @param frameRess 图片资源的ID
     * @param delay     单个动画持续时长
     * @param isLoop    动画是否循环
     */
    public FrameAnimation(ImageView imageView, int[] frameRess, int delay, boolean isLoop) {
        mImageView = imageView;
        mFrameRess = frameRess;
        mDelay = delay;
        lastOne = frameRess.length - 1;
        // Unlike the other constructors nothing is scheduled here; playback begins only when
        // startAnim is called.
        loop = isLoop;
    }

    /**
     * Constructor whose duration is defined by an array.
     *
     * @param imageView     用于展示动画的   ImageView
     * @param frameRess     图片资源的ID
     * @param durations     对应的动画持续时长
     * @param overrideDelay 动画第二遍执行的延时
     */
    public FrameAnimation(ImageView imageView, int[] frameRess, int[] durations, int overrideDelay) {
        mImageView = imageView;
        mFrameRess = frameRess;
        mDuration = durations;
        this.overrideDelay = overrideDelay;
        lastOne = frameRess.length - 1;
        // Override constructors never read loop, so the sequence repeats until paused.
        scheduleArrayFrameOverride(0);
    }

    /**
     * Constructor whose duration is defined by a single value.
     *
     * @param imageView     用于展示动画的   ImageView
     * @param frameRess     图片资源的ID
     * @param delay         单个动画持续时长
     * @param overrideDelay 动画第二遍执行的延时
     */
    public FrameAnimation(ImageView imageView, int[] frameRess, int delay, int overrideDelay) {
        mImageView = imageView;
        mFrameRess = frameRess;
        mDelay = delay;
        this.overrideDelay = overrideDelay;
        lastOne = frameRess.length - 1;
        scheduleFixedFrameOverride(0);
    }

    public boolean isPause() {
        return paused;
    }

    /**
     * 暂停动画
     */
    public void pauseAnimation() {
        paused = true;
    }

    public void release() {
        pauseAnimation();
    }

    /**
     * 从暂停的帧继续执行动画
     */
    public void restartAnimation() {
        // Does nothing unless paused is set; it posts again in the mode and at the frame the last
        // paused runnable recorded.
        if (paused) {
            paused = false;
            switch (resumeMode) {
                case MODE_ARRAY_OVERRIDE:
                    scheduleArrayFrameOverride(resumeFrame);
                    break;
                case MODE_FIXED_OVERRIDE:
                    scheduleFixedFrameOverride(resumeFrame);
                    break;
                case MODE_ARRAY:
                    scheduleArrayFrame(resumeFrame);
                    break;
                case MODE_FIXED:
                    scheduleFixedFrame(resumeFrame);
                    break;
            }
        }
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }


    /**
     * 再次执行启动动画
     */
    public void startAnim() {
        // Always plays in fixed-delay mode from frame 0, whichever constructor was used, with
        // frame 0 shown after mDelay ms.
        paused = false;
        resumeFrame = 0;
        mImageView.removeCallbacks(mPending);
        scheduleFixedFrame(0);
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        // This removes the pending frame callback from the view's handler, so no frame records resume
        // state. Because resumeFrame is reset to 0, a later restartAnimation starts frame 0 in the
        // last saved mode.
        paused = true;
        resumeFrame = 0;
        if (mImageView != null) {
            Handler handler = mImageView.getHandler();
            if (handler != null)
                handler.removeCallbacks(mPending);
        }
    }

    /**
     * The delay is chosen when the post is made. Because hasRepeated is set just before frame 0 is
     * rescheduled and cleared again when that runnable runs, only the wrap to frame 0 waits
     * overrideDelay. Example: mDelay 100, overrideDelay 2000 and three frames give 100, 100, 100
     * on the first pass, then 2000, 100, 100 on each pass after.
     */
    private void scheduleFixedFrameOverride(final int frameIndex) {
        mImageView.postDelayed(mPending = new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    if (paused) {
                        resumeMode = MODE_FIXED_OVERRIDE;
                        resumeFrame = frameIndex;
                    }
                    return;
                }
                hasRepeated = false;
                if (frameIndex == 0) {
                    if (listener != null)
                        listener.onAnimationStart();
                }

                mImageView.setImageResource(mFrameRess[frameIndex]);
                // Reaching the last frame reports a repeat and wraps without end, since this mode
                // has no end branch.
                if (frameIndex == lastOne) {
                    if (listener != null)
                        listener.onAnimationRepeat();
                    hasRepeated = true;
                    scheduleFixedFrameOverride(0);
                } else {
                    scheduleFixedFrameOverride(frameIndex + 1);
                }
            }
        }, (!hasRepeated || overrideDelay <= 0) ? mDelay : overrideDelay);
    }

    private void scheduleArrayFrame(final int frameIndex) {
        mImageView.postDelayed(mPending = new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    if (paused) {
                        resumeMode = MODE_ARRAY;
                        resumeFrame = frameIndex;
                    }
                    return;
                }
                // onAnimationStart fires every time frame 0 is shown, so it fires again on each
                // loop.
                if (frameIndex == 0) {
                    if (listener != null)
                        listener.onAnimationStart();
                }
                mImageView.setImageResource(mFrameRess[frameIndex]);
                // Without loop the chain stops after the last frame and reports onAnimationEnd
                // once; nothing more is posted.
                if (frameIndex == lastOne) {
                    if (loop) {
                        if (listener != null)
                            listener.onAnimationRepeat();
                        scheduleArrayFrame(0);
                    } else {
                        if (listener != null)
                            listener.onAnimationEnd();
                    }
                } else {
                    scheduleArrayFrame(frameIndex + 1);
                }
            }
        }, mDuration[frameIndex]);
    }


    /**
     * hasRepeated is never cleared in this mode, so after the first full pass every frame waits
     * overrideDelay when it is positive. Example: durations {50, 80} and overrideDelay 500 give
     * 50, 80, then 500 for every frame after that.
     */
    private void scheduleArrayFrameOverride(final int frameIndex) {
        mImageView.postDelayed(mPending = new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    resumeMode = MODE_ARRAY_OVERRIDE;
                    resumeFrame = frameIndex;
                    return;
                }
                if (frameIndex == 0) {
                    if (listener != null)
                        listener.onAnimationStart();
                }
                mImageView.setImageResource(mFrameRess[frameIndex]);
                if (frameIndex == lastOne) {
                    if (listener != null)
                        listener.onAnimationRepeat();
                    hasRepeated = true;
                    scheduleArrayFrameOverride(0);
                } else {
                    scheduleArrayFrameOverride(frameIndex + 1);
                }
            }
        }, (hasRepeated && overrideDelay > 0) ? overrideDelay : mDuration[frameIndex]);
    }

    /**
     * Same flow as scheduleArrayFrame, but every frame waits the single value mDelay.
     */
    private void scheduleFixedFrame(final int frameIndex) {
        mImageView.postDelayed(mPending = new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    if (paused) {
                        resumeMode = MODE_FIXED;
                        resumeFrame = frameIndex;
                    }
                    return;
                }

                if (frameIndex == 0) {
                    if (listener != null)
                        listener.onAnimationStart();
                }

                mImageView.setImageResource(mFrameRess[frameIndex]);
                if (frameIndex == lastOne) {
                    if (loop) {
                        if (listener != null)
                            listener.onAnimationRepeat();
                        scheduleFixedFrame(0);
                    } else {
                        if (listener != null)
                            listener.onAnimationEnd();
                    }
                } else {
                    scheduleFixedFrame(frameIndex + 1);
                }
            }
        }, mDelay);
    }

    /**
     * Callbacks run on the ImageView's handler thread from inside the frame runnables.
     */
    public interface AnimationListener {
        public void onAnimationStart();

        public void onAnimationEnd();

        public void onAnimationRepeat();
    }
}
