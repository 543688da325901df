/*
 * Draws a circular slider made of a filled disc, a translucent ring, a white arc swept clockwise
 * from 12 o'clock, a unit label and a bitmap thumb that sits on the ring. The int angle drives the
 * arc. setAngle derives progress and percent from it and notifies the listener. The angle is set
 * in two ways: setBGValue maps a value between bgMin and bgMax onto 0–360 degrees, and a drag
 * within touchTolerance of the ring sets it from the finger's direction. onMeasure computes all
 * geometry from the measured size and places the thumb from progress.
 */
package cn.garrotro.miao.plus.widget;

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
 * 自定义带小球的seekbar
 */
public class BGCircleBar extends View {


    private Context context;
    private Paint centerFillPaint;
    private Paint ringPaint;
    private Paint unitPaint;
    private Paint highlightPaint;
    private Paint borderPaint;
    private RectF textRect;
    private Paint progressPaint;

    private RectF arcRect;


    private Bitmap thumbBitmap;

    private String textValue = "8.3";
    private String unit = "";
    /**
     * Radius of the ring, the arc and the thumb's path, 18dp inside outerRadius (half the measured
     * width).
     */
    private int radius;
    private int outerRadius;
    private int centerX;
    private int centerY;
    private int strokeWidth;
    private float arcLeft;
    private float arcRight;
    private float arcTop;
    private float arcBottom;

    private int progress;
    private int progressPercent;

    private OnSeekChangeListener seekBarChangeListener;
    /**
     * Canvas arcs start at 3 o'clock and run clockwise, so 270 starts the sweep at 12 o'clock.
     */
    private int startAngle = 270;
    public static final int BEFORE=1;
    public static final int AFTER=2;
    private int stage;
    private float thumbCenterX;
    private float thumbCenterY;


    /**
     * Sweep of the progress arc in degrees. Touch input yields 0 to 360, because rounding 359.6
     * gives 360.
     */
    private int angle = 0;
    private int maxProgress = 100;
    /**
     * Touches count only within this many pixels inside or outside the ring.
     */
    private float touchTolerance=100;

    public BGCircleBar(Context context) {
        super(context);
        arcRect = new RectF();
        this.context = context;
        initPaints(context);

    }

