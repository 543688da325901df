/*
 * Holds the shared state of one chart axis: a paint for lines, a center-aligned text paint sized
 * to 10dp, the axis rectangle, and two parallel lists of pixel positions (value) and label objects
 * (data). BaseChart reads these through the getters to size its layout rectangles and to draw
 * labels, so the label at index i belongs to the position at index i.
 */
package cn.garrotro.miao.custom.sleepchart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

public class BaseAxis {
    private Context context;
    //绘笔
    protected Paint axisPaint;
    //字绘笔
    protected TextPaint axisTextPaint;
    //坐标区域范围
    protected RectF area;
    //坐标值
    protected List<Float> value;
    //坐标对应数据
    protected List<String> data;
    //坐标数据字的宽度
    protected float valueWidth;
    //坐标数据字的高度
    protected float valueHeight;

    public BaseAxis(Context context) {
        this.context = context;
        axisPaint = setupPaint(new Paint());
        axisPaint.setColor(Color.RED);
        axisTextPaint = (TextPaint) setupPaint(new TextPaint());
        axisTextPaint.setTextSize(dip2px(10));
        axisTextPaint.setColor(Color.parseColor("#535353"));
        data = new ArrayList<>();
        value = new ArrayList<>();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 1.5, 5dp gives 7.5 +
     * 0.5 = 8.
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * TextPaint extends Paint, so the TextPaint case must be tested first; the else branch calls
     * setFlags, which replaces any earlier flags with anti-aliasing alone.
     */
    protected Paint setupPaint(Paint p) {

        if (p instanceof TextPaint) {
            p.setAntiAlias(true);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStyle(Paint.Style.FILL);
            p.setTextAlign(Paint.Align.CENTER);
        } else {
            p.setAntiAlias(true); //消除锯齿
            p.setFlags(Paint.ANTI_ALIAS_FLAG);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        return p;
    }

    /**
     * With an ascent of -10 and a descent of 3 this gives 7, so adding half of it to a y value
     * roughly centers the text on that y.
     */
    static float paintHeight(Paint p) {
        return -p.ascent() - p.descent();
    }

    public List<Float> getmValue() {
        return value;
    }

    public void setmValue(List<Float> value) {
        this.value = value;
    }


    public float getValueHegit() {
        valueHeight = -axisTextPaint.ascent() - axisTextPaint.descent();
        return valueHeight;
    }

    /**
     * Each call overwrites the stored width, so valueWidth only reflects the last string measured.
     */
    public float getValueWidth(String value) {
        valueWidth = axisTextPaint.measureText(value);
        return valueWidth;
    }

    public RectF getmArea() {
        return area;
    }

    public void setmArea(RectF area) {
        this.area = area;
    }


    public Paint getmAxisPaint() {
        return axisPaint;
    }

    public void setmAxisPaint(Paint axisPaint) {
        this.axisPaint = axisPaint;
    }

    public TextPaint getmAxisTextPaint() {
        return axisTextPaint;
    }

    public void setmAxisTextPaint(TextPaint axisTextPaint) {
        this.axisTextPaint = axisTextPaint;
    }

    public List getmData() {
        return data;
    }

    public void setmData(List mData) {
        this.data = mData;
    }

}
