/*
 * Draws three filled, horizontally scrolling wave bands, each a chain of quadratic curves along
 * the baseline maxHeight, closed down to the view's bottom edge. Each band is shifted left by its
 * own offset, which an infinite linear ValueAnimator started in startAnim moves from 0 to one
 * wavelength and which triggers a redraw on every update. setvolume rewrites the shared amplitudes
 * that the next onDraw reads. The animators are cancelled on detach and restarted on attach, but
 * only once startAnim has created them.
 */
package cn.garrotro.miao.bloodglucose.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.utils.DensityUtil;

/**
 * @Description 波浪图自定义
 */

public class WaveView extends View {
    /**
     * Reused on every frame; onDraw resets each path before rebuilding it.
     */
    private Path frontWavePath;
    private Path middleWavePath;
    private Path backWavePath;
    //控制水波平移
    private int frontOffset; //前
    private int middleOffset; //中
    private int backOffset;
    //画笔
    private Paint frontWavePaint;
    private Paint middleWavePaint;
    private Paint backWavePaint;
    //水波长宽
    private int frontWaveLength = 800; //前
    private int middleWaveLength = 500; //中
    private int backWaveLength = 950;
    private int viewWidth;
    private int viewHeight;

    /**
     * Floor that setvolume applies when the scaled volume is zero or negative.
     */
    private int minLevel = 10;
    //振幅
    private int amplitudeA = 100; //上为负
    private int amplitudeB = 85;
    private int amplitudeC = 60;

    /**
     * Y of the waves' baseline, upper clamp for setvolume, and half the default measured height.
     */
    private int maxHeight = 100;
    private int volumeScale = 4;

    private ValueAnimator frontAnim;
    private ValueAnimator middleAnim;
    private ValueAnimator backAnim;


    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        frontWavePaint = new Paint();
        // Front and middle use the same colour at alpha 90 of 255, so where they overlap the tint
        // gets stronger.
        frontWavePaint.setColor(getResources().getColor(R.color.bglu_b79afe));
        frontWavePaint.setStrokeWidth(2);
        frontWavePaint.setStyle(Paint.Style.FILL);
        frontWavePaint.setAlpha(90);
        frontWavePath = new Path();

        middleWavePaint = new Paint();
        middleWavePaint.setColor(getResources().getColor(R.color.bglu_b79afe));
        middleWavePaint.setStrokeWidth(2);
        middleWavePaint.setStyle(Paint.Style.FILL);
        middleWavePaint.setAlpha(90);
        middleWavePath = new Path();

        backWavePaint = new Paint();
        backWavePaint.setColor(Color.WHITE);
        backWavePaint.setStrokeWidth(1);
        backWavePaint.setStyle(Paint.Style.FILL);
        backWavePaint.setAlpha(255);
        backWavePaint.setAntiAlias(true);
        backWavePath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //先画前面的水波
        frontWavePath.reset();
        // Starting one full period left of zero means that when the offset wraps from L back to 0,
        // the curve looks the same, so the loop has no visible jump.
        frontWavePath.moveTo(-frontWaveLength - frontOffset, maxHeight);
        int halfFrontWaveLength = frontWaveLength / 2;
        //前波
        for (int i = -frontWaveLength; i <= getWidth() + frontWaveLength; i += frontWaveLength) {
            // The control point sits a quarter period ahead (800 / 2 / 2 = 200) and amplitudeA
            // plus 15dp above the baseline, because negative y points up.
            frontWavePath.rQuadTo(halfFrontWaveLength / 2, -amplitudeA - DensityUtil.dip2px(getContext(), 15), halfFrontWaveLength, 0);
            frontWavePath.rQuadTo(halfFrontWaveLength / 2, amplitudeB + DensityUtil.dip2px(getContext(), 15), halfFrontWaveLength, 0);
        }
            //最后补充使其闭合 画出闭合的区域
        frontWavePath.lineTo(getWidth(),getHeight());
        frontWavePath.lineTo(0,getHeight());
        frontWavePath.close();
        canvas.drawPath(frontWavePath, frontWavePaint);


