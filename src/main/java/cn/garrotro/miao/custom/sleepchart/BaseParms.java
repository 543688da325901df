/*
 * Bundles what a BaseChart reads: its two axes, paints for lines, small circles, big circles and
 * pop-up text, color lists, the gap between text and axes, and behavior flags. Setters for axis
 * data and the y range forward straight to the owned XAxis and YAxis, so a chart holding this
 * instance sees them at its next layout. Each paint getter recolors or resizes the one shared
 * Paint of its kind on every call, so the returned object only reflects the latest call.
 */
package cn.garrotro.miao.custom.sleepchart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.util.TypedValue;

import java.util.List;

public class BaseParms {

    private XAxis xAxis;
    private YAxis yAxis;
    private Context context;
    private Paint linePaint;
    private Paint smaCirPaint;
    private Paint bigCirPaint;
    private TextPaint popPaint;

    private String[] lineColors = new String[]{"#987de6", "#f9870e"};
    private String[] smaColors = new String[]{"#987de6", "#f9870e"};
    /**
     * Field initializers run before the constructor body and have no context, so this uses the
     * system display density through dpToPx.
     */
    private int textToXY = dpToPx(10);
    private boolean hasDefaultClick = false;
    private boolean hasTouchEvent = true;
    private boolean onlyShowDuration = false;
    private boolean normalY = true;

    public BaseParms(Context context) {
        this.context = context;
        xAxis = new XAxis(context);
        yAxis = new YAxis(context);

        linePaint = setupPaint(new Paint());
        smaCirPaint = setupPaint(new Paint());
        bigCirPaint = setupPaint(new Paint());

        popPaint = (TextPaint) setupPaint(new TextPaint());

        // Shadow layers are only applied from API level KITKAT_WATCH upward; older versions draw
        // the line and big circle without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            linePaint.setShadowLayer(5, 5, 5, 0x33987de6);
            bigCirPaint.setShadowLayer(10, 5, 5, 0x33987de6);
        }

    }


    //大圆画笔
    public Paint getBigCirPaint() {
        bigCirPaint.setColor(Color.parseColor("#FFFFFF"));
        return bigCirPaint;
    }

    //画线颜色
    public String[] getLineColor() {
        return this.lineColors;
    }

    public void setLineColor(String[] lineColor) {
        this.lineColors = lineColor;
    }

    //小圆画笔
    public Paint getSmaCirPaint(int position) {
        // Unlike getLinePaint, position is not clamped here, so it must be a valid index into
        // smaColors (0 or 1 with the default array).
        smaCirPaint.setColor(Color.parseColor(smaColors[position]));
        return smaCirPaint;
    }

    //获取弹框画笔
    public TextPaint getPopPaint() {
        popPaint.setTextSize(dpToPx(14));
        return popPaint;
    }

    public Paint getLinePaint(int position) {
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(dpToPx(3));
        int position2 = lineColors.length;
        // Positions past the end reuse the last color: with two colors, position 5 becomes 1.
        if (position >= position2) {
            position = position2 - 1;
        }
        linePaint.setColor(Color.parseColor(lineColors[position]));
        return linePaint;
    }

    public XAxis getxAxis() {
        return xAxis;
    }

    public void setxAxis(XAxis xAxis) {
        this.xAxis = xAxis;
    }

    public YAxis getyAxis() {
        return yAxis;
    }

    public void setyAxis(YAxis yAxis) {
        this.yAxis = yAxis;
    }

    public int getTextToXY() {
        return textToXY;
    }

    public void setTextToXY(int textToXY) {
        this.textToXY = textToXY;
    }

    public boolean isHasDefaultClick() {
        return hasDefaultClick;
    }

    public void setHasDefaultClick(boolean hasDefaultClick) {
        this.hasDefaultClick = hasDefaultClick;
    }

    public boolean isHasTouchEvent() {
        return hasTouchEvent;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters.
     */
    public BaseParms setHasTouchEvent(boolean hasTouchEvent) {
        this.hasTouchEvent = hasTouchEvent;
        return this;
    }

    public boolean isOnlyShowDuration() {
        return onlyShowDuration;
    }

    public void setOnlyShowDuration(boolean onlyShowDuration) {
        this.onlyShowDuration = onlyShowDuration;
    }

    /**
     * Same setup as BaseAxis.setupPaint: center-aligned filled text for TextPaint, and for other
     * paints setFlags leaves anti-aliasing as the only flag.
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


    public void setXData(List list) {
        xAxis.setmData(list);
    }

    public void setXDataDetail(List list) {
        xAxis.setmDataDetail(list);
    }

    public void setYData(List list) {
        yAxis.setmData(list);
    }

    public void setYMinValue(float minValue) {
        yAxis.setmMinValue(minValue);
    }

    public void setYMaxValue(float maxValue) {
        yAxis.setmMaxValue(maxValue);
    }


    /**
     * Kept here and also passed to the y axis, which is what the chart reads.
     */
    public void setNormalY(boolean normalY) {
        this.normalY = normalY;
        yAxis.setNormalY(normalY);
    }


    /*** 将sp值转换为px值 */
    static float spToPx(float spValue, Context context) {
        // Uses the given context's metrics, so the result follows the user's font scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    static int dpToPx(float dpValue) {
        // Static and context-free through the system metrics; 10dp at density 3 gives 30 + 0.5,
        // truncated to 30.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

}
