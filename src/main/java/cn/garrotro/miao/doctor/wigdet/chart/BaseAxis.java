/*
 * Holds what one chart axis needs to draw: a line paint, a centered 10dp text paint, label strings
 * in data and matching float positions in value, plus the rectangle the axis occupies. BaseChart
 * places the area through setmArea, reads labels and positions through the getters and measures
 * label text here while laying out and drawing.
 */
package cn.garrotro.miao.doctor.wigdet.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

/**
 * 尺子
 *
 */
public class BaseAxis {
    protected RectF area;
    protected Paint axisPaint;
    protected TextPaint axisTextPaint;
    protected List<String> data;
    protected List<Float> value;
    private Context context;
    protected float textHeight;//每个文字的高度
    protected float textWidth;//每个文字的宽度

    public BaseAxis(Context context) {
        this.context = context;
        axisPaint = (Paint) initPaint(new Paint());
        axisPaint.setColor(Color.RED);
        axisTextPaint = (TextPaint) initPaint(new TextPaint());
        axisTextPaint.setTextSize(dip2px(10));
        axisTextPaint.setColor(Color.parseColor("#535353"));
        data = new ArrayList<>();
        value = new ArrayList<>();


    }

    /**
     * Gives how far glyphs rise above the baseline minus the descent: with ascent -10 and descent
     * 3 the result is 7. Callers add half of it to a center line to get a baseline that centers
     * the text.
     */
    static float measureTextHeight(Paint paint) {
        return -paint.ascent() - paint.descent();
    }

    /**
     * A TextPaint gets centered alignment, so the x passed to drawText is the middle of the label.
     * Other paints go through setFlags, which replaces every flag with anti-aliasing alone.
     */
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

    /**
     * Rounds to the nearest pixel for positive input: at density 1.5, 5dp gives 7.5 + 0.5 = 8.0,
     * which casts to 8.
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Also stores the result in textHeight, so that field holds whatever the last call measured.
     */
    public float getValueHegit() {
        textHeight = -axisTextPaint.ascent() - axisTextPaint.descent();
        return textHeight;
    }

    public float getValueWidth(String value) {
        textWidth = axisTextPaint.measureText(value);
        return textWidth;
    }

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
        return value;
    }

    public void setmArea(RectF mArea) {
        this.area = mArea;
    }

    public void setmAxisPaint(Paint mAxisPaint) {
        this.axisPaint = mAxisPaint;
    }

    public void setmAxisTextPaint(TextPaint mAxisTextPaint) {
        this.axisTextPaint = mAxisTextPaint;
    }

    public void setmData(List mData) {
        this.data = mData;
    }

    public void setmValue(List<Float> mValue) {
        this.value = mValue;
    }
}
