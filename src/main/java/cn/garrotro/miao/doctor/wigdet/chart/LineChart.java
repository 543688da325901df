/*
 * Turns per-series value lists into on-screen points and draws them as smooth curves with ringed
 * dots. fillValues clamps each value into the y-axis range, pairs it with the x-axis coordinate at
 * the same index, and stores the resulting ChartData list per series in chartDataMap. onDraw walks
 * that map, drawing each series' curve segments and then its dots, with paints chosen by series
 * index. The axes need their ranges and coordinates computed before fillValues runs.
 */
package cn.garrotro.miao.doctor.wigdet.chart;

import cn.garrotro.miao.bloodglucose.customview.chart.ChartData;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直线图表
 */
public class LineChart extends BaseChart {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Series keys are read as 0 to size-1. Point j of every series takes x-axis coordinate j, so
     * the x axis needs at least as many coordinates as the longest series. With min 0 and max
     * 20000, a value of 25000 is clamped to 20000 and lands yAxisArea.height() above
     * plotArea.bottom, while 5000 lands a quarter of that height above it.
     */
    @Override
    void fillValues(Map<Integer,List<Float>> data) {
        float min = yAxis.getmMinValue();
        float max = yAxis.getmMaxValue();
        chartDataMap.clear();
        for (int i = 0;i < data.size(); i++) {
            List<ChartData> values= new ArrayList<>();
            for (int j = 0;j < data.get(i).size(); j++) {
                float cdy = data.get(i).get(j);
                if (cdy < min) {
                    //小于最小刻度值,则把y值设置为min
                    cdy = min;
                }

                if (cdy > max) {
                    //大于最大刻度值,则把y值设置为max
                    cdy = max;
                }
                //初始化ChartData数据对象
                ChartData chartData = new ChartData(cdy);
                //根据索引获取在xAxis的x坐标值
                float cdx = (Float) xAxis.getmValue().get(j) + plotArea.right / 8;
                //根据y坐标的值 确定像素位置
                float y = plotArea.bottom - yAxisArea.height() * ((cdy - min) / (max - min));

                chartData.setPoint(new PointF(cdx, y));
                values.add(chartData);
            }
            chartDataMap.put(i,values);
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Curves are drawn first so the dots painted afterwards cover the segment ends.
        for (int i = 0;i < chartDataMap.size(); i++) {
            drawCurves(canvas,chartDataMap.get(i),i);
            drawPoints(canvas,chartDataMap.get(i),i);
        }

    }

    /**
     * 画点
     *
     * @param canvas
     */
    private void drawPoints(Canvas canvas,List<ChartData> values,int i) {
        Paint circlePaint = new Paint();
        circlePaint.setColor(Color.RED);
        circlePaint.setStyle(Paint.Style.FILL);
        for (ChartData cd : values) {
            PointF point = cd.getPoint();
            float x = point.x;
            float y = point.y;
            //画外圆
            canvas.drawCircle(x, y, dip2px(5), parms.getBigCirPaint());
            //画内圆
            canvas.drawCircle(x, y, dip2px(3), parms.getSmaCirPaint(i));
        }
    }

    /**
     * 贝塞尔曲线
     *
     * @param canvas
     */
    private void drawCurves(Canvas canvas,List<ChartData> data,int i) {

        Path path = new Path();
        int length = data.size();
        // Each adjacent pair is drawn as its own path, reset each time; a series with fewer than
        // two points draws no curve.
        for (int j = 0; j < length - 1; j++) {
            path.reset();
            ChartData from = data.get(j);
            ChartData to = data.get(j + 1);
            // Both control points sit at the horizontal midpoint, so each segment leaves and
            // enters its points flat. From (0,100) to (40,20), the controls are (20,100) and
            // (20,20).
            float wt = (from.getPoint().x + to.getPoint().x) / 2;
            float w1 = from.getPoint().x;
            float h1 = from.getPoint().y;
            float w2 = to.getPoint().x;
            float h2 = to.getPoint().y;
            path.moveTo(w1, h1);
            path.cubicTo(wt, h1, wt, h2, w2, h2);
            canvas.drawPath(path, parms.getLinePaint(i));
        }
    }

}
