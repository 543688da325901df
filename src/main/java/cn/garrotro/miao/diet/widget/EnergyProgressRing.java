/*
 * A custom gauge view that draws a background arc of totalAngle degrees with its gap centred at
 * the bottom, a rounded label box with text at each arc end, and a progress arc from the top whose
 * signed sweep follows currentProgress / maxProgress. The constructors read the styled attributes
 * first and then build the four paints, which copy the colours, widths and text size once.
 * onMeasure works out all the geometry that draw reads, so drawing needs a measure pass first.
 * setmCurrentProgress runs updateProgress, which sets sweepAngle either directly or through a
 * ValueAnimator and requests a redraw each time.
 */
package cn.garrotro.miao.diet.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;

public class EnergyProgressRing extends View {

    /**
     * Sweep of the background arc in degrees. The 360 - totalAngle gap is centred on the bottom,
     * and half of totalAngle is the sweep that updateProgress gives when currentProgress is plus
     * or minus maxProgress.
     */
    private int totalAngle = 224;   //总弧度

    private int maxProgress = 100;  //最大进度

    private int currentProgress = 20;   //当前进度

    private int leftRingColor = 0xffffff00; // 左边弧线颜色
    private int rightRingColor = 0xff13b9f6; // 右边弧线颜色

    private int bgRingColor = 0x99ffffff; // 显示背景弧线的颜色

    private int textBgColor = 0xffffffff; // 文字的背景颜色

    private int textColor = 0xff987de9; // 文字颜色

    private float textPaddingLeft = 10;  // 文字背景左边偏移量
    private float textPaddingRight = 10; // 文字背景右边偏移量
    private float textPaddingTop = 5;    // 文字背景上边偏移量
    private float textPaddingBottom = 5; // 文字背景下边偏移量

    private float textSize = 50;    // 字体大小

    private int ringBound = 16; // 画笔宽度

    private int bgRingBound = 8;    // 背景线的宽度

    private int radius = 300;   // 半径

    private int drawDuration = 2*1000;  // 画圆弧持续的时长

    private int currProgressStartAngle = 270;   // 当前进度的开始角度

    private boolean animate = true;

    private Paint progressPaint; // 画笔  圆弧线

    private Paint bgRingPaint; // 背景圆弧线的画笔

    private Paint textPaint; //文字的画笔

    private Paint textBgPaint; // 背景的画笔

    private int measuredWidth;  //测量的宽度值

    private int measuredHeight; //测量的高度值

    private Canvas canvas;  //画布

    private RectF ringRect; //记录绘制圆弧的矩形

    private int bgStartAngle;   //背景圆弧的开始角度
    private float leftTextX;    //左边文字的中心横坐标
    private float rightTextX;   //右边文字的中心横坐标
    private float textY;

    private RectF leftTextRect; // 左边的文字背景
    private RectF rightTextRect; // 右边的文字背景



    //默认进度变化角度
    private Float sweepAngle = 0f;

    /**
     * An instance created from code skips readAttributes, so every field keeps its declared
     * default.
     */
    public EnergyProgressRing(Context context) {
        super(context);
        initPaints();
    }


