/*
 * An abstract chart View that splits its measured size into y-axis, x-axis and value rectangles,
 * has the axes from BaseParms turn the value rectangle into label positions, and then has the
 * subclass turn the raw data map into drawable points through computeData. updateLayout is the
 * shared path: it runs on size change, on setParms and on setmDatas, and recomputes positions and
 * points only when the data map is non-empty. The base draws the y-axis gridlines and labels in
 * onDraw and offers drawXAxis with a horizontal offset for scrolling subclasses.
 */
package cn.garrotro.miao.bloodglucose.customview.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.garrotro.miao.R;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseChart extends View {

    //图表用到的相关属性
    /**
     * 参数
     */
    protected BaseParms parms;
    /**
     * xy轴和数值区域画布
     */
    protected RectF contentArea;
    /**
     * 画布中y轴显示区域
     */
    protected RectF yAxisArea;
    /**
     * 画布中X轴显示区域
     */
    protected RectF xAxisArea;
    /**
     * 画布中Value显示区域
     */
    protected RectF valueArea;

    /**
     * 数据
     */
    protected Map<Integer, List<Float>> datas = new HashMap<>();//传入的数据
    /**
     * Filled by the subclass in computeData and read while drawing.
     */
    protected Map<Integer, List<ChartData>> groupedData = new HashMap<>();//实际在画板上绘制的数据

    /**
     * xAxis
     */
    protected XAxis xAxis;
    protected YAxis yAxis;

    public BaseChart(Context context) {
        super(context);
        initParms();
    }

    public BaseChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initParms();
    }

    /**
     * 初始化参数
     */
    protected void initParms() {
        // Called from both constructors; BaseParms creates its own axes, which updateLayout later
        // reads from it.
        parms = new BaseParms(getContext());
    }

    /**
     * dpz转换为px
     */
    public int dip2px(float dpValue) {
        // Same nearest-pixel rounding as BaseAxis.dip2px.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取参数
     */
    public BaseParms getParms() {
        return parms;
    }

    /**
     * 给外部设置参数
     */
    public void setParms(BaseParms parms) {
        this.parms = parms;
        // Axes and areas are re-read from the new parms at once, then the view is redrawn.
        updateLayout();
        postInvalidate();
    }

    /**
     * 计算出要绘制的数据
     */
    abstract void computeData(Map<Integer, List<Float>> datas);

    /**
     * 根据视图尺寸计算各显示区域
     */
    private void computeLayout() {
        //视图区域
        String maxYAxisValue = yAxis.getmMaxValue() > 0 ? String.valueOf(yAxis.getmMaxValue()) : "00";
        // The widest y label is estimated from the maximum value's text, or "00" when the maximum
        // is 0 or less, and measured with the x axis's text paint; the content area is the padded
        // view inset 5 dp on each side and textToXY at the top.
        float left = getPaddingLeft() + dip2px(5);//留出误差值
        float top = getPaddingTop() + parms.getTextToXY();
        float right = getMeasuredWidth() - getPaddingRight() - dip2px(5);//留出误差值
        float bottom = getMeasuredHeight() - getPaddingBottom();
        contentArea = new RectF(left, top, right, bottom);

        //Y轴区域
        left = contentArea.left;
        top = contentArea.top;
        // The y strip is as wide as that label plus one textToXY gap.
        right = left + xAxis.getValueWidth(maxYAxisValue) + parms.getTextToXY();
        // Room is left below for one label height plus two gaps: a bottom of 600 px, label height
        // 20 and textToXY 28 give 600 - 20 - 56 = 524.
        bottom = contentArea.bottom - xAxis.getValueHegit() - parms.getTextToXY() * 2;
        yAxisArea = new RectF(left, top, right, bottom);
        yAxis.setmArea(yAxisArea);

        //X轴区域
        left = yAxisArea.left;
        // The x strip sits directly under the y strip and runs to the content's right edge.
        top = yAxisArea.bottom;
        right = contentArea.right;
        bottom = contentArea.bottom;
        xAxisArea = new RectF(left, top, right, bottom);
        xAxis.setmArea(xAxisArea);

        //Value显示区域
        left = yAxisArea.left + yAxisArea.width() / 2;
        top = yAxisArea.top;
        right = xAxisArea.right - yAxisArea.width() / 2;
        bottom = xAxisArea.top;
        valueArea = new RectF(left, top, right, bottom);
    }

    /**
     * 根据计算的区域更新XY值
     */
    private void updateValues() {
        //根据计算出来的X和Y的图像显示的区域重新计算Y轴和X轴要绘制的值
        yAxis.createYValue(valueArea);
        // Axis positions come first because computeData places points on them.
        xAxis.createXValue(valueArea);
        //根据X轴和Y轴的显示值重新计算实际显示的数据
        computeData(datas);
    }

    private void updateLayout() {
        // With null parms the axes from the previous call are kept.
        if (parms != null) {
            xAxis = parms.getxAxis();
            yAxis = parms.getyAxis();
        }
        //计算显示的图像区域
        computeLayout();
        // With no data, positions are not regenerated and groupedData keeps its earlier contents.
        if (!datas.isEmpty()) {
            updateValues();
        }
    }

    /**
     * get和set
     */
    public Map<Integer, List<Float>> getmDatas() {
        return datas;
    }

    public void setmDatas(Map<Integer, List<Float>> datas) {
        // The map is kept by reference, then layout and points are recomputed at once.
        this.datas = datas;
        //根据UI刷新
        updateLayout();
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every rectangle depends on the measured size, so it is all rebuilt here.
        updateLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画Y轴
        drawYAxis(canvas);
        if (groupedData.isEmpty()) {
        }
    }

    /**
     * 画X轴
     */
    protected void drawXAxis(Canvas canvas, float offset) {
        // One label per x position; a position with no matching entry in data gets an empty label.
        List<Float> values = xAxis.getmXValue();
        for (int i = 0; i < values.size(); i++) {
            List data = xAxis.getmData();
            String xValue = i < data.size() ? "" + data.get(i) : "";
            // Labels longer than 5 characters keep only what follows the fifth, so a yyyy-MM-dd
            // label becomes MM-dd, the same form compared with the current time below.
            if (!TextUtils.isEmpty(xValue) && xValue.length() > 5) {
                xValue = xValue.substring(5);
            }
            float x = values.get(i);
            float y;
            // Detail data shifts each label by half the axis's getySpace to centre it between
            // positions.
            if (xAxis.isDetailsData()) {
                //添加偏移值，使标签放到中间
                x = values.get(i) + xAxis.getySpace() / 2;
            }
            float offsetY = xAxis.getValueHegit();
            // Baseline a quarter of the strip's height up from its bottom, lowered by half a text
            // height so the text is centred there.
            y = xAxisArea.bottom - xAxisArea.height() / 4 - (offsetY / 2);
            x -= offset;
            // Only the first label is replaced, and only when it equals the current time formatted
            // by CommonTimeUtil.getTime2 with MM-dd.
            if (CommonTimeUtil.getTime2("" + System.currentTimeMillis(), "MM-dd").equals(xValue) && i == 0) {
                xValue = "今天";
            }
            TextPaint paint = xAxis.getmAxisTextPaint();
            // The shared axis text paint is recoloured on every label.
            paint.setColor(getResources().getColor(R.color.resColorFont));
            paint.setFakeBoldText(false);
            canvas.drawText(xValue, x, y, paint);
        }
    }

    /**
     * 画Y轴
     */
    protected void drawYAxis(Canvas canvas) {
        // One horizontal gridline and label per y position, with the position used as the line's
        // y.
        List<Float> values = yAxis.getmValue();
        for (int i = 0; i < values.size(); i++) {
            float x, yStartX, yStartY, yEndX, yEndY, y;
            Paint paint = yAxis.getmAxisPaint();
            paint.setColor(getResources().getColor(R.color.resColorFontLight));
            yStartX = valueArea.left * 3;
            yStartY = values.get(i);
            yEndX = valueArea.right;
            yEndY = values.get(i);
            canvas.drawLine(yStartX, yStartY, yEndX, yEndY, paint);
            // The label comes from the axis data at the same index, so data needs at least as many
            // entries as there are positions.
            String yValue = "" + yAxis.getmData().get(i);
            // The 0.0 and 25.0 lines are drawn with no label.
            if (!"0.0".equals(yValue) && !"25.0".equals(yValue)) {
                // The text paint is centre-aligned, so adding half the width puts the label's left
                // edge 5 dp right of valueArea.left.
                x = valueArea.left + (yAxis.getValueWidth(yValue) / 2) + dip2px(5);
                // The baseline sits half a text height below the line, which centres the text on
                // it vertically.
                y = values.get(i) + yAxis.getValueHegit() / 2;
                canvas.drawText(yValue, x, y, yAxis.getmAxisTextPaint());
            }
        }
    }

    /**
     * Fills the value, x-axis and y-axis rectangles in translucent green, red and blue (alpha 100)
     * so the layout can be seen.
     */
    private void drawDebugRects(Canvas canvas) {
        Paint p = new Paint();
        //value Area
        p.setColor(Color.GREEN);//绿色
        p.setAlpha(100);
        canvas.drawRect(valueArea, p);
        //x轴区域
        p.setColor(Color.RED);//红色
        p.setAlpha(100);
        canvas.drawRect(xAxisArea, p);
        //y轴区域
        p.setColor(Color.BLUE);//蓝色
        p.setAlpha(100);
        canvas.drawRect(yAxisArea, p);
    }
}
