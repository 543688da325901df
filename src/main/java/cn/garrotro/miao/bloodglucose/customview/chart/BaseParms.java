/*
 * Bundles a chart's settings: the two axes, the gap between axis text and axes, and the paints for
 * lines, small and large point circles and pop-up text with per-series colours. The paint getters
 * reconfigure one shared paint on every call (colour, stroke width, text size), so a returned
 * paint holds the settings of the most recent call. The data and range setters forward to the axes
 * this object owns; BaseChart reads those axes in updateLayout, so changes apply on the next
 * layout.
 */
package cn.garrotro.miao.bloodglucose.customview.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.List;

public class BaseParms {

    //轴属性
    private XAxis xAxis;
    private YAxis yAxis;

    //轴上的文字和轴之间的间距
    private int textToXY = dpToPx(10);

    //画笔
    private Paint linePaint;//画线的画笔
    private Paint smaCirPaint;//小球画笔
    private Paint bigCirPaint;//大球画笔
    private TextPaint popPaint;//弹窗画笔

    //曲线和小球的颜色
    private String[] lineColors = {"#987de6","#dbcbff"};
    private String[] smaCirColors = {"#987de6","#dbcbff"};

    //轴上的值是否正常等分
    private boolean normalY = true;

    //Context
    private Context context;

    public BaseParms(Context context) {
        this.context = context;

        this.xAxis = new XAxis(context);
        this.yAxis = new YAxis(context);

        linePaint = initPaint(new Paint());
        smaCirPaint = initPaint(new Paint());
        bigCirPaint = initPaint(new Paint());
        popPaint = (TextPaint) initPaint(new TextPaint());

        //设置阴影
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // Shadow layers are set only on API 20 and up: radius 5 px for lines and 10 px for the
            // large circle, each offset 5 px right and down.
            linePaint.setShadowLayer(5, 5, 5, 0x33987DE6);
            bigCirPaint.setShadowLayer(10, 5, 5, 0x33987DE6);
        }
    }

    protected Paint initPaint(Paint paint) {
        if (paint instanceof TextPaint) {
            paint.setAntiAlias(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
        } else {
            paint.setAntiAlias(true);//指定是否使用抗锯齿功能，如果使用，会使绘图速度变慢
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        return paint;
    }

    //绘制小球画笔
    public Paint getSmaCirPaint(int dataIndex) {
        // Not clamped like getLinePaint, so dataIndex must be a valid index into smaCirColors.
        smaCirPaint.setColor(Color.parseColor(smaCirColors[dataIndex]));
        return smaCirPaint;
    }

    //绘制大球画笔
    public Paint getBigCirPaint() {
        // The large circle is always white; it is drawn under the coloured small circle as a ring.
        bigCirPaint.setColor(Color.parseColor("#FFFFFF"));
        return bigCirPaint;
    }

    //绘制曲线画笔
    public Paint getLinePaint(int dataIndex) {
        // Stroke style and a 3 dp width are set on every call because the paint is shared.
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dpToPx(3));
        // An index of 5 with two colours uses index 1.
        dataIndex = dataIndex >= lineColors.length ? lineColors.length - 1 : dataIndex;
        linePaint.setColor(Color.parseColor(lineColors[dataIndex]));
        return linePaint;
    }

    /**
     * dp转换为px
     */
    static int dpToPx(float dpValue) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Rounds to the nearest pixel with the system density, independent of any context.
        return (int) (dpValue * metrics.density + 0.5f);
    }

    /**
     * sp转为px
     */
    static float spToPx(float sp, Context context) {
        // applyDimension with an sp unit also applies the user's font scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public int getTextToXY() {
        return textToXY;
    }

    public void setTextToXY(int textToXY) {
        this.textToXY = textToXY;
    }

    public TextPaint getPopPaint() {
        // Text size is reset to 14 dp on each call.
        popPaint.setTextSize(dpToPx(14));
        return popPaint;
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

    public void setXData(List data) {
        this.xAxis.setmData(data);
    }

    public void setXDataDetail(List data) {
        this.xAxis.setmDataDetail(data);
    }

    public void setYData(List data) {
        this.yAxis.setmData(data);
    }

    public void setYMaxValue(float value) {
        this.yAxis.setmMaxValue(value);
    }

    public void setYMinValue(float value) {
        this.yAxis.setmMinValue(value);
    }

    public void setNormalY(boolean normalY) {
        this.normalY = normalY;
        // The flag is also pushed to the y axis, where LineChart's computeData reads it to choose
        // linear or interval-based placement.
        this.yAxis.setNormalY(this.normalY);
    }
}
