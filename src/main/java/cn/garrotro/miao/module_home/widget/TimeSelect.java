/*
 * Draws a 24-hour dial with two draggable handles that mark a sleep start and a wake time, and
 * reports the chosen clock times, the duration and the day stamps. The shared state is startAngle
 * and endAngle, in canvas degrees with 270 at the top meaning hour 0, plus sweepAngle between
 * them. onTouchEvent picks a handle on ACTION_DOWN, rotateToAngle moves it on each ACTION_MOVE,
 * and ACTION_UP clamps the sweep. onDraw builds its geometry from bounds, calls updateTimes to
 * turn angles into HH:mm text and notify the listener, derives the day labels, then paints the
 * ring, arc, ticks, labels and handle icons. onSizeChanged must run before drawing, because it
 * sets bounds and clears the cached circles.
 */
package cn.garrotro.miao.module_home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.Calendar;

/**
 * 功能：    时间转盘选择控件；
 */

public class TimeSelect extends View{
    protected final String tag = TimeSelect.class.getSimpleName();
    //起始时间刻度值
    private int majorTickWidth = dip2px(3);

    //每一刻度值
    private int minorTickWidth = dip2px(3);

    //刻度长度
    private int tickLength = dip2px(5);

    //圆环宽度
    private int ringWidth = dip2px(12);

    //拖动条圆点半径
    private int handleRadius = dip2px(5);

    //外层圆半径  普通圆半径   底部环状圆半径   开始拖动圆  结束拖动圆
    private MCircle outerCircle, fillCircle, baseCircle, startHandle, endHandle;
    //画笔
    private RectF bounds;
    /**
     * Every paint except labelPaint is copied from strokePaint in initPaints, so each shares its
     * anti-aliasing, round caps and ring width unless it overrides them.
     */
    private Paint strokePaint, fillPaint, tickPaint, labelPaint, markerPaint, arcPaint;
    private TextPaint timeTextPaint;

    //判断是否拖动
    private boolean startDragging = false;
    private boolean endDragging = false;

    //角度属性
    private float initialAngle = 270, startAngle = 247.6f, sweepAngle = 127.5f, endAngle = sweepAngle + startAngle, currentEndAngle = endAngle, lastEndAngle = currentEndAngle;

    /**
     * The angle of the previous touch point during a drag; ACTION_DOWN seeds it with the touched
     * handle's angle, which can exceed 360. With the default angles, 247.6 and 375.1 with a sweep
     * of 127.5, the dial reads 22:30 and 07:00.
     */
    private float touchAngle;//手动旋转
    //圆弧角度
    private float minSweep = 7.5f, maxSweep = 357.56207f;

    /**
     * Drawn at the top, right, bottom and left of the dial, since a quarter turn clockwise from
     * hour 0 at the top is 6 hours.
     */
    private String[] labels = {"0", "6", "12", "18"};


    /**
     * Hours from 0 to 24, set by updateTimes from the angles; by the same formula minSweep of 7.5
     * degrees is 7.5 / 360 * 24 = 0.5 hours.
     */
    private float startHour = 0, endHour = 0;  //保存最开始开始时间和结束时间


    /**
     * Both constructors only set up the paints; the geometry waits for onSizeChanged and the first
     * onDraw.
     */
    public TimeSelect(Context context) {
        super(context);
        initPaints();
    }


    //结束拖动卓顶 即睡醒的时间值
    private String endTimeText = "";

    //开始拖动时间  即入睡时间
    private String startTimeText = "";

    //时间差
    private String durationText = "";

    private long startDayMill;
    //结束天 标识
    private long endDayMill;

    //开始天字符串标识
    private String startDayText;
    //结束天 字符串标识
    private String endDayText;

    //时间格式 转化成 mm月dd日
    private String dateFormat = "MM月dd日";

    //时间格式  转化成  XX:XX
    private String timeFormat = "HH:mm";


