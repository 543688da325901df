/*
 * Shared setup for a chart. It creates the x and y axes, keeps the gap textToXY that BaseChart
 * leaves around axis labels, and owns three reusable paints for lines and dots. The line and dot
 * getters reconfigure the same Paint object on every call, so one series must finish drawing
 * before the paint is requested for the next. Setters forward label lists and value bounds to the
 * axes it holds, and BaseChart reads those axes again on each refresh.
 */
package cn.garrotro.miao.doctor.wigdet.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.util.TypedValue;

import java.util.List;

/**
 * 基本参数
 *
 */
public class BaseParms {

    private Context context;
    private XAxis xAxis;
    private YAxis yAxis;
    /**
     * Series colors indexed by position. getLinePaint clamps the index to the last color, but
     * getSmaCirPaint uses it directly.
     */
    private String[] lineColors = {"#987de6", "#f9870e"};
    /**
     * Field initializers run before the constructor assigns context, so this uses the system
     * density through the static dpToPx.
     */
    private int textToXY = dpToPx(10);
    private Paint linePaint;
    private Paint bigCirPaint;
    private Paint smaCirPaint;

    public BaseParms(Context context) {
        this.context = context;
        this.xAxis = new XAxis(context);
        this.yAxis = new YAxis(context);
        linePaint = (Paint) initPaint(new Paint());
        smaCirPaint = (Paint) initPaint(new Paint());
        bigCirPaint = (Paint) initPaint(new Paint());
        // Shadow layers are applied only on API level 20 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            linePaint.setShadowLayer(5, 5, 5, 0x33987DE6);
            bigCirPaint.setShadowLayer(10, 5, 5, 0x33987DE6);
        }

    }


    protected Paint initPaint(Paint textPaint) {

        if (textPaint instanceof TextPaint) {
            textPaint.setAntiAlias(true);
            textPaint.setStrokeCap(Paint.Cap.ROUND);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
        } else {
            textPaint.setAntiAlias(true);
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        return textPaint;
    }

    static float spToPx(float spValue, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Needs no context because it uses Resources.getSystem(), and it rounds the same way as
     * BaseAxis.dip2px.
     */
    static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Sets white on every call before returning the shared paint.
     */
    public Paint getBigCirPaint() {
        bigCirPaint.setColor(Color.parseColor("#FFFFFF"));
        return bigCirPaint;
    }

    /**
     * Each call sets stroke style, a 3dp width, one shadow for position 0 and another for any
     * other position, and the series color. With two colors, position 5 is clamped to index 1.
     */
    public Paint getLinePaint(final int position) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(3));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {

            if (position == 0) {
                linePaint.setShadowLayer(5, 5, 5, 0x33987DE6);
            } else {
                linePaint.setShadowLayer(5, 5, 5, 0x33F9870E);
            }
        }
        int cur = position;
        if (cur >= lineColors.length) {
            cur = lineColors.length - 1;
        }
        linePaint.setColor(Color.parseColor(lineColors[cur]));
        return linePaint;

    }

    /**
     * position must be a valid index into lineColors, since no clamp is applied.
     */
    public Paint getSmaCirPaint(int position) {

        smaCirPaint.setColor(Color.parseColor(lineColors[position]));


        return smaCirPaint;
    }

    public int getTextToXY() {
        return textToXY;
    }

    public XAxis getxAxis() {
        return xAxis;
    }

    public YAxis getyAxis() {
        return yAxis;
    }

    public void setLineColor(String[] mColor) {
        this.lineColors = mColor;
    }

    public void setTextToXY(int mTextToXY) {
        this.textToXY = mTextToXY;
    }

    public void setXData(List xData) {
        this.xAxis.setmData(xData);
    }

    public void setXDataDetail(List xData) {
        this.xAxis.setmDataDetail(xData);
    }


    public void setYData(List yData) {
        this.yAxis.setmData(yData);
    }

    public void setYMaxValue(float maxValue) {
        this.yAxis.setmMaxValue(maxValue);
    }

    public void setYMinValue(float minValue) {
        this.yAxis.setmMinValue(minValue);
    }

    public void setxAxis(XAxis mXAxis) {
        this.xAxis = mXAxis;
    }

    public void setyAxis(YAxis mYAxis) {
        this.yAxis = mYAxis;
    }
}
