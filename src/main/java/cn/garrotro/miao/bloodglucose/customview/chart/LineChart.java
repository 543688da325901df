/*
 * Draws one or more smoothed series over the base chart's layout, scrolls them sideways with drag
 * and fling, and selects a point on tap. computeData turns each series into ChartData points,
 * clamping values to the y range, taking x from the x-axis positions and y either linearly or by
 * interpolating between y labels, and sets maxOffset. offset runs from 0 down to maxOffset, is
 * subtracted from every x when drawing and hit-testing, and changes only through scrollContent,
 * driven by touch moves and by the Scroller in computeScroll. A tap stores the hit point as the
 * selection and passes its position to the listener.
 */
package cn.garrotro.miao.bloodglucose.customview.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import cn.garrotro.miao.utils.CommonLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LineChart extends BaseChart{

    /**
     * 点击事件的监听接口
     */
    public interface OnChartClickListener {
        void onItemClick(int position);
    }

    //属性
    private RectF touchArea;//手指触发的区域
    /**
     * Set once a drag passes 10 px or a scroll step is exactly 0 or 1 px; it blocks tap selection
     * on release.
     */
    private boolean hasMoved = false;

    /**
     * Cleared by computeData because the point objects are rebuilt there.
     */
    private ChartData selectedData;//当前选中的点，只会选中一个
    private ChartData touchedData;//当前触点下面的点

    private Scroller scroller;
    private int maxFlingVelocity;//最大甩动速度
    private VelocityTracker velocityTracker;
    /**
     * x of the last handled event, or of the Scroller during a fling; each scroll delta is
     * measured from it.
     */
    private float lastX;
    private float offset;
    private float maxOffset;

    private OnChartClickListener listener;



    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化相关内容，用来处理动画等
     */
    @Override
    protected void initParms() {
        // Runs from the BaseChart constructor, before LineChart's field initializers; scroller and
        // maxFlingVelocity have none, so the values set here are kept.
        super.initParms();
        scroller = new Scroller(getContext());
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    }


    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's movement since the last frame; lastX tracks the
        // Scroller's x, which starts at the release x because ACTION_UP stores that x in lastX and
        // starts the fling from it.
        if (scroller.computeScrollOffset()) {//滚动未结束时返回true
            scrollContent(scroller.getCurrX() - lastX);
            lastX = scroller.getCurrX();
            //未完成
            postInvalidate();
        }
    }

    //在图表中显示基础内容
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Saves the canvas so the clip below is undone by restore.
        canvas.save();
        // The base y-axis gridlines are drawn before the clip is set, so the clip does not cut
        // them.
        super.onDraw(canvas);
        // The clip reaches one y-strip width left of the content area and one x-strip height below
        // it.
        canvas.clipRect(//设置剪切区域
                contentArea.left - yAxisArea.width(),
                contentArea.top,
                contentArea.right,
                contentArea.bottom + xAxisArea.height());
        drawXAxis(canvas, offset);
        // Series are read by keys 0 up to size - 1, matching how computeData stores them.
        for (int i = 0; i < groupedData.size(); i++) {
            //画线
            drawLines(canvas, groupedData.get(i), i);
            //画点
            drawPoints(canvas, groupedData.get(i), i);
            //画当前点
            if (selectedData != null) {
                float cX = selectedData.getPoint().x;
                float cY = selectedData.getPoint().y;
                // The selection is drawn as a larger point: an 8 dp white circle under a 6 dp
                // circle in its series' colour.
                canvas.drawCircle(cX - offset, cY, dip2px(8), parms.getBigCirPaint());
                canvas.drawCircle(cX - offset, cY, dip2px(6), parms.getSmaCirPaint(selectedData.getIndex()));
            }
        }
        canvas.restore();
    }

    /**
     * 实现滑动
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                //记录滑动的位置
                hasMoved = false;
                // Returning true below keeps the following events of this gesture coming to the
                // view.
                lastX = event.getX();

                obtainVelocityTracker();

                // A new touch stops a running fling.
                scroller.abortAnimation();

                velocityTracker.addMovement(event);
                // The hit test happens on down. The hit becomes the selection on up only if the
                // velocity is below a fling and the chart was not dragged.
                touchedData = findTouchedData(event.getX(), event.getY());//确定点击的点

                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN://多指按下 ：   在屏幕上只有一个触点的时候是不会执行的
                lastX = event.getX(0);
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves left; while a move stays under 10 px lastX is not
                // updated, so small moves add up until they pass the threshold.
                deltaX = lastX - event.getX();
                if (Math.abs(deltaX) < 10) {
                    return super.onTouchEvent(event);
                }

                // With offset -100, a delta of 30 gives -70, clamped by scrollContent.
                scrollContent(deltaX);
                hasMoved = true;
                lastX = event.getX();
                velocityTracker.addMovement(event);
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_POINTER_UP:
                // Finds the lowest pointer id still on the screen.
                int lastId = event.getPointerId(0);//记录最后一个
                for (int i = 0; i < event.getPointerCount(); i++) {//判断哪个手指被抬起了，保留最后一个
                    if (event.getPointerId(i) <= lastId) {
                        lastId = event.getPointerId(i);
                    }
                }
                // Picks a remaining pointer so the drag continues from its x.
                int curIndex = event.findPointerIndex(event.getPointerId(event.getActionIndex()) == lastId ? event.getPointerId(event.getActionIndex() + 1) : lastId);
                //取第二个手指
                lastX = event.getX(curIndex);
                // The drag continues with the remaining finger.
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture can no longer become a tap.
                touchedData = null;
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                velocityTracker.addMovement(event);
                // Velocity is in pixels per second, capped at the maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int speed = (int) velocityTracker.getXVelocity();
                velocityTracker.clear();
                // deltaX is the last move's delta, so no fling starts when already at an edge and
                // moving further towards it.
                if (!isScrolledToEnd() && !isScrolledToStart()) {//没到边界的时候才进行动画
                    // The velocity is halved and reversed with unbounded x limits: a release speed
                    // of 2000 starts a fling at -1000; offset is still clamped in scrollContent.
                    scroller.fling((int) event.getX(), (int) event.getY(), -speed / 2, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                    invalidate();//刷新自身
                }
                lastX = event.getX();
                // A tap means a release velocity below a fling, no drag and a point hit on down.
                if (Math.abs(speed) < ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()
                        && !hasMoved && touchedData != null) {//点击了(手指在屏幕上没有了移动)
                    // The selection lasts until the next tap or the next computeData.
                    selectedData = touchedData;
                    if (listener != null) {
                        listener.onItemClick(selectedData.getPostion());
                    }
                    touchedData = null;
                    //重绘制
                    postInvalidate();
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 滑动内容
     */
    private void scrollContent(float delta) {
        offset += delta;
        // Positive offsets become 0 and magnitudes past maxOffset become maxOffset: with maxOffset
        // -920, -950 becomes -920 and 15 becomes 0.
        offset = offset > 0 ? 0 : Math.abs(offset) > Math.abs(maxOffset) ? maxOffset : offset;
        // Steps of exactly 0 or 1 px also mark the gesture as moved.
        if (Math.abs(delta) == 1.0f || delta == 0) {
            hasMoved = true;
        }
        invalidate();
    }



    /**
     * Shared with isScrolledToEnd and isScrolledToStart; it holds the delta of the last move,
     * including moves under the threshold.
     */
    float deltaX;

    private void obtainVelocityTracker() {
        // One tracker is reused across gestures and cleared on each new touch.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private boolean isScrolledToEnd() {
        CommonLog.e("chart_dev", "offset:" + offset + "maxOffset:" + maxOffset);
        //已滑到最大偏移处且继续向同一方向滑动
        return Math.abs(offset) == Math.abs(maxOffset) && deltaX < 0;
    }

    private boolean isScrolledToStart() {
        //偏移为0且继续向起始方向滑动
        return offset == 0 && deltaX > 0;
    }

    @Override
    void computeData(Map<Integer, List<Float>> datas) {
        ChartData tempData;
        PointF tempPoint;
        selectedData = null;
        //Y轴最大最小值
        float minValue = yAxis.getmMinValue();
        float maxValue = yAxis.getmMaxValue();
        //计算点数据
        groupedData.clear();
        //每组点数都按第一组计算
        Integer firstKey = 0;
        // Series are looked up by boxed keys 0 to size - 1, so the map must use those keys.
        for (int i = 0; i < datas.size(); i++) {
            List<ChartData> lineData = new ArrayList<>();
            for (int n = 0; n < datas.get(firstKey).size(); n++) {
                float value = datas.get(i).get(n);
                // With a range of 2 to 20, 25 is drawn as 20 and 1 as 2.
                if (value < minValue) {
                    value = minValue;
                }
                if (value > maxValue) {
                    value = maxValue;
                }
                //需要判断Y轴是否是等分
                tempData = new ChartData(value);
                float x = xAxis.getmValue().get(n);
                float y = 0;//Y轴非等分且值不在任何区间内时，y值为0
                // Interval placement parses the y labels as Strings; y labels 4, 7 and 10 with
                // getxSpace 50 and a bottom of 500 place 8.5 in interval 1 at proportion 0.5, so y
                // = 500 - (50 + 25) = 425.
                if (!yAxis.isNormalY()) {
                    List yValue = yAxis.getmData();
                    for (int m = 0; m < yValue.size() - 1; m++) {
                        float mValue = Float.parseFloat((String) yValue.get(m));
                        float nValue = Float.parseFloat((String) yValue.get(m + 1));
                        if (mValue <= value && value <= nValue) {
                            /**
                             * 如果Y轴标签为指数坐标，则分别计算点的位置
                             */
                            //比例关系
                            float proportion = (value - mValue) / (nValue - mValue);
                            y = valueArea.bottom - (yAxis.getxSpace() * m + proportion * yAxis.getxSpace());
                            break;
                        }
                    }
                } else {
                    // Linear placement measures from zero, not from the minimum:
                    // getOperationHeight 400, maximum 20 and value 5 give a y 100 px above the
                    // bottom.
                    y = valueArea.bottom - yAxis.getOperationHeight() * (value / maxValue);
                }
                tempPoint = new PointF(x, y);
                tempData.setPoint(tempPoint);
                lineData.add(tempData);
                //计算一下，在滑动到最右端时的偏移值
                if (n == datas.get(firstKey).size() - 1) {
                    // With 7 or fewer points, maxOffset is 0, so the chart does not scroll. Otherwise it is
                    // -(|last x| + left), so a last x of 900 and left of 20 give -920.
                    if (datas.get(firstKey).size() <= 7) {
                        maxOffset = 0;
                    } else {
                        maxOffset = -Math.abs(x) - valueArea.left;//maxOffset赋为负值（由于offset为负值），能使图向左偏移
                    }
                }
            }
            // Each series is stored under its index, the key onDraw and findTouchedData read.
            groupedData.put(i, lineData);
        }
    }

    private void drawLines(Canvas canvas, List<ChartData> datas, int dataIndex) {
        int count = datas.size();
        ChartData mStartPoint, mEndPoint;
        Path linepath = new Path();
        // Each segment is its own path, and a segment is skipped when either end is 0, so a zero
        // value leaves a gap in the line.
        for (int i = 0; i < count - 1; i++) {//画经过的点数 - 1,并未画出最后一个点
            linepath.reset();
            mStartPoint = datas.get(i);
            if (mStartPoint.getValue() == 0) {//数据为0的时候不显示图线
                continue;
            }
            mEndPoint = datas.get(i + 1);
            if (mEndPoint.getValue() == 0) {
                continue;
            }
            // Both control points sit at the horizontal midpoint, one at the start's height and
            // one at the end's, so the curve is flat at each point: ends at x 100 and 200 with
            // offset 0 put both control points at x 150.
            float x = (mStartPoint.getPoint().x - offset + mEndPoint.getPoint().x - offset) / 2;//在贝塞尔曲线中找到中间点
            float y1 = mStartPoint.getPoint().y;
            float x2 = (mStartPoint.getPoint().x - offset + mEndPoint.getPoint().x - offset) / 2;
            float y2 = mEndPoint.getPoint().y;
            linepath.moveTo(mStartPoint.getPoint().x - offset, mStartPoint.getPoint().y);
            linepath.cubicTo(x, y1, x2, y2, mEndPoint.getPoint().x - offset, mEndPoint.getPoint().y);

            canvas.drawPath(linepath, parms.getLinePaint(dataIndex));
        }
    }

    private void drawPoints(Canvas canvas, List<ChartData> datas, int dataIndex) {
        Paint popPaint = new Paint();
        popPaint.setColor(Color.RED);
        popPaint.setStyle(Paint.Style.FILL);
        ChartData data;
        float x, y;
        for (int i = 0; i < datas.size(); i++) {
            data = datas.get(i);
            x = data.getPoint().x;
            y = data.getPoint().y;
            //画血糖原点
            if (data.getValue() == 0) {//设置当前点数值为0时不显示
                continue;
            }
            // Every non-zero point is a 5 dp white circle under a 3 dp circle in its series'
            // colour.
            canvas.drawCircle(x - offset, y, dip2px(5), parms.getBigCirPaint());
            canvas.drawCircle(x - offset, y, dip2px(3), parms.getSmaCirPaint(dataIndex));
        }
    }

    private ChartData findTouchedData(float x, float y) {
        if (groupedData.isEmpty()) {
            return null;
        }
        // Each point's hit box spans getySpace / 1.5 on each side of its shifted x (60 gives ±40)
        // and runs from the top of the value area to the bottom of the x strip, so within that
        // band only x decides the hit.
        float rectWidth = xAxis.getySpace();
        touchArea = new RectF();
        for (int i = 0; i < groupedData.size(); i++) {
            List<ChartData> datas = groupedData.get(i);
            for (int j = 0; j < datas.size(); j++) {
                ChartData data = datas.get(j);
                float finalY = data.getPoint().y;
                float finalX = data.getPoint().x - offset;
                touchArea.bottom = xAxisArea.bottom;//直接把bottom置为底部，用于加大区域
                touchArea.top = valueArea.top;//从数值区域顶部开始，保证垂直方向内都会响应点击事件
                touchArea.left = (float) (finalX - rectWidth / 1.5);
                touchArea.right = (float) (finalX + rectWidth / 1.5);

                //判断View的点击点有没有落在矩形内
                if (touchArea.contains(x, y) && 0.0f != data.getValue()) {
                    data.setIndex(i);
                    data.setPostion(j);
                    return data;
                }
            }
        }
        return null;
    }

    //点击事件处理的监听事件
    public void setListener(OnChartClickListener listener) {
        this.listener = listener;
    }

}