    //计算今天
    {
        // Runs before either constructor body: the start day label is the current time in
        // dateFormat, and the end day label is the day before, each with a matching millisecond
        // stamp.
        startDayText = CommonTimeUtil.getCurrentTime(dateFormat);
        endDayText = getBeforeDay();

        startDayMill = System.currentTimeMillis();
        endDayMill = getBeforeDayMill();
    }


    public TimeSelect(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    //初始化画笔
    private void initPaints(){
        //圆环胖子
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setDither(true);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeWidth(ringWidth);
        strokePaint.setColor(Color.parseColor("#FFFFFF"));
        // An alpha of 25 out of 255 keeps the full base ring faint beneath the brighter arc, which
        // uses 114.
        strokePaint.setAlpha(25);

        //把画笔拷贝给填充画笔壁纸
        fillPaint = new Paint(strokePaint);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#9880e6"));

        //圆弧画笔
        arcPaint = new Paint(strokePaint);
        arcPaint.setColor(Color.parseColor("#FFFFFF"));
        arcPaint.setAlpha(114);

        //钟表表盘哪一刻度值胖子
        tickPaint = new Paint(strokePaint);
        tickPaint.setStrokeCap(Paint.Cap.SQUARE);
        tickPaint.setColor(Color.parseColor("#FFFFFF"));

        markerPaint = new Paint(strokePaint);
        markerPaint.setColor(Color.RED);

        labelPaint = new TextPaint();
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setStrokeCap(Paint.Cap.ROUND);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.parseColor("#FFFFFF"));
        labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(dip2px(14));

        //时间文字手采画笔
        timeTextPaint = new TextPaint(labelPaint);
        // onDraw switches this paint between 16 dp for the times and 10 dp for the dates, so its
        // size is reset before each use.
        timeTextPaint.setColor(Color.parseColor("#535353"));
    }


