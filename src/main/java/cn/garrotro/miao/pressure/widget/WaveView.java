/*
 * Draws three overlapping translucent wave shapes, each filled down to the bottom edge, and
 * scrolls them sideways with looping animators. startAnim creates one repeating animator per wave.
 * Each animator writes a phase offset and requests a redraw, and onDraw rebuilds every path from
 * its offset, its wavelength and the shared amplitude fields. setvolume rewrites those amplitude
 * fields from an input level. The attach and detach hooks cancel the animators when the view
 * leaves a window and restart them on return, but only if startAnim had already run; setHeight
 * separately animates the layout height, so the filled area below the waves grows.
 */
package cn.garrotro.miao.pressure.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

public class WaveView extends View {
    /**
     * Wavelengths in pixels; each is also the range its offset animates through, so one animator
     * cycle shifts its wave by exactly one period.
     */
    private int firstWaveLength = 800;
    private int secondWaveLength = 500;
    private int thirdWaveLength = 950;
    /**
     * Phase shifts written by the animators, each within 0 to its wavelength; onDraw subtracts
     * them from the start x, so growing values move the waves left.
     */
    private int firstWaveOffset, secondWaveOffset, thirdWaveOffset;
    private Paint firstWavePaint, secondWavePaint, thirdWavePaint;
    /**
     * Created once in initPaints and reset at the start of each onDraw, so no Path is allocated
     * per frame.
     */
    private Path firstWavePath, secondWavePath, thirdWavePath;

    /**
     * Baseline y of all three waves, measured from the top, and the cap setvolume applies to
     * amplitudes; onMeasure doubles it for the fallback height.
     */
    private int maxHeight = 100;
    private int viewHeight;
    private int viewWidth;
    private int volumeScale = 4;
    /**
     * Control-point offsets, not crest heights: a quadratic curve reaches half its control offset,
     * so 100 raises a crest 50 px above the baseline.
     */
    private int amplitudeHigh = 100;
    private int amplitudeMid = 85;
    private int amplitudeLow = 60;
    /**
     * Used only when the scaled volume is zero or negative; positive results below it are kept as
     * they are.
     */
    private int MIN_VOLUME_HEIGHT = 10;

    private ValueAnimator animatorFirst;
    private ValueAnimator animatorSecond;
    private ValueAnimator animatorThird;

    /**
     * Both constructors build the paints and paths first, since onDraw uses them without null
     * checks.
     */
    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 画水波
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        firstWavePath.reset();

        // Start one wavelength plus the offset left of the view, between -800 and -1600 for the
        // first wave, so the curve always begins off-screen and the left edge is covered.
        int waveLength = firstWaveLength;
        int halfWaveLength = waveLength / 2;
        firstWavePath.moveTo(0 - waveLength - firstWaveOffset, maxHeight);
        // Each pass appends one period: a crest half-wave with its control point amplitudeHigh
        // above the baseline, then a trough half-wave amplitudeMid below. With width 1600 the loop
        // runs for i = -800, 0, 800, 1600 and 2400, five periods ending at 3200 - offset, past the
        // right edge.
        for (int i = -waveLength; i <= getWidth() + waveLength; i += waveLength) {
            firstWavePath.rQuadTo(halfWaveLength / 2, -amplitudeHigh, halfWaveLength, 0);
            firstWavePath.rQuadTo(halfWaveLength / 2, amplitudeMid, halfWaveLength, 0);
        }
        // Drop to the bottom-right corner and run back along the bottom; close then joins the
        // start, so the fill covers everything beneath the wave.
        firstWavePath.lineTo(getWidth(), getHeight());
        firstWavePath.lineTo(0, getHeight());
        firstWavePath.close();
        canvas.drawPath(firstWavePath, firstWavePaint);

        // Same construction with a 500 px period, crest from amplitudeLow and trough from
        // amplitudeMid; the loop counter only sets how many passes run, while moveTo fixes where
        // the path begins.
        halfWaveLength = secondWaveLength / 2;
        secondWavePath.reset();
        secondWavePath.moveTo(0 - secondWaveLength - secondWaveOffset, maxHeight);
        for (int i = -secondWaveLength - secondWaveLength / 2; i <= getWidth() + secondWaveLength; i += secondWaveLength) {
            secondWavePath.rQuadTo(halfWaveLength / 2, -amplitudeLow, halfWaveLength, 0);
            secondWavePath.rQuadTo(halfWaveLength / 2, amplitudeMid, halfWaveLength, 0);
        }
        secondWavePath.lineTo(getWidth(), getHeight());
        secondWavePath.lineTo(0, getHeight());
        secondWavePath.close();
        canvas.drawPath(secondWavePath, secondWavePaint);

