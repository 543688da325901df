/*
 * Draws the sleep history as horizontally scrollable bars and reports taps. bindData turns each
 * SleepHistoryItem into a ChartData with four screen points, taking x slots from xAxis and scaling
 * heights by yAxis's operation height, so both axes must have computed their positions first.
 * onDraw then paints every group's bars shifted by offsetX. Drags and Scroller flings both feed
 * scrollBy, which keeps offsetX between maxOffset and 0. A gesture ending with no x velocity over
 * a bar selects it and passes its date to the OnChartClickListener.
 */
package cn.garrotro.miao.custom.sleepchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import cn.garrotro.data.entity.SleepHistoryItem;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LineChart extends BaseChart {
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private float lastX;

    private RectF touchRect;

    /**
     * Horizontal scroll amount, kept in [maxOffset, 0] by scrollBy; every drawn x subtracts it, so
     * a negative offset moves content right and reveals bars laid out left of the visible area.
     */
    private float offsetX;

    /**
     * Most negative offset allowed; set in bindData from the last x slot.
     */
    private float maxOffset;

    /**
     * Bar hit on ACTION_DOWN, promoted to selectedData only if the gesture ends with zero
     * velocity.
     */
    private ChartData pressedData;

    /**
     * Bar whose date label is drawn under the axis; bindData resets it.
     */
    private ChartData selectedData;
    private boolean scrolled = false;

    private int[] intBuffer = {};

    private OnChartClickListener listener;


    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * True when pinned at the far limit and the last drag pushed further past it, so ACTION_UP
     * skips the fling.
     */
    private boolean isAtEnd() {
        return Math.abs(offsetX) == Math.abs(maxOffset) && scrollDelta < 0;
    }

    @Override
    protected void initView() {
        super.initView();

        // 设置Scroller实现滑动过程动画
        scroller = new Scroller(getContext());
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
    }


    //定位到当天位置
    public void backToday() {
        String lableDate;
        for (int i = 0; i < mChartData.size(); i++) {
            ChartData data = mChartData.get(i).get(0);
            lableDate = data.getDate();
            // Drops the first five characters so the remainder can match today's MM-dd string.
            if (!TextUtils.isEmpty(lableDate) && lableDate.length() > 5) {
                lableDate = lableDate.substring(5);
            }
            // The groups share their dates, so the first group's newest bar alone decides the selection.
            if (CommonTimeUtil.getTime2(System.currentTimeMillis() + "", "MM-dd").equals(lableDate) && i == 0) {
                selectedData = data;
            } else if (i == 0) {
                selectedData = null;
            }
            postInvalidate();
            // Restarts the scroller over |offsetX| pixels; computeScroll turns its progress into
            // positive scrollBy steps toward offset 0. Each group iteration repeats this with the
            // same distance.
            scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), (int) Math.abs(offsetX), 0, 225);
        }
    }


    private boolean isAtStart() {
        // Mirror of isAtEnd: at offset 0 with the last drag pushing further toward positive.
        return offsetX == 0 && scrollDelta > 0;
    }

    @Override
    public void computeScroll() {
        // Turns the scroller's change in x since the last frame into a scrollBy step; lastX must
        // hold the scroller's start x for the first step, which is why ACTION_UP sets it to the
        // event x that fling also starts from.
        if (scroller.computeScrollOffset()) {
            scrollBy(scroller.getCurrX() - lastX);
            lastX = scroller.getCurrX();
            postInvalidate();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        super.onDraw(canvas);
        // Limits drawing to the area right of the y-axis and down through the x labels, so
        // scrolled bars and labels never paint over the y-axis; canvas.restore removes the clip.
        canvas.clipRect(yArea.right, chartRect.top, chartRect.right, chartRect.bottom + xArea.height());
        // 画x坐标文字
        drawXLabels(canvas, offsetX);
        // drawSelectedDate sits inside the group loop, so the selected label is drawn once per
        // group at the same spot.
        for (int s = 0; s < mChartData.size(); s++) {
            // 画条形
            drawBars(canvas, mChartData.get(s), s);
            // 显示选中bar的值
            if (parms.isHasTouchEvent() && selectedData != null) {
                drawSelectedDate(canvas);
            }
        }
        canvas.restore();
    }


    private void drawSelectedDate(Canvas canvas) {
        String lableDate = selectedData.getDate();
        if (!TextUtils.isEmpty(lableDate) && lableDate.length() > 5) {
            lableDate = lableDate.substring(5);
        }
        float textX = selectedData.getXy().x;
        // Baseline a quarter of the x area's height above its bottom, raised further by half of
        // xAxis.getValueHegit().
        float lineY = xArea.bottom - xArea.height() / 4 - xAxis.getValueHegit()/2;
        // Shown as 今天 only for today's date in group 0; findTouchedData sets position on a tap.
        if (CommonTimeUtil.getTime2(System.currentTimeMillis() + "", "MM-dd").equals(lableDate) && selectedData.getPosition() == 0) {
            lableDate = "今天";
        }
        TextPaint valuePaint = xAxis.getmAxisTextPaint();
        valuePaint.setColor(Color.parseColor("#535353"));
        canvas.drawText(lableDate, textX - offsetX, lineY, valuePaint);
    }

    private void drawBars(Canvas canvas, List<ChartData> data, int pos) {
        for (int i = 0, len = data.size(); i < len; i++) {
            final ChartData mData = data.get(i);
            // Empty night: one bar 10dp wide centred on x, from the chart bottom up to the
            // duration top in x4y4.
            if (!mData.isMutiY()) {
                RectF r1 = new RectF();
                r1.bottom = middleArea.bottom;
                r1.top = mData.getX4y4().y;
                r1.left = mData.getX4y4().x - offsetX - dip2px(5);
                r1.right = mData.getX4y4().x - offsetX + dip2px(5);
                Paint paint4 = parms.getLinePaint(pos);
                canvas.drawRect(r1, paint4);
            } else {
                {
                    //最深色部分
                    RectF r1 = new RectF();
                    r1.bottom = middleArea.bottom;
                    r1.top = mData.getX4y4().y;
                    // The duration fills the 10dp slot left of x.
                    r1.left = mData.getX4y4().x - offsetX - dip2px(5) * 2;
                    r1.right = mData.getX4y4().x - offsetX;
                    Paint paint4 = parms.getLinePaint(pos);
                    canvas.drawRect(r1, paint4);
                }

                // The three layers fill the 10dp slot right of x, each starting where the previous
                // one ended: bottom to xy, xy to x2y2, x2y2 to x3y3, in the same RGB with alpha
                // falling b2, 7f, 4c.
                if (!parms.isOnlyShowDuration()) {
                    {
                        // 第二深色部分
                        RectF r1 = new RectF();
                        r1.bottom = middleArea.bottom;
                        r1.top = mData.getXy().y;
                        r1.left = mData.getXy().x - offsetX;
                        r1.right = mData.getXy().x - offsetX + dip2px(5) * 2;
                        Paint paint4 = parms.getLinePaint(pos);
                        paint4.setColor(Color.parseColor("#b2987de6"));
                        canvas.drawRect(r1, paint4);
                    }

                    {
                        // 第三深色部分
                        RectF r2 = new RectF();
                        r2.bottom = mData.getXy().y;
                        r2.top = mData.getX2y2().y;
                        r2.left = mData.getX2y2().x - offsetX;
                        r2.right = mData.getX2y2().x - offsetX + dip2px(5) * 2;
                        Paint paint2 = parms.getLinePaint(pos);
                        paint2.setColor(Color.parseColor("#7f987de6"));
                        canvas.drawRect(r2, paint2);
                    }

                    {
                        // 最浅色部分
                        RectF r3 = new RectF();
                        r3.bottom = (mData.getX2y2().y);
                        r3.top = mData.getX3y3().y;
                        r3.left = mData.getX3y3().x - offsetX;
                        r3.right = mData.getX3y3().x - offsetX + dip2px(5) * 2;
                        Paint paint3 = parms.getLinePaint(pos);
                        paint3.setColor(Color.parseColor("#4c987de6"));
                        canvas.drawRect(r3, paint3);
                    }
                }
            }

        }

    }

    public void setListener(OnChartClickListener listener) {
        this.listener = listener;
    }

    public OnChartClickListener getListener() {
        return listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!parms.isHasTouchEvent()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any fling, starts a fresh velocity sample and remembers the bar under the
                // finger; returning true keeps the rest of the gesture coming here.
                scrolled = false;
                lastX = event.getX();
                resetVelocityTracker();
                scroller.abortAnimation();
                velocityTracker.addMovement(event);
                pressedData = findTouchedData(event.getX(), event.getY());
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right gives a negative delta, making offsetX more negative.
                scrollDelta = lastX - event.getX();
                // Moves under 10px are consumed without updating lastX, so slow drags accumulate
                // until they pass the threshold.
                if (Math.abs(scrollDelta) < 10) return true;
                scrollBy(scrollDelta);
                lastX = event.getX();
                velocityTracker.addMovement(event);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastX = event.getX(0);
                return true;
            case MotionEvent.ACTION_POINTER_UP: {
                // Rebases lastX on the lowest remaining pointer id, or on the id read at the next
                // index when the lifted finger holds the lowest.
                int minId = event.getPointerId(0);
                for (int i = 0; i < event.getPointerCount(); i++) {
                    if (event.getPointerId(i) <= minId) {
                        minId = event.getPointerId(i);
                    }
                }
                final int newIndex = event.getPointerId(event.getActionIndex()) == minId ? event.getPointerId(event.getActionIndex() + 1) : minId;
                lastX = event.getX(event.findPointerIndex(newIndex));
            }
            // 抬起其中一个手指时也按抬起处理
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastX = event.getX();
                velocityTracker.addMovement(event);

                // Velocity in pixels per 1500 ms, capped at the system's maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1500, maxFlingVelocity);
                int vX = (int) velocityTracker.getXVelocity();
                velocityTracker.clear();

                // A tap is a gesture ending with zero x velocity over the bar found on
                // ACTION_DOWN.
                if (vX == 0 && pressedData != null) {
                    selectedData = pressedData;
                    if (listener != null) {
                        listener.onItemClick(selectedData.getDate());
                    }
                    pressedData = null;
                    postInvalidate();
                }

                // Flings at half the release velocity, negated to match the drag direction in
                // scrollBy; the x range is unbounded because scrollBy clamps. Skipped when already
                // pinned at an end and pushing past it.
                if (!isAtEnd() && !isAtStart()) {
                    scroller.fling((int) event.getX(), (int) event.getY(),
                            -vX / 2, 0, Integer.MIN_VALUE,
                            Integer.MAX_VALUE, 0, 0);
                    invalidate();
                }
                return true;
        }
        return true;
    }

    @Override
    void bindData(Map<Integer,List<SleepHistoryItem>> mData) {
        // The loop below sets the selection to each group's first bar, leaving the last group's
        // first bar selected.
        selectedData = null;

        float min = yAxis.getmMinValue();
        float max = yAxis.getmMaxValue();

        mChartData.clear();
        // Groups are read by keys 0 to size-1, each up to group 0's length, so every list needs at
        // least that many items.
        for (int m = 0; m < mData.size(); m++) {

            float durVal;
            float eduVal;
            List<ChartData> dataList = new ArrayList<>();
            for (int i = 0; i < mData.get(0).size(); i++) {
                SleepHistoryItem data = mData.get(m).get(i);
                //y轴 计算每个浅睡、深睡的比例  以及 x轴的日期
                durVal = data.getDuration() / 3600f;
                eduVal = data.getEffect_duration() / 3600f;
                float light_sleep = data.getLight_sleep() / 3600f;
                float wake_dream = data.getWake_dream() / 3600f;

                if (durVal < min) durVal = min;
                if (durVal > max) durVal = max;

                ChartData mChartData = new ChartData(durVal);
                mChartData.setDate(data.getDate_time());
                if (i == 0) selectedData = mChartData;
                //x轴的坐标
                float xVa = xAxis.getmXValue().get(i);
                float effectY = 0;
                float light_sleepY = 0;
                float wake_dreamY = 0;
                float durationY = 0;

                // Tops are fractions of max, capped at 1 and measured up from middleArea.bottom:
                // effective, then plus light sleep, then plus wake dream. E.g. 3, 2 and 1 with max
                // 12 and operation height 300 sit 75, 125 and 150 px up. Without normalY every
                // point keeps y 0.
                if (yAxis.isNormalY()) {
                    // All three parts zero means an empty night, drawn as one plain bar.
                    if (wake_dream == 0 && light_sleep == 0 && eduVal == 0) {
                        //睡觉时间为空
                        mChartData.setMutiY(false);
                    } else {
                        mChartData.setMutiY(true);
                    }

                    float eduValY = eduVal / max;
                    float eduValY1 = (light_sleep + eduVal) / max;
                    float eduValY2 = (wake_dream + light_sleep + eduVal) / max;
                    float durValY = durVal / max;

                    if (eduValY > 1) {
                        eduValY = 1;
                    }


                    if (eduValY1 > 1) {
                        eduValY1 = 1;
                    }

                    if (eduValY2 > 1) {
                        eduValY2 = 1;
                    }

                    if (durValY > 1) {
                        durValY = 1;
                    }

                    effectY = middleArea.bottom - yAxis.getOperationHeight() * (eduValY);
                    light_sleepY = middleArea.bottom - yAxis.getOperationHeight() * (eduValY1);
                    wake_dreamY = middleArea.bottom - yAxis.getOperationHeight() * (eduValY2);
                    durationY = middleArea.bottom - yAxis.getOperationHeight() * (durValY);
                }
                PointF dataPointF = new PointF(xVa, effectY);
                PointF dataPointF2 =new PointF(xVa, light_sleepY);
                PointF dataPointF3 =new PointF(xVa, wake_dreamY);
                PointF dataPointF4 =new PointF(xVa, durationY);
                mChartData.setXy(dataPointF);
                mChartData.setX2y2(dataPointF2);
                mChartData.setX3y3(dataPointF3);
                mChartData.setX4y4(dataPointF4);
                dataList.add(mChartData);
                // The scroll limit comes from group 0's last slot; with more than 7 bars, slot x
                // -400, middleArea.left 40 and 15dp at 45px give maxOffset -485.
                if (i == mData.get(0).size() - 1) {
                    if(mData.get(0).size() <=7){
                        maxOffset = scroller.getFinalX();
                    }else {
                        maxOffset = -Math.abs(xVa) - middleArea.left - dip2px(15);
                    }

                }
            }
            mChartData.put(m, dataList);
        }
        // 初始化，显示最新数据
        if (parms.isHasDefaultClick() && listener != null && selectedData != null)
            listener.onItemClick(selectedData.getDate());

    }


    /**
     * The hit box spans the middle area vertically and 10dp either side of the bar's shifted x.
     * Groups are scanned in order, the first hit wins, and its group index becomes position for
     * drawSelectedDate.
     */
    private ChartData findTouchedData(float x, float y) {
        if (mChartData.isEmpty()) {
            return null;
        }
        xAxis.getySpace();
        touchRect = new RectF();
        touchRect.bottom = middleArea.bottom;
        touchRect.top = middleArea.top;
        for (int s = 0; s < mChartData.size(); s++) {
            List<ChartData> data = mChartData.get(s);

            for (int i = 0; i < data.size(); i++) {
                ChartData mData = data.get(i);
                touchRect.left = mData.getXy().x - offsetX - dip2px(10);
                touchRect.right = mData.getXy().x - offsetX + dip2px(10);
                if (touchRect.contains(x, y)) {
                    mData.setPosition(s);
                    return mData;
                }
            }
        }
        return null;
    }

    /**
     * Last drag delta (lastX minus new x) from ACTION_MOVE, read by isAtStart and isAtEnd.
     */
    float scrollDelta;

    /**
     * Adds the delta then clamps: positive results snap to 0 and anything beyond |maxOffset| snaps
     * to maxOffset. E.g. -10 plus 30 gives 20, clamped to 0; -480 minus 20 with maxOffset -485
     * becomes -485.
     */
    private void scrollBy(float deltaX) {
        offsetX += deltaX;
        offsetX = offsetX > 0 ? 0 : Math.abs(offsetX) > Math.abs(maxOffset) ? maxOffset : offsetX;
        if (Math.abs(deltaX) == 1 || deltaX == 0) {
            scrolled = true;
        }
        invalidate();
    }


    public interface OnChartClickListener {
        void onItemClick(String date);
    }

}