    public BGCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcRect = new RectF();
        this.context = context;
        initPaints(context);
    }

    public BGCircleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcRect = new RectF();
        this.context = context;
        initPaints(context);

    }

    private String formatValue(float value) {
        // Maps degrees onto a 0–25 scale with one decimal, e.g. 180 gives "12.5".
        return new DecimalFormat("0.0").format(value * 25 / 360);
    }

    private Paint valuePaint;

    private void initPaints(Context context) {
        centerFillPaint = new Paint();
        centerFillPaint.setAntiAlias(true);
        centerFillPaint.setStyle(Paint.Style.FILL);
        centerFillPaint.setColor(getResources().getColor(R.color.resPrimaryColor));


        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        // The ring and the progress arc share this width, so the arc exactly covers the ring.
        strokeWidth = DensityUtil.dip2px(context, 13);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(Color.parseColor("#4dffffff"));

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(Color.WHITE);


        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
        borderPaint.setColor(Color.WHITE);

        // centerX and centerY are still 0 here; onMeasure replaces this rectangle with one inset
        // from the view edges.
        textRect = new RectF(
                centerX - DensityUtil.dip2px(context, 30),
                centerY - DensityUtil.dip2px(context, 30),
                centerX + DensityUtil.dip2px(context, 30),
                centerY + DensityUtil.dip2px(context, 30));


        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(132);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.WHITE);


        unitPaint = new Paint();
        unitPaint.setColor(Color.WHITE);
        unitPaint.setAntiAlias(true);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setTextSize(40);


        thumbBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.mp_seek_point);
        // The thumb is a 30dp square. getXFromAngle and getYFromAngle subtract half its size to
        // center it on the ring point.
        thumbBitmap=Bitmap.createScaledBitmap(thumbBitmap, DensityUtil.dip2px(context,30), DensityUtil.dip2px(context,30),true);

        progressPaint = new Paint();
        progressPaint.setColor(Color.WHITE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        // Round caps make the arc's ends rounded.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

    }


    public int getAngle() {
        return angle;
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
        return seekBarChangeListener;
    }

    public int getStage() {
        return stage;
    }

    public String getTextValue() {
        return textValue;
    }

    public String getUnit() {
        return unit;
    }

    public float getXByProgress(int progress){
        // Treats 100 as a full turn and subtracts a quarter turn so that 0 is at 12 o'clock. For
        // example, progress 25 gives cos(0), which is centerX + radius, or 3 o'clock.
        return (float) (centerX + radius* Math.cos((float)(progress*2*Math.PI/100)-Math.PI/2));
    }

    public float getXFromAngle() {
        int imgWidth = thumbBitmap.getWidth();
        return thumbCenterX - imgWidth / 2;
    }
    public float getYByProgress(int progress){
        return (float) (centerY + radius* Math.sin((float)(progress*2*Math.PI/100)-Math.PI/2));
    }

    public float getYFromAngle() {
        int imgHeight = thumbBitmap.getHeight();
        return thumbCenterY - imgHeight / 2;
    }

    private float thumbX;
    private float thumbDrawX;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: the disc is drawn first, and the ring, arc, label and thumb are each
        // painted over it.
        canvas.drawCircle(centerX, centerY, outerRadius, centerFillPaint);
        canvas.drawCircle(centerX, centerY, radius, ringPaint);
        canvas.drawArc(arcRect, startAngle, angle, false, progressPaint);

        // Centered horizontally, 55dp below textRect's bottom.
        canvas.drawText(unit, textRect.centerX(), textRect.bottom + DensityUtil.dip2px(context, 55), unitPaint);

        thumbX=getXFromAngle();
        // thumbDrawX receives the thumb's top edge, a y coordinate.
        thumbDrawX=getYFromAngle();
        canvas.drawBitmap(thumbBitmap, thumbX, thumbDrawX, null);
    }

    public abstract static interface OnSeekChangeListener {
        public abstract void onProgressChange(BGCircleBar bgCircleBar, int progress);

        public abstract void onAngleChange(BGCircleBar bgCircleBar, int angle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // outerRadius comes from the width only, while the vertical center uses the height.
        outerRadius = width / 2;
        radius = outerRadius - DensityUtil.dip2px(context, 18);
        centerX = width / 2;
        centerY = height / 2;
        textRect = new RectF(
                strokeWidth + DensityUtil.dip2px(context, 50),
                strokeWidth + DensityUtil.dip2px(context, 90),
                width - strokeWidth - DensityUtil.dip2px(context, 50),
                height - strokeWidth - DensityUtil.dip2px(context, 90));
        arcLeft = centerX - radius;
        arcRight = centerX + radius;
        arcTop = centerY - radius;
        arcBottom = centerY + radius;
        // arcRect is the ring's bounding box, so the arc lies on the ring.
        arcRect.set(arcLeft, arcTop, arcRight, arcBottom);

        // The thumb is placed from progress here and from the angle in setBGValue. setAngle alone
        // does not move it.
        progressX = getXByProgress(progress);
        // Uses the stored progress so the thumb matches it after each layout pass.
        progressY = getYByProgress(progress);
        thumbCenterX=progressX;
        thumbCenterY=progressY;

    }

    private float progressX;
    private float progressY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // ACTION_UP passes isUp true, which handleTouch ignores, so lifting the finger never moves
        // the thumb. Returning true keeps this view receiving the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                handleTouch(x, y,false);
                break;
            case MotionEvent.ACTION_UP:
                handleTouch(x, y,true);
                break;
            case MotionEvent.ACTION_DOWN:
                handleTouch(x, y,false);
                break;
        }
        return true;
    }

    public void setAngle(int angle, boolean muteListener) {
        this.angle = angle;
        // For example, angle 90 gives percent 25.0 and, with maxProgress 100, progress 25.
        // setProgress always calls onProgressChange, and muteListener only suppresses
        // onAngleChange.
        float percent = this.angle / 360f * 100f;
        float value=(percent / 100f) * getMaxProgress();
        setProgressPercent(Math.round(percent));
        setProgress(Math.round(value));
        if (seekBarChangeListener != null) {
            if (!muteListener) {
                seekBarChangeListener.onAngleChange(this, angle);
            }
        }
    }

    /**
     * Clamps value into [bgMin, bgMax], then maps it linearly to degrees with HALF_UP rounding.
     * For example, with min 2 and max 10, a value of 6 gives 4 * 360 / 8 = 180. The range needs
     * bgMax > bgMin: equal bounds make a non-finite quotient, which the BigDecimal constructor
     * rejects with NumberFormatException.
     */
    public void setBGValue(float value, boolean muteListener, float bgMax, float bgMin) {
        if (value > bgMax) {
            value = bgMax;
        }
        float clamped = value < bgMin ? bgMin : value;
        setAngle(new BigDecimal((clamped - bgMin) * 360 / (bgMax - bgMin)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue(), muteListener);
        // The thumb goes to the arc's end, 0 degrees being 12 o'clock.
        thumbCenterX = (float) (centerX + radius * Math.cos(Math.toRadians(angle) - Math.PI / 2));
        thumbCenterY = (float) (centerY + radius * Math.sin(Math.toRadians(angle) - Math.PI / 2));
        invalidate();
    }
    private void handleTouch(float x, float y, boolean isUp) {
        // Distance from the center decides whether the touch lies in the band around the ring.
        float distance = (float) Math.sqrt(Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2));
        if (distance<radius+touchTolerance&&distance>radius-touchTolerance) {
            if (!isUp) {
                // Stops a scrolling parent from intercepting the drag once it starts on the ring.
                getParent().requestDisallowInterceptTouchEvent(true);
                // atan2(dx, -dy) measures clockwise from 12 o'clock because screen y grows
                // downward. A finger straight right of center gives π/2, and subtracting π/2 gives
                // cos(0) = 1, which places the thumb at 3 o'clock on the ring whatever the
                // finger's distance.
                thumbCenterX= (float) (centerX + radius* Math.cos(Math.atan2(x-centerX,centerY-y)-Math.PI/2));
                thumbCenterY= (float) (centerY + radius* Math.sin(Math.atan2(x-centerX,centerY-y)-Math.PI/2));
                // Adding 360 and taking the remainder maps (-180, 180] onto [0, 360). For example,
                // a finger at 9 o'clock gives -90, which becomes 270.
                float angle=(float)(Math.toDegrees(Math.atan2(x-centerX,centerY-y))+360)%360;
                if(angle<0){
                    angle+=2*Math.PI;
                }
                // isUp is always false on this path, so the listener is notified.
                setAngle(Math.round(angle), isUp);
                invalidate();
            }
        }
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    public void setSeekBarChangeListener(OnSeekChangeListener seekBarChangeListener) {
        this.seekBarChangeListener = seekBarChangeListener;
    }

    /**
     * The stage is stored and the view is redrawn.
     */
    public void setStage(int stage) {
        this.stage = stage;

        invalidate();
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


    /**
     * Notifies onProgressChange on every call, including repeated values.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (seekBarChangeListener != null) {
            seekBarChangeListener.onProgressChange(this, getProgress());
        }
    }
}