        // Third wave, 950 px period, crest from amplitudeHigh and trough from amplitudeLow; it is
        // drawn last, and where translucent layers overlap, the colour builds up more opacity.
        halfWaveLength = thirdWaveLength / 2;
        thirdWavePath.reset();
        thirdWavePath.moveTo(0 - thirdWaveLength - thirdWaveOffset, maxHeight);
        for (int i = -thirdWaveLength - thirdWaveLength / 3; i <= getWidth() + thirdWaveLength; i += thirdWaveLength) {
            thirdWavePath.rQuadTo(halfWaveLength / 2, -amplitudeHigh, halfWaveLength, 0);
            thirdWavePath.rQuadTo(halfWaveLength / 2, amplitudeLow, halfWaveLength, 0);
        }
        thirdWavePath.lineTo(getWidth(), getHeight());
        thirdWavePath.lineTo(0, getHeight());
        thirdWavePath.close();
        canvas.drawPath(thirdWavePath, thirdWavePaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int newWidth = widthSize;

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int newHeight = heightSize;
        /**
         * 当宽度的测量模式非精确模式的时候，重新设置宽度的值，让其等于控件内容的宽度值
         */
        if (widthMode != MeasureSpec.EXACTLY) {

            // Under AT_MOST or UNSPECIFIED the width becomes two first-wave periods, 1600 px,
            // whatever size the spec carries.
            newWidth = firstWaveLength * 2;

        }
        if (heightMode != MeasureSpec.EXACTLY) {

            // Likewise the height falls back to 200 px, leaving as much room below the baseline as
            // above it.
            newHeight = maxHeight * 2;
        }

        setMeasuredDimension(newWidth, newHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
    }

    public void setHeight(int height) {
        setHeight(0, height);
    }

    /**
     * Animates the layout height once over 5 s; this factory call has no target object, so only
     * the listener applies the value. The view must already have LayoutParams, because lp is
     * fetched here once and written on every frame before setLayoutParams requests a new layout.
     */
    public void setHeight(int from, int height) {
        final ViewGroup.LayoutParams lp = getLayoutParams();
        ValueAnimator va = ObjectAnimator.ofInt(from, height);
        va.setDuration(5000);
        va.setRepeatCount(0);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (Integer) animation.getAnimatedValue();
                lp.height = h;
                setLayoutParams(lp);
            }
        });
        va.start();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * Volume 20 scales to 80, giving 80, 60 and 50; volume 30 scales to 120 and is capped to 100,
     * 80 and 70; volume 0 becomes 10, -10 and -20, and the negative values put those curves'
     * control points on the other side of the baseline. Nothing is redrawn here; the new values
     * appear on the next frame the animators invalidate.
     */
    public void setvolume(int volume) {
        int amplitude = volume * volumeScale;
        if (amplitude <= 0) {
            amplitude = MIN_VOLUME_HEIGHT;
        }
        if (amplitude > maxHeight) {
            amplitude = maxHeight;
        }

        amplitudeHigh = amplitude;
        amplitudeMid = amplitudeHigh - 20;
        amplitudeLow = amplitudeHigh - 30;
    }

    /**
     * Each wave cycles its offset through one wavelength in 4200 ms. Because the shape repeats
     * every wavelength, the jump back to 0 is seamless. Longer waves move faster in pixels. Each
     * call cancels the three animators of the call before and starts three new ones.
     */
    public void startAnim() {
        // ValueAnimator must be started on a thread with a Looper.
        cancelAnim();
        animatorFirst = ValueAnimator.ofInt(0, firstWaveLength);
        animatorFirst.setDuration(4200);
        animatorFirst.setRepeatCount(ValueAnimator.INFINITE);
        animatorFirst.setInterpolator(new LinearInterpolator());
        animatorFirst.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                firstWaveOffset = (Integer) animation.getAnimatedValue();
                // postInvalidate may be called off the UI thread; the resulting onDraw rebuilds
                // all three paths, not just this one.
                postInvalidate();
            }
        });
        animatorFirst.start();


        animatorSecond = ValueAnimator.ofInt(0, secondWaveLength);
        animatorSecond.setDuration(4200);
        animatorSecond.setRepeatCount(ValueAnimator.INFINITE);
        animatorSecond.setInterpolator(new LinearInterpolator());
        animatorSecond.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                secondWaveOffset = (Integer) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animatorSecond.start();

        animatorThird = ValueAnimator.ofInt(0, thirdWaveLength);
        animatorThird.setDuration(4200);
        animatorThird.setRepeatCount(ValueAnimator.INFINITE);
        animatorThird.setInterpolator(new LinearInterpolator());
        animatorThird.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thirdWaveOffset = (Integer) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animatorThird.start();
    }

    /**
     * The null checks let this run before startAnim has created anything; cancelled animators stay
     * referenced, which onAttachedToWindow relies on.
     */
    private void cancelAnim() {
        if (animatorFirst != null) animatorFirst.cancel();
        if (animatorSecond != null) animatorSecond.cancel();
        if (animatorThird != null) animatorThird.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when startAnim has run before and its animators are stopped, as after a
        // detach; a view that never called startAnim stays still when attached.
        if (animatorFirst != null && !animatorFirst.isStarted()) {
            startAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animators repeat forever, so without this they would keep changing offsets and
        // invalidating a view that is no longer shown.
        cancelAnim();
        super.onDetachedFromWindow();
    }

    private void initPaints() {

        firstWavePaint = new Paint();
        firstWavePaint.setColor(0xFF987DE6);
        firstWavePaint.setStrokeWidth(2);
        firstWavePaint.setStyle(Paint.Style.FILL);
        // setAlpha replaces the alpha set by setColor, so each wave is drawn at 30 out of 255.
        firstWavePaint.setAlpha(30);
        firstWavePath = new Path();

        secondWavePaint = new Paint();
        secondWavePaint.setColor(0xFF987DE6);
        secondWavePaint.setStrokeWidth(2);
        secondWavePaint.setStyle(Paint.Style.FILL);
        secondWavePaint.setAlpha(30);
        secondWavePath = new Path();

        thirdWavePaint = new Paint();
        thirdWavePaint.setColor(0xFF987DE6);
        thirdWavePaint.setStrokeWidth(2);
        thirdWavePaint.setStyle(Paint.Style.FILL);
        thirdWavePaint.setAlpha(30);
        thirdWavePath = new Path();
    }
}
