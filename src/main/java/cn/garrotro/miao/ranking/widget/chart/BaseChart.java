/*
 * A base for line-chart views. It splits the view into a y-label column, an x-label strip and a
 * plot area, then lets the axes turn those areas into tick positions. Layout and tick values are
 * recomputed on every size change and every setmDatas call. Both go through initAxes, which
 * re-reads both axes from parms first. Subclasses receive the data through drawData after the
 * ticks are computed. onDraw draws only the dashed y grid and y labels; x labels appear only where
 * drawXAxis is called.
 */
package cn.garrotro.miao.ranking.widget.chart;

import cn.garrotro.miao.bloodglucose.customview.chart.ChartData;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseChart extends View {
    protected BaseParms parms;

    protected RectF chartRect;

    protected XAxis xAxis;
    protected YAxis yAxis;
    protected RectF xLabelArea;
    protected RectF yLabelArea;
    protected RectF yAxisArea;
    protected Map<Integer, List<ChartData>> chartDataMap;

    /**
     * Starts as an empty map, so updateAxisValues can call drawData before any data is set.
     */
    protected Map<Integer, List<Float>> datas = new HashMap<>();

    public BaseChart(Context context) {
        super(context);
        chartDataMap = new HashMap<>();
        init();
    }

    public BaseChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        chartDataMap = new HashMap<>();
        init();
    }

    /**
     * Example with no padding, 1 dp = 1 px, textToXY = 10, "0000" 24 px wide and label height 8 on
     * a 300x200 view. chartRect = (5,10,295,200) and yLabelArea = (5,10,39,172). xLabelArea then
     * starts at 39-17 = 22 and runs from 172 to 200. yAxisArea = (39,10,278,172).
     */
    private void calculateLayout() {
        // 计算布局参数
        float left = getPaddingLeft() + dip2px(5);  // 左内边距,留点左间距
        float top = getPaddingTop() + parms.getTextToXY();
        float right = getMeasuredWidth() - getPaddingRight() - dip2px(5); // 留点右间距
        float bottom = getMeasuredHeight() - getPaddingBottom();

        chartRect = new RectF(left, top, right, bottom);
        left = chartRect.left;
        top = chartRect.top;

        float yLabelW = left + xAxis.getValueWidth("0000") + parms.getTextToXY();
        float yLabelH = chartRect.bottom - xAxis.getValueHegit() - parms.getTextToXY() * 2;
        yLabelArea = new RectF(left, top, yLabelW, yLabelH);

        left = yLabelArea.right - yLabelArea.width() / 2;
        xLabelArea = new RectF(left, yLabelArea.bottom, chartRect.right, chartRect.bottom);
        yAxisArea = new RectF(yLabelArea.right, yLabelArea.top, chartRect.right - yLabelArea.width() / 2, xLabelArea.top);

        // Without a y axis the areas are computed but not handed to the axes.
        if (yAxis == null)
            return;

        yAxis.setmArea(yLabelArea);
        xAxis.setmArea(xLabelArea);
    }

    /**
     * Both axes are given yAxisArea: the plot area sets the x tick positions as well as the y
     * ones.
     */
    private void updateAxisValues() {
        // 计算具体的刻度的值
        yAxis.createYValue(yAxisArea);
        xAxis.createXValue(yAxisArea);
        if (datas != null) {
            drawData(datas);
        }
    }

    //计算数据值
    abstract void drawData(Map<Integer, List<Float>> datas);

    private void initAxes() {
        // Axes are re-read here, so axes replaced through parms take effect on the next layout
        // pass.
        xAxis = parms.getxAxis();
        yAxis = parms.getyAxis();

        calculateLayout();
        updateAxisValues();
    }

    protected void init() {
        // Draws this view in a software layer instead of a hardware one.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);    // 关闭硬件加速
        parms = new BaseParms(getContext());
    }

    // dp转px
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);

    }

    public BaseParms getParms() {
        return parms;
    }

    public Map<Integer, List<Float>> getmDatas() {
        return datas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawYAxis(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initAxes();
    }

    // 设置各种参数
    public void setParms(BaseParms parms) {
        // Only redraws; the layout keeps the old parms' axes until the next size change or
        // setmDatas.
        this.parms = parms;
        postInvalidate();
    }

    public void setmDatas(Map<Integer, List<Float>> datas) {
        this.datas = datas;
        // Uses the measured size, so a call made before the view is measured lays out against a
        // width and height of 0. onSizeChanged later recomputes.
        initAxes();
        postInvalidate();
    }

    //绘制X轴
    protected void drawXAxis(Canvas canvas, float xOffset) {
        // The axis must hold an ArrayList here, or the cast fails.
        ArrayList<Float> xValues = (ArrayList<Float>) xAxis.getmXValue();
        // 绘制X轴对应的坐标值
        for (int i = 0; i < xValues.size(); i++) {
            float textx = xValues.get(i);
            String text = "";

            List xAxisData = xAxis.getmData();
            // Positions beyond the x data get an empty label.
            if (i < xAxisData.size()) {
                text = xAxisData.get(i) + "";
            }
            // In detail mode each label moves left by half the y spacing, so it sits between two
            // ticks.
            if (xAxis.isDetailsData()) {
                textx = xValues.get(i) - xAxis.getySpace() / 2.0F;
            }


            // Baseline a quarter of the strip height above its bottom, lowered further by half the
            // text height so the text is centered on that line.
            canvas.drawText(text, textx - xOffset,
                    xLabelArea.bottom - xLabelArea.height() / 4 - xAxis.getValueHegit() / 2, xAxis.getmAxisTextPaint());
        }
    }


    //绘制Y轴
    protected void drawYAxis(Canvas canvas) {
        // y 轴坐标的值
        ArrayList<Float> yValues = (ArrayList<Float>) yAxis.getmValue();
        // Each label at index i is drawn at yValues[i], so values must have at least as many
        // entries as the data.
        List yAxisData = yAxis.getmData();

        // 绘制Y轴坐标的刻度
        for (int i = 0; i < yAxisData.size(); i++) {
            String text = yAxisData.get(i) + "";
            // Labels that print as empty get no grid line but still go through drawText.
            if (!TextUtils.isEmpty(text)) {
                // 绘制虚线
                DashPathEffect pe = new DashPathEffect(new float[]{17, 17}, 1);
                Paint linePaint = new Paint();
                linePaint.setPathEffect(pe);
                linePaint.setStyle(Paint.Style.STROKE);
                linePaint.setStrokeWidth(dip2px(1));
                linePaint.setColor(Color.parseColor("#55ffffff"));
                // The line starts just right of the label, one full label width from the column's
                // left edge.
                canvas.drawLine(yLabelArea.left + yAxis.getValueWidth(text), yValues.get(i),
                        xLabelArea.right, yValues.get(i), linePaint);
            }

            // The text paint is center aligned, so x is the label's center, half its width in from
            // the left edge.
            canvas.drawText(text, yLabelArea.left + yAxis.getValueWidth(text) / 2,
                    yValues.get(i) + yAxis.getValueHegit() / 2, yAxis.getmAxisTextPaint());
        }
    }

    private void drawDebugRects(Canvas canvas) {
        Paint p = new Paint();
        p.setColor(Color.GREEN);
        p.setAlpha(100);
        canvas.drawRect(yAxisArea, p);

        p.setColor(Color.RED);
        p.setAlpha(100);
        canvas.drawRect(xLabelArea, p);

        p.setColor(Color.BLUE);
        p.setAlpha(100);
        canvas.drawRect(yLabelArea, p);
    }


}
