/*
 * Abstract chart view that splits its content box into a y-axis strip on the left, an x-axis strip
 * along the bottom and a plot rectangle between them, then draws axis labels over that grid. Axes
 * and spacing come from the BaseParms given to setParms. refresh takes the axes from it, lays out
 * the three rectangles and, when valueMap has entries, has both axes compute positions from
 * plotArea before the subclass receives the values in fillValues. refresh runs on every size
 * change and on setmDatas.
 */
package cn.garrotro.miao.doctor.wigdet.chart;

import cn.garrotro.miao.bloodglucose.customview.chart.ChartData;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 折线图
 *
 */
public abstract class BaseChart extends View {
    protected RectF xAxisArea;
    protected RectF yAxisArea;
    protected RectF plotArea;
    protected XAxis xAxis;
    protected YAxis yAxis;
    /**
     * Keyed series of raw values. setmDatas replaces it, and it is passed to fillValues after the
     * axes are positioned.
     */
    protected Map<Integer, List<Float>> valueMap = new HashMap<>();
    protected Map<Integer, List<ChartData>> chartDataMap = new HashMap<>();
    protected BaseParms parms;

    public BaseChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseChart(Context context) {
        super(context);
        init();
    }


    private void init() {

    }

    /**
     * 要绘制图形下的坐标系
     */
    private void layoutAreas() {
        // The y strip is as wide as the maximum-value label. "00" is measured when no positive
        // maximum is set, so the strip keeps a two-character width. parms, xAxis and yAxis must
        // already be set here, so setParms has to come before the view gets a size or data.
        String maxValue = "00";
        if (yAxis.getmMaxValue() > 0) {
            maxValue = String.valueOf(yAxis.getmMaxValue());
        }
        float left = getPaddingLeft() + dip2px(5);
        float top = getPaddingTop() + parms.getTextToXY();
        float right = getMeasuredWidth() - getPaddingRight() - dip2px(5);
        float bottom = getMeasuredHeight() - getPaddingBottom();
        RectF chartRect = new RectF(left, top, right, bottom);
        float yLeft = chartRect.left;
        float yTop = chartRect.top;
        float yRight = chartRect.left + xAxis.getValueWidth(maxValue) + parms.getTextToXY();
        // The bottom keeps one text height plus twice textToXY for the x labels, and the x strip
        // starts exactly where the y strip ends.
        float yBottom = chartRect.bottom - xAxis.getValueHegit() - parms.getTextToXY() * 2;
        this.yAxisArea = new RectF(yLeft, yTop, yRight, yBottom);
        yAxis.setmArea(yAxisArea);

        float xLeft = yAxisArea.left;
        float xTop = yAxisArea.bottom;
        float xRight = chartRect.right;
        float xBottom = chartRect.bottom;
        this.xAxisArea = new RectF(xLeft, xTop, xRight, xBottom);
        xAxis.setmArea(xAxisArea);
        // The plot is inset by half the y strip width on both sides: with a 40px strip it starts
        // 20px right of the strip's left edge and ends 20px before the chart's right edge.
        float pLeft = yAxisArea.left + yAxisArea.width() / 2;
        float pTop = yAxisArea.top;
        float pRight = xAxisArea.right - yAxisArea.width() / 2;
        float pBottom = xAxisArea.top;
        this.plotArea = new RectF(pLeft, pTop, pRight, pBottom);

    }

    /**
     * 通过图形下的坐标确定X轴和Y轴的刻度
     */

    private void updateAxes() {
        //更新轴
        yAxis.createYValue(plotArea);
        // Both axes are positioned from the new plotArea before fillValues runs, so subclasses map
        // values against current positions.
        xAxis.createXValue(plotArea);
        fillValues(valueMap);

    }

    private void drawAreas(Canvas canvas) {
        Paint areaPaint = new Paint();
        //图形下的坐标系
        areaPaint.setColor(Color.GREEN);
        areaPaint.setAlpha(100);
        canvas.drawRect(plotArea, areaPaint);
        areaPaint.setColor(Color.RED);
        areaPaint.setAlpha(100);
        canvas.drawRect(xAxisArea, areaPaint);
        areaPaint.setColor(Color.BLUE);
        areaPaint.setAlpha(100);
        canvas.drawRect(yAxisArea, areaPaint);
    }

