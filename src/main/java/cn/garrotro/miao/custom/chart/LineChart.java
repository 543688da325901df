/*
 * Turns per-line lists of raw floats into screen points and draws them as straight segments,
 * smooth curves or rounded bars in a chart that scrolls sideways. setData and onSizeChanged call
 * loadVisibleData, which gets x positions for a window of labels from the x axis, clamps each
 * value to the configured y range, maps it to a y pixel and stores the points in lineDataMap by
 * line number. Finger drags and Scroller flings both go through scrollByDelta, which keeps offsetX
 * between maxOffsetX and zero and reloads the window; each drawing method subtracts offsetX from
 * the stored x. A short, slow tap selects the points under the finger, reports the first line's
 * position to the listener and plays a scale animation.
 */
package cn.garrotro.miao.custom.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.OvershootInterpolator;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import cn.garrotro.miao.custom.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 折线图或者柱形图
 */

public class LineChart extends BaseChart {

    //用于惯性滑动
    private Scroller scroller;

    private OnItemClickListener itemClickListener;

    //最后一次滑动事件的X值,X和Y作为ACTION_MOVE起点
    private float lastX;
    /**
     * lastX is also the previous Scroller x in computeScroll; the fling starts at the release x,
     * which is also where lastX is left, so the first fling step has no jump.
     */
    private float lastY;

    //按下事件的时间
    long touchDownTime;

    //用来限制最大的偏移量
    private float maxOffsetX;

    //当前的偏移量
    private float offsetX;

    //MOVE事件中X和Y的偏移量
    float deltaX;
    /**
     * deltaX is previous minus current x, so it is positive when the finger moves left; isAtStart
     * and isAtEnd read this field, so they reflect the last drag, not a fling.
     */
    float deltaY;

    //点击的区域
    private RectF hitRect;

    //当点击坐标落入HitRect中的曲线图显示Pop样式
    protected Map<Integer, LineData> selectedData;

    //当前X起点的位置
    private int startIndex = 0;
    /**
     * offsetCount is the number of whole label spacings scrolled; visibleCount is the visible
     * label count plus the left cache, set in onSizeChanged and setData.
     */
    private int offsetCount = 0;
    private int visibleCount = 0;
    /**
     * Upper bound passed to computeCurrentVelocity so a fast swipe cannot produce an unbounded
     * fling.
     */
    private int maxFlingVelocity;

    //滑动方向,delta大于零时为true
    private boolean isScrollingRight = false;
    /**
     * Obtained on the first ACTION_DOWN and only cleared on later ones, so MOVE and UP handling
     * assume a down has already been seen.
     */
    private VelocityTracker velocityTracker;

    /**
     * Keys are line indexes read by counting from 0 to size()-1, so rawData keys must run 0..n-1
     * without gaps; getData hands out the same rawData map, not a copy.
     */
    protected Map<Integer, List<LineData>> lineDataMap = new HashMap<>();
    private Map<Integer, List<Float>> rawData = new HashMap<>();