    //重新计算见过
    private void updateBounds() {
        // Takes the content area inside the padding from the measured size; it is called from
        // onSizeChanged, so the size is already known.
        float l = getPaddingLeft();
        float t = getPaddingTop();
        float r = getMeasuredWidth() - getPaddingRight();
        float b = getMeasuredHeight() - getPaddingBottom();
        bounds = new RectF(l, t, r, b);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Recomputes the texts and notifies the listener at the start of every frame, before the
        // day stamps below are updated, so the listener gets the stamps as they stood before this
        // frame.
        updateTimes();
        float middleX = bounds.left + bounds.width() / 2.0f;
        float middleY = bounds.top + bounds.height() / 2.0f;
        // Example at density 2 on a 300 px wide view: 150 - 12 - 30 = 108 px; note that ringWidth
        // / 2 is integer division.
        float circleRadius = bounds.width() / 2.0f - ringWidth / 2 - dip2px( 15);


        // The circles are built on draw and rebuilt after onSizeChanged clears them.
        if (outerCircle == null) {
            outerCircle = createCircle(middleX, middleY, circleRadius + dip2px(5));
        }

        if (fillCircle == null) {
            fillCircle = createCircle(middleX, middleY, circleRadius - dip2px(18));
        }

        if (baseCircle == null) {
            // Built from fillCircle, so fillCircle must exist first; with the example numbers,
            // fillCircle is 108 - 36 = 72 px and this is 72 - 10 * 3.5 = 37 px, the ring that
            // carries the handles, ticks and arc.
            baseCircle = createCircle(middleX, middleY, (float) ((fillCircle.getRadius() - handleRadius * 3.5)));
        }
        //画里层填充圆
        canvas.drawCircle(fillCircle.getCenterPoint().x, fillCircle.getCenterPoint().y, fillCircle.getRadius(), fillPaint);
        //底部小圆点
        PointF basePoint = baseCircle.getCenterPoint();//圆心


        // The handles are recreated every frame on baseCircle at the current angles; canvas angles
        // grow clockwise from 3 o'clock, so 270 is the top.
        startHandle = createCircle((float) (basePoint.x + baseCircle.getRadius() * Math.cos(startAngle * Math.PI / 180)),
                (float) (basePoint.y + baseCircle.getRadius() * Math.sin(startAngle * Math.PI / 180)),
                handleRadius);//开始拖动圆点
        endHandle = createCircle((float) (basePoint.x + baseCircle.getRadius() * Math.cos((endAngle) * Math.PI / 180)),
                (int) (basePoint.y + baseCircle.getRadius() * Math.sin((endAngle) * Math.PI / 180)),
                handleRadius);
        // The text anchors sit on the larger outer radius at the same angles, which keeps the
        // times clear of the handle icons.
        float x0 = (float) (basePoint.x + outerCircle.getRadius() * Math.cos(startAngle * Math.PI / 180));
        float y0 = (float) (basePoint.y + outerCircle.getRadius() * Math.sin(startAngle * Math.PI / 180));

        float x = (float) (basePoint.x + outerCircle.getRadius() * Math.cos((endAngle) * Math.PI / 180));
        float y = (float) (basePoint.y + outerCircle.getRadius() * Math.sin((endAngle) * Math.PI / 180));

        // The end handle's position measured clockwise from the top, from 0 to 360. A change of
        // more than 300 between frames means the handle crossed the top: going from 355 to 5 gives
        // -350, moving forward into today, and going from 5 to 355 gives 350, moving back into
        // yesterday.
        currentEndAngle = (endAngle + 90) % 360;

        if (currentEndAngle - lastEndAngle>300) {
            startDayText = getBeforeDay();
            startDayMill = getBeforeDayMill();
        } else if (currentEndAngle - lastEndAngle< -300) {
            startDayText = CommonTimeUtil.getCurrentTime(dateFormat);
            startDayMill = System.currentTimeMillis();
        }
        lastEndAngle = currentEndAngle;


        Rect textRect = new Rect();
        //需要专门考虑获得文字 高度的方法；
        timeTextPaint.setTextSize(dip2px(16));
        timeTextPaint.getTextBounds(startTimeText, 0, startTimeText.length(), textRect);

        // The time is centered on the end-handle anchor plus 2 dp, and its date sits one text
        // height above it.
        canvas.drawText(startTimeText, x, y + textRect.height() / 2 + dip2px(2), timeTextPaint);
        timeTextPaint.setTextSize(dip2px(10));
        canvas.drawText(startDayText, x, y + textRect.height() / 2 - textRect.height(), timeTextPaint);

        //入睡时间与醒来时间比 大小
        if (CommonTimeUtil.String4Long(startTimeText, timeFormat) - CommonTimeUtil.String4Long(durationText, timeFormat) > 0) {
            if(startDayText.equals(CommonTimeUtil.getCurrentTime(dateFormat))){
                endDayText=CommonTimeUtil.getCurrentTime(dateFormat);
                endDayMill=System.currentTimeMillis();
            }else {
                endDayText = getBeforeDay();
                endDayMill = getBeforeDayMill();
            }
        } else {
            endDayText = getBeforeDay();
            endDayMill = getBeforeDayMill();
        }

        Rect textRect1 = new Rect();
        timeTextPaint.setTextSize(dip2px(16));
        timeTextPaint.getTextBounds(endTimeText, 0, endTimeText.length(), textRect1);
        // endTimeText holds the hour at startAngle, so it is drawn at the start-handle anchor.
        canvas.drawText(endTimeText, x0, y0 + textRect1.height() / 2 + dip2px(2), timeTextPaint);
        timeTextPaint.setTextSize(dip2px(10));
        canvas.drawText(endDayText, x0, y0 + textRect1.height() / 2 - textRect1.height(), timeTextPaint);

//画外边大圆环

        canvas.drawCircle(baseCircle.getCenterPoint().x, baseCircle.getCenterPoint().y, baseCircle.getRadius(), strokePaint);
//画弧形环 背景色

        RectF rectF = new RectF();
        // The arc uses baseCircle's bounding square as its oval, so it lies on the base ring, and
        // it takes startAngle and sweepAngle in the same clockwise degrees as the handles.
        RectF baseClickArea = baseCircle.getClickArea();
        rectF.left = baseClickArea.left;
        rectF.top = baseClickArea.top;
        rectF.right = baseClickArea.right;
        rectF.bottom = baseClickArea.bottom;
        canvas.drawArc(rectF, startAngle, sweepAngle, false, arcPaint);
////画 表盘刻度
        drawTicks(canvas);
////画 外面 刻度线
        drawLabels(canvas);
////画入睡
        drawSleepIcon(canvas);
////画起床
        drawWakeIcon(canvas);
    }

