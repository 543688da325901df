/*
 * Draws three stacked, filled wave bands that scroll sideways. onDraw rebuilds each layer's Path
 * from quadratic Bézier segments that start left of the view at originY, then closes the path down
 * to the bottom edge so the area under the curve is filled. Layers are painted in the order 1, 2,
 * 3, so the opaque third layer sits on top. startAnim drives one offset per layer and calls
 * postInvalidate on each update; setvolume rescales the shared amplitudes, which the next onDraw
 * reads. Animators are cancelled on detach and restarted on reattach only if startAnim has run
 * before.
 */
package cn.garrotro.miao.bloodpressure.customview;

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

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.utils.DensityUtil;

public class BpWaveView extends View {




    /**
     * Baseline y of every wave in onDraw, the upper clamp in setvolume, and half the default
     * height in onMeasure (100 gives 200).
     */
    private int maxHeight = 100;
    private int volumeScale=4;//音量系数


    /**
     * Period of layer 1 on the canvas and also the end value of its animator, so one animation
     * cycle shifts the layer by exactly one wave; onMeasure's default width is twice this.
     */
    private int wavelength1=800;//波长
    private int wavelength2=500;
    private int wavelength3=950;

    /**
     * Current sideways shift of each layer, from 0 up to its wavelength, written by the animators
     * and subtracted from each path's start x.
     */
    private int waveOffset1;
    private int waveOffset2;
    private int waveOffset3;


    /**
     * Floor that setvolume uses when the scaled volume is zero or negative.
     */
    private int minVolumeHeight=10;
    /**
     * amplitude1 sets the crest of layers 1 and 3, amplitude2 the trough of layers 1 and 2, and
     * amplitude3 the crest of layer 2 and the trough of layer 3; each is a Bézier control offset,
     * so the drawn height is half of it.
     */
    private int amplitude1 = 100;//振幅1
    private int amplitude2=85;//振幅2
    private int amplitude3=60;

    private Paint wavePaint1;
    private Path wavePath1;


    private Paint wavePaint2;
    private Path wavePath2;

    private Paint wavePaint3;
    private Path wavePath3;

    private int viewWidth;
    private int viewHeight;

    private ValueAnimator wave1Animator;
    private ValueAnimator wave2Animator;
    private ValueAnimator wave3Animator;

