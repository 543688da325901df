/*
 * Holds the paints, label list, value list and drawing rectangle that an axis uses, and measures
 * label text with its own text paint. The constructor builds a red line paint and an anti-aliased,
 * filled, centre-aligned text paint sized 10 dp, and starts both lists empty. getValueHegit and
 * getValueWidth measure with the current text paint and cache the result in textHeight and
 * textWidth, so replacing that paint through setmAxisTextPaint changes later measurements. The
 * area stays null until setmArea is called.
 */
package cn.garrotro.miao.bloodglucose.customview.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

public class BaseAxis {

    private Context context;

    /**
     * 用到的画笔
     */
    protected Paint axisPaint;//轴画笔
    protected TextPaint axisTextPaint;//轴标签画笔，用来画坐标

    /**
     * 坐标数据
     */
    protected List<String> data;
    protected List<Float> values;

    /**
     * 坐标画板区域
     */
    protected RectF area;

    /**
     * 值测量相关属性
     */
    protected float textHeight;
    protected float textWidth;

    /**
     * 初始化画笔相关数据
     */
    public BaseAxis(Context context) {
        this.context = context;
        this.axisPaint = initPaint(new Paint());
        this.axisPaint.setColor(Color.RED);
        // The cast holds because initPaint returns the very object it was given.
        this.axisTextPaint = (TextPaint) initPaint(new TextPaint());
        this.axisTextPaint.setTextSize(dip2px(10));
        data = new ArrayList<>();
        values = new ArrayList<>();
    }

    /**
     * Text paints are filled and centre-aligned, so a drawText x names the middle of the label;
     * other paints only get anti-aliasing and round caps, and setFlags replaces every other flag
     * with ANTI_ALIAS_FLAG.
     */
    protected Paint initPaint(Paint paint) {
        if (paint instanceof TextPaint) {
            paint.setAntiAlias(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
        } else {
            paint.setAntiAlias(true);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        return paint;
    }

    /**
     * dp转换为px
     */
    public int dip2px(float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    static float getPaintHeight(Paint paint) {
        // ascent is negative, so this is the height above the baseline minus the depth below it.
        return -paint.ascent() - paint.descent();
    }

    public float getValueHegit() {
        // Same formula as getPaintHeight, applied to the axis text paint and stored in textHeight.
        textHeight = -axisTextPaint.ascent() - axisTextPaint.descent();
        return textHeight;
    }

    public float getValueWidth(String value) {
        // Width in pixels at the text paint's current size, stored in textWidth.
        textWidth = axisTextPaint.measureText(value);
        return textWidth;
    }

    /**
     *get and set
     */
    public RectF getmArea() {
        return area;
    }

    public Paint getmAxisPaint() {
        return axisPaint;
    }

    public TextPaint getmAxisTextPaint() {
        return axisTextPaint;
    }

    public List getmData() {
        return data;
    }

    public List<Float> getmValue() {
        return values;
    }

    public void setmArea(RectF area) {
        this.area = area;
    }

    public void setmAxisPaint(Paint axisPaint) {
        this.axisPaint = axisPaint;
    }

    public void setmAxisTextPaint(TextPaint axisTextPaint) {
        this.axisTextPaint = axisTextPaint;
    }

    public void setmData(List data) {
        this.data = data;
    }

    public void setmValue(List<Float> values) {
        this.values = values;
    }
}