        int halfMiddleWaveLength = middleWaveLength / 2;
        //中波
        middleWavePath.reset();
        middleWavePath.moveTo(-middleWaveLength - middleOffset, maxHeight);
        // Starting 1.5 periods left adds one extra pass. With a width of 1080 and L = 500, i runs
        // -750 to 1250, giving 5 periods (2500 px).
        for (int i = -middleWaveLength - middleWaveLength / 2; i <= getWidth() + middleWaveLength; i += middleWaveLength) {

            middleWavePath.rQuadTo(halfMiddleWaveLength / 2, -amplitudeC+DensityUtil.dip2px(getContext(), 5), halfMiddleWaveLength, 0);
            middleWavePath.rQuadTo(halfMiddleWaveLength / 2, amplitudeB, halfMiddleWaveLength, 0);
        }
        middleWavePath.lineTo(getWidth(),getHeight());
        middleWavePath.lineTo(0,getHeight());
        middleWavePath.close();
        canvas.drawPath(middleWavePath, middleWavePaint);
        //后波
        int halfBackWaveLength = backWaveLength / 2;
        backWavePath.reset();
        backWavePath.moveTo(-backWaveLength - backOffset, maxHeight);

        // With L = 950 the start is -950 - 316 = -1266, and i runs -1266, -316, 634, 1584, giving
        // 4 periods (3800 px).
        for (int i = -backWaveLength - backWaveLength / 3; i <= getWidth() + backWaveLength; i += backWaveLength) {
            backWavePath.rQuadTo(halfBackWaveLength / 2, -amplitudeA, halfBackWaveLength, 0);
            backWavePath.rQuadTo(halfBackWaveLength / 2, amplitudeC+DensityUtil.dip2px(getContext(), 5), halfBackWaveLength, 0);
        }
        backWavePath.lineTo(getWidth(),getHeight());
        backWavePath.lineTo(0,getHeight());
        backWavePath.close();
        // Drawn last with opaque white, so this band covers the two tinted bands wherever they
        // overlap.
        canvas.drawPath(backWavePath, backWavePaint);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //精确值
        int widthSpecM = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecM = MeasureSpec.getSize(heightMeasureSpec);
        //精确宽高 直接返回
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthSpecM : frontWaveLength * 2;
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? heightSpecM : maxHeight * 2;
        setMeasuredDimension(width, height);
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
     * Only the second argument is applied, as a pixel layout height; it shadows the maxHeight
     * field, so the wave baseline stays the same. getLayoutParams must already return params.
     */
    public void setHeight(int minHeight, int maxHeight) {
        //动态设置高度
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = maxHeight;
        setLayoutParams(layoutParams);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    /**
     * level = volume * 4, clamped to [10, 100]. For example, volume 12 gives A 48, B 28, C 18, and
     * volume 0 gives A 10, B -10, C -20, which flips those curves' direction. The change shows on
     * the next redraw, since nothing here invalidates.
     */
    public void setvolume(int volume) {
        int level = volume * volumeScale;
        if (level <= 0){
            level = minLevel;
        }
        if (level > maxHeight){
            level = maxHeight;
        }
        amplitudeA = level;
        amplitudeB = level - 20;
        amplitudeC = level - 30;
    }

    public void startAnim() {
        // Cancelling first keeps repeated calls from stacking animators that would fight over the
        // offsets.
        cancelAnims();
        frontAnim = ValueAnimator.ofInt(0, frontWaveLength);
        // All three bands share 4200 ms per cycle but cover different distances, so the front
        // moves 800 px, the middle 500 px and the back 950 px per cycle, which gives the layers
        // different speeds.
        frontAnim.setDuration(3500+700);
        frontAnim.setRepeatCount(ValueAnimator.INFINITE);
        frontAnim.setInterpolator(new LinearInterpolator());
        frontAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                frontOffset = (int) animation.getAnimatedValue();
                // postInvalidate queues a redraw that picks up the new offset in onDraw.
                postInvalidate();
            }
        });
        frontAnim.start();

        middleAnim = ValueAnimator.ofInt(0, middleWaveLength);
        middleAnim.setDuration(3500+700);
        middleAnim.setRepeatCount(ValueAnimator.INFINITE);
        middleAnim.setInterpolator(new LinearInterpolator());
        middleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                middleOffset = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        middleAnim.start();

        backAnim = ValueAnimator.ofInt(0, backWaveLength);
        backAnim.setDuration(3500+700);
        backAnim.setRepeatCount(ValueAnimator.INFINITE);
        backAnim.setInterpolator(new LinearInterpolator());
        backAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                backOffset = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        backAnim.start();
    }

    private void cancelAnims() {
        // Checking frontAnim alone is enough, because startAnim assigns all three animators
        // together.
        if (frontAnim != null) {
            frontAnim.cancel();
            middleAnim.cancel();
            backAnim.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Before startAnim has been called, attaching starts nothing; after a detach has cancelled
        // them, isStarted is false, so all three resume from zero.
        if (frontAnim != null && !frontAnim.isStarted()) {
            frontAnim.start();
            middleAnim.start();
            backAnim.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the per-frame updates and redraws while the view is off-screen.
        cancelAnims();
        super.onDetachedFromWindow();
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

}
