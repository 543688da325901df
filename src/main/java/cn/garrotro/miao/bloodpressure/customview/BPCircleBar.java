/*
 * Draws a circular blood pressure dial with two draggable pointer bitmaps, high and low, on a ring
 * where one full turn stands for 0 to 300, and reports pointer changes through
 * OnSeekChangeListener. setBpValue turns a value into degrees clockwise from twelve o'clock (value
 * × 1.2) and then into a 0 to 100 progress. onMeasure and setBpValue turn that progress into
 * pointer centres, and onDraw paints the disc, ring, progress arc, ticks, labels and pointers.
 * Touches go through onTouchEvent, then moveHandle, then setAngle. The fields angle and lowAngle
 * hold the high and low positions in degrees, which the gap checks compare.
 */
package cn.garrotro.miao.bloodpressure.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.utils.DensityUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class BPCircleBar extends View {
    /**
     * Centre of the low pointer in view pixels; set in onMeasure, setBpValue and moveHandle.
     */
    private float lowAngleX;
    private float lowAngleY;
    private final int HIGH_HANDLE = 1;
    private final int LOW_HANDLE = 2;
    /**
     * Starts at HIGH_HANDLE, so a first touch that hits neither pointer still drives the high
     * pointer; it is reset to 0 after each ACTION_UP.
     */
    private int touchedHandle = HIGH_HANDLE;
    /**
     * Handle released by the last ACTION_UP; moveHandle applies its jump guard only when the same
     * handle is dragged again.
     */
    private int lastTouchedHandle = 0;

    /**
     * High pointer position as 0 to maxProgress; progress2 is the same for the low pointer.
     * getXByProgress and getYByProgress always divide by 100.
     */
    private int progress;
    private int progress2;
    private int maxProgress = 100;
    private int progressPercent;

    private Paint arcPaint, progressArcPaint, fillPaint;
    private Paint outlinePaint;

    private Paint smallTextPaint;
    private Paint bigTextPaint;
    private int measuredWidth;
    private int measuredHeight;

    private int tickLongWidth;
    private int tickShortWidth;
    private int tickLength;

    /**
     * High pointer position in degrees clockwise from the top, also used as the sweep of the drawn
     * progress arc; lowAngle is the low pointer's degrees.
     */
    private int angle = 0;
    private int lowAngle = 0;
    /**
     * Minimum degrees kept between the pointers; 18 degrees equals 15 value units at 1.2 degrees
     * per unit.
     */
    private int minHandleGap = 18;

    private int padding; // 刻度和标签距圆环的间距基数

    /**
     * Touches are accepted only within this many pixels on either side of the ring radius.
     */
    private float touchTolerance = 100;
    private float progressX, progressY;
    /**
     * Degrees of the last accepted touch; while it is 0 the jump guard in moveHandle is off.
     */
    private float lastDegrees;

    private Paint labelPaint;
    private Bitmap highPointer, lowPointer; // "圆点"指针
    /**
     * Taken from the high pointer bitmap and used for hit testing both pointers.
     */
    private int pointerWidth, pointerHeight;
    private float rectTop, rectBottom, rectLeft, rectRight, highAngleX, highAngleY;
    /**
     * Top-left corner where each pointer bitmap was last drawn; onDraw computes these and
     * onTouchEvent hit-tests against them.
     */
    private float highPointerX;
    private float highPointerY;
    private float lowPointerX;
    private float lowPointerY;
    private String textValue = "8.3";

    private int[] gradientColors;

    private SweepGradient sweepGradient;

    private int strokeWidth;
    private int outerRadius;
    private int radius;
    private int centerX;
    private int centerY;
    private int startAngle = 270; // 进度圆弧起始角度
    private RectF arcRect = new RectF();// 进度圆弧所在矩形区域

    private Paint tickPaint;
    /**
     * Labels drawn at top, right, bottom and left; 75 × 1.2 = 90 degrees, so each sits where its
     * value falls on the ring.
     */
    private String[] labelTexts = {"0", "75", "150", "225"};

    private OnSeekChangeListener seekListener;

    /**
     * Each constructor sets the same colour array and calls initPaints, which needs getResources
     * and so runs after super.
     */
    public BPCircleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gradientColors = new int[]{0xd7f29a, 0x5fdbe0};
        initPaints();
    }

    public BPCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradientColors = new int[]{0xd7f29a, 0x5fdbe0};
        initPaints();
    }

    public BPCircleBar(Context context) {
        super(context);
        gradientColors = new int[]{0xd7f29a, 0x5fdbe0};
        initPaints();
    }

    private void initPaints() {
        // Sizes are given in dp and turned into pixels once, here.
        padding = DensityUtil.dip2px(getContext(), 12);
        tickLongWidth = DensityUtil.dip2px(getContext(), 3);
        tickShortWidth = DensityUtil.dip2px(getContext(), 3);
        tickLength = DensityUtil.dip2px(getContext(), 5);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.bp_c9880e6));

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Style.STROKE);
        strokeWidth = DensityUtil.dip2px(getContext(), 15);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(getResources().getColor(R.color.bp_circle));

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Style.STROKE);
        outlinePaint.setStrokeWidth(1);
        outlinePaint.setColor(Color.WHITE);

        bigTextPaint = new Paint();
        bigTextPaint.setAntiAlias(true);
        bigTextPaint.setTextSize(132);
        bigTextPaint.setTextAlign(Align.CENTER);
        bigTextPaint.setColor(Color.WHITE);

        smallTextPaint = new Paint();
        smallTextPaint.setColor(Color.WHITE);
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setTextAlign(Align.CENTER);
        smallTextPaint.setTextSize(30);

        // Pointer bitmaps are decoded once; the high bitmap's size is also used for the low
        // pointer's hit box.
        highPointer = BitmapFactory.decodeResource(getResources(), R.drawable.bp_point_h);
        lowPointer = BitmapFactory.decodeResource(getResources(), R.drawable.bp_point_l);
        pointerWidth = highPointer.getWidth();
        pointerHeight = highPointer.getHeight();

        progressArcPaint = new Paint();
        progressArcPaint.setColor(getResources().getColor(R.color.bp_circle_arc));
        progressArcPaint.setAntiAlias(true);
        progressArcPaint.setStrokeCap(Cap.ROUND);
        progressArcPaint.setStyle(Style.STROKE);
        progressArcPaint.setStrokeWidth(strokeWidth);

        labelPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Align.CENTER);
        labelPaint.setStrokeCap(Cap.ROUND);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(getResources().getColor(R.color.bp_circle_arc));
        // setAlpha has to follow setColor, because setColor replaces the alpha as well.
        labelPaint.setAlpha(0x19);
        labelPaint.setTextSize(DensityUtil.dip2px(getContext(), 14));

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setAntiAlias(true);
        tickPaint.setStyle(Style.STROKE);
        tickPaint.setDither(true);
        tickPaint.setStrokeJoin(Join.ROUND);
        // drawTicks sets the stroke width and alpha again before it draws.
        tickPaint.setStrokeWidth(padding);
        tickPaint.setAlpha(0x19);
        tickPaint.setStrokeCap(Cap.SQUARE);
        tickPaint.setColor(getResources().getColor(R.color.bp_circle_arc));
    }

    // 绘制上下左右四个刻度标签
    private void drawLabels(Canvas canvas) {
        // 绘制上
        float textMarginOffset = 1.7f;
        // Top label: centred horizontally, baseline set 1.7 × padding below the ring's top edge
        // plus half the text height, so the text roughly centres on that point.
        Rect rect0 = new Rect();
        labelPaint.getTextBounds(labelTexts[0], 0, labelTexts[0].length(), rect0);
        RectF pathRectF = arcRect;
        float conterX = pathRectF.left + pathRectF.width() / 2;
        float counter = pathRectF.top + padding * textMarginOffset + rect0.height() / 2;

        canvas.drawText(labelTexts[0], conterX, counter, labelPaint);

        // 绘制右
        Rect rect = new Rect();
        labelPaint.getTextBounds(labelTexts[1], 0, labelTexts[1].length(), rect);
        // Right label: inset 1.7 × padding from the right edge and vertically centred on the
        // ring's middle.
        conterX = pathRectF.right - padding * textMarginOffset;
        counter = pathRectF.top + pathRectF.height() / 2 + rect.height() / 2;
        canvas.drawText(labelTexts[1], conterX, counter, labelPaint);

        // 绘制下
        rect = new Rect();
        labelPaint.getTextBounds(labelTexts[2], 0, labelTexts[2].length(), rect);
        conterX = pathRectF.left + pathRectF.width() / 2;
        // Bottom label: inset 1.7 × padding above the bottom edge.
        counter = pathRectF.bottom - padding * textMarginOffset + rect.height() / 2;
        canvas.drawText(labelTexts[2], conterX, counter, labelPaint);

        // 绘制左
        rect = new Rect();
        labelPaint.getTextBounds(labelTexts[3], 0, labelTexts[0].length(), rect);
        // Left label: inset 1.7 × padding from the left edge.
        conterX = pathRectF.left + padding * textMarginOffset;
        counter = pathRectF.top + pathRectF.height() / 2 + rect.height() / 2;

        canvas.drawText(labelTexts[3], conterX, counter, labelPaint);
    }

    public int getAngle() {
        return this.angle;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public OnSeekChangeListener getSeekBarChangeListener() {
        return seekListener;
    }

    public String getTextValue() {
        return textValue;
    }

    public float getX2FromAngle() {
        // Subtracts half the bitmap width so the low pointer is centred on its ring point.
        int width = lowPointer.getWidth();
        return lowAngleX - width / 2;
    }

    public float getXByProgress(int i) {
        // Maps progress to a fraction of a turn, minus π/2 so that 0 is at the top and values run
        // clockwise on screen; for example 25 gives 0 rad, which is (centerX + radius, centerY),
        // the right side.
        return (float) (this.centerX + this.radius * Math.cos((float) (i * 2 * Math.PI / 100) - Math.PI / 2));
    }

    public float getXFromAngle() {
        int width = highPointer.getWidth();
        return highAngleX - width / 2;
    }

    public float getY2FromAngle() {
        int height = lowPointer.getHeight();
        return lowAngleY - height / 2;
    }

    public float getYByProgress(int i) {
        // Same mapping for y: progress 0 gives angle −π/2, so y = centerY − radius, the top of the
        // ring.
        return (float) (this.centerY + this.radius * Math.sin((float) (i * 2 * Math.PI / 100) - Math.PI / 2));
    }

    public float getYFromAngle() {
        int height = highPointer.getHeight();
        return highAngleY - height / 2;
    }

    /**
     * 绘制刻度 在画布上绘制总共60个刻度，每个刻度旋转6度。第 0, 15, 30, 45 个刻度不绘制，
     * 其余 5 的倍数的刻度绘制短刻度线，其他刻度绘制圆点，第 29,31 个刻度不绘制。
     */
    private void drawTicks(Canvas canvas) {
        // Uses the same 1.7 × padding inset as the labels, so ticks and labels sit on one inner
        // circle.
        float textMarginOffset = 1.7f;
        float centerX = this.centerX;
        float centerY = this.centerY;
        float radius = this.radius;
        // 轴刻度间隔计算
        float degreesOffset = 6;
        // With 60 ticks of 6 degrees each, counts 0, 15, 30 and 45 fall at 0, 90, 180 and 270
        // degrees, where the labels are drawn, so those are skipped.
        int tickInterval = this.TICK_INTERVAL;
        int i = 0;
        // Alpha is set again on every draw.
        tickPaint.setAlpha(0x72);
        int tcount = 0;

        while (tcount < TICK_COUNT) {
            canvas.save();
            if ((i % tickInterval != 0)) {
                // 旋转角度
                canvas.rotate(tcount * degreesOffset, centerX, centerY);
                // Every fifth count draws a short line; the others draw a dot.
                if (tcount % 5 == 0) {
                    // 绘制第 5, 10, ... 55个刻度绘制不能经过圆点的刻度线
                    tickPaint.setStrokeWidth(tickLongWidth);
                    // Each mark is drawn straight above the centre, inside the ring by 1.7 ×
                    // padding; the canvas rotation carries it to its position.
                    float startY = centerY - radius + padding * textMarginOffset;
                    canvas.drawLine(centerX, startY, centerX, startY + tickLength, tickPaint);
                } else {
                    if (tcount == 29 || tcount == 31) {
                        // 第 29,31 个刻度不绘制，此时跳过画布恢复
                        tcount++;
                        i++;
                        continue;
                    }
                    tickPaint.setStrokeWidth(tickShortWidth);
                    tickPaint.setStyle(Style.FILL);
                    // 绘制圆点刻度
                    float startY = centerY - radius + padding * textMarginOffset;
                    canvas.drawCircle(centerX, startY, DensityUtil.dip2px(getContext(), 1.5f), tickPaint);
                }
            }
            canvas.restore();
            tcount++;
            i++;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The filled disc uses outerRadius, half the measured width.
        canvas.drawCircle(centerX, centerY, outerRadius, fillPaint); // 绘制圆心
        canvas.drawCircle(centerX, centerY, radius, arcPaint); // 绘制圆弧
        // Android arcs measure clockwise from three o'clock, so 270 is the top; sweeping by angle
        // makes the arc end at the high pointer, for example 144 degrees for a value of 120.
        canvas.drawArc(arcRect, startAngle, angle, false, progressArcPaint); // 绘制进度圆弧，这里是弧形
        Log.d("bpcircle", "进度弧 = " + angle);
        drawTicks(canvas); // 绘制刻度盘
        drawLabels(canvas);
        // Pointer corners are recomputed on every draw and kept for the next touch hit test.
        highPointerX = getXFromAngle();
        highPointerY = getYFromAngle();
        lowPointerX = getX2FromAngle();
        lowPointerY = getY2FromAngle();

        canvas.drawBitmap(highPointer, highPointerX, highPointerY, null);
        canvas.drawBitmap(lowPointer, lowPointerX, lowPointerY, null);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // 外环半径
        outerRadius = measuredWidth / 2;
        // 圆环半径
        this.radius = outerRadius - DensityUtil.dip2px(getContext(), 15);
        // 设置为圆心
        this.centerX = measuredWidth / 2;
        // centerY comes from the height but radius only from the width, so a view shorter than it
        // is wide pushes the ring past its top and bottom.
        this.centerY = measuredHeight / 2;

        rectLeft = centerX - radius;
        rectRight = centerX + radius;
        rectTop = centerY - radius;
        rectBottom = centerY + radius;

        arcRect.set(rectLeft, rectTop, rectRight, rectBottom);

        // Handle positions follow progress here. setBpValue also recomputes the handle it sets.
        progressX = getXByProgress(this.progress);
        progressY = getYByProgress(this.progress);

        highAngleX = progressX;
        highAngleY = progressY;
        lowAngleX = getXByProgress(this.progress2);
        lowAngleY = getYByProgress(this.progress2);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // Hit-tests the bitmap boxes from the last draw. The low box is checked second, so it wins
        // where the boxes overlap. A touch that hits neither keeps the previous touchedHandle.
        if (x > highPointerX && x < highPointerX + pointerWidth) {
            if (y > highPointerY && y < highPointerY + pointerHeight) {
                touchedHandle = this.HIGH_HANDLE;
            }
        }
        if (x > lowPointerX && x < lowPointerX + pointerWidth) {
            if (y > lowPointerY && y < lowPointerY + pointerHeight) {
                touchedHandle = this.LOW_HANDLE;
            }
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN and MOVE move the pointer. UP passes onTouch = true, which makes moveHandle
                // change nothing, then records the handle and clears touchedHandle.
                moveHandle(x, y, false, touchedHandle);
                break;
            case MotionEvent.ACTION_MOVE:
                moveHandle(x, y, false, touchedHandle);
                break;
            case MotionEvent.ACTION_UP:
                moveHandle(x, y, true, touchedHandle);
                lastTouchedHandle = touchedHandle;
                touchedHandle = 0;
                break;
        }
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }

    /**
     * Converts degrees into progress for whichever handle touchedHandle names; onTouch = true
     * suppresses the listener call.
     */
    public void setAngle(int newAngle, boolean onTouch) {
        if (this.touchedHandle == HIGH_HANDLE) {
            float share = newAngle;
            share = share / 360.0f;
            // share × 100 / 100 leaves share unchanged, so progress = degrees / 360 × maxProgress;
            // 144 degrees gives 40.
            float progress = share * 100 / 100 * this.getMaxProgress();
            this.angle = newAngle;
            this.setProgress(Math.round(progress));
            if (this.seekListener != null && !onTouch) {
                this.seekListener.onAngleChangeH(this, newAngle);
            }
        } else if (this.touchedHandle == LOW_HANDLE) {
            // The low pointer is kept at least minHandleGap below the high one: with angle 144 a
            // request of 140 becomes 126, giving progress 35.
            if (newAngle > this.angle - this.minHandleGap) {
                newAngle = this.angle - this.minHandleGap;
            }
            float share = newAngle;
            share = share / 360.0f;
            float progress = share * 100 / 100 * this.getMaxProgress();
            this.lowAngle = newAngle;
            this.setProgress2(Math.round(progress));
            if (this.seekListener != null && !onTouch) {
                this.seekListener.onAngleChangeL(this, newAngle);
            }
        }
    }

    /**
     * 带参数的setAngle方法
     *
     * @param bp_value 血压值
     * @param handle   要设置的指针
     * @param onTouch  为true时不回调监听
     */
    public void setBpValue(float bp_value, int handle, boolean onTouch) {
        // Selects the handle that setAngle will update; the field stays set after the call
        // returns.
        this.touchedHandle = handle;
        // Values are clamped to 0 to 300, the span of one turn.
        if (bp_value < 0) {
            bp_value = 0;
        }
        if (bp_value > 300) {
            bp_value = 300;
        }
        // × 1.2 maps 300 to 360 degrees, then HALF_UP rounding to whole degrees; 120 gives 144
        // degrees and progress 40.
        BigDecimal bigDecimal = new BigDecimal(bp_value * 1.2f);
        this.setAngle(bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue(), onTouch);
        // Only the pointer that was set has its centre recomputed from the new progress.
        if (handle == HIGH_HANDLE) {
            highAngleX = getXByProgress(this.progress);
            highAngleY = getYByProgress(this.progress);
        } else if (handle == LOW_HANDLE) {
            lowAngleX = getXByProgress(this.progress2);
            lowAngleY = getYByProgress(this.progress2);
        }
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgress2(int progress) {
        this.progress2 = progress;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    public void setSeekBarChangeListener(OnSeekChangeListener yourListener) {
        this.seekListener = yourListener;
    }

    public void setTextValue(String text) {
        this.textValue = text;
    }

    // 进度条外环内环数值格式化
    private String formatValue(float value) {
        float high_value = (value * 25) / 360;
        float low_value = (this.lowAngle * 25.0f) / 360;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String highText = decimalFormat.format(high_value);//format 返回的是字符串
        String lowText = decimalFormat.format(low_value);//format 返回的是字符串
        Log.d("bpcircle", "low_value = " + lowText);
        return highText;
    }

    private void moveHandle(float xPosition, float yPosition, boolean onTouch, int handle) {
        // atan2(dx, centerY − y) measures clockwise from twelve o'clock because screen y grows
        // downward; a point directly right of centre gives π/2.
        double atan = Math.atan2((xPosition - this.centerX), (this.centerY - yPosition));
        float degrees;
        // Adding 360 and taking % 360 maps (−180, 180] into [0, 360); a point left of centre gives
        // −90 + 360 = 270.
        degrees = (float) ((float) (Math.toDegrees(atan) + 360.0) % 360.0);
        if (degrees < 0) {
            degrees = (float) (2 * Math.PI + degrees);
        }
        Log.d("bpcircle", "degrees = " + degrees+", angle = "+angle+", low_angle = "+lowAngle);
        // Rejects jumps of more than 150 degrees when the same handle is dragged again; for
        // example from 350 to 5 the difference is 345, so the pointer cannot wrap across the top
        // in one step.
        if ((this.lastDegrees > 0 && Math.abs(degrees - this.lastDegrees) > 150) && (this.lastTouchedHandle == handle)) {
            Log.d("bpcircle", "不能反向设置");
            return;
        }
        // The high pointer must stay at least minHandleGap above lowAngle; with lowAngle 96,
        // touches below 114 degrees are ignored.
        if (handle == this.HIGH_HANDLE && degrees - this.minHandleGap < this.lowAngle) {
            Log.d("bpcircle", "高压-30不能小于低压");
            return;
        }
        // The low pointer must stay at least minHandleGap below angle.
        if (handle == this.LOW_HANDLE && degrees + this.minHandleGap > this.angle) {
            Log.d("bpcircle", "低压+30不能超过高压");
            return;
        }

        float distance = (float) Math.sqrt(Math.pow((xPosition - this.centerX), 2) + Math.pow((yPosition - this.centerY), 2));
        // Only moves inside a band of ± touchTolerance around the ring are taken, and never on
        // release.
        if (distance < this.radius + this.touchTolerance && distance > this.radius - this.touchTolerance && !onTouch) {
            if (handle == this.HIGH_HANDLE) {
                double r = Math.atan2((xPosition - this.centerX), (this.centerY - yPosition));
                // Projects the pointer onto the ring at the touch angle; subtracting π/2 turns the
                // clockwise-from-top angle back into the cos/sin frame, as getXByProgress does.
                highAngleX = (float) (this.centerX + this.radius * Math.cos(r - Math.PI / 2));
                highAngleY = (float) (this.centerY + this.radius * Math.sin(Math.atan2((xPosition - this.centerX), (this.centerY - yPosition)) - Math.PI / 2))
                ;
            } else if(handle == this.LOW_HANDLE) {
                double r = Math.atan2((xPosition - this.centerX), (this.centerY - yPosition));
                lowAngleX = (float) (this.centerX + this.radius * Math.cos(r - Math.PI / 2));
                lowAngleY = (float) (this.centerY + this.radius * Math.sin(Math.atan2((xPosition - this.centerX), (this.centerY - yPosition)) - Math.PI / 2))
                ;
            }
            // Passes false so the listener fires and progress is updated; afterwards the handle's
            // degrees are stored truncated, so 143.7 yields progress from 144 but an angle of 143.
            this.setAngle(Math.round(degrees), false);
            if(handle == this.HIGH_HANDLE){
                this.angle = (int) degrees;
            }else if(handle == this.LOW_HANDLE){
                this.lowAngle = (int) degrees;
            }
            // Remembered for the jump guard on the next move.
            this.lastDegrees = degrees;
            invalidate();
        }
    }

    /**
     * Both callbacks receive degrees from 0 to 360, not values; dividing by 1.2 gives the value.
     */
    public interface OnSeekChangeListener {
        void onAngleChangeH(BPCircleBar b, int angle);
        void onAngleChangeL(BPCircleBar b, int angle);
    }

    // 轴刻度
    private final static int TICK_DEGREES = 6;
    private final static int TICK_INTERVAL = 15;
    /**
     * 360 / 6 = 60 tick positions.
     */
    private final static int TICK_COUNT = 360 / TICK_DEGREES;
}
