/*
 * A custom View that strokes an M-shaped outline and fills it with animated liquid whose height
 * follows a progress value. The constructor reads the m_scale attribute, and setScal turns dp
 * sizes into pixel units. initShapes then builds the sine tables, the gradients and the outer and
 * inner point lists, which buildPath turns into Paths. Each onDraw strokes the outer path, clips
 * to the inner path, then draws the background bitmap, two shifted waves, rising bubbles and the
 * inner stroke. updateProgressValue animates animatedProgress, and drawWaves keeps requesting
 * frames while the animating flag, toggled by onPause and onResume, is true.
 */
package cn.garrotro.miao.custom.m_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import cn.garrotro.miao.mlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MViewNew extends View {

    /**
     * Wave height in raw pixels; it is not passed through toPx, so it does not grow with density
     * or scale.
     */
    private static final float   WAVE_AMPLITUDE     = 5f;
    /**
     * Added to every baseWave sample and also used as wave1's initial shift; at 0 it has no effect
     * in either place.
     */
    private static final int     START_OFFSET       = 0;
    /**
     * Per-frame wave shifts in dp before scale; initWaves converts them to whole pixels with toPx.
     */
    private static final float   SPEED_SCALE_1      = 0.9f;
    private static final float   SPEED_SCALE_2      = 0.5f;
    /**
     * The last value given to updateProgressValue; drawing reads animatedProgress instead, which
     * moves toward this value over 500 ms.
     */
    private              int     progress           = 90;
    /**
     * Holds 240 until onSizeChanged or onDraw replaces it; the wave fill and the bubble start
     * position also use it as the bottom y coordinate.
     */
    private              int     viewWidth          = 240;
    private          float   density;//获取density，最终计算结果还是为pix
    private LinearGradient primaryWaveGradient;
    private Shader         secondaryWaveShader;
    // the length of the content
    private         int                contentWidth;
    /**
     * contentHeight and the units below are pixels set by setScal. offsetX and offsetY always come
     * out as 0 there, because toPx(0) is (int) 0.5.
     */
    private         int                contentHeight;
    private         int                offsetX;
    private         int                offsetY;
    private         int                smallUnit;
    private         int                mediumUnit;
    private         int                tinyUnit;
    private Paint outlinePaint;
    private Paint shimmerPaint;
    private Paint frontWavePaint;
    private Paint backWavePaint;
    private LinearGradient shimmerGradient;
    /**
     * Reused on every frame: drawWaves resets and refills both paths instead of allocating new
     * ones.
     */
    Path   wavePath1   = new Path();
    Path   wavePath2   = new Path();
    private Path   outerPath;//外部路径
    // M笔锋绘制四角的点
    private List<MPoint>       outerPoints        = new ArrayList<MPoint>();
    /**
     * Built in the same 25-entry order as outerPoints; drawBubbles picks entries 1, 7, 10, 16 and
     * 22 by index, so that order must stay.
     */
    private List<MPoint>       innerPoints        = new ArrayList<MPoint>();
    private Path               innerPath;//内部路径
    /**
     * True only after updateProgressValue(100); it selects the gradient for the front wave.
     */
    private boolean            complete           = false;
    private float              scale              = 1;
    /**
     * Y of the wave centre line in pixels, recomputed in every drawWaves call.
     */
    private int                waterLevel;
    /**
     * One sine sample per pixel column, of length viewWidth; wave1Values and wave2Values are
     * rotated copies of it.
     */
    private float[]     baseWave;
    // the changing wave1Values
    private float[]     wave1Values;
    // the changing wave2Values
    private float[]     wave2Values;
    private boolean            altColorScheme     = false;
    private int                wave1Offset        = START_OFFSET;
    /**
     * wave1Offset and wave2Offset are column shifts into baseWave, advanced each frame by
     * wave1Speed and wave2Speed.
     */
    private int                wave2Offset;
    private int                wave1Speed;
    private int                wave2Speed;
    /**
     * altColorScheme is already false when these initializers run, so the second pair in each
     * array is what the gradients use.
     */
    int[] completeColors = altColorScheme ? new int[]{
            Color.parseColor("#ff00ff00"), Color.parseColor("#ff00ff00")}
            : new int[]{Color.parseColor("#ffa847fa"),
            Color.parseColor("#ff17d2f6")
    };
    int[] normalColors   = altColorScheme ? new int[]{
            Color.parseColor("#ff0ff000"), Color.parseColor("#ff0ff000")}
            : new int[]{Color.parseColor("#ff3092f9"),
            Color.parseColor("#ff26c2f2")
    };
    // 气泡和边框内部小圆圈的位置，边界，速度等
    private List<Bubble> activeBubbles      = null;
    /**
     * Pool of bubbles that have left the top; spawnBubble reuses them before creating new ones.
     */
    private List<Bubble> idleBubbles        = null;
    private Random       random             = new Random();
    private Paint        bubblePaint        = new Paint();
    // the changing position of the shimmeringRectangle
    private int          shimmerOffset      = 0;
    private int          flashState         = 2;
    /**
     * -1 means not yet sized; drawShimmer fills it in on first use.
     */
    private int          shimmerWidth       = -1;
    private Context context;
    private float angularStep;//每个像素对应的正弦角度增量(弧度)
    /**
     * Each shader is created on the first drawBubbles call and kept for later calls.
     */
    private Shader       dotShader1;          //  气泡颜色
    private Shader       dotShader2;
    private Shader       dotShader3;
    private Shader       dotShader4;
    private Shader       dotShader5;
    int[]   bubbleColorsA = {Color.parseColor("#cfffffff"),
                             Color.parseColor("#00ffffff")
    };
    int[]   bubbleColorsB = {Color.parseColor("#00ffffff"),
                             Color.parseColor("#cfffffff")
    };
    private ValueAnimator progressAnimator;
    /**
     * Starts at 0, so before any update the water sits at the 10 percent minimum height.
     */
    private float animatedProgress;
    /**
     * While this is true, each drawWaves call schedules the next frame.
     */
    private boolean animating = true;

    public MViewNew(Context context) {
        this(context, null);
    }

    public MViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Reads m_scale with a default of 1; the TypedArray is recycled right after the read.
        TypedArray mArray = context.obtainStyledAttributes(attrs, R.styleable.MViewNew);
        scale = mArray.getFloat(R.styleable.MViewNew_m_scale, 1);
        mArray.recycle();
        //获取density，最终计算结果还是为pix
        density = this.context.getResources().getDisplayMetrics().density;
        //描边画笔
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        //闪光画笔
        shimmerPaint = new Paint();
        shimmerPaint.setStyle(Paint.Style.FILL);
        //波浪画笔
        frontWavePaint = new Paint();
        frontWavePaint.setStyle(Paint.Style.FILL);
        backWavePaint = new Paint();
        backWavePaint.setStyle(Paint.Style.FILL);
        backWavePaint.setColor(Color.parseColor("#ff14ffff"));
        // Builds the units, wave tables and both paths now, so onDraw has innerPath and outerPath
        // before any size change; viewWidth is still 240 at this point.
        setScal(scale);
    }

    //生成路径Path
    private Path buildPath(Path path, List<MPoint> points) {
        //首先是创建路径Path
        if (path == null)
            path = new Path();
        else
            path.reset();
        // The list must not be empty, because get(0) is called; every point is shifted by offsetX
        // and offsetY.
        path.moveTo(offsetX + points.get(0).x, offsetY + points.get(0).y);
        // Holds an arc marker until the next plain point arrives; that point then triggers arcTo
        // instead of lineTo, so neither its coordinates nor the marker's x and y are drawn.
        MPoint arc_start = null;
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).isValid()) {
                if (arc_start != null) {
                    RectF oval = arc_start.getOval();
                    // Shifts the marker's own RectF in place; both path builders create fresh
                    // markers before each call, so each rectangle is shifted once.
                    oval.offset(offsetX, offsetY);
                    // Because forceMoveTo is false, Android's arcTo first adds a straight line
                    // from the current point to the arc's start and then adds the arc.
                    path.arcTo(oval,
                            arc_start.getStartAngle(),
                            arc_start.getSweepAngle());
                    arc_start = null;
                } else
                    path.lineTo(offsetX + points.get(i).x, offsetY
                            + points.get(i).y);
            } else
                arc_start = points.get(i);
        }
        // The path is left open; each list repeats p1 as its last entry, and that entry is what
        // triggers the final arc.
        return path;
    }

    //计算第一、二个正弦函数中的变量Y
    private void shiftWaves() {
        // Rotates baseWave left by each offset, so that wave1Values[i] = baseWave[(i +
        // wave1Offset) % n]. With n = 240 and an offset of 10, samples 10..239 fill slots 0..229
        // and samples 0..9 fill slots 230..239. A negative remaining length returns early, and any
        // exception is swallowed, which leaves the previous values in place.
        try {
            //平移下标0~baseWave.length - wave1Offset个wave的值
            int l = baseWave.length - wave1Offset;
            if (l < 0) {
                return;
            }
            System.arraycopy(baseWave, wave1Offset, wave1Values, 0, l);
            System.arraycopy(baseWave, 0, wave1Values, l, wave1Offset);
            //平移下标0~baseWave.length - wave2Offset个wave的值
            l = baseWave.length - wave2Offset;
            if (l < 0) {
                return;
            }
            System.arraycopy(baseWave, wave2Offset, wave2Values, 0, l);
            System.arraycopy(baseWave, 0, wave2Values, l, wave2Offset);
        } catch (Throwable e) {
        }
    }

    //波纹(会随着进度变化而变化)
    private void drawWaves(Canvas canvas) {
        //计算第一、二个正弦函数中的变量Y
        shiftWaves();
        //保存当前Canvas画布
        canvas.save();
        //获取波浪的位置信息
        waterLevel = (int) (contentHeight - contentHeight
                * ((animatedProgress < 10 ? 10 : animatedProgress)/ 100f));
        //判断进度条动画执行结束与否
        if (complete) {
           // The gradient is chosen from complete on every frame, so reaching 100 switches the
           // front wave's colours on the next draw.
           frontWavePaint.setShader(primaryWaveGradient);
        } else {
            frontWavePaint.setShader(secondaryWaveShader);
        }
        // draw liquid
        wavePath1.reset();
        wavePath2.reset();
        // 该行代码很关键,设置path的起点
        wavePath1.moveTo(offsetX, viewWidth);
        wavePath2.moveTo(offsetX, viewWidth);
        try {
            // The loop stops 10 columns short, so the closing lineTo to offsetX + viewWidth joins
            // the last sample to the bottom-right in one straight edge.
            for (int i = 0; i <  viewWidth-10; i++) {
                // waterLevel is contentHeight times (1 - progress/100), with any progress below 10
                // raised to 10. For contentHeight 220, progress 50 gives 110 and progress 0 gives
                // 198. Each column sits at that level, lifted or lowered by its rotated sine
                // sample.
                wavePath1.lineTo(offsetX + i, waterLevel - wave1Values[i]);
                wavePath2.lineTo(offsetX + i, waterLevel - wave2Values[i]);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        wavePath1.lineTo(offsetX +  viewWidth, viewWidth);
        wavePath2.lineTo(offsetX +  viewWidth, viewWidth);
        wavePath1.close();//该行代码很关键,形成封闭的path,那么path对应的时候图形效果就是一个图型
        wavePath2.close();
        // The back wave is drawn first, so the front wave paints over it where the two overlap.
        canvas.drawPath(wavePath2, backWavePaint);
        canvas.drawPath(wavePath1, frontWavePaint);
        //指针偏移
        wave1Offset += wave1Speed;
        wave2Offset += wave2Speed;
        if (wave1Offset >=  viewWidth) {
            wave1Offset = 0;
        }
        if (wave2Offset >  viewWidth) {
            wave2Offset = 0;
        }
        //恢复Canvas状态
        canvas.restore();
        // Posting from inside the draw keeps frames coming without a timer.
        if (animating){
            postInvalidate();
        }
    }

    /**
     * Returns the target value, not the animated value currently on screen.
     */
    public int getProgressValue() {
        return progress;
    }

    /**
     * Order matters here. The outer stroke comes before clipPath, so it is not clipped. The clip
     * then stays in force for the rest of onDraw, so the background, waves, bubbles and inner
     * stroke are all confined to the inner path, and only the inner half of that stroke shows.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The width is refreshed from the canvas on every frame, but the wave arrays are only
        // rebuilt from onSizeChanged.
        viewWidth = canvas.getWidth();
        //绘制M笔锋外轮廓
        drawOutline(canvas);
        //按内轮廓的路径裁剪
        canvas.clipPath(innerPath);//核心
        //绘制内轮廓的背景
        drawBackground(canvas);
        //绘制水波纹(会随着进度变化而变化)
        drawWaves(canvas);
        //绘制上升的气泡
        drawRisingBubbles(canvas);
        //画内轮廓
        drawInnerOutline(canvas);
    }

    /**
     * EXACTLY uses the given size. AT_MOST caps the size at the content size: offsetX*3 +
     * contentWidth for width and offsetY + contentHeight for height. UNSPECIFIED falls back to
     * viewWidth for both. At density 2 and scale 1 the content is 280 by 220 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth  = measureWidth(widthMeasureSpec);//测量宽度
        int measureHeight = measureHeight(heightMeasureSpec);//测量高度
        setMeasuredDimension(measureWidth, measureHeight);//把测量值，保存到系统底层中
    }

    /**
     * Only clears the flag, so drawWaves stops posting new frames; the progress animator can still
     * trigger draws.
     */
    public void onPause() {
        animating = false;
    }

    /**
     * Only sets the flag; nothing redraws until some other invalidate runs, and after that
     * drawWaves keeps the loop going.
     */
    public void onResume() {
        animating = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds only when the width changes, because the wave arrays are sized by width; the
        // outline depends on scale alone, so a height change needs nothing.
        if (viewWidth != w) {
            viewWidth = w;
            initShapes();
        }
    }

    /**
     * Recomputes all pixel units from dp times scale, then rebuilds the waves and paths; it does
     * not request a layout or a redraw.
     */
    public void setScal(float s) {
        scale = s;
        // internal parameters
        contentWidth = toPx(140 * scale);
        contentHeight = toPx(110 * scale);
        offsetX = offsetY = toPx(0 * scale);
        smallUnit = toPx(2.5f * scale);//小边框的宽度
        mediumUnit = toPx(10 * scale);//中等边框的宽度
        tinyUnit = toPx(0.5f * scale);//极小边框的宽度
        initShapes();
    }

    //设置进度条变化时候的动画
    public void updateProgressValue(int progressValue) {
        // complete is set only for exactly 100. There is no range check: 100 puts waterLevel at 0,
        // and larger values move it above the content top.
        this.progress = progressValue;
        //判断进度条动画执行结束与否
        if (progressValue == 100) {
            complete = true;
            shimmerOffset = 0;
            flashState = 2;
        } else {
            complete = false;
            shimmerOffset = 0;
            flashState = 0;
        }
        // Animates from the value currently shown, so a new call made mid-animation continues from
        // where the water already is.
        animateProgress(animatedProgress, progressValue, 500);
    }
    //设置x,y轴所用的单位
    private int toPx(float x) {
        // Rounds to nearest for non-negative input: 0.9 at density 2 is 1.8 + 0.5, which truncates
        // to 2.
        return (int) (x * density + 0.5f);
    }

    //测量宽度
    private int measureWidth(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(offsetX * 3 + contentWidth, size);
        } else {
            result = viewWidth;
        }
        return result;
    }
    //测量高度
    private int measureHeight(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(offsetY + contentHeight, size);
        } else {
            result = viewWidth;
        }
        return result;
    }

    //外轮廓
    private void buildOuterPath() {
        // Clears the list first so that rebuilds do not append. The list ends with 25 entries: 17
        // plain entries, with p1 appearing twice, and 8 arc markers, each placed between the two
        // points whose x values bound its oval.
        outerPoints.clear();
        MPoint p1 = new MPoint(mediumUnit, contentHeight - mediumUnit * 2);
        MPoint p2 = new MPoint(p1.x + mediumUnit, mediumUnit);
        MPoint p3 = new MPoint(p2.x + mediumUnit * 2, p2.y);
        // p4 and p5 sit 1.5 smallUnit either side of the centre column, at about two thirds of the
        // height. With the density-2 units, x is 140 - 7 = 133 and 147, and y is 146 - 20 - 10 =
        // 116.
        MPoint p4 = new MPoint((contentWidth >> 1) - smallUnit * 3 / 2,
                contentHeight * 2 / 3 - mediumUnit - smallUnit * 2);
        MPoint p5 = new MPoint((contentWidth >> 1) + smallUnit * 3 / 2,
                contentHeight * 2 / 3 - mediumUnit - smallUnit * 2);
        // In x the right half mirrors the left through contentWidth - x: p6, p7 and p8 mirror p3,
        // p2 and p1, p9 mirrors p16, and p14 and p15 mirror p11 and p10.
        MPoint p6 = new MPoint(contentWidth - p3.x, p2.y - smallUnit / 2);
        MPoint p7 = new MPoint(contentWidth - p2.x, p2.y - smallUnit / 2);
        MPoint p8 = new MPoint(contentWidth - p1.x, p1.y);
        MPoint p9 = new MPoint(contentWidth - p1.x - mediumUnit * 2, p1.y);
        MPoint p10 = new MPoint(p9.x - smallUnit * 2, p4.y
                - mediumUnit + smallUnit * 2);
        MPoint p11 = new MPoint(p10.x - smallUnit * 2, p10.y);
        MPoint p12 = new MPoint((contentWidth >> 1) + mediumUnit,
                p1.y - smallUnit * 3 / 2);
        MPoint p13 = new MPoint((contentWidth >> 1) - mediumUnit, p12.y);
        MPoint p14 = new MPoint(contentWidth - p11.x, p10.y);
        MPoint p15 = new MPoint(contentWidth - p10.x, p10.y);
        MPoint p16 = new MPoint(p1.x + mediumUnit * 2, p1.y);
        //outerPoints为外轮廓点的集合
        outerPoints.add(p1);
        outerPoints.add(p2);
        // Arc marker whose oval spans p2.x to p3.x and is 2 mediumUnit tall, centred on p2's y;
        // buildPath draws this arc in place of the line to p3.
        outerPoints.add(new MPoint(new RectF(p2.x, p2.y - mediumUnit, p3.x,
                p3.y + mediumUnit), 180, 160, p3.x, p3.y));
        outerPoints.add(p3);

        outerPoints.add(p4);
        outerPoints.add(new MPoint(new RectF(p4.x, p4.y
                - smallUnit * 3 / 2 - smallUnit / 2, p5.x, p5.y
                + smallUnit * 3 / 2 - smallUnit / 2), 150, -120, p5.x,
                p5.y));
        outerPoints.add(p5);

        outerPoints.add(p6);
        outerPoints.add(new MPoint(new RectF(p6.x, p6.y - mediumUnit
                + smallUnit, p7.x, p7.y + mediumUnit + smallUnit), 200,
                160, p7.x, p7.y));
        outerPoints.add(p7);

        outerPoints.add(p8);
        outerPoints.add(new MPoint(new RectF(p9.x, p9.y - mediumUnit,
                p8.x, p8.y + mediumUnit), 0, 180, p9.x,p9.y));
        outerPoints.add(p9);

        outerPoints.add(p10);
        outerPoints.add(new MPoint(new RectF(p11.x, p11.y - smallUnit
                + smallUnit / 5, p10.x, p10.y + smallUnit + smallUnit / 5),
                -10, -140, p11.x, p11.y));
        outerPoints.add(p11);

        outerPoints.add(p12);
        outerPoints.add(new MPoint(new RectF(p13.x, p13.y - mediumUnit
                - smallUnit, p12.x, p12.y + mediumUnit - smallUnit),
                30, 120, p13.x, p13.y));
        outerPoints.add(p13);

        outerPoints.add(p14);
        outerPoints.add(new MPoint(new RectF(p15.x, p15.y - smallUnit
                + smallUnit / 3, p14.x, p14.y + smallUnit + smallUnit / 3),
                -30, -150, p15.x, p15.y));
        outerPoints.add(p15);

        outerPoints.add(p16);
        // The last marker leads back toward p1, and the repeated p1 after it is what makes
        // buildPath emit this arc.
        outerPoints.add(new MPoint(new RectF(p1.x, p1.y
                - mediumUnit, p16.x, p16.y + mediumUnit), 0, 180, p1.x,
                p1.y));
        outerPoints.add(p1);
        //获取得到路径
        outerPath = buildPath(outerPath, outerPoints);
    }

    //内轮廓
    private void buildInnerPath() {
        // Uses the same construction and entry order as buildOuterPath, with tinyUnit adjustments,
        // so the result fits inside the outer stroke and serves as the clip in onDraw.
        innerPoints.clear();
        MPoint p1 = new MPoint(mediumUnit + tinyUnit, contentHeight - mediumUnit * 2 - tinyUnit);
        MPoint p2 = new MPoint(p1.x + mediumUnit, mediumUnit + tinyUnit);
        MPoint p3 = new MPoint(p2.x + (mediumUnit - tinyUnit) * 2, p2.y);
        MPoint p4 = new MPoint((contentWidth >> 1) - smallUnit * 3 / 2 - tinyUnit, contentHeight * 2 / 3 - mediumUnit
                + tinyUnit - smallUnit * 2);
        MPoint p5 = new MPoint((contentWidth >> 1) + smallUnit * 3 / 2 + tinyUnit, contentHeight * 2 / 3 - mediumUnit
                + tinyUnit - smallUnit * 2);
        MPoint p6 = new MPoint(contentWidth - p3.x, p2.y - smallUnit / 2);
        MPoint p7 = new MPoint(contentWidth - p2.x, p2.y - smallUnit / 2);
        MPoint p8 = new MPoint(contentWidth - p1.x, p1.y);
        MPoint p9 = new MPoint(contentWidth - p1.x - (mediumUnit - tinyUnit) * 2, p1.y - tinyUnit);
        MPoint p10 = new MPoint(p9.x - smallUnit * 2 + tinyUnit / 2, p4.y - mediumUnit
                - tinyUnit + smallUnit * 2);
        MPoint p11 = new MPoint(p10.x - smallUnit * 2 - tinyUnit * 3, p10.y);
        MPoint p12 = new MPoint((contentWidth >> 1) + mediumUnit - tinyUnit, p1.y - smallUnit * 3 / 2);
        MPoint p13 = new MPoint((contentWidth >> 1) - mediumUnit + tinyUnit, p12.y);
        MPoint p14 = new MPoint(contentWidth - p11.x, p10.y);
        MPoint p15 = new MPoint(contentWidth - p10.x, p10.y);
        MPoint p16 = new MPoint(p1.x + (mediumUnit - tinyUnit) * 2, p1.y);

        innerPoints.add(p1);
        innerPoints.add(p2);
        innerPoints.add(new MPoint(new RectF(p2.x, p2.y - mediumUnit, p3.x,
                p3.y + mediumUnit), 180, 160, p3.x, p3.y));
        innerPoints.add(p3);

        innerPoints.add(p4);
        innerPoints.add(new MPoint(new RectF(p4.x, p4.y
                - smallUnit * 3 / 2 - smallUnit / 2, p5.x, p5.y
                + smallUnit * 3 / 2 - smallUnit / 2), 150, -120, p5.x,
                p5.y));
        innerPoints.add(p5);

        innerPoints.add(p6);
        innerPoints.add(new MPoint(new RectF(p6.x, p6.y - mediumUnit
                + smallUnit, p7.x, p7.y + mediumUnit + smallUnit), 200,
                160, p7.x, p7.y));
        innerPoints.add(p7);

        innerPoints.add(p8);
        innerPoints.add(new MPoint(new RectF(p9.x, p9.y - mediumUnit,
                p8.x, p8.y + mediumUnit), 0, 180, p9.x, p9.y));
        innerPoints.add(p9);

        innerPoints.add(p10);
        innerPoints.add(new MPoint(new RectF(p11.x, p11.y - smallUnit,
                p10.x, p10.y + smallUnit), -10, -140, p11.x, p11.y));
        innerPoints.add(p11);

        innerPoints.add(p12);
        innerPoints.add(new MPoint(new RectF(p13.x, p13.y - mediumUnit
                - smallUnit, p12.x, p12.y + mediumUnit - smallUnit),
                30, 120, p13.x, p13.y));
        innerPoints.add(p13);

        innerPoints.add(p14);
        innerPoints.add(new MPoint(new RectF(p15.x, p15.y - smallUnit
                + smallUnit / 5, p14.x, p14.y + smallUnit + smallUnit / 5), -30, -150,
                p15.x, p15.y));
        innerPoints.add(p15);

        innerPoints.add(p16);
        innerPoints.add(new MPoint(new RectF(p1.x, p1.y - mediumUnit,
                p16.x, p16.y + mediumUnit), 0, 180, p1.x, p1.y));
        innerPoints.add(p1);
        //获取得到路径
        innerPath = buildPath(innerPath, innerPoints);
    }

    /**
     * Called from setScal and onSizeChanged; it rebuilds every size-dependent array, gradient and
     * path.
     */
    private void initShapes() {
        //初始化波浪路径,还有颜色变换
        initWaves();
        buildOuterPath();//外轮廓
        buildInnerPath();//内轮廓
    }

    //初始化波浪路径,还有颜色变换
    private void initWaves() {
        // Speeds in whole pixels per frame; at density 1 and scale 1, both 0.9 and 0.5 round to 1.
        wave1Speed = toPx(SPEED_SCALE_1 * scale);
        wave2Speed = toPx(SPEED_SCALE_2 * scale);
        // New arrays of length viewWidth; shiftWaves and drawWaves index them by column and rely
        // on that length.
        baseWave = new float[viewWidth];
        wave1Values = new float[viewWidth];
        wave2Values = new float[viewWidth];
        // Gives one full sine period every contentWidth / 2 pixels, using integer division. A
        // contentWidth of 280 gives a 140-px period, about 0.0449 rad per column.
        angularStep = (float) (2 * Math.PI / (contentWidth / 2));
        //初始化第一个函数中的变量Y值
        float waveAmptitude = WAVE_AMPLITUDE;
        for (int i = 0; i < viewWidth; i++) {
            baseWave[i] = (float) (START_OFFSET + Math.sin(angularStep * i) * waveAmptitude);
        }
        //第一个参数 x0 为渐变起点的x坐标
        //第二个参数 y0 为渐变起点的y坐标
        //第三个参数 x1 为渐变终点的x坐标
        //第四个参数 y1 为渐变终点的y坐标
        //第五个参数 主要是记录渐变颜色的数组，
        //第六个参数 的意思就是记录对应数组里的渐变颜色所在的位置比例，取值0~1，如果为null，会平均分配每个颜色的.
        //第七个参数 是Shader.TileMode的值，主要有分别有CLAMP（拉伸）、REPEAT（重复）、MIRROR（镜像）
        primaryWaveGradient = new LinearGradient(viewWidth >> 1, toPx(140 * scale),
                viewWidth >> 1, toPx(30 * scale), completeColors,
                null, Shader.TileMode.CLAMP);
        // Both gradients run vertically at the horizontal centre, from y = toPx(140 * scale) up to
        // toPx(30 * scale); CLAMP extends the end colours beyond that span.
        secondaryWaveShader = new LinearGradient(viewWidth >> 1, toPx(140 * scale),
                viewWidth >> 1, toPx(30 * scale), normalColors,
                null, Shader.TileMode.CLAMP);
    }

    //填充M笔锋轮廓内部背景
    private void drawBackground(Canvas canvas) {
        // Decodes the drawable on each call and stretches the whole bitmap (null source rect) over
        // the view's bounds; the clip set in onDraw limits it to the inner path.
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.custom_bg_m), null,
                new Rect(0, 0, getWidth(), getHeight()), null);
    }

    //绘制M笔锋外轮廓
    private void drawOutline(Canvas canvas) {
        // outlinePaint is shared with drawInnerOutline and drawBubbles, so shader, alpha, style
        // and width are all set again before stroking.
        canvas.save();
        canvas.setDrawFilter(null);
        outlinePaint.setShader(null);
        outlinePaint.setAlpha(255);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(toPx(2 * scale));//外边框所呈现的莹光蓝
        outlinePaint.setColor(0xff83f9ff);
        canvas.drawPath(outerPath, outlinePaint);
        canvas.restore();
    }

    //画内轮廓
    private void drawInnerOutline(Canvas canvas) {
        canvas.save();
        canvas.setDrawFilter(null);
        outlinePaint.setShader(null);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(toPx(3 * scale));
        outlinePaint.setColor(0xffffffff);
        // Alpha is set after setColor because setColor replaces the alpha with the colour's own.
        outlinePaint.setAlpha(100);
        canvas.drawPath(innerPath, outlinePaint);
        canvas.restore();
    }

    //绘制气泡
    private void drawBubbles(Canvas canvas) {
        // The radius is 10 dp times scale in pixels, while the stroke width is plain scale with no
        // density applied; with FILL style the stroke width does not affect drawCircle.
        int radius = toPx(10 * scale);//泡泡的蓝色边框大小
        outlinePaint.setStyle(Paint.Style.FILL);
        outlinePaint.setStrokeWidth(2 * scale);
        outlinePaint.setAlpha(100);//设置透明度，范围0-255。0为完全透明，逐渐过渡到不透明，255时完全不透
        //设置5个小气泡的坐标
        MPoint p1 = innerPoints.get(1);
        MPoint p2 = innerPoints.get(7);
        MPoint p3 = innerPoints.get(10);
        MPoint p4 = innerPoints.get(16);
        MPoint p5 = innerPoints.get(22);
        canvas.save();//保存当前canvas的所有状态
        /***************************第一个气泡部分****************************************/
        if (dotShader1 == null) {
            dotShader1 = new LinearGradient(offsetX + p1.x + radius,
                    offsetY + p1.y - radius, offsetX + p1.x + radius, offsetY
                    + p1.y + radius, bubbleColorsA, null,
                    Shader.TileMode.REPEAT);
        }
        outlinePaint.setShader(dotShader1);
        canvas.drawCircle(offsetX + p1.x + radius - toPx(1), offsetY
                + p1.y, radius, outlinePaint);
        /***************************第二个气泡部分****************************************/
        if (dotShader2 == null) {
            dotShader2 = new LinearGradient(offsetX + p1.x + radius, offsetY
                    + p1.y - radius - toPx(1), offsetX + p1.x + radius,offsetY + p1.y+ radius + toPx(1),
                    bubbleColorsA, null, Shader.TileMode.REPEAT);
        }
        outlinePaint.setShader(dotShader2);
        canvas.drawCircle(offsetX + p2.x + radius - toPx(1), offsetY + p2.y + toPx(1.5f), radius, outlinePaint);
        /***************************第三个气泡部分****************************************/
        if (dotShader3 == null) {
            dotShader3 = new LinearGradient(offsetX + p3.x + radius,
                    offsetY + p3.y - radius, offsetX + p3.x + radius,
                    offsetY + p3.y + radius + toPx(1),
                    bubbleColorsB, null, Shader.TileMode.REPEAT);
        }
        outlinePaint.setShader(dotShader3);
        canvas.drawCircle(offsetX + p3.x - radius + toPx(1),
                offsetY + p3.y + toPx(1), radius, outlinePaint);
        /***************************第四个气泡部分****************************************/
        if (dotShader4 == null) {
            dotShader4 = new LinearGradient(offsetX + p4.x + radius,offsetY + p4.y- radius - toPx(1.5f),
                    offsetX + p4.x + radius,offsetY + p4.y+ radius + toPx(2),
                    bubbleColorsB, null,Shader.TileMode.REPEAT);
        }
        outlinePaint.setShader(dotShader4);
        canvas.drawCircle(offsetX + p4.x - radius + toPx(1), offsetY + p4.y - toPx(1.5f), radius, outlinePaint);
        /***************************第五个气泡部分****************************************/
        if (dotShader5 == null) {
            dotShader5 = new LinearGradient(offsetX + p5.x + radius,
                    offsetY + p5.y - radius, offsetX + p5.x + radius,
                    offsetY + p5.y + radius,
                    bubbleColorsB, null, Shader.TileMode.REPEAT);
        }
        outlinePaint.setShader(dotShader5);
        canvas.drawCircle(offsetX + p5.x - radius + toPx(1), offsetY + p5.y, radius, outlinePaint);
        //恢复Canvas状态
        canvas.restore();
    }

    //水漾波纹
    private void drawRisingBubbles(Canvas canvas) {
        canvas.save();
        spawnBubble();
        // Iterates over a copy so that bubbles can be removed from activeBubbles inside the loop
        // without a ConcurrentModificationException.
        List<Bubble> bbls = new ArrayList<Bubble>(activeBubbles);
        for (Bubble bbl : bbls) {
            //绘制气泡时候临界情况判断
            if (bbl.getY() - bbl.getSpeedY() <= 0) {
                activeBubbles.remove(bbl);
                idleBubbles.add(bbl);
                continue;
            }
            int bblIndex = activeBubbles.indexOf(bbl);
            //设置半径范围判断
            if (bbl.getX() + bbl.getSpeedX() <= bbl.getRadius()) {
                bbl.setX(bbl.getRadius());
            } else if (bbl.getX() + bbl.getSpeedX() >= viewWidth
                    - bbl.getRadius()) {
                bbl.setX(viewWidth - bbl.getRadius());
            } else {
                bbl.setX(bbl.getX() + bbl.getSpeedX());
            }
            bbl.setY(bbl.getY() - bbl.getSpeedY());
            activeBubbles.set(bblIndex, bbl);
            canvas.drawCircle(bbl.getX(), bbl.getY(), bbl.getRadius(),bubblePaint);
        }
        canvas.restore();
    }

    //随机产生气泡
    private void spawnBubble() {
        // The paint and both lists are created lazily on the first frame.
        if (activeBubbles == null) {
            bubblePaint.reset();
            bubblePaint.setColor(Color.parseColor("#ff14ffff"));  //水中气泡颜色
            bubblePaint.setAlpha(100);
            activeBubbles = new ArrayList<Bubble>();
        }
        if (idleBubbles == null) {
            idleBubbles = new ArrayList<Bubble>();
        }
        // Spawns only when nextInt(5) returns 4, so about one frame in five.
        if (random.nextInt(5) <= 3) {
            return;
        }
        Bubble bbl = null;
        // Reuses the first idle bubble, and creates one only when the pool is empty.
        if (idleBubbles.size() == 0) {
            bbl = new Bubble();
            idleBubbles.add(bbl);
        }
        bbl = idleBubbles.get(0);
        bbl.setX(random.nextInt(viewWidth));
        // Starts at y = viewWidth, the same bottom that the wave fill uses.
        bbl.setY(viewWidth);
        float speedY = random.nextFloat() * 4f;//控制水里气泡的上升速度
        // Resampled until it is at least 1, giving a rise of 1 to under 4 px per frame.
        while (speedY < 1) {
            speedY = random.nextFloat() * 4f;
        }
        bbl.setSpeedY(speedY);

        float speedX = random.nextFloat() - 0.5f;
        // A nonzero horizontal drift in [-0.5, 0.5), which is doubled below to [-1, 1).
        while (speedX == 0) {
            speedX = random.nextFloat() - 0.5f;
        }
        bbl.setSpeedX(speedX * 2);
        // The radius is 1 to (int)(10 * scale); nextInt throws if scale is below 0.1, because the
        // bound becomes 0.
        bbl.setRadius(random.nextInt((int) (10 * scale)) + 1);//水中气泡大小范围
        activeBubbles.add(bbl);
        idleBubbles.remove(bbl);
    }

    //流动进度条
    private void drawShimmer(Canvas canvas) {
        // Advances 8 px per call; after passing viewWidth it restarts at -1000, so about 125 calls
        // go by before the band re-enters from the left.
        shimmerOffset += 8;//值越大所看到的白色块移动得越来越快
        if (shimmerOffset >= viewWidth) {
            shimmerOffset = -1000;
        }
        //保存当前 Canvas 状态
        canvas.save();
        //设置有色块的长度大小
        if (shimmerWidth == -1)
            shimmerWidth = toPx(40 * scale);//内部有色块宽的大小,值越大,内部白块越长
        //裁剪绘制的区域
        canvas.clipRect(shimmerOffset, 0, shimmerOffset + shimmerWidth, viewWidth);
        //画LinearGradient
        shimmerGradient = new LinearGradient(shimmerOffset, toPx(80 * scale),
                shimmerOffset + shimmerWidth, toPx(80 * scale), new int[]{
                Color.parseColor("#00ffffff"), Color.parseColor("#66ffffff"),
                Color.parseColor("#00ffffff")}, null, Shader.TileMode.REPEAT);
        // The gradient is rebuilt on every call so its stops follow shimmerOffset; filling
        // outerPath under the band clip paints only the part of the M inside the moving strip.
        shimmerPaint.setShader(shimmerGradient);
        canvas.drawPath(outerPath, shimmerPaint);
    }

    private void animateProgress(float start, float end, int duration) {
        // Each call cancels any running animator and starts a new one; every update stores the
        // value and requests a redraw.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(start, end);
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Stored as a float and read by drawWaves on the redraw that this update posts.
                animatedProgress = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        progressAnimator.start();
    }
}
