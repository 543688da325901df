/*
 * A scrollable line chart of daily sport history in which item 0 is today, placed at the right
 * end, and older days run leftward one column apart. setList converts each item's chosen metric
 * into pixel X/Y coordinates, which it stores on the items themselves. onDraw and findDot then
 * read back those stored coordinates. A tap selects the nearest dot on ACTION_UP, and the
 * selection is reported to SelectedDotListener from inside onDraw. backToday makes every draw
 * reselect today's dot.
 */
package cn.garrotro.miao.sport.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.brisavan.sport.bean.SportHistoryItem;
import cn.garrotro.miao.sport.R;
import cn.garrotro.miao.utils.LogUtil;

import java.util.List;

public class SportChartView extends View {
    private List<SportHistoryItem> list;
    private Paint dotPaint, whiteDotPaint;
    private Paint textPaint;
    private Paint linePaint;
    private int screenWidth;
    /**
     * Total content width in pixels, never less than screenWidth after setList; onMeasure uses it
     * as the view's width.
     */
    private int allLenth = 0;
    /**
     * Dot drawn enlarged and reported to the listener; set to item 0 by setList and replaced by a
     * tap.
     */
    private SportHistoryItem checkedDot;
    private SelectedDotListener dotListener;
    private int columnWidth = 0;
    private int chartUnit = 500;
    private int baseY = dpToPx(166);
    private int horizontalPadding = dpToPx(15);
    private Context context;
    /**
     * Dot hit on ACTION_DOWN, held until ACTION_UP commits it to checkedDot.
     */
    private SportHistoryItem checkedDotTmp;
    private boolean backToday = false;
    /**
     * Item 0 from the last setList, restored as the selection while backToday is true.
     */
    private SportHistoryItem dotToday;

    public boolean isBackToday() {
        return backToday;
    }

    public void setBackToday(boolean backToday) {
        this.backToday = backToday;
    }