    //获取前一天的时间搓
    public long getBeforeDayMill() {

        // Gives the same clock time one day back; Calendar is lenient by default, so on the 1st of
        // a month, day 0 rolls back to the last day of the previous month.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 1);
        return cal.getTimeInMillis();
    }


    //单位转化 dp 转化成 px
    public int dip2px(float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 is 7.5 +
        // 0.5 = 8 px.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Asks every parent not to intercept, so a scrolling container cannot take over a drag
        // around the dial.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    //创建一个圆
    private MCircle createCircle(float x, float y, float radius) {
        // clickArea is the circle's bounding square; it serves as the arc oval and as the base for
        // the icon rectangles.
        MCircle circle = new MCircle();
        RectF rectF = new RectF();
        PointF pointF = new PointF(x, y);
        circle.setRadius(radius);
        rectF.top = y - radius;
        rectF.bottom = y + radius;
        rectF.left = x - radius;
        rectF.right = x + radius;
        circle.setCenterPoint(pointF);
        circle.setClickArea(rectF);
        return circle;
    }


    //判断点是否落在圆的触摸范围内
    public Boolean distencePC(PointF pointF, MCircle mCircle) {
        double distance = 0;
        double radius = 0;
        // A point counts as a hit when its distance from the center is at most the radius plus 10
        // dp; for a 10 px handle at density 2, that limit is 30 px.
        distance = Math.hypot(pointF.x - mCircle.getCenterPoint().x, pointF.y - mCircle.getCenterPoint().y);
        radius = mCircle.getRadius() + dip2px( 10);
        if (distance > radius) {
            return false;
        } else if (distance < radius) {
            return true;
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Drops the cached circles so that the next onDraw rebuilds them for the new size.
        updateBounds();
        outerCircle = fillCircle = baseCircle = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The method returns true for every event, including a DOWN that misses both handles, so
        // the rest of the gesture keeps arriving here.
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The start handle is tested first, so where the two hit areas overlap, the start
                // handle wins.
                if (distencePC(new PointF(x, y), startHandle)) { //按下开始点
                    startDragging = true;
                    touchAngle = startAngle;
                } else if (distencePC(new PointF(x, y), endHandle)) {//按下终点
                    endDragging = true;
                    touchAngle = endAngle;
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (startDragging || endDragging) {
                    // The touch is made relative to the center of bounds, which is also the dial
                    // center because every circle is centered on bounds.
                    rotateToAngle(x - bounds.centerX(), y - bounds.centerY());
                }
                break;

            case MotionEvent.ACTION_UP:
                // Limits apply only on release: a sweep under 7.5 degrees is widened, and one over
                // maxSweep narrowed, by moving whichever handle was being dragged.
                if (sweepAngle < minSweep) { //如果扇形角度小于 最小角度 则变成最小角度
                    if (startDragging) {
                        startAngle = endAngle - minSweep;
                        sweepAngle = minSweep;
                    }
                    if (endDragging) {
                        endAngle = startAngle + minSweep;
                        sweepAngle = minSweep;
                    }
                    postInvalidate();
                }
                if (sweepAngle > maxSweep) {//如果扇形角度大于最大值  则停止在转
                    if (startDragging) {
                        startAngle = endAngle - maxSweep;
                        sweepAngle = maxSweep;
                    }
                    if (endDragging) {
                        endAngle = startAngle + maxSweep;
                        sweepAngle = maxSweep;
                    }
                    postInvalidate();
                }
                // Clearing both flags ends the drag, so the next ACTION_DOWN must hit a handle
                // again.
                startDragging = false;
                endDragging = false;

            default:
                break;
        }
        return true;
    }

    //画扇形弧线上的 字 时间
    private void drawLabels(Canvas canvas) {
        Rect labelBounds;
        // Labels sit 1.7 ring widths inside baseCircle's bounding square, which is 40.8 px for a
        // 24 px ring, and half the text height is added so that each label is centered vertically
        // on its point.
        float offset = ringWidth * 1.7f;
        RectF baseClickArea = baseCircle.getClickArea();
        labelBounds = new Rect();
        labelPaint.getTextBounds(labels[0], 0, labels[0].length(), labelBounds);
        float x0 = baseClickArea.left + baseClickArea.width() / 2.0f;
        float y0 = baseClickArea.top + offset + labelBounds.height() / 2;
        canvas.drawText(labels[0], x0, y0, labelPaint);

        Rect labelBounds1 = new Rect();
        labelPaint.getTextBounds(labels[1], 0, labels[1].length(), labelBounds1);
        float x1 = baseClickArea.right - offset;
        float y1 = baseClickArea.top + baseClickArea.height() / 2.0f + labelBounds1.height() / 2;
        canvas.drawText(labels[1], x1, y1, labelPaint);

        Rect labelBounds2 = new Rect();
        labelPaint.getTextBounds(labels[2], 0, labels[2].length(), labelBounds2);
        float x2 = baseClickArea.left + baseClickArea.width() / 2.0f;
        float y2 = baseClickArea.bottom - offset + labelBounds2.height() / 2;
        canvas.drawText(labels[2], x2, y2, labelPaint);

        Rect labelBounds3 = new Rect();
        labelPaint.getTextBounds(labels[3], 0, labels[3].length(), labelBounds3);
        float x3 = baseClickArea.left + offset;
        float y3 = baseClickArea.top + baseClickArea.height() / 2.0f + labelBounds3.height() / 2;
        canvas.drawText(labels[3], x3, y3, labelPaint);
    }

    //画表的刻度
    private void drawTicks(Canvas canvas) {
        //获取  相离圆 与最外圈的距离
        float offset = ringWidth * 1.7f;
        float centerX = baseCircle.getCenterPoint().x;
        float centerY = baseCircle.getCenterPoint().y;
        float radius = baseCircle.getRadius();
        tickPaint.setAlpha(114);
        //有一小时时间  将其按6度 划为一小份刻度
        for (int i = 0; i < 60; i++) {
            // Each step rotates the canvas around the dial center and draws at the top, so save
            // and restore undo the rotation before the next step.
            canvas.save();

            // Sixty steps of 6 degrees each. Steps 0, 15, 30 and 45 are skipped where the labels
            // sit; each remaining fifth step gets a short line, and the rest get a 1.5 dp dot,
            // giving 8 lines and 48 dots.
            if ((i % QUARTER_MINUTES) != 0) {
                canvas.rotate(i * DEGREES_PER_TICK, centerX, centerY);

                if ((i % (QUARTER_MINUTES / 3)) == 0) {
                    tickPaint.setStrokeWidth(majorTickWidth);
                    canvas.drawLine(centerX, centerY - radius + offset, centerX, centerY - radius + offset + tickLength, tickPaint);
                } else {
                    tickPaint.setStrokeWidth(minorTickWidth);
                    tickPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerX, centerY - radius + offset, dip2px( 1.5f), tickPaint);
                }
            }

            canvas.restore();
        }
    }

    //画edge
    private void drawBounds(Canvas canvas) {
        Paint boundsPaint = new Paint();
        boundsPaint.setColor(Color.GREEN);
        boundsPaint.setAlpha(100);
        canvas.drawRect(bounds, boundsPaint);
    }

    private void drawSleepIcon(Canvas canvas) {
        markerPaint.setColor(Color.GREEN);

        // The icon is decoded and scaled 4x on every draw, then fitted into the handle's square
        // grown by ringWidth on each side; a 10 px handle and a 24 px ring give a 68 px square.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sleep_input_sleep);
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 4, bitmap.getHeight() * 4, true);
        RectF rectF = startHandle.getClickArea();
        RectF rectF1 = new RectF();
        rectF1.top = rectF.top - ringWidth;
        rectF1.bottom = rectF.bottom + ringWidth;
        rectF1.left = rectF.left - ringWidth;
        rectF1.right = rectF.right + ringWidth;
        canvas.drawBitmap(bitmap, null, rectF1, markerPaint);
    }