    //是否强制刷新
    private boolean forceRefresh = false;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载可见区域的数据
     *
     * @param from 起始位置
     * @param to   结束位置
     */
    private void loadVisibleData(int from, int to) {
        // Keeps the window end within the label count.
        if (to > xAxis.getLabels().size()) {
            to = xAxis.getLabels().size();
        }

        xAxis.calcValues(contentRect,from, to);
        // Seven or fewer labels allow no scrolling; otherwise, for example, 20 labels, 7 visible
        // and spacing 40 give maxOffsetX = -(20 - 7) * 40 = -520.
        if (xAxis.getLabels().size() <= 7) {
            maxOffsetX = 0;
        } else {
            maxOffsetX = -(xAxis.getLabels().size() - config.getCanVisiableNum()) * Math
                .abs(xAxis.getSpace());
        }

        // With no raw data the previous lineDataMap is left as it is.
        if (rawData == null) {
            return;
        }
        
        for (int i = 0; i < rawData.size(); i++) {
            //初始化线的数据集合
            lineDataMap.put(i, new ArrayList<LineData>());
            List<Float> valueList = rawData.get(i);
            List<LineData> lineDataList = new ArrayList<>();

            //不超出数据量
            if (valueList.size() <= to) {
                // to is not reset for each line, so after a short line every later line is also
                // cut to that length.
                to = valueList.size();
            }

            for (int j = from; j < to; j++) {
                LineData lineData = new LineData();
                float popValue = valueList.get(j);
                // Values are clamped to the y range; with a range of 0..100, a value of 130 is
                // plotted and shown as 100.
                if (popValue < config.getYMinValue()) {
                    popValue = config.getYMinValue();
                }
                if (popValue > config.getYMaxValue()) {
                    popValue = config.getYMaxValue();
                }

                float x = xAxis.getValues().get(j - from);

                float y = 0;
                // For a non-normal axis the labels are parsed as numbers and the value is placed
                // linearly within the band it falls in: labels 0, 50, 200 with spacing 60 put 125
                // in band k=1 at percent 0.5, so y = startY - 90; a value in no band keeps y = 0.
                if (!yAxis.isNormal()) {
                    List<String> labels = yAxis.getLabels();
                    for (int k = 0; k < labels.size() - 1; k++) {
                        float thisLevelV = Float.parseFloat(labels.get(k));
                        float nextLevelV = Float.parseFloat(labels.get(k + 1));
                        //落在区域内
                        if (thisLevelV <= popValue && popValue <= nextLevelV) {
                            float percent = (popValue - thisLevelV) / (nextLevelV - thisLevelV);
                            y = yAxis.getStartY() - (k * yAxis.getSpace() + (percent
                                * yAxis
                                .getSpace()));
                            break;
                        }
                    }
                } else {
                    // On a normal axis the mapping is linear over the whole height: min 0, max 100
                    // and height 300 put 25 at startY - 75.
                    float percent =
                            (popValue - config.getYMinValue()) /
                                    (config.getYMaxValue() - config.getYMinValue());

                    y = yAxis.getStartY() - (yAxis.getHeight() * percent);
                }
                lineData.setXY(x, y);
                lineData.setLineNum(i);
                lineData.setPosition(j);
                lineDataList.add(lineData);
                lineData.setPopValue(popValue);
            }
            // When the window is empty the line keeps the empty list put in at the start of the
            // loop.
            if (from != to) {
                lineDataMap.put(i, lineDataList);
            }
        }
    }

    /**
     * 画拐点
     *
     * @param lineData 数据点
     */
    private void drawPoint(Canvas canvas, LineData lineData, int i) {
        // Both radii are multiplied by scaleFactor, which clickAnimation moves from 0.7 to 1.0;
        // zero-valued points are hidden only when isZeroShow is true.
        float bigCircle = ChartUtils.dip2px(getContext(), 6);
        float smallCircle = ChartUtils.dip2px(getContext(), 4);
        float x = lineData.getX();
        float y = lineData.getY();
        if (!config.isZeroShow() || lineData.getPopValue() != 0) {
            canvas.drawCircle(x - offsetX, y, bigCircle * scaleFactor, config.getBigCirPaint());
            canvas.drawCircle(x - offsetX, y, smallCircle * scaleFactor, config.getSmallCirPaint(i));
        }
    }

    /**
     * 默认选中每条线的第一个点
     */
    private void updateSelectedData() {
        selectedData = new HashMap<>(16);

        for (int i = 0; i < lineDataMap.size(); i++) {
            if (lineDataMap.get(i).size() > 0) {
                selectedData.put(i, lineDataMap.get(i).get(0));
            }
        }

        if (config.isHasDefaultClick()) {
            notifyItemClick();
        }
    }

