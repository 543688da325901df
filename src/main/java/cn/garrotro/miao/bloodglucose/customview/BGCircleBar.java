/*
 * Draws a circular gauge for a blood glucose value from 0 to 25: a disc colored by value and
 * stage, a ring, a white arc starting at twelve o'clock and a draggable thumb bitmap. The angle, 0
 * to 360 degrees clockwise, is the master value; setAngle derives progress (0 to 100) and a
 * rounded percent from it and notifies the listener. setBGValue turns a glucose value into an
 * angle, and touches near the ring turn the finger's position into one. onMeasure sets the center
 * and radius that all position math uses, so positions are only meaningful after the first
 * measure.
 */
package cn.garrotro.miao.bloodglucose.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.utils.DensityUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 圆圈进度view
 */
public class BGCircleBar extends View {

    private Context context;//上下文
    private Paint arcPaint;//画笔
    private float pointX;//圆点坐标X
    private float pointY;//圆点坐标Y
    private float markPointX;//标记点X
    private float markPointY;//标记点Y
    /**
     * Radius of the ring and arc in pixels, 18 dp inside the outer disc; set in onMeasure.
     */
    private int radius;//半径
    private String textValue = "8.3";
    private Bitmap seekBitmap;
    /**
     * In Canvas arc terms, 270 degrees is twelve o'clock, which matches the -π/2 offset used for
     * the thumb position.
     */
    private int startAngle = 270;//开始角度
    private float progress;//进度
    private RectF arcRect = new RectF();//圆弧情况
    private int centerX;//圆心x坐标
    private int centerY;//圆心
    private int maxProgress = 100;//最大进度
    private float bitmapX; //图片X
    private float bitmapY;//图片Y
    private int strokeWidth;//圆弧宽度
    private int progressPercent;
    private int outerRadius;//圆外部的半径
    /**
     * Selects the color thresholds in onDraw. Only 1 and 2, the values of BEFORE and AFTER, pick a
     * color; any other value keeps the last color set.
     */
    private int stage;

    private float boundTop;//顶部边界
    private float boundBottom;//底部边界
    private float boundLeft;//左边界
    private float boundRight;//右边界

    /**
     * Width in pixels on each side of the ring within which a touch moves the thumb.
     */
    private float touchTolerance = 100;

    private Paint fillPaint;
    private Paint ringPaint;
    private Paint whitePaint;
    private Paint borderPaint;
    private Paint textPaint;//文本画笔
    public static final int BEFORE = 1;
    public static final int AFTER = 2;

    public int getAngle() {
        return angle;
    }

    private int angle = 0;

    public int getMaxProgress() {
        return maxProgress;
    }

    public float getProgress() {
        return progress;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    private OnSeekChangeListener seekBarChangeListener;

    public OnSeekChangeListener getSeekBarChangeListener() {
        return seekBarChangeListener;
    }

    public int getStage() {
        return stage;
    }

    public String getTextValue() {
        return textValue;
    }

    /**
     * 根据百分比显示X
     *
     * @param progress
     * @return
     */
    public float getXByProgress(float progress) {
        // Converts progress to a point on the ring, starting at twelve o'clock and moving
        // clockwise because screen y grows downward. With the center at (300, 300), radius 200 and
        // progress 25, the angle is 0 and the point is (500, 300).
        return (float) (centerX + radius * Math.cos((float) (progress * 2 * Math.PI / 100) - Math.PI / 2));
    }

    public float getXFromAngle(){
        int bitmapWidth = seekBitmap.getWidth();
        // Subtracts half the bitmap width so the thumb is centered on the mark point instead of
        // placed by its corner.
        return markPointX-bitmapWidth/2;
    }

    public float getYByProgress(float progress) {
        return (float) (centerY + radius * Math.sin((float) (progress * 2 * Math.PI / 100) - Math.PI / 2));
    }

    public float getYFromAngle(){
        int bitmapHeight = seekBitmap.getHeight();
        return markPointY-bitmapHeight/2;
    }

    public BGCircleBar(Context context) {
        super(context);
        this.context = context;
        initPaints(context);
    }

    public BGCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints(context);
    }