    /**
     * Must run after readAttributes, because each paint copies the field values present at this
     * moment. Later setter calls change the fields but not these paints.
     */
    private void initPaints() {

        //实例化绘图对象
        progressPaint = new Paint();
        //设置填充样式为描边
        progressPaint.setStyle(Paint.Style.STROKE);

        progressPaint.setAntiAlias(true); //抗锯齿

        progressPaint.setStrokeCap(Paint.Cap.ROUND); //圆角样式

        //设置画笔颜色
        progressPaint.setColor(leftRingColor);

        //设置画笔宽度
        progressPaint.setStrokeWidth(ringBound);

        //实例化背景圆弧画笔
        bgRingPaint = new Paint();
        //设置画笔样式
        bgRingPaint.setStyle(Paint.Style.STROKE);
        //设置画笔宽度
        bgRingPaint.setStrokeWidth(bgRingBound);
        //设置画笔样式
        bgRingPaint.setStrokeCap(Paint.Cap.ROUND);
        //设置画笔颜色
        bgRingPaint.setColor(bgRingColor);
        //抗锯齿
        bgRingPaint.setAntiAlias(true);
        //前景文字颜色
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        // Centre alignment makes the x passed to drawText the label's horizontal midpoint, which
        // is why leftTextX and rightTextX are placed exactly at the arc ends.
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 文字背景颜色
        textBgPaint = new Paint();
        textBgPaint.setColor(textBgColor);
        textBgPaint.setAntiAlias(true);
        textBgPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 重写该方法,进行实际画图过程
     *
     * @param canvas 画布
     */
    @Override
    public void draw(Canvas canvas) {
        // ringRect, the two text rects and the label positions all come from onMeasure. Drawing
        // before a measure pass would pass null rects to drawArc and drawRoundRect.
        super.draw(canvas);
        this.canvas = canvas;
        //绘制背景弧
        canvas.drawArc(ringRect, bgStartAngle, totalAngle, false, bgRingPaint);
        // The label boxes are drawn after the background arc and before the text so the text stays
        // visible. The progress arc is drawn last and covers whatever lies beneath it.
        canvas.drawRoundRect(leftTextRect, 10, 10, textBgPaint);
        canvas.drawRoundRect(rightTextRect, 10, 10, textBgPaint);
        // The text is drawn on the baseline textY, which is level with the arc ends.
        canvas.drawText("增重",leftTextX,textY,textPaint);
        canvas.drawText("减重",rightTextX,textY,textPaint);
        //绘制进度过程中的弧度
        canvas.drawArc(ringRect, 270, this.sweepAngle, false, progressPaint);

    }

    public int getBgRingBound() {
        return bgRingBound;
    }

    public int getBgringColor() {
        return bgRingColor;
    }

    public int getBgstartAngle() {
        return bgStartAngle;
    }

    public int getCurrProgressStartAngle() {
        return currProgressStartAngle;
    }

    public int getDrawDurition() {
        return drawDuration;
    }

    public int getLeftRingColor() {
        return leftRingColor;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getMtextColor() {
        return textColor;
    }

    public int getRightRingColor() {
        return rightRingColor;
    }

    public int getRingBound() {
        return ringBound;
    }

    public int getTextbgColor() {
        return textBgColor;
    }

    public float getTextpaddingBottom() {
        return textPaddingBottom;
    }

    public float getTextpaddingLeft() {
        return textPaddingLeft;
    }

    public float getTextpaddingRight() {
        return textPaddingRight;
    }

    public float getTextpaddingTop() {
        return textPaddingTop;
    }

    public int getTotalAngle() {
        return totalAngle;
    }

    public int getmCurrentProgress() {
        return currentProgress;
    }

    public int getmHeight() {
        return measuredHeight;
    }

    public int getmRadius() {
        return radius;
    }

    public float getmTextsize() {
        return textSize;
    }

    public int getmWidth() {
        return measuredWidth;
    }

    public boolean isAnimate() {
        return animate;
    }


    /**
     * 在更改大小的时候进行当前大小的记录
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST and UNSPECIFIED both take the ring's own size.
        int measureMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureSize = MeasureSpec.getSize(widthMeasureSpec);
        if (measureMode == MeasureSpec.EXACTLY) {
            //MeasureSpec.EXACTLY：表示视图的大小是确定的
            measuredWidth = measureSize;
        } else {
            // The ring's own width is the diameter plus one stroke on each side: (300 + 16) * 2 =
            // 632 with the defaults. It is not clamped to measureSize.
            if (measureMode == MeasureSpec.AT_MOST || measureMode == MeasureSpec.UNSPECIFIED) {
                //MeasureSpec.AT_MOST：最大是多大。
                measuredWidth = (radius + ringBound) * 2;
            }
        }

        measureMode = MeasureSpec.getMode(heightMeasureSpec);
        measureSize = MeasureSpec.getSize(heightMeasureSpec);
        double cos;

        if (measureMode == MeasureSpec.EXACTLY) {
            //MeasureSpec.EXACTLY：表示视图的大小是确定的
            measuredHeight = measureSize;
        } else {
            if (measureMode == MeasureSpec.AT_MOST || measureMode == MeasureSpec.UNSPECIFIED) {
                // Half the bottom gap: (360 - 224) / 2 = 68 degrees, cos ≈ 0.375. The part of the
                // circle below the arc ends, radius * (1 - cos) ≈ 187 px, is cut off, giving a
                // height of 632 - 187 = 445.
                cos = Math.cos(Math.PI * (360 - totalAngle) / 360);
                //MeasureSpec.AT_MOST：最大是多大。
                measuredHeight = (radius + ringBound) * 2 - (int) (radius * (1 - cos));
            }
        }


        // Everything below is recomputed on each measure. Changes to radius, ringBound, totalAngle
        // or the paddings therefore show only after the next layout pass.
        setMeasuredDimension(measuredWidth, measuredHeight);

        // Centres the circle horizontally and leaves one stroke width above it, as the measured
        // height allows. A width of 632 gives left = top = 16.
        int left = (measuredWidth - radius * 2) / 2;
        int top = ringBound;

        // ringRect bounds the whole circle, so both arcs share its centre (left + radius, top +
        // radius) and its radius.
        ringRect = new RectF(left, top, left + radius * 2, top + radius * 2);

        // Start of the background arc in drawArc degrees, which run clockwise from 3 o'clock: 90 +
        // 136 / 2 = 158. The 224-degree sweep then ends at 382, which is 22 degrees, so the gap is
        // symmetric about 90, the bottom. An odd gap loses half a degree to integer division.
        bgStartAngle = 90 + (360 - totalAngle) / 2;

        // 圆弧两端点到竖直中线的水平距离
        float halfChord = (float) Math.sin(Math.PI * (360 - totalAngle) / 360) * radius;

        // With the defaults, halfChord = 300 * sin 68° ≈ 278.2, so the labels are centred at x ≈
        // 316 - 278.2 = 37.8 and 594.2. measuredWidth / 2 is integer division.
        leftTextX = measuredWidth / 2 - halfChord;
        rightTextX = measuredWidth / 2 + halfChord;
        // Recomputed here because the earlier cos is assigned only when the height mode is not
        // EXACTLY.
        cos = Math.cos(Math.PI * (360 - totalAngle)/360);
        Rect rect = new Rect();
        // Measures the bounds of the first character only. They are relative to the baseline, so
        // rect.top is negative, and the boxes below reach this width to each side of the label
        // centre.
        textPaint.getTextBounds("增重",0,1,rect);
        rect.height();
        // The baseline sits at the height of the arc ends: centre y 316 plus 300 * cos 68° ≈ 112.4
        // gives ≈ 428.4.
        textY = (float) (radius*(1+cos)) + top;
        // Each box spans one character width (shifted by rect.left) to the left of the label
        // centre and one width to the right. Vertically it runs from the glyph top to its bottom
        // around textY, widened on all sides by the paddings.
        leftTextRect = new RectF(rect.left + leftTextX - (rect.right-rect.left) - textPaddingLeft,
                rect.top + textY - textPaddingTop,
                (rect.right-rect.left) + leftTextX + textPaddingRight,
                rect.bottom+textY+textPaddingBottom);
        rightTextRect = new RectF(rect.left + rightTextX - (rect.right-rect.left) - textPaddingLeft,
                rect.top + textY - textPaddingTop,
                (rect.right-rect.left) + rightTextX + textPaddingRight,
                rect.bottom+textY+textPaddingBottom);

    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public void setBgRingBound(int bgRingBound) {
        this.bgRingBound = bgRingBound;
    }

    public void setBgringColor(int bgringColor) {
        this.bgRingColor = bgringColor;
    }

    /**
     * onMeasure overwrites this value on each pass.
     */
    public void setBgstartAngle(int bgstartAngle) {
        this.bgStartAngle = bgstartAngle;
    }

    public void setCurrProgressStartAngle(int currProgressStartAngle) {
        this.currProgressStartAngle = currProgressStartAngle;
    }

    public void setDrawDurition(int drawDuration) {
        this.drawDuration = drawDuration;
    }

    public void setLeftRingColor(int leftRingColor) {
        this.leftRingColor = leftRingColor;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMtextColor(int mtextColor) {
        this.textColor = mtextColor;
    }

    public void setRightRingColor(int rightRingColor) {
        this.rightRingColor = rightRingColor;
    }

    public void setRingBound(int ringBound) {
        this.ringBound = ringBound;
    }

    public void setTextbgColor(int textbgColor) {
        this.textBgColor = textbgColor;
    }

    public void setTextpaddingBottom(float textpaddingBottom) {
        this.textPaddingBottom = textpaddingBottom;
    }

    /**
     * The int overloads assign the same field as the float versions; an int argument selects this
     * one.
     */
    public void setTextpaddingBottom(int textpaddingBottom) {
        this.textPaddingBottom = textpaddingBottom;
    }

    public void setTextpaddingLeft(float textpaddingLeft) {
        this.textPaddingLeft = textpaddingLeft;
    }

    public void setTextpaddingRight(float textpaddingRight) {
        this.textPaddingRight = textpaddingRight;
    }

    public void setTextpaddingRight(int textpaddingRight) {
        this.textPaddingRight = textpaddingRight;
    }

    public void setTextpaddingTop(float textpaddingTop) {
        this.textPaddingTop = textpaddingTop;
    }

    public void setTextpaddingTop(int textpaddingTop) {
        this.textPaddingTop = textpaddingTop;
    }

    /**
     * Takes effect on the background arc and the labels only after the next onMeasure, and on the
     * progress sweep at the next updateProgress.
     */
    public void setTotalAngle(int totalAngle) {
        this.totalAngle = totalAngle;
    }

    /**
     * The only setter that acts immediately: it recomputes the sweep and redraws. Every other
     * setter just stores its value.
     */
    public void setmCurrentProgress(int mCurrentProgress) {
        this.currentProgress = mCurrentProgress;
        updateProgress();

    }

    /**
     * onMeasure reassigns measuredHeight and measuredWidth on each pass, so values set here last
     * only until then.
     */
    public void setmHeight(int mHeight) {
        this.measuredHeight = mHeight;
    }

    public void setmRadius(int mRadius) {
        this.radius = mRadius;
    }

    public void setmTextsize(float mTextsize) {
        this.textSize = mTextsize;
    }

    public void setmTextsize(int mTextsize) {
        this.textSize = mTextsize;
    }

    public void setmWidth(int mWidth) {
        this.measuredWidth = mWidth;
    }


    /**
     * Each read falls back to the field's current value, which is its declared default. Values are
     * taken by position in the obtained array. Dimension reads return pixels, and the int fields
     * truncate them.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {

        //获取自定义属性和默认值
        TypedArray typeArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.EnergyProgressRing,defStyleAttr,0);

        totalAngle = typeArray.getInteger(16, totalAngle);

        maxProgress = typeArray.getInteger(7, maxProgress);

        currProgressStartAngle = typeArray.getInteger(2, currProgressStartAngle);

        leftRingColor = typeArray.getColor(4,leftRingColor);

        rightRingColor = typeArray.getColor(9,rightRingColor);

        bgRingColor = typeArray.getColor(1,bgRingColor);

        textBgColor = typeArray.getColor(11,textBgColor);

        textColor = typeArray.getColor(8,textColor);

        textPaddingLeft = typeArray.getDimension(13,textPaddingLeft);

        textPaddingRight = typeArray.getDimension(14, textPaddingRight);

        textPaddingBottom = typeArray.getDimension(12,textPaddingBottom);

        textPaddingTop = typeArray.getDimension(15,textPaddingTop);

        textSize = typeArray.getDimension(6,textSize);

        ringBound = (int) typeArray.getDimension(10, ringBound);

        bgRingBound = (int) typeArray.getDimension(0, bgRingBound);

        radius = (int) typeArray.getDimension(5, radius);

        drawDuration = (int) typeArray.getDimension(3, drawDuration);

        // Returns the TypedArray to the shared pool; it must not be read after this.
        typeArray.recycle();
    }

    /**
     * Attributes are read before initPaints so that the paints pick up colours, widths and text
     * size set in XML.
     */
    public EnergyProgressRing(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs,0);
        initPaints();
    }

    public EnergyProgressRing(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs,defStyleAttr);
        initPaints();
    }

    /**
     * With currentProgress 20 and maxProgress 100, percentage is 0.2 and the target sweep is 0.2 *
     * 112 = 22.4 degrees clockwise from the top. Progress beyond maxProgress in either direction
     * sweeps past the label end. A maxProgress of 0 makes the float division give Infinity or NaN.
     */
    private void updateProgress(){
        int operatngAngle = totalAngle/2;
        float percentage = currentProgress*1.0f/maxProgress;
        // Positive progress uses rightRingColor, while zero and negative progress use
        // leftRingColor, matching the direction of the sweep.
        progressPaint.setColor(percentage>0?rightRingColor:leftRingColor);
        if (animate) {
            // Every call animates from 0 to the target over drawDuration milliseconds, not from
            // the current sweep.
            ValueAnimator va = ValueAnimator.ofFloat(0, percentage * operatngAngle).setDuration(drawDuration);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    sweepAngle = (Float) animation.getAnimatedValue();
                    // postInvalidate queues a redraw and, unlike invalidate, may be called off the
                    // UI thread.
                    postInvalidate();

                }
            });
            //开始动画
            va.start();
        }else{
            sweepAngle = percentage*operatngAngle;
            postInvalidate();

        }

    }


}