    /**
     * 初始化成员变量
     */
    @Override
    public void init() {
        super.init();
        // onTouchEvent and computeScroll both use scroller, so init must run before the first
        // touch or draw.
        scroller = new Scroller(getContext());
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < lineDataMap.size(); i++) {
            if (config.isBarChart()) {
                //柱形图只显示一条
                if (i < 1) {
                    drawBars(canvas, lineDataMap.get(i));
                } else {
                    return;
                }
            } else {
                if (config.isZeroShow()) {
                    drawCurves(canvas, lineDataMap.get(i), i);
                } else {
                    drawLines(canvas, lineDataMap.get(i), i);
                }
            }
        }
        drawSelectedData(canvas, selectedData);
        drawOverlay(canvas);
    }

    /**
     * 绘制柱形图
     *
     * @param list 数据集合
     */
    private void drawBars(Canvas canvas, List<LineData> list) {
        //柱子的宽度
        int width = DensityUtil.dip2px(getContext(), 2.5f);
        // Each bar is 2 × 2.5 dp wide and rises from the first y-axis value to the point's y.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LineData lineData = list.get(i);
                RectF rectF = new RectF();
                rectF.bottom = yAxis.getValues().get(0);
                rectF.top = lineData.getY();
                rectF.left = lineData.getX() - width - offsetX;
                rectF.right = lineData.getX() + width - offsetX;
                //X轴方向上不超出
                if (rectF.left < xAxis.getSpace()){
                    // The loop stops at the first bar whose left edge lies within one x spacing of
                    // the left, while bars past the right edge are skipped and the loop goes on.
                    return;
                } else if (!(rectF.right > contentRect.width())){
                    Paint mRoundPaint = config.getLinePaint(0);
                    // This sets FILL on the paint held by config, so it stays FILL for every later
                    // use of line paint 0.
                    mRoundPaint.setStyle(Paint.Style.FILL);
                    canvas.drawRoundRect(rectF, DensityUtil.dip2px(getContext(), 2f), DensityUtil.dip2px(getContext(), 2f), mRoundPaint);
                }
            }
        }
    }

    /**
     * 画折线
     */
    private void drawLines(Canvas canvas, List<LineData> list, int k) {
        if (list == null) {
            return;
        }
        int listSize = list.size();
        Path path = new Path();
        // A single point has no segment, so it is drawn as a dot of 4 px radius.
        if (list.size() == 1) {
            LineData l = list.get(0);
            float x = l.getX();
            float y = l.getY();
            canvas.drawCircle(x - offsetX, y, 4, config.getLinePaint(k));
            return;
        }

        for (int i = 0; i < listSize - 1; i++) {
            // One Path is reused and reset for each segment, and each segment is drawn on its own.
            path.reset();
            LineData startPoint = list.get(i);
            LineData endPoint = list.get(i + 1);
            path.moveTo(startPoint.getX() - offsetX, startPoint.getY());
            path.lineTo(endPoint.getX() - offsetX, endPoint.getY());
            //完全走完
            if (endPoint.getX() - offsetX < xAxis.getSpace()) {
                // Points are in ascending x, so once a segment ends left of one x spacing the
                // drawing stops; segments starting past the content width are skipped.
                return;
            }
            //未移动到起点
            if (startPoint.getX() - offsetX > contentRect.width()) {
                continue;
            }
            canvas.drawPath(path, config.getLinePaint(k));
        }
    }

    /**
     * 画曲线
     */
    private void drawCurves(Canvas canvas, List<LineData> list, int k) {
        if (list == null) {
            return;
        }
        int listSize = list.size();
        Path path = new Path();

        for (int i = 0; i < listSize - 1; i++) {
            path.reset();
            LineData startPoint = list.get(i);
            // Segments that touch a zero-valued point are skipped, which leaves gaps at zeros.
            if (startPoint.getPopValue() == 0) {
                continue;
            }
            LineData endPoint = list.get(i + 1);
            if (endPoint.getPopValue() == 0) {
                continue;
            }
            float mid = (startPoint.getX() - offsetX + endPoint.getX() - offsetX) / 2;

            path.moveTo(startPoint.getX() - offsetX, startPoint.getY());
            // Both control points sit at the mid x, giving flat tangents at each point: start
            // (0,100) and end (40,20) give controls (20,100) and (20,20).
            path.cubicTo(mid, startPoint.getY(), mid, endPoint.getY(), endPoint.getX() - offsetX, endPoint.getY());
            canvas.drawPath(path, config.getLinePaint(k));
        }
    }

    /**
     * 画Pop背景以及文本内容
     */
    private void drawPopValue(Canvas canvas, LineData lineData, int i) {
        float x = lineData.getX() - offsetX;
        float y = lineData.getY() - ChartUtils.dip2px(getContext(), 5);

        Rect textRect = new Rect();
        String text;
        // Whole numbers are shown when the y-axis maximum is exactly 20000 or 300, one decimal
        // place otherwise.
        if (yAxis.getMaxValue() != 20000 && yAxis.getMaxValue() != 300) {
            text = String.format("%.1f", lineData.getPopValue());
        } else {
            text = String.format("%.0f", lineData.getPopValue());
        }
        config.getPopPaint().getTextBounds(text, 0, text.length(), textRect);

        int shortDis = ChartUtils.dip2px(getContext(), 14);
        int space = ChartUtils.dip2px(getContext(), 5);

        // The bubble is centred on the point, padded by 5 dp on each side of the text and raised
        // by 14 dp; its nine-patch is picked by line index from getPopBgColors.
        int left = (int) (x - textRect.width() / 2 - space);
        int top = (int) (y - textRect.height()) - shortDis;
        int right = (int) (x + textRect.width() / 2 + space);
        int bottom = (int) (y + textRect.height() - shortDis);

        if (!config.isZeroShow() || lineData.getPopValue() != 0) {
            Rect rect = new Rect(left, top, right, bottom);
            NinePatchDrawable popDrawable = (NinePatchDrawable) getResources()
                    .getDrawable(config.getPopBgColors()[i]);
            popDrawable.setBounds(rect);
            popDrawable.draw(canvas);

            //Pop背景高度的一半为Y的起点
            canvas.drawText(text, x, y - rect.height() / 2, config.getPopPaint());
        }
    }

    /**
     * 绘制点
     */
    private void drawPoints(Canvas canvas, List<LineData> list, int k) {
        for (int i = 0; i < list.size(); i++) {
            LineData lineData = list.get(i);

            float x = lineData.getX();
            float y = lineData.getY();

            // Unlike drawPoint, these radii are fixed at 5 dp and 3 dp and ignore scaleFactor.
            float bigCircle = ChartUtils.dip2px(getContext(), 5);
            float smallCircle = ChartUtils.dip2px(getContext(), 3);

            if (!config.isZeroShow() || lineData.getPopValue() != 0) {
                canvas.drawCircle(x - offsetX, y, bigCircle, config.getBigCirPaint());
                canvas.drawCircle(x - offsetX, y, smallCircle, config.getSmallCirPaint(k));
            }
        }
    }

    /**
     * 通过插值器实现画点的缩放效果
     *
     * @param duration 动画执行的时间
     */
    public void clickAnimation(long duration) {
        // The overshoot interpolator makes scaleFactor go slightly above 1.0 before settling, and
        // each frame redraws the view.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.7f, 1.0f);
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.cancel();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleFactor = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * 通知Item被点击了
     */
    private void notifyItemClick() {
        if (itemClickListener != null) {
            if (selectedData != null) {
                //回调第一条线被选中的点
                if (selectedData.get(0) != null) {
                    itemClickListener.onItemClick(selectedData.get(0).getPosition());
                }
            }
        }
    }

    //惯性滑动
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The Scroller gives an absolute x, so the step is the difference from the last x it
            // gave; postInvalidate keeps computeScroll running until the fling ends.
            float deltaX = scroller.getCurrX() - lastX;
            scrollByDelta(deltaX);
            lastX = scroller.getCurrX();
            postInvalidate();
        }
    }

    /**
     * 根据delta滑动图表
     *
     * @param delta X轴的滑动偏移量
     */
    private void scrollByDelta(float delta) {
        int index = 0;
        // Written here, but no shown code reads it.
        isScrollingRight = delta > 0;

        offsetX += delta;
        // offsetX stays in the range [maxOffsetX, 0].
        if (offsetX > 0) {
            offsetX = 0;
        } else if (Math.abs(offsetX) > Math.abs(maxOffsetX)) {
            offsetX = maxOffsetX;
        }
        //根据滑动的距离计算起点位置(循环在下一位)
        offsetCount = (int) (Math.abs(offsetX / xAxis.getSpace()));
        //根据左边区域位置计算所有数据可显示数据
        index = offsetCount + startIndex - 1;
        if (index < 0) {
            index = 0;
        }
        //滑动距离为零或一时标记强制刷新
        if (Math.abs(delta) == 1 || delta == 0) {
            forceRefresh = true;
        }

        xAxis.setOffset(offsetX);
        invalidate();
        //未到达两端时重新加载可见数据
        if (!isAtEnd() && !isAtStart()) {
            // Reloads labels index..visibleCount+offsetCount, which also recomputes maxOffsetX; at
            // either end the loaded window is left unchanged.
            loadVisibleData(index, visibleCount + offsetCount);
            invalidate();
        }
    }

    private boolean isAtEnd() {
        // True when scrolled fully to maxOffsetX and the last drag pushed further in the negative
        // direction.
        return Math.abs(offsetX) == Math.abs(maxOffsetX) && deltaX < 0;
    }

    private boolean isAtStart() {
        // True when offsetX is 0 and the last drag pushed further in the positive direction.
        return offsetX == 0 && deltaX > 0;
    }

    //点击动画的缩放比例
    float scaleFactor = 1.0f;

    /**
     * 处理滑动和点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int velocityX;
        // All touch handling depends on the click-animation flag; without it the chart neither
        // scrolls nor selects.
        if (config.isHasClickAnim()){
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    forceRefresh = false;
                    lastX = event.getX();
                    lastY = event.getY();
                    ensureVelocityTracker();
                    //用户手动滑动时停止之前滑动事件
                    scroller.abortAnimation();
                    velocityTracker.addMovement(event);
                    touchDownTime = System.currentTimeMillis();
                    super.onTouchEvent(event);
                    // Returning true on down keeps the MOVE and UP events coming to this view.
                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastX = event.getX(0);
                    lastY = event.getY(0);
                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = lastX - event.getX();
                    deltaY = lastY - event.getY();
                    // lastX is not updated for small moves, so they add up until the drag passes
                    // 10 px.
                    if (Math.abs(deltaX) < 10) {
                        return super.onTouchEvent(event);
                    }
                    if (Math.abs(deltaY) > 20) {
                        // A vertical move over 20 px lets the parent take the gesture; otherwise
                        // the parent is kept from intercepting while the chart scrolls.
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return super.onTouchEvent(event);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        scrollByDelta(deltaX);
                        lastX = event.getX();
                        lastY = event.getY();
                        velocityTracker.addMovement(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    int actionIndex = event.getActionIndex();
                    // Finds the smallest pointer id; if the lifted pointer is that one, tracking
                    // moves to the pointer at actionIndex+1, otherwise it stays on the smallest
                    // id.
                    int pointerId = event.getPointerId(0);

                    for (int k = 0; k < event.getPointerCount(); k++) {
                        if (event.getPointerId(k) <= pointerId) {
                            pointerId = event.getPointerId(k);
                        }
                    }
                    int newPointerId = event.getPointerId(actionIndex) == pointerId ? event.getPointerId(actionIndex + 1) : pointerId;
                    int newPointerIndex = event.findPointerIndex(newPointerId);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    //继续按抬起事件处理
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    velocityTracker.addMovement(event);
                    //计算速率需要的参数单位ms,1000代表1秒，300代表0.3s
                    velocityTracker.computeCurrentVelocity(1500, maxFlingVelocity);
                    velocityX = (int) velocityTracker.getXVelocity();
                    velocityTracker.clear();
                    //处理点击事件
                    if (config.isHasClickAnim() && System.currentTimeMillis() - touchDownTime < 1000
                            && Math.abs(velocityX) < ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                        updateSelection(event.getX(), event.getY());
                        notifyItemClick();
                        clickAnimation(500);
                    }
                    if (isAtEnd() || isAtStart()) {
                        break;
                    }
                    //惯性滑动
                    scroller.fling((int) event.getX(), (int) event.getY(),
                            -velocityX / 2, 0, Integer.MIN_VALUE,
                            Integer.MAX_VALUE, 0, 0);
                    invalidate();
                    break;
                default:
                    return super.onTouchEvent(event);
            }
            // After POINTER_UP lastX was already set from the pointer that remains, so it is not
            // overwritten.
            if (event.getActionMasked() != MotionEvent.ACTION_POINTER_UP) {
                lastX = event.getX();
                lastY = event.getY();
            }
        }
        return super.onTouchEvent(event);
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Loads startIndex through visible plus cached labels again for the new size.
        visibleCount = config.getCanVisiableNum() + config.getLeftCache();
        loadVisibleData(startIndex, visibleCount);
    }

    /**
     * 更新用户触摸区域
     *
     * @param x X
     * @param y Y
     */
    private void updateSelection(float x, float y) {
        // selectedData exists only after setData, so taps before that are ignored.
        if (null == selectedData) {
            return;
        } else {
            selectedData.clear();
        }
        if (lineDataMap.isEmpty()) {
            return;
        }
        float mHitSize = xAxis.getSpace();
        hitRect = new RectF();

        //遍历点(可以遍历集合)
        for (int j = 0; j < lineDataMap.size(); j++) {
            List<LineData> list = lineDataMap.get(j);
            for (int i = 0; i < list.size(); i++) {
                LineData lineData = list.get(i);
                //减去偏移量
                float hitX = lineData.getX() - offsetX;
                hitRect.bottom = bounds.bottom;
                hitRect.top = contentRect.top;
                // Each point's hit column is one label spacing wide, centred on its shifted x: a
                // point at x 200 with spacing 40 matches 180..220, from the content top to the
                // bounds bottom.
                hitRect.left = hitX - mHitSize / 2;
                hitRect.right = hitX + mHitSize / 2;
                if (hitRect.contains(x, y)) {
                    lineData.setSelect(true);
                    // On each line the last matching point replaces any earlier one in the map.
                    selectedData.put(j, lineData);
                } else {
                    lineData.setSelect(false);
                }
            }
        }
    }

    public Map<Integer,List<Float>> getData() {
        return rawData;
    }

    public void setData(Map<Integer,List<Float>> rawData) {
        this.rawData = rawData;
        // Labels are set before loadVisibleData because x positions and y bands come from them,
        // and updateSelectedData runs after it because it reads the new points.
        lineDataMap.clear();
        this.visibleCount = config.getCanVisiableNum() + config.getLeftCache();
        yAxis.setLabels(config.getyLables());
        xAxis.setLabels(config.getxLables());
        loadVisibleData(startIndex, visibleCount);
        updateSelectedData();
        postInvalidate();
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
