/*
 * Draws one or more series as a horizontally scrollable line chart with gradient-filled areas and
 * point markers, and lets a tap select a point. drawData turns each series' values into screen
 * points from the X axis positions and the Y axis scale, stores them in chartDataMap and sets the
 * scroll limit. onDraw shifts every point by scrollOffset. Drags and Scroller flings change
 * scrollOffset through scrollBy, which clamps it between maxScroll and 0. A release with zero
 * horizontal velocity promotes the point hit at ACTION_DOWN to selectedData. The Scroller is
 * created in init, so computeScroll and touch handling depend on init having run.
 */
package cn.garrotro.miao.ranking.widget.chart;

import cn.garrotro.miao.bloodglucose.customview.chart.ChartData;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MChart extends BaseChart {
    /**
     * Subtracted from every point's x when drawing and hit testing, so a negative value moves
     * content to the right.
     */
    private float scrollOffset; // 滑动偏移
    /**
     * X of the previous touch event or Scroller step; each move or fling frame scrolls by the
     * difference from it.
     */
    private float lastX;
    /**
     * Zero or negative; stays 0 when a series has 7 or fewer points, which disables scrolling.
     */
    private float maxScroll = 0; // 最大滑动偏移
    /**
     * Delta of the last accepted drag, positive when the finger moved left; the edge checks read
     * its sign.
     */
    float scrollDistance; // 滑动的尺寸
    private ChartData selectedData;
    private Scroller scroller;
    private int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Point under the finger at ACTION_DOWN, kept until the release decides whether the gesture
     * was a tap.
     */
    private ChartData pendingData;
    private boolean isStatic = false;

    public MChart(Context context) {
        super(context);
    }

    public MChart(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
    }

    /**
     * 绘制 折线单个点
     *
     * @param canvas 画布
     * @param dataList 折线点集合
     * @param index 折线序号
     */
    private void drawPoints(Canvas canvas, List<ChartData> dataList, int index) {
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);

        for (ChartData chartData : dataList) {
            float x = chartData.getPoint().x;
            float y = chartData.getPoint().y;
            canvas.drawCircle(x - scrollOffset, y, dip2px(3), parms.getBigCirPaint());
        }
    }

    /**
     * 折线填充区域
     */
    private void drawFillArea(Canvas canvas, List<ChartData> dataList, int serialIndex) {
        int dataSize = dataList.size();
        // 初始化填充区域路径
        Path linePath = new Path();
        Path polygen = new Path();

        // Each segment is stroked on its own, while a quad from the segment down to the y-axis
        // bottom is appended to polygen; the quads are filled in one pass after the loop. Fewer
        // than two points draw nothing.
        for (int i = 0; i < dataSize - 1; i++) {
            linePath.reset();
            ChartData data1 = dataList.get(i);
            ChartData data2 = dataList.get(i + 1);

            linePath.moveTo(data1.getPoint().x - scrollOffset, data1.getPoint().y);
            linePath.lineTo(data2.getPoint().x - scrollOffset, data2.getPoint().y);

            Paint paint1 = parms.getLinePaint(serialIndex);
            paint1.setStrokeWidth(dip2px(1));
            paint1.setColor(Color.WHITE);
            canvas.drawPath(linePath, paint1);

            polygen.moveTo(data1.getPoint().x - scrollOffset, data1.getPoint().y);
            polygen.lineTo(data1.getPoint().x - scrollOffset, yAxisArea.bottom);
            polygen.lineTo(data2.getPoint().x - scrollOffset, yAxisArea.bottom);
            polygen.lineTo(data2.getPoint().x - scrollOffset, data2.getPoint().y);

        }
        Paint paint = new Paint();
        // The vertical gradient fades from partly opaque white at y 0 to transparent at the axis
        // bottom; CLAMP holds the end colours beyond that range.
        Shader mShader = new LinearGradient(0, 0, 0, yAxisArea.bottom,
                Color.parseColor("#bFffffff"), Color.parseColor("#00ffffff"),
                Shader.TileMode.CLAMP);
        paint.setShader(mShader);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(polygen, paint);

    }

    /**
     * 绘制折线-----三阶贝塞尔曲线
     */
    private void drawCurve(Canvas canvas, List<ChartData> dataList, int serialIndex) {
        int dataSize = dataList.size();
        Path path = new Path();
        float midX;
        for (int i = 0; i < dataSize - 1; i++) {
            path.reset();
            ChartData data1 = dataList.get(i);
            ChartData data2 = dataList.get(i + 1);
            // Both control points share the segment's mid x, at the start and end heights, which
            // makes the curve leave and enter each point horizontally. For example, points at x 0
            // and 100 put both controls at x 50.
            midX = (data1.getPoint().x - scrollOffset + data2.getPoint().x - scrollOffset) / 2;
            path.moveTo(data1.getPoint().x - scrollOffset, data1.getPoint().y);
            path.cubicTo(midX, data1.getPoint().y, midX, data2.getPoint().y, data2.getPoint().x - scrollOffset, data2.getPoint().y);
            canvas.drawPath(path, parms.getLinePaint(serialIndex));
        }
    }

    @Override
    void drawData(Map<Integer, List<Float>> data) {
        // Points are rebuilt below, so a previous selection would no longer match them.
        selectedData = null;
        if (null == data || yAxis == null || xAxis == null) {
            return;
        }
        yAxis.getmMinValue();
        float maxValue = yAxis.getmMaxValue();
        chartDataMap.clear();
        List<ChartData> dataList;


        for (int i = 0; i < data.size(); i++) {
            dataList = new ArrayList<>();
            float x; // 点 x轴 坐标
            float y; // 点 y轴 坐标
            // Series are read by keys 0 to size-1, and each series uses the first series' length.
            for (int j = 0; j < data.get(0).size(); j++) {
                float value = data.get(i).get(j);
                // ChartData keeps the raw value, so only the plotted position is clamped to the
                // 0..maxValue range.
                ChartData chartData = new ChartData(value);
                if (value < 0) {    //点不能小于0
                    value = 0;
                }
                if (value > maxValue) {    //点不能大于纵坐标最大刻度
                    value = maxValue;
                }

                x = (Float) xAxis.getmValue().get(j);
                // Non-uniform scale: the labels are parsed as numbers, and the value is
                // interpolated inside the band it falls in, each band being getxSpace high. With
                // labels 0,100,500 and bands 50 high, the value 300 is in band 1, so y = bottom -
                // (50 + 200/400*50) = bottom - 75. A value in no band keeps y at 0.
                if (!yAxis.isNormalY()){
                    List<String> mData = (List<String>) yAxis.getmData();
                    y = 0;
                    for (int size = 0; size < mData.size() - 1; size++) {
                        float start = Float.parseFloat(mData.get(size));
                        float end = Float.parseFloat(mData.get(size+1));
                        if (start <= value && value <= end) {
                            y = yAxisArea.bottom - (size * yAxis.getxSpace() + (value - start) / (end - start) * yAxis.getxSpace());
                            break;
                        }
                    }
                }else{
                    // Uniform scale: with operationHeight 300 and maxValue 20000, the value 5000
                    // lands at bottom - 75.
                    y = yAxisArea.bottom - yAxis.getOperationHeight() * (value / maxValue);
                }

                chartData.setPoint(new PointF(x, y));
                dataList.add(chartData);

                // 初始化折线点击移动范围
                if (j == data.get(0).size() - 1) {         //绘制完毕
                    // The limit comes from the last point's x: with yAxisArea.left 40 and the last
                    // x at -260, maxScroll is -300.
                    if (data.get(0).size() <= 7) {
                        maxScroll = 0;
                    }else{
                        maxScroll = -Math.abs(x) - yAxisArea.left;
                    }
                }
            }
            chartDataMap.put(i, dataList);

        }
    }

    @Override
    protected void init() {
        super.init();
        scroller = new Scroller(getContext());
        // Caps the velocity measured on release, which bounds fling speed.
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    }

    @Override
    public void computeScroll() {
        // Each fling frame applies the Scroller's movement since lastX. postInvalidate redraws,
        // and drawing calls computeScroll again until the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollBy(scroller.getCurrX() - lastX);
            lastX = scroller.getCurrX();
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The clip extends left by the y-label width and down by the x-label height, so labels
        // outside chartRect stay visible while scrolled content outside them is cut off.
        canvas.clipRect(chartRect.left - yLabelArea.width(), chartRect.top, chartRect.right, chartRect.bottom + xLabelArea.height());
        super.onDraw(canvas);
        drawXAxis(canvas, scrollOffset);
        // Fill is drawn before the markers so the markers sit on top of it.
        for (int i = 0; i < chartDataMap.size(); i++) {
            drawFillArea(canvas,chartDataMap.get(i), i);
            drawPoints(canvas, chartDataMap.get(i), i);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A new touch stops any fling and restarts velocity tracking. Returning true keeps
                // the rest of the gesture coming to this view.
                isStatic = false;
                lastX = event.getX();
                resetVelocityTracker();
                scroller.abortAnimation();
                velocityTracker.addMovement(event);
                pendingData = findDataAt(event.getX(), event.getY());
                super.onTouchEvent(event);
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // ACTION_MOVE reads pointer index 0, so lastX is reset to it to avoid a jump when
                // a second finger lands.
                lastX = event.getX(0);
                break;
            }
            // Takes the lowest pointer id, or the pointer at the next index if that one is
            // lifting, and resumes from its x. The gesture continues with the remaining pointer.
            case MotionEvent.ACTION_POINTER_UP: {
                int lastPointerId = event.getPointerId(0);
                for (int i = 0; i < event.getPointerCount(); i++) {
                    if (event.getPointerId(i) <= lastPointerId) {
                        lastPointerId = event.getPointerId(i);
                    }
                }
                int newIndexId = event.getPointerId(event.getActionIndex()) == lastPointerId ? event.getPointerId(event.getActionIndex() + 1)
                        : lastPointerId;
                lastX = event.getX(event.findPointerIndex(newIndexId));
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.addMovement(event);
                // Velocity is measured in pixels per second and capped at maxFlingVelocity. A
                // value truncated to 0 counts as a tap.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int initialXVelocity = (int) velocityTracker.getXVelocity();
                velocityTracker.clear();
                if (initialXVelocity == 0) {
                    if (pendingData != null) {
                        selectedData = pendingData;
                        pendingData = null;
                        postInvalidate();
                    }
                }
                // 未到达边界时惯性滑动
                if (!isAtRightEdge() && !isAtLeftEdge()) {
                    // The x range is unbounded and scrollBy does the clamping. The velocity is
                    // negated and halved so the Scroller's x moves the same way as the drag, at
                    // half speed.
                    scroller.fling((int) event.getX(), (int) event.getY(), -initialXVelocity / 2, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                    invalidate();
                }
                // This matches the fling's start x, so computeScroll's first delta is measured
                // from the right origin.
                lastX = event.getX();
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE: {
                // Moves under 10 px are ignored without updating lastX, so small moves build up.
                // From lastX 100, a move to 95 is skipped, and a move to 89 scrolls by 11 at once.
                scrollDistance = lastX - event.getX();
                if (Math.abs(scrollDistance) < 10) {
                    return super.onTouchEvent(event);
                }
                scrollBy(scrollDistance);
                lastX = event.getX();
                velocityTracker.addMovement(event);
                return super.onTouchEvent(event);
            }
        }

        return super.onTouchEvent(event);

    }

    private void scrollBy(float dis) {
        scrollOffset += dis;
        // A positive offset becomes 0 and one past maxScroll becomes maxScroll. With maxScroll
        // -300, an offset of -320 becomes -300.
        scrollOffset = scrollOffset > 0 ? 0 : Math.abs(scrollOffset) > Math.abs(maxScroll) ? maxScroll : scrollOffset;
        if (Math.abs(dis) == 1||dis==0){
            isStatic = true;
        }
        invalidate();
    }

    private boolean isAtLeftEdge() {
        // True when content is already at its start and the last drag pushed towards positive
        // offset.
        return scrollOffset == 0 && scrollDistance > 0;
    }

    private boolean isAtRightEdge() {
        // True when the offset sits at maxScroll and the last drag pushed further negative.
        return Math.abs(scrollOffset) == Math.abs(maxScroll) && scrollDistance < 0;
    }

    private void resetVelocityTracker() {
        // The tracker is obtained once and reused across gestures.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }

    }

    /**
     * 绘制tips
     *
     * @param canvas canvas
     */
    private void drawPopLabel(Canvas canvas, float data, PointF point, int res) {
        String text;
        // The value is shown with one decimal inside a nine-patch box sized to the text plus 5dp
        // padding per side. The box is raised 14dp above a point 5dp over the shifted data point.
        float x = point.x - scrollOffset;
        float y = point.y - dip2px(5);
        Rect rect = new Rect();
        text = String.format("%.1f", data);
        parms.getPopPaint().getTextBounds(text, 0, text.length(), rect);
        int gapHeight = dip2px(14);
        int paddingWidth = dip2px(5);
        Rect resource = new Rect((int) (x - rect.width() / 2 - paddingWidth),
                (int) (y - rect.height()) - gapHeight,
                (int) (x + rect.width() / 2 + paddingWidth),
                (int) (y + rect.height() - gapHeight));
        NinePatchDrawable npd = (NinePatchDrawable) getResources().getDrawable(res);
        npd.setBounds(resource);
        npd.draw(canvas);
        canvas.drawText(text, x, y - resource.height() / 2, parms.getPopPaint());
    }

    /**
     * 查找触摸位置对应的数据点
     *
     * @return 命中的数据点，没有则为null
     */
    private ChartData findDataAt(float x, float y) {

        if (chartDataMap.isEmpty()) {
            return null;
        }
        // The hit box is a square as wide as the x-axis tick spacing, centred on the point with
        // the same scroll shift as drawing. The first hit in series order wins.
        float factor = xAxis.getySpace();
        RectF rect = new RectF();
        for (int i = 0; i < chartDataMap.size(); i++) {
            List<ChartData> chartDataList = chartDataMap.get(i);
            for (ChartData chartData : chartDataList) {
                float px = chartData.getPoint().x;
                float py = chartData.getPoint().y;
                rect.set(px - scrollOffset - factor / 2, py - factor / 2, px - scrollOffset + factor / 2, py + factor / 2);
                if (rect.contains(x, y)) {
                    return chartData;
                }
            }
        }
        return null;
    }
}