    private void drawWakeIcon(Canvas canvas) {
        markerPaint.setColor(Color.RED);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sleep_input_rise);
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 4, bitmap.getHeight() * 4, true);
        RectF rectF = endHandle.getClickArea();
        RectF rectF1 = new RectF();
        rectF1.top = rectF.top - ringWidth;
        rectF1.bottom = rectF.bottom + ringWidth;
        rectF1.left = rectF.left - ringWidth;
        rectF1.right = rectF.right + ringWidth;
        canvas.drawBitmap(bitmap, null, rectF1, markerPaint);
    }

    /**
     * QUARTER_MINUTES / 3 = 5 picks the line ticks in drawTicks, and DEGREES_PER_TICK is 360 / 60
     * = 6.
     */
    private final static int QUARTER_MINUTES = 15; // MIN not quarter of an hour but rather a full quarter of the dial
    private final static int MINUTES_PER_HOUR = 60; // MIN
    private final static int DEGREES_PER_TICK = 360 / MINUTES_PER_HOUR;

    /**
     * updateTimes overwrites any value set here at the start of the next onDraw, since it
     * recomputes both texts from the angles.
     */
    public String getmStartTimeS() {
        return startTimeText;
    }

    public void setmStartTimeS(String startTime) {
        this.startTimeText = startTime;
    }

    public String getmEndTimeS() {
        return endTimeText;
    }

    public void setmEndTimeS(String endTime) {
        this.endTimeText = endTime;
    }

    private void updateTimes() {

        // Adding 90 puts the top of the dial, 270 degrees, at hour 0: (247.6 + 90) % 360 = 337.6
        // gives 22.51 hours, and (375.1 + 90) % 360 = 105.1 gives 7.01 hours. Java's % keeps the
        // sign, so an angle below -90 gives a negative hour, which the checks below raise by 24.
        startHour = ((startAngle + 90) % 360) / 360 * 24;
        endHour = ((endAngle + 90) % 360) / 360 * 24;
        if (startHour < 0) {
            startHour = startHour + 24;
        }
        if (endHour < 0) {
            endHour = endHour + 24;
        }
        // endTimeText takes the hour at startAngle and startTimeText the hour at endAngle,
        // matching where onDraw draws each; the duration is the sweep in hours, so 127.5 / 360 *
        // 24 = 8.5 is shown as 08:30.
        endTimeText = getDuration(startHour);
        startTimeText = getDuration(endHour);
        durationText = getDuration(sweepAngle % 360 / 360 * 24);

        CommonLog.e("dev_user","max:"+0.16550925F+"mProgress:"+sweepAngle);
        // Fires on every draw and every drag step, passing the start, end and duration texts in
        // that order.
        if (timeChangeListener != null) {
            timeChangeListener.onTimeChange(startTimeText, endTimeText, durationText);
            timeChangeListener.onStartAndEndDay(startDayMill, endDayMill);
        }

    }

    public String getDuration(float hour) {
        // The minutes are truncated, not rounded: 22.5067 hours gives 22 and 0.5067 * 60 = 30.4,
        // so 22:30; a single digit gets a leading zero, so 7.0067 becomes 07:00.
        int wholeHours = (int) hour;
        String ahour = "" + wholeHours;
        float fraction = hour - wholeHours;
        String bminter = (int) (fraction * 60) + "";
        ahour = (ahour.length() < 2 ? "0" + ahour : ahour);
        bminter = (bminter.length() < 2 ? "0" + bminter : bminter);
        return ahour + ":" + bminter;
    }

    private void rotateToAngle(float x, float y) {
        //atan2算出的是 -180 度到 180 度

        float touchCurrentAngle = (float) (Math.atan2(y, x) / Math.PI * 180 % 360);
        //math.atan2 是反正切。是在已知tan 的多少时询问角度的多少
        if (touchCurrentAngle < 0) {
            touchCurrentAngle += 360;
        }

        // This is the change since the last touch, unwrapped across the 0/360 seam. With
        // touchAngle seeded at 375.1 and a touch at 16 degrees, 16 - 375.1 = -359.1 stays -359.1
        // under %, and adding 360 gives a step of 0.9 degrees.
        float rotationAngle = (touchCurrentAngle - touchAngle) % 360;
        if (rotationAngle > 300) {
            rotationAngle = rotationAngle - 360;
        }
        if (rotationAngle < -300) {
            rotationAngle = rotationAngle + 360;
        }

        // These clamps and the crossing checks below look at the state before this move's rotation
        // is added; a crossing snaps the dragged handle onto the other handle, or one full turn
        // from it, and discards the move.
        sweepAngle = sweepAngle < 0 ? 0 : sweepAngle;
        sweepAngle = sweepAngle > 360 ? 360 : sweepAngle;
        if (endAngle < startAngle) {//当起始圆点拖动到结束圆点之上时
            if (startDragging) {
                startAngle = endAngle;
            } else {
                endAngle = startAngle;
            }
            rotationAngle = 0;
        }

        if (endAngle - startAngle > 360) {
            if (startDragging) {
                startAngle = endAngle - 360;
            } else {
                endAngle = startAngle + 360;
            }
            rotationAngle = 0;
        }
        // Moving the start handle forward shrinks the sweep, and moving the end handle forward
        // grows it, matching the change in endAngle - startAngle.
        if (startDragging) {
            startAngle = startAngle + rotationAngle;
            sweepAngle = sweepAngle - rotationAngle;
        }
        if (endDragging) {
            endAngle = endAngle + rotationAngle;
            sweepAngle = sweepAngle + rotationAngle;
        }
        updateTimes();
        // The touch angle is stored after the rotation is applied, so the next move is measured
        // from this point; invalidate then triggers onDraw, which runs updateTimes again.
        touchAngle = touchCurrentAngle;

        invalidate();

    }

    /**
     * Optional; while it is null, updateTimes only computes the texts.
     */
    private OnTimeChangeListener timeChangeListener;

    public OnTimeChangeListener getOnTimeChangeListener() {
        return timeChangeListener;
    }

    public void setOnTimeChangeListener(OnTimeChangeListener timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }

    public long getStartDayMill() {
        return startDayMill;
    }

    public long getEndDayMill() {
        return endDayMill;
    }


    public interface OnTimeChangeListener {

        /**
         * begin receives startTimeText, the hour at endAngle, and end receives endTimeText, the
         * hour at startAngle.
         */
        void onTimeChange(String begin, String end, String duration);

        /**
         * The millisecond stamps that belong to the two day labels.
         */
        void onStartAndEndDay(long begin, long end);

    }

    private String getBeforeDay() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 1);
        // The same one-day rollback as getBeforeDayMill, with the millis passed as a string to
        // CommonTimeUtil.getTime2 along with dateFormat.
        return CommonTimeUtil.getTime2(cal.getTimeInMillis() + "", dateFormat);

    }

    /**
     * A mutable holder for a center, a radius and a bounding square, all filled in by
     * createCircle.
     */
    public class MCircle {
        private PointF centerPoint;
        private float radius;
        private RectF clickArea;

        public PointF getCenterPoint() {
            return centerPoint;
        }

        public RectF getClickArea() {
            return clickArea;
        }

        public float getRadius() {
            return radius;
        }

        public void setCenterPoint(PointF centerPoint) {
            this.centerPoint = centerPoint;
        }

        public void setClickArea(RectF clickArea) {
            this.clickArea = clickArea;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }


    }
}