    public SportChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SportChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SportChartView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initPaints();
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        //一屏能显示7个点
        columnWidth = (screenWidth - horizontalPadding * 2) / 7;
    }

    private void initPaints() {
        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(getResources().getColor(R.color.c9880e6));
        whiteDotPaint = new Paint();
        whiteDotPaint.setStyle(Paint.Style.FILL);
        whiteDotPaint.setAntiAlias(true);
        whiteDotPaint.setColor(getResources().getColor(R.color.cffffff));
        textPaint = new TextPaint();
        textPaint.setTextSize(dpToPx(11));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint = new Paint();
        linePaint.setStrokeWidth(dpToPx(3));
        linePaint.setAntiAlias(true);
        linePaint.setColor(getResources().getColor(R.color.c9880e6));
        linePaint.setStyle(Paint.Style.STROKE);

    }

    /**
     * angle picks the metric: 1 is calories minus 1000, 2 is steps, 3 is time divided by 60, and 4
     * is distance divided by 1000. Any other value leaves each item's Y untouched. A null list
     * keeps the previous allLenth.
     */
    public void setList(List<SportHistoryItem> list, int angle) {
        LogUtil.log("chart:" + this + "type:" + angle);
        this.list = list;
        if (this.list != null) {
            // An empty list gives 2 * padding, which the clamp below raises to screenWidth.
            allLenth = this.list.size() * columnWidth + horizontalPadding * 2;
            if (allLenth <= screenWidth)
                allLenth = screenWidth;
            for (int i = 0; i < this.list.size(); i++) {
                // Item 0 sits half a column in from the right padding, and each later index shifts
                // one full column left.
                this.list.get(i).setX(allLenth - horizontalPadding - columnWidth / 2 - columnWidth * i);
                if (angle == 1) {
                    this.list.get(i).setY(valueToY((int) this.list.get(i).getTotal_calories() - 1000));
                } else if (angle == 2) {
                    this.list.get(i).setY(valueToY(this.list.get(i).getTotal_steps()));
                } else if (angle == 3) {
                    this.list.get(i).setY(valueToY(this.list.get(i).getTotal_time() / 60));
                } else if (angle == 4) {
                    this.list.get(i).setY(valueToY((int) (this.list.get(i).getTotal_distance() / 1000.0)));
                }
                // Selection resets to today on every new list.
                if (i == 0) {
                    checkedDot = this.list.get(i);
                    dotToday = checkedDot;
                }
            }

        }
        invalidate();
    }

    //根据数值计算Y坐标，最高不超过38dp处
    private int valueToY(int value) {
        // Every chartUnit of value lifts the point 32dp above the 166dp baseline. The
        // multiplication happens before the integer division, and a chartUnit of zero throws
        // ArithmeticException. Negative values fall below the baseline, since only the top is
        // clamped. For example, with chartUnit 500 a value of 1000 gives 166 - 64 = 102dp.
        int y = dpToPx(166) - dpToPx(32) * value / chartUnit;
        if (y < dpToPx(38))
            y = dpToPx(38);
        return y;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = measureSize(heightMeasureSpec);
        // Width ignores the parent's spec and always equals allLenth.
        widthMeasureSpec = allLenth;
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (list != null) {
            //画线
            for (int i = 0; i < list.size() - 1; i++) {
                Path pathLine = new Path();
                SportHistoryItem item = list.get(i);
                SportHistoryItem itemNext = list.get(i + 1);
                int midX = (item.getX() + itemNext.getX()) / 2;
                pathLine.moveTo(item.getX(), item.getY());
                // Both control points share midX, so the curve leaves and enters each dot
                // horizontally.
                pathLine.cubicTo(midX, item.getY(), midX, itemNext.getY(), itemNext.getX(), itemNext.getY());
                canvas.drawPath(pathLine, linePaint);
            }

            //画圈
            for (int i = 0; i < list.size(); i++) {
                SportHistoryItem item = list.get(i);
                // A 6dp white disc under a 4dp coloured disc gives each dot a white ring.
                canvas.drawCircle(item.getX(), item.getY(), dpToPx(6), whiteDotPaint);
                canvas.drawCircle(item.getX(), item.getY(), dpToPx(4), dotPaint);
            }
            //画选中
            if (checkedDot != null) {
                // Overrides any tapped selection until the next ACTION_DOWN clears backToday.
                if (backToday) {
                    checkedDot = dotToday;
                }
                checkDot(canvas, checkedDot);
            }
            //画下标
            int color1;
            String txt = "";
            for (int i = 0; i < list.size(); i++) {
                //下画今天
                if (i == 0) {
                    color1 = getResources().getColor(R.color.c9880e6);
                    txt = "今天";
                } else {
                    color1 = getResources().getColor(R.color.c535353);
                    // Takes characters 5 to 9 of date_time; a shorter string throws
                    // StringIndexOutOfBoundsException.
                    txt = list.get(i).getDate_time().substring(5, 10);
                }
                textPaint.setColor(color1);
                // Uses the same X formula as setList, shifted 15dp left, and is drawn 25dp below
                // the baseline.
                canvas.drawText(txt, allLenth - horizontalPadding - columnWidth / 2 - columnWidth * i - dpToPx(15), baseY + dpToPx(25), textPaint);
            }
        }

    }

    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                // With no size limit the height collapses to 0.
                size = 0;
                break;
        }
        return size;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x, y;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any touch ends the "back to today" mode.
                backToday = false;
                x = (int) ev.getX();
                y = (int) ev.getY();
                // The result may be null; nothing is committed until ACTION_UP, and ACTION_MOVE
                // does not clear it.
                checkedDotTmp = findDot(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                if (checkedDotTmp != null) {
                    checkedDot = checkedDotTmp;
                    checkedDotTmp = null;
                    postInvalidate();
                }
                // Returning true on ACTION_DOWN is what lets this view receive ACTION_UP.
                return false;

            case MotionEvent.ACTION_CANCEL:
                return false;

            default:
                break;
        }
        return true;
    }

    /**
     * 查找触摸位置所在的圆点，没有则返回null
     */
    private SportHistoryItem findDot(int x, int y) {
        // Each dot's hit area is a 50dp square centred on it. List order decides between
        // overlapping squares, so the lower index (the more recent day) wins.
        SportHistoryItem rectItem = null;
        if (list == null || list.isEmpty())
            return null;
        int padding = dpToPx(25);
        Region r = new Region();
        for (SportHistoryItem item : list) {
            int mx = item.getX();
            int my = item.getY();
            r.set(mx - padding, my - padding,
                    mx + padding, my + padding);
            if (r.contains(x, y)) {
                rectItem = item;
                break;
            }
        }
        return rectItem;
    }

    /**
     * 选中item表现
     */
    private void checkDot(Canvas canvas, SportHistoryItem item) {
        // An 8dp ring with a 6dp centre, drawn over the normal dot.
        canvas.drawCircle(item.getX(), item.getY(), dpToPx(8), whiteDotPaint);
        canvas.drawCircle(item.getX(), item.getY(), dpToPx(6), dotPaint);
        // Runs on every draw, so the listener can be called repeatedly for the same item.
        if (dotListener != null)
            dotListener.getSelectedDot(item);
    }

    public SelectedDotListener getDotListener() {
        return dotListener;
    }

    public void setDotListener(SelectedDotListener dotListener) {
        this.dotListener = dotListener;
    }

    public int getAllLenth() {
        return allLenth;
    }

    /**
     * Does not move existing points or request a new layout; setList overwrites this value.
     */
    public void setAllLenth(int allLenyh) {
        this.allLenth = allLenyh;
    }

    public List<SportHistoryItem> getList() {
        return list;
    }

    public int getChart_unit() {
        return chartUnit;
    }

    /**
     * Only affects Y values computed by later setList calls.
     */
    public void setChart_unit(int unitValue) {
        this.chartUnit = unitValue;
    }

    public int dpToPx(float dp) {
        return DensityUtil.dpToPx(getContext(), dp);
    }

    public interface SelectedDotListener {
        void getSelectedDot(SportHistoryItem item);
    }
}
