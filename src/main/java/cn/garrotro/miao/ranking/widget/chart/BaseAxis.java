/*
 * Holds what one chart axis needs: the label data, the computed tick positions in values, the area
 * it occupies, and the paints used to measure and draw its labels. Measurement methods cache their
 * last result in valueWidth and valueHeight. The area is set from outside and is null until
 * setmArea is called.
 */
package cn.garrotro.miao.ranking.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * 对X轴和Y轴统一管理
 */
public class BaseAxis {
    private Context context;
    /*数据源*/
    protected List data;
    protected List<Float> values;
    protected float valueWidth;
    protected float valueHeight;

    /*画笔*/
    protected Paint axisPaint;
    protected TextPaint axisTextPaint;
    /*位置范围*/
    protected RectF area;

    /**
     * The axis paint defaults to red; label text defaults to white at 10dp.
     */
    public BaseAxis(Context context) {
        this.context = context;
        axisPaint = initPaint(new Paint());
        axisPaint.setColor(Color.RED);

        axisTextPaint = (TextPaint) initPaint(new TextPaint());
        axisTextPaint.setTextSize(dip2px(10));
        axisTextPaint.setColor(Color.parseColor("#FFFFFF"));

        data = new ArrayList();
        values = new ArrayList<>();

    }

    /**
     * TextPaints are filled and centered, so drawText x coordinates give the label's center. Plain
     * paints get setFlags(ANTI_ALIAS_FLAG), which replaces any other flags already on the paint.
     */
    protected Paint initPaint(Paint paint) {
        if (paint instanceof TextPaint) {
            paint.setAntiAlias(true);
            paint.setStrokeCap(Paint.Cap.ROUND);   // 圆头
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
        } else {
            paint.setAntiAlias(true);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);  // 抗锯齿
            paint.setStrokeCap(Paint.Cap.ROUND);   // 圆头
        }

        return paint;
    }

    //单位转换
    public int dip2px(float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * ascent is negative, so -ascent - descent is the glyph height above the baseline minus the
     * part below it. Callers add half of it to a y coordinate to center text vertically.
     */
    public float getValueHegit() {
        valueHeight = -axisTextPaint.ascent() - axisTextPaint.descent();
        return valueHeight;
    }


    /**
     * Measured with the axis text paint, so the result changes with that paint's text size.
     */
    public float getValueWidth(String value) {
        valueWidth = axisTextPaint.measureText(value);
        return valueWidth;
    }

    /**
     * 获取画笔
     */
    public Paint getmAxisPaint() {
        return axisPaint;
    }

    public TextPaint getmAxisTextPaint() {
        return axisTextPaint;
    }

    /**
     * 获取数据源
     */
    public List getmData() {
        return data;
    }

    public List<Float> getmValue() {
        return values;
    }

    //获取显示范围
    public RectF getmArea() {
        return area;
    }

    /**
     * 设置显示范围
     * 用于计算具体坐标，
     *
     * @param area
     */
    public void setmArea(RectF area) {
        this.area = area;
    }

    /**
     * 设置画笔
     */
    public void setmAxisPaint(Paint axisPaint) {
        this.axisPaint = axisPaint;
    }

    /**
     * 设置数据源
     */
    public void setmData(List data) {
        this.data = data;
    }

    /**
     * Same measure as getValueHegit, but for any paint and without caching.
     */
    static float textHeight(Paint paint) {
        return -paint.ascent() - paint.descent();
    }

    public void setmAxisTextPaint(TextPaint axisTextPaint) {
        this.axisTextPaint = axisTextPaint;
    }

    public void setmValue(List<Float> values) {
        this.values = values;
    }
}