    /**
     * 重新获取坐标轴并计算各区域
     */
    private void refresh() {
        if (parms != null) {
            xAxis = (XAxis) parms.getxAxis();
            yAxis = (YAxis) parms.getyAxis();
        }
        layoutAreas();
        // With no data the axes keep their earlier positions and fillValues is not called.
        if (!valueMap.isEmpty()) {
            updateAxes();

        }


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refresh();


    }

    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chartDataMap.isEmpty()) {
            return;
        }
        //绘制X和Y轴的刻度
        drawYLabels(canvas);
        drawXLabels(canvas);


    }

    private void drawXLabels(Canvas canvas) {
        ArrayList<Float> value = (ArrayList<Float>) xAxis.getmXValue();
        // Each x position gets a 2dp-wide nine-patch strip stretched over the plot height, then a
        // label. Positions past the end of the label list get an empty label. The cast requires
        // getmXValue to return an ArrayList.
        for (int i = 0; i < value.size(); i++) {
            Rect ninrect = new Rect();
            ninrect.left = (int) value.get(i).floatValue();
            ninrect.right = (int) (ninrect.left + dip2px(2));
            ninrect.top = (int) plotArea.top;
            ninrect.bottom = (int) plotArea.bottom;

            NinePatchDrawable npd = (NinePatchDrawable) getResources().getDrawable(R.drawable.doct_chart_line);
            npd.setBounds(ninrect);
            npd.draw(canvas);
            List mData = xAxis.getmData();
            String strXLabel = "";
            if (i < mData.size()) {
                strXLabel += mData.get(i);
            }
            float x;
            x = value.get(i).floatValue();
            // In detail mode the label moves right of its strip by half of getySpace.
            if (xAxis.isDetailsData()) {
                x = value.get(i).floatValue() + xAxis.getySpace() / 2f;//详细数据
            }
            // The baseline sits a quarter of the strip height plus half a text height above the
            // strip bottom.
            float y = xAxisArea.bottom - xAxisArea.height() / 4 - xAxis.getValueHegit() / 2;
            String str = CommonTimeUtil.getTime2(System.currentTimeMillis() + "", "MM-dd");
            // Only the last label is compared with the string getTime2 returns for the current
            // time with pattern MM-dd. On a match it is replaced with the fixed word for today.
            if (str.equals(strXLabel) && i == mData.size() - 1) {
                strXLabel = "今天";
            }
            canvas.drawText(strXLabel, x, y, xAxis.getmAxisTextPaint());

        }
    }

    private void drawYLabels(Canvas canvas) {
        ArrayList<Float> value = (ArrayList<Float>) yAxis.getmValue();
        // The label list must have at least as many entries as the positions list.
        for (int i = 0; i < value.size(); i++) {
            String strYLabel = "";
            strYLabel += yAxis.getmData().get(i);
            // Because the text is centered, adding half the label width puts its left edge 5dp
            // inside plotArea. Adding half the text height centers the label vertically on its
            // position.
            float x = plotArea.left + yAxis.getValueWidth(strYLabel) / 2 + dip2px(5);
            float y = value.get(i).floatValue() + yAxis.getValueHegit() / 2;
            canvas.drawText(strYLabel, x, y, yAxis.getmAxisTextPaint());
        }
    }

    /**
     * Called from updateAxes only, after both axes have positions and only when valueMap is
     * non-empty.
     */
    abstract void fillValues(Map<Integer, List<Float>> valueMap);


    public BaseParms getParms() {
        return parms;
    }

    public Map<Integer, List<Float>> getmDatas() {
        return valueMap;
    }

    public void setParms(BaseParms mCoordinateParms) {
        this.parms = mCoordinateParms;
    }

    /**
     * Replacing the map triggers a full relayout and axis update. postInvalidate allows the call
     * from a thread other than the UI thread.
     */
    public void setmDatas(Map<Integer, List<Float>> mDatas) {
        this.valueMap = mDatas;
        refresh();
        postInvalidate();
    }

}