    public BGCircleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints(context);
    }

    private void initPaints(Context context) {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.bglu_lowColor));

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        strokeWidth = DensityUtil.dip2px(context, 13);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(getResources().getColor(R.color.circle_inner_bg));

        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(Color.WHITE);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        borderPaint.setColor(Color.WHITE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(132);//设置文字大小
        textPaint.setTextAlign(Paint.Align.CENTER);//居中显示
        textPaint.setColor(Color.WHITE);//设置文字颜色

        seekBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_seek_point);
        seekBitmap = Bitmap.createScaledBitmap(seekBitmap, DensityUtil.dip2px(context, 30),
                DensityUtil.dip2px(context, 30), true);

        arcPaint = new Paint();
        arcPaint.setColor(Color.WHITE);
        arcPaint.setAntiAlias(true);//设置图形是否抗锯齿
        arcPaint.setStyle(Paint.Style.STROKE);//设置画笔风格
        arcPaint.setStrokeWidth(strokeWidth);//设置画笔的粗细度
        arcPaint.setStrokeCap(Paint.Cap.ROUND);//线帽为圆形
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The thresholds are in progress units, and one unit is 0.25 of glucose. Stage 1 changes
        // color at glucose 3.875, 6.1 and 7.0; stage 2 changes at 3.875, 7.75 and 11.1. Progress
        // outside 0 to 100 keeps the previous color.
        if (stage == 1) {
            if (progress >= 0 && progress < 15.5) {
                fillPaint.setColor(getResources().getColor(R.color.bglu_lowColor));
            } else if (progress >= 15.5 && progress < 24.4) {
                fillPaint.setColor(getResources().getColor(R.color.bglu_normalColor));
            } else if (progress >= 24.4 && progress < 28) {
                fillPaint.setColor(getResources().getColor(R.color.bglu_highlColor));
            } else if (progress >= 28 && progress <= 100) {
                fillPaint.setColor(getResources().getColor(R.color.bglu_badlColor));
            }
        } else if (stage == 2) {
            if (progress >= 0 && progress < 15.5) {
                fillPaint.setColor(getResources().getColor(R.color.bglu_lowColor));
            } else if (progress >= 15.5 && progress < 31) {
                fillPaint.setColor(getResources().getColor(R.color.bglu_normalColor));
            } else if (progress >= 31 && progress < 44.4) {
                fillPaint.setColor(getResources().getColor(R.color.bglu_highlColor));
            } else if (progress >= 44.4 && progress <= 100) {
                fillPaint.setColor(getResources().getColor(R.color.bglu_badlColor));
            }
        }

        // Drawn in the order disc, ring, arc, thumb, so each layer covers the one before it.
        canvas.drawCircle(centerX, centerY, outerRadius, fillPaint);
        canvas.drawCircle(centerX, centerY, radius, ringPaint);


        //画指定的弧度
        canvas.drawArc(arcRect, startAngle, angle, false, arcPaint);

        // The mark point comes from progress in onMeasure and setBGValue, and from touches.
        // setAngle alone leaves the thumb in place until the next measure.
        bitmapX = getXFromAngle();
        bitmapY = getYFromAngle();
        //画移动的小点
        canvas.drawBitmap(seekBitmap, bitmapX, bitmapY, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();


        // 外圆的半径
        outerRadius = width / 2;
        //圆环/进度条的半径
        radius = outerRadius - DensityUtil.dip2px(context, 18);
        centerX = width / 2;
        centerY = height / 2;

        boundLeft = centerX - radius;
        boundRight = centerX + radius;
        boundTop = centerY - radius;
        boundBottom = centerY + radius;
        arcRect.set(boundLeft, boundTop, boundRight, boundBottom);
        // Recomputing the mark point from progress here places the thumb on first layout and after
        // size changes, using any progress set before measuring.
        pointX = getXByProgress(progress);
        pointY = getYByProgress(progress);
        markPointX = pointX;
        markPointY = pointY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouch(x, y, false);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouch(x, y, false);
                break;
            case MotionEvent.ACTION_UP:
                handleTouch(x, y, true);
                break;

        }
        // Returning true consumes every gesture, so MOVE and UP events keep arriving. UP is passed
        // with isUp true, which handleTouch ignores, so lifting the finger does not move the
        // thumb.
        return true;
    }

    private String formatValue(float angle){
        DecimalFormat decimalFormat=new DecimalFormat("0.0");
        // Maps an angle to a glucose value with one decimal: 120 degrees gives 8.3.
        return decimalFormat.format(angle * 25 / 360);
    }

    public void setAngle(int angle,boolean isDrag){
        this.angle = angle;
        // Angle 90 gives percent 25.0, progress 25 with maxProgress 100, and progressPercent 25.
        float percent = (float) (this.angle / 360f * 100);
        float progressSet = (percent / 100f * getMaxProgress());
        setProgressPercent(Math.round(percent));
        setProgress(progressSet);
        // onAngleChange fires only when isDrag is false, while onProgressChange in setProgress
        // fires on every call.
        if (seekBarChangeListener != null && !isDrag){//信息变更回调
            seekBarChangeListener.onAngleChange(BGCircleBar.this,angle);
        }
    }

    public void setBGValue(float bgValue,boolean isHand){
        float checkBg = bgValue<0?0:bgValue>25?25:bgValue;
        // Clamps the value to 0..25, scales it by 14.4 degrees per unit and rounds half up. 8.3
        // gives 119.52, so the angle is 120 and progress is about 33.33; values above 25 become
        // 360, a full circle.
        int angle = new BigDecimal(checkBg*(360F/25f)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        setAngle(angle,isHand);
        // The mark point is set directly here because setAngle does not move the thumb.
        markPointX = getXByProgress(progress);
        markPointY = getYByProgress(progress);
        invalidate();
    }

    private void handleTouch(float x, float y, boolean isUp) {
//measure distance of touch from center
        float distance = (float) Math.sqrt(Math.pow((x - centerX), 2)
                + Math.pow((y - centerY), 2));
        // Only touches within touchTolerance of the ring count. With radius 200 and tolerance 100,
        // touches 100 to 300 px from the center move the thumb.
        if (distance < radius + touchTolerance && distance > radius - touchTolerance
                && !isUp) {//如果点在大圆到小圆之间
            // atan2(x - cx, cy - y) gives the clockwise angle from twelve o'clock, the same
            // convention as getXByProgress. Subtracting π/2 then projects the touch onto the ring
            // at that angle.
            markPointX = (float) (centerX + radius * Math.cos(Math.atan2(x
                    - centerX, centerY - y) - Math.PI / 2));
            markPointY = (float) (centerY + radius * Math.sin(Math.atan2(x
                    - centerX, centerY - y) - Math.PI / 2));

            //转换成角度
            float currentAngle = (float) ((float) (Math.toDegrees(Math.atan2(x
                    - centerX, centerY - y)) + 360) % 360);
            if (currentAngle < 0)
                currentAngle += 2 * Math.PI;
            // Adding 360 before the modulo maps atan2's -180..180 range into 0..360, so a touch
            // straight left of center gives -90 and then 270. Rounding to whole degrees moves
            // progress in steps of 100/360, about 0.28.
            setAngle(Math.round(currentAngle),false);
            invalidate();
        }
    }

    public void setMarkPointX(float markPointX) {
        this.markPointX = markPointX;
    }


    public void setMarkPointY(float markPointY) {
        this.markPointY = markPointY;
    }


    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(float progress) {
        // Stores progress without redrawing or moving the thumb; the callers in this class call
        // invalidate themselves.
        this.progress = progress;
        if (seekBarChangeListener != null) {//信息变更回调
            seekBarChangeListener.onProgressChange(this, this.getProgress());
        }
    }

    //百分比里的进度
    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }


    public void setSeekBarChangeListener(OnSeekChangeListener seekBarChangeListener) {
        this.seekBarChangeListener = seekBarChangeListener;
    }

    public void setStage(int stage) {
        this.stage = stage;
        invalidate();
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    /**
     * Receives every progress change, and the angle changes that setAngle's caller does not flag
     * as drags.
     */
    public interface OnSeekChangeListener {
        void onProgressChange(BGCircleBar view, float newProgress);
        void onAngleChange(BGCircleBar view,int angle);
    }

}
