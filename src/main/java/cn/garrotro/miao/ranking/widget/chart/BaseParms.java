/*
 * Carries chart settings shared by a chart and its two axes: the text spacing textToXY, whether
 * the y axis is fixed, and the paints for lines, point circles and popup text. The color getters
 * recolor and return the same paint instance each time, so the caller has to use the result before
 * the next call changes it. The data setters only forward to whichever XAxis and YAxis this object
 * currently holds.
 */
package cn.garrotro.miao.ranking.widget.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;

import java.util.List;

public class BaseParms {
    private Context context;
    /**
     * Runs before the constructor body and uses system display density, so it is 10dp whatever
     * context is passed in.
     */
    private int textToXY = dpToPx(10);
    private boolean normalY = true;
    private XAxis xAxis;
    private YAxis yAxis;
    private TextPaint popPaint;

    /**
     * Only indexes past the end are clamped: with two colors, position 5 draws with color 1.
     */
    public Paint getLinePaint(int postion) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(3));
        if (postion >= lineColors.length)
            postion = lineColors.length - 1;
        linePaint.setColor(Color.parseColor(lineColors[postion]));
        return linePaint;
    }

    /**
     * Field initializers run in textual order before the constructor body, so these arrays exist
     * before getLinePaint can be called, even though they appear after it.
     */
    private String[] lineColors = {"#987de6", "#f9870e"};
    private Paint linePaint;

    private Paint smaCirPaint;
    private String[] smaCirColors = {"#987de6", "#f9870e"};
    private Paint bigCirPaint;

    public BaseParms(Context context) {
        this.context = context;
        xAxis = new XAxis(context);
        yAxis = new YAxis(context);

        linePaint = initPaint(new Paint());
        smaCirPaint = initPaint(new Paint());
        bigCirPaint = initPaint(new Paint());
        popPaint = (TextPaint) initPaint(new TextPaint());
    }

    /**
     * Both arrays point to the same array passed in, so later changes to that array show up in
     * lines and circles alike.
     */
    public void setLineColor(String[] colors) {
        lineColors = colors;
        smaCirColors = colors;
    }

    /**
     * Unlike getLinePaint, the position is not clamped, so it has to be a valid index into
     * smaCirColors.
     */
    public Paint getSmaCirPaint(int position) {
        smaCirPaint.setColor(Color.parseColor(smaCirColors[position]));
        return smaCirPaint;
    }

    public Paint getBigCirPaint() {
        bigCirPaint.setColor(Color.parseColor("#FFFFFF"));
        return bigCirPaint;
    }

    /**
     * The size is reset to 14dp on every call, overriding any size a caller set earlier.
     */
    public TextPaint getPopPaint() {
        popPaint.setTextSize(dpToPx(14)); // 设置字体大小了
        return popPaint;
    }


    /**
     * @param value dp转换成px
     */
    static int dpToPx(float value) {
        // Uses system resources rather than a context, so it can run in field initializers.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * sp转換成px
     */
    static float spToPx(float value, Context context) {
        // Unlike dpToPx, this follows the context's metrics, including the user's font scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                context.getResources().getDisplayMetrics());
    }

    public void setTextToXY(int textToXY) {
        this.textToXY = textToXY;
    }

    public int getTextToXY() {
        return textToXY;
    }

    public void setXData(List list) {
        // Acts on the current xAxis, so data set before setxAxis stays on the replaced axis.
        xAxis.setmData(list);
    }

    public void setXDataDetail(List list) {
        xAxis.setmDataDetail(list);
    }

    public void setYData(List list) {
        yAxis.setmData(list);
    }

    public void setYMaxValue(float maxValue) {
        yAxis.setmMaxValue(maxValue);
    }

    public void setYMinValue(float minValue) {
        yAxis.setmMinValue(minValue);

    }

    /**
     * 设置Y轴是否通用，如果不通用
     * Y轴应该是更具趋势动态变化
     *
     * @param isNormal
     */
    public void setNormalY(boolean isNormal) {
        // Kept here and forwarded, because the y axis uses the flag when it builds its values.
        this.normalY = isNormal;
        yAxis.setNormalY(normalY);
    }

    public XAxis getxAxis() {
        return xAxis;
    }

    public YAxis getyAxis() {
        return yAxis;
    }

    public void setxAxis(XAxis xAxis) {
        this.xAxis = xAxis;
    }

    public void setyAxis(YAxis yAxis) {
        this.yAxis = yAxis;
    }

    protected Paint initPaint(Paint paint) {
        // Same paint setup as BaseAxis.initPaint: TextPaints are filled and centered, and plain
        // paints get setFlags(ANTI_ALIAS_FLAG), which replaces their other flags.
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

}