    public BpWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public BpWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);



        // Drops the previous frame's segments; without this each frame would append to the old
        // path.
        wavePath1.reset();
        int originY = maxHeight;

        int halfWavelength = wavelength1 / 2;


        // Offset 0..800 puts the start between -800 and -1600, so the curve always begins off
        // screen as it slides left.
        wavePath1.moveTo(-wavelength1-waveOffset1,originY);//移到起点，坐标设置为屏幕之外的数值
        // Each pass adds one full wave made of two half-wave segments; with width 1080, i takes
        // -800, 0, 800 and 1600, giving four waves that span 3200 from a start of at most -1600,
        // which covers the view at any offset.
        for (int i = -wavelength1; i <= getWidth() + wavelength1; i += wavelength1) {
            // Crest: the control offset is amplitude1 plus dip2px of 12, and a quadratic curve
            // peaks at half its control offset, so with amplitude1 at 100 the crest stands half of
            // that sum above originY.
            wavePath1.rQuadTo(halfWavelength /2, -amplitude1 - DensityUtil.dip2px(getContext(),12), halfWavelength , 0);//第一个参数为控制点距离贝塞尔曲线起始点的x轴方向的距离；第2个参数为控制点距离贝塞尔曲线抵点的y轴方向的距离，第三个参数分别为贝塞尔曲线终点距离贝塞尔起点x轴方向的距离，第4个为终点距离曲线起点y轴方向的距离,下行代码以此为镜像曲线
            // The trough takes amplitude2 plus the same dip2px of 12, so with the defaults 100 and
            // 85 the crest rises higher than the trough sinks.
            wavePath1.rQuadTo(halfWavelength /2, amplitude2+DensityUtil.dip2px(getContext(),12), halfWavelength, 0);
        }


        // Drops from the curve's end, past the right edge, to the bottom-right corner, then to
        // bottom-left, and closes back to the start, so the fill covers everything under the wave.
        wavePath1.lineTo(getWidth(),getHeight());
        wavePath1.lineTo(0,getHeight());
        wavePath1.close();

        canvas.drawPath(wavePath1,wavePaint1);





        //第二层波浪


        int halfWavelength2 = wavelength2 / 2;

        wavePath2.reset();
        wavePath2.moveTo(-wavelength2-waveOffset2,originY);
        // zero2 only sets where the count starts: -750 with wavelength2 at 500, so for width 1080
        // i runs from -750 to 1250 in five steps, giving five waves of 500 from a start of at most
        // -1000.
        int zero2=-wavelength2-wavelength2/2;

        for (int i = zero2; i <= getWidth()+wavelength2; i += wavelength2) {
            // Layer 2 rises by amplitude3 and falls by amplitude2, with no dip2px term.
            wavePath2.rQuadTo(halfWavelength2 /2, -amplitude3, halfWavelength2 , 0);
            wavePath2.rQuadTo(halfWavelength2 /2, amplitude2, halfWavelength2, 0);
        }

        wavePath2.lineTo(getWidth(), getHeight());
        wavePath2.lineTo(0, getHeight());
        wavePath2.close();

        canvas.drawPath(wavePath2, wavePaint2);



        //第三层波浪

        int halfWavelength3 = wavelength3 / 2;

        wavePath3.reset();
        wavePath3.moveTo(-wavelength3-waveOffset3,originY);
        // wavelength3/3 is integer division (316 for 950), so zero3 is -1266; for width 1080, i
        // takes -1266, -316, 634 and 1584, giving four waves of 950 from a start of at most -1900.
        int zero3=-wavelength3-wavelength3/3;

        for (int i = zero3; i <= getWidth()+wavelength3; i += wavelength3) {
            // Layer 3 rises by amplitude1 minus dip2px of 5 and falls by amplitude3 plus dip2px of
            // 5.
            wavePath3.rQuadTo(halfWavelength3 /2, -amplitude1+DensityUtil.dip2px(getContext(),5), halfWavelength3 , 0);
            wavePath3.rQuadTo(halfWavelength3 /2, amplitude3+DensityUtil.dip2px(getContext(),5), halfWavelength3, 0);
        }

        wavePath3.lineTo(getWidth(), getHeight());
        wavePath3.lineTo(0, getHeight());
        wavePath3.close();

        // Drawn last with the opaque paint, so it covers the two translucent layers where they
        // overlap.
        canvas.drawPath(wavePath3, wavePaint3);


    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);


        //UNSPECIFIED mode 父容器对于子元素没有约束，子元素想要多大就给多大
        int width;
        // Only EXACTLY uses the spec size; AT_MOST and UNSPECIFIED both fall to the default of 2 *
        // wavelength1 = 1600 without reading the spec size.
        switch (widthSpecMode) {
            //当精确值时（精确值/match_parent），使用精确值
            case MeasureSpec.EXACTLY:
                width = widthSpecSize;
                break;
            default:
                width = 2 * wavelength1;
                break;
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int height;
        // Height follows the same rule, with a default of 2 * maxHeight = 200.
        switch (heightSpecMode) {

            case MeasureSpec.EXACTLY:
                height = heightSpecSize;
                break;
                default:
                    height=2*maxHeight;
                    break;

        }

            setMeasuredDimension(width, height);


    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight=h;
        viewWidth=w;

    }

    public void setHeight(int height) {
        setHeight(0, height);
    }

    /**
     * Writes to into the existing layout params and reapplies them so layout runs again;
     * getLayoutParams is dereferenced directly, so call this only once the view has params, for
     * example after inflation into a parent.
     */
    public void setHeight(int from,int to) {

        ViewGroup.LayoutParams params = getLayoutParams();
        params.height=to;
        setLayoutParams(params);
    }


    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {

        super.setLayoutParams(params);
    }

    /**
     * Scales and clamps the volume into 10..100 and derives the amplitudes from it. Volume 5 gives
     * vol 20 and amplitudes 20, 0 and -10, where the negative amplitude3 flips layer 2's crest
     * downward. Volume 25 or more gives 100, 80 and 70; zero or less gives 10, -10 and -20.
     * Nothing is invalidated here, so the change appears on the next draw, such as the next
     * animator frame.
     */
    public void setvolume(int volume){
        int vol = volume * volumeScale;
        if (vol<=0){
            vol=minVolumeHeight;
        }
        if (vol > maxHeight){
            vol=maxHeight;
        }

        amplitude1=vol;
        amplitude2=vol-20;
        amplitude3=vol-30;
    }

    /**
     * Starts one infinite linear animator per layer. Each moves its offset through one wavelength
     * in 4200 ms, about 190, 119 and 226 px/s. The animators are kept, so every call cancels
     * the previous three before starting new ones.
     */
    public void startAnim(){
        cancelAnim();
        wave1Animator = ValueAnimator.ofInt(0, wavelength1);
        wave1Animator.setDuration(4200);
        wave1Animator.setRepeatCount(ValueAnimator.INFINITE);//动画次数
        wave1Animator.setInterpolator(new LinearInterpolator());
        wave1Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value ends at the wavelength and repeats from 0; shifting the path by a
                // whole wavelength gives the same shape, so the jump back is invisible.
                // postInvalidate also works if the update arrives off the UI thread.
                waveOffset1 = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        wave1Animator.start();


        wave2Animator = ValueAnimator.ofInt(0, wavelength2);
        wave2Animator.setDuration(4200);
        wave2Animator.setRepeatCount(ValueAnimator.INFINITE);
        wave2Animator.setInterpolator(new LinearInterpolator());
        wave2Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveOffset2 = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        wave2Animator.start();


        wave3Animator = ValueAnimator.ofInt(0, wavelength3);
        wave3Animator.setDuration(4200);
        wave3Animator.setRepeatCount(ValueAnimator.INFINITE);
        wave3Animator.setInterpolator(new LinearInterpolator());
        wave3Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveOffset3 = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        wave3Animator.start();
    }

    /**
     * Cancels whichever animators exist but keeps the references, which onAttachedToWindow uses to
     * decide whether to restart.
     */
    private void cancelAnim(){
        if (wave1Animator != null) wave1Animator.cancel();
        if (wave2Animator != null) wave2Animator.cancel();
        if (wave3Animator != null) wave3Animator.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // wave1Animator is non-null only after startAnim has run, and once cancelled on detach it
        // is no longer started, so a reattach restarts all three; before any startAnim nothing
        // starts.
        if (wave1Animator != null && !wave1Animator.isStarted()) {
            startAnim();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animators so they no longer post redraws for a view that has left the
        // window.
        cancelAnim();
        super.onDetachedFromWindow();
    }

    private void initPaints(){
        wavePaint1 = new Paint();
        // Layers 1 and 2 share this colour at alpha 90 of 255; setAlpha after setColor replaces
        // the colour's own alpha, so both stay translucent.
        wavePaint1.setColor(getResources().getColor(R.color.bp_b79afe));
        wavePaint1.setStrokeWidth(2);
        wavePaint1.setStyle(Paint.Style.FILL);
        wavePaint1.setAlpha(90);
        wavePath1 = new Path();


        wavePaint2 = new Paint();
        wavePaint2.setColor(getResources().getColor(R.color.bp_b79afe));
        wavePaint2.setStrokeWidth(2);
        wavePaint2.setStyle(Paint.Style.FILL);
        wavePaint2.setAlpha(90);
        wavePath2 = new Path();



        // Layer 3 uses a second colour at full alpha and is the only paint here with anti-aliasing
        // on.
        wavePaint3 = new Paint();
        wavePaint3.setColor(getResources().getColor(R.color.bp_987de6));
        wavePaint3.setStrokeWidth(1);
        wavePaint3.setStyle(Paint.Style.FILL);
        wavePaint3.setAlpha(255);
        wavePaint3.setAntiAlias(true);
        wavePath3 = new Path();

    }




}
