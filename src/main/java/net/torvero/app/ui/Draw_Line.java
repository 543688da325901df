/*
 * Draws a line chart on a grid: one or more series of y values, each with x positions given as
 * fractions of the plot width, over a y axis that is either scaled from the data or set by hand.
 * Callers pick the axis with setAxis, which asks for automatic scaling, or with setAxisRange or
 * setAxisScale, which fix it. They then pass data through setData or one of its wrappers, and may
 * add thresholds, a label and a reference value. On each draw, initLayout first settles the y
 * range and then the plot margins, after which onDraw paints bands, grid, axis labels, series and
 * reference line in that order.
 */
package net.torvero.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.garrotro.miao.R;

/**
 * Axis settings and data live in fields that onDraw reads; none of the setters here call
 * invalidate, so callers redraw the view themselves.
 */
public class Draw_Line extends View {
    private Context context;
    private Paint paint;
    private Paint dotPaint;

    // 可修改的参数，数据相关
    private float referenceValue; // 参考值

    // 背景颜色
    private int textColor;
    /**
     * Band and grid colors are read from resources once, in initLayout; the high band fills above
     * upperThreshold and the low band below lowerThreshold.
     */
    private int highBandColor;
    private int lowBandColor;
    private int backColor;
    private int gridColor;

    private float[][] values; // 对应每条线的值
    private float[][] xValues; // 对应每个值的横坐标
    private String label;
    public boolean enabled = true;

    // 可修改的参数，范围相关
    private float valueStep = 1; // y轴方向
    /**
     * Step between x axis labels; label i reads labelOffset + labelStep * i, so 5 gives 5, 10, 15
     * and so on.
     */
    private float labelStep = 5;
    /**
     * Value at the bottom grid line; every y passed to yToPixel is an offset from it.
     */
    private float minValue = 0;
    private float labelOffset = 0;
    private int ySegments = 6; // 纵向分段数量
    private int xSegments = 6; // 横向分段数量
    private int xMinorCount = 1; // 横向大分段之间的小分段数，影响网格
    private int yMinorCount = 0; // 纵向大分段之间的小分段数，影响网格
    /**
     * Thresholds for the colored bands; -1, as reset by setAxis and setAxisRange, keeps both out
     * of the plotted range whenever minValue is at least -1.
     */
    private float upperThreshold = -1;
    private float lowerThreshold = -1;
    /**
     * Decimal places for y labels; setAxis sets a base, and autoscaling overwrites it with a count
     * derived from the data's magnitude, never below 0.
     */
    private float decimalDigits = 0;

    // 这两个参数会根据传入的参数自动计算
    private float dataMin = -1;
    /**
     * Both stay -1 until setData sees a value, so their midpoint is negative and initLayout skips
     * autoscaling when no data was given.
     */
    private float dataMax = -1;
    /**
     * Also works as a switch: 0 or less tells initLayout to autoscale, setAxisRange and
     * setAxisScale set it to 1 to keep a hand-set range, and a finished autoscale usually leaves
     * it positive, so scaling runs once per setAxis.
     */
    private float niceMax = 0; // 多少合理的最大值

    // 字体大小、线宽等常量
    private static final int DEFAULT_TEXT_DP = 10;
    private static final int LABEL_TEXT_DP = 11;
    private static final int STROKE_WIDTH = 2;

    /**
     * Dot sizes are fractions of the view width: a 400 px wide view gives a radius of 2 and a ring
     * of 0.8 px.
     */
    private static final int DOT_STROKE_DIVISOR = 500;
    private static final int DOT_RADIUS_DIVISOR = 200;
    private float dotStrokeWidth;
    private float dotRadius;
    // 根据上面的参数得到的绘图区边界
    private float plotLeft;
    private float plotRight;
    private float plotTop;
    private float plotBottom;

    /**
     * 0 or less, as at start and after onMeasure, makes initLayout measure the plot margins again.
     */
    private float plotWidth = -1;
    private float plotHeight = -1;

    public Draw_Line(Context context) {
        super(context);
        this.context = context;
    }

    public Draw_Line(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    /**
     * Settles what onDraw needs in a fixed order: paints and colors once, then the y range, then
     * the margins, which must follow the range because the left margin is sized from the text of
     * the top axis value.
     */
    private void initLayout() {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            dotPaint = new Paint();
            dotPaint.setAntiAlias(true);
            dotPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            textColor = getResources().getColor(R.color.view_text);
            highBandColor = getResources().getColor(R.color.view_back_high);
            lowBandColor = getResources().getColor(R.color.view_back_low);
            backColor = getResources().getColor(R.color.view_back);
            gridColor = getResources().getColor(R.color.view_table);
        }

        // Autoscale centres on the data midpoint, rounds it up to a multiple of powerNum, then
        // picks minValue and valueStep from how far the data reaches below it. With data 60 to 80,
        // decimalDigits 0 and six segments: midpoint 70, exponentOf gives 2, powerNum 10, niceMax
        // 70, diff 10.
        if (niceMax <= 0) {
            niceMax = (dataMax + dataMin) / 2;

            // 没有数据时不计算纵轴范围
            if (niceMax >= 0) {
                int power = exponentOf(niceMax);
                float powerNum = (float) Math.pow(10, power - decimalDigits - 1);
                // decimalDigits becomes the number of places needed to show powerNum: a step of 10
                // gives -1, clamped to 0, while a step of 0.1 gives 1.
                decimalDigits = -(power - decimalDigits - 1);
                if (decimalDigits < 0) {
                    decimalDigits = 0;
                }
                niceMax = ((float) Math.ceil(niceMax / powerNum)) * powerNum;
                // 不太合理的最大值，调成合理的
                float diff = niceMax - dataMin;
                // Data reaches far below the rounded value, so the axis starts at 0 with a step
                // that is a multiple of powerNum covering twice niceMax. Data 20 to 80: niceMax
                // 50, diff 30 exceeds 25, total 2, axis 0 to 120 in steps of 20.
                if (diff > niceMax / 2) { // niceMax过大
                    int total = (int) Math.ceil(niceMax * 2 / (ySegments * powerNum));
                    float maxTotal = total * (powerNum * ySegments);
                    minValue = 0;
                    valueStep = maxTotal / ySegments;
                } else if (diff < ySegments * powerNum / 2) { // niceMax过小
                    int subTotal = (int) Math.ceil(ySegments / 2);
                    minValue = niceMax - subTotal * powerNum;
                    valueStep = powerNum;
                    if (minValue < 0) {
                        minValue = 0;
                    }
                } else {
                    // Otherwise the step is the whole multiple of powerNum that lets ySegments/2
                    // steps below niceMax reach dataMin. Data 40 to 120: niceMax 80, diff 40,
                    // ceil(4 * 2 / 6) is 2, step 20, minValue 20, top 140.
                    int subSegement = (int) Math.ceil((int) Math.ceil(diff / powerNum) * 2.0f / ySegments);
                    valueStep = subSegement * powerNum;
                    minValue = niceMax - valueStep * ySegments / 2;
                }
            }
        }

        // Margins come from the size of the top y value at the default text size: left 1.6 times
        // its width but at least a tenth of the view, top 0.8 of its height, bottom three text
        // heights for the x labels and label, right a fixed 10 px.
        if (plotWidth <= 0) {
            plotWidth = getWidth();
            plotHeight = getHeight();
            // 绘图区大小，与字体相关
            Rect rect = new Rect();
            // 留出文字区域
            String minText = String.valueOf(minValue + valueStep * (ySegments + yMinorCount));
            paint.setTextSize(dpToPx(DEFAULT_TEXT_DP));
            paint.getTextBounds(minText, 0, minText.length(), rect);
            plotLeft = rect.width() * 1.6f;
            plotTop = rect.height() * 0.8f;
            if (plotLeft < plotWidth * 0.1f) {
                plotLeft = plotWidth * 0.1f;
            }
            plotBottom = plotHeight - rect.height() * 3.0f;
            plotRight = plotWidth - 10;

            dotRadius = plotWidth / DOT_RADIUS_DIVISOR;
            dotStrokeWidth = plotWidth / DOT_STROKE_DIVISOR;
        }
    }

    // 由一个数得到以10为底的指数
    public int exponentOf(float num) {
        // Counts divisions by 10 until num drops below 3.333, or for smaller positive numbers
        // starts at 1 and subtracts one per multiplication by 10 until it reaches 3.333: 70 gives
        // 2, 30 and 5 give 1, 2 and 0.5 give 0, and 0 or a negative number gives 1.
        int n = 0;
        if (num >= 3.333f) {
            while (num >= 3.333f) {
                num *= 0.1f;
                n++;
            }
        } else {
            n = 1;
            while (num < 3.333f && num > 0) {
                num *= 10.0f;
                n--;
            }
        }
        return n;
    }

    /**
     * Paints in layers so later ones sit on top: bands, grid, axis labels, series label, series
     * lines with dots, reference line.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        initLayout();

        paint.setStyle(Paint.Style.FILL);

        // 绘图背景
        float lowBand = lowerThreshold;
        // The low band fills from lowerThreshold down to the bottom only when it lies above
        // minValue; otherwise lowBand falls back to the axis bottom so the plain background
        // reaches down to it.
        if (lowerThreshold > minValue) {
            paint.setColor(lowBandColor);
            canvas.drawRect(plotLeft, yToPixel(lowerThreshold - minValue), plotRight, plotBottom, paint);
        } else {
            lowBand = minValue;
        }

        float highBand = upperThreshold;
        // The high band needs a positive threshold below the top axis value; otherwise highBand is
        // that top value. The plain background is then painted between the two bands.
        if (upperThreshold > 0 && upperThreshold < minValue + valueStep * (ySegments + yMinorCount)) {
            paint.setColor(highBandColor);
            canvas.drawRect(plotLeft, plotTop, plotRight, yToPixel(upperThreshold - minValue), paint);
        } else {
            highBand = minValue + valueStep * (ySegments + yMinorCount);
        }

        paint.setColor(backColor);
        canvas.drawRect(plotLeft, yToPixel(highBand - minValue), plotRight, yToPixel(lowBand - minValue), paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(gridColor);
        paint.setStrokeWidth(STROKE_WIDTH);

        // 竖直网格线
        for (int i = 0; i < xSegments + xMinorCount + 1; i++) {
            // Columns are xSegments + xMinorCount equal parts, so 6 and 1 give 8 lines at 0, 1/7,
            // ..., 1; x data fractions map onto the same full width.
            float x = xToPixel(i * 1.0f / (xSegments + xMinorCount));
            canvas.drawLine(x, plotTop, x, plotBottom, paint);
        }
        // 水平网格线
        for (int i = 0; i < (ySegments + yMinorCount + 1); i++) {
            // Rows sit at whole steps above minValue; yToPixel takes the offset, so i * valueStep
            // needs no minValue added.
            float y = yToPixel(i * valueStep);
            canvas.drawLine(plotLeft, y, plotRight, y, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dpToPx(DEFAULT_TEXT_DP)); // 字体大小
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);

        int precision = 0;
        // 横向标记
        float xFontY = plotBottom + (plotHeight - plotBottom) * 0.6f;
        // Only columns 1 to xSegments are labelled, with no decimals; the columns added by
        // xMinorCount stay blank.
        for (int i = 1; i < xSegments + 1; i++) {
            float x = xToPixel(i * 1.0f / (xSegments + xMinorCount));
            canvas.drawText(String.format("%." + precision + "f", labelOffset + labelStep * i), x, xFontY, paint);
        }

        // 纵向标记
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dpToPx(DEFAULT_TEXT_DP)); // 字体大小
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.RIGHT);
        // Right-aligned y labels end at 1.35/1.6 of the left margin, leaving a gap before the
        // plot, and are moved down by 0.8 times plotTop from their grid line.
        float yFontX = plotLeft * 1.35f / 1.6f;
        for (int i = 0; i < ySegments + yMinorCount + 1; i++) {
            float y = yToPixel(i * valueStep);
            float v = minValue + i * valueStep;
            canvas.drawText(String.format("%." + (int) decimalDigits + "f", v), yFontX, y + plotTop * 0.8f, paint);
        }

        // 图形说明文字
        if (label != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(dpToPx(LABEL_TEXT_DP)); // 字体大小
            paint.setTextAlign(Paint.Align.RIGHT);
            // The series label is right-aligned to end at the plot's left edge, on the x labels'
            // baseline, in the larger label text size.
            float rx = plotLeft;
            float ry = plotBottom + (plotHeight - plotBottom) * 0.6f;
            canvas.drawText(label, rx, ry, paint);
        }

        // 绘制数据线
        if (values != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(dpToPx(DEFAULT_TEXT_DP));
            paint.setTextAlign(Paint.Align.CENTER);
            dotPaint.setStyle(Paint.Style.FILL);

            // Null and empty series are skipped. Any other series needs at least as
            // many x entries. X values are fractions 0..1 of the plot width and are not clamped,
            // while y values are clamped to the plot.
            for (int k = 0; k < values.length; k++) {
                if (values[k] == null || values[k].length == 0) {
                    continue;
                }
                // Even-indexed series use one color and odd ones another, so series 0 and 2 share
                // a color.
                paint.setColor(getLineColor(k));
                float x0 = 0;
                float y0 = 0;
                x0 = xToPixel(xValues[k][0]);
                y0 = yToPixel(values[k][0] - minValue);
                for (int i = 1; i < values[k].length; i++) {
                    float x = xToPixel(xValues[k][i]);
                    float y = yToPixel(values[k][i] - minValue);
                    canvas.drawLine(x0, y0, x, y, paint);
                    x0 = x;
                    y0 = y;
                }

                // 数据点
                for (int i = 0; i < values[k].length; i++) {
                    // Each point is a colored disc with a smaller white disc on top, leaving a
                    // ring dotStrokeWidth thick.
                    float x = xToPixel(xValues[k][i]);
                    float y = yToPixel(values[k][i] - minValue);
                    dotPaint.setAlpha(120);
                    dotPaint.setColor(getLineColor(k));
                    canvas.drawCircle(x, y, dotRadius, dotPaint); // 外层
                    dotPaint.setAlpha(255);
                    dotPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, dotRadius - dotStrokeWidth, dotPaint); // 内层
                }
            }
        }

        // 参考值
        if (referenceValue > 0) {
            // The reference line runs from the plot's left edge to the last major column, skipping
            // the columns added by xMinorCount, and keeps the grid stroke width set earlier.
            int tempcolor = getResources().getColor(R.color.view_line_normol1);
            paint.setColor(tempcolor);
            float beginx = plotLeft;
            float y = yToPixel(referenceValue - minValue);
            float endx = xToPixel(xSegments * 1.0f / (xSegments + xMinorCount));
            canvas.drawLine(beginx, y, endx, y, paint);
        }
    }



    /**
     * Takes the parent's size for exact and at-most specs and 200 px otherwise, then zeroes
     * plotWidth so the next onDraw measures margins for the new size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.setMeasuredDimension(resolveWidth(widthMeasureSpec), resolveHeight(heightMeasureSpec));
        plotWidth = 0;
    }

    private int resolveWidth(int w) {
        int result = w;
        int specMode = MeasureSpec.getMode(w);
        int specSize = MeasureSpec.getSize(w);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default: // Indetermined, just assume some number I guess...
                result = 200;
        }
        return result;
    }

    private int resolveHeight(int h) {
        int result = h;
        int specMode = MeasureSpec.getMode(h);
        int specSize = MeasureSpec.getSize(h);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
            case MeasureSpec.UNSPECIFIED:
            default: // Indetermined, just assume some number I guess...
                result = 200;
        }
        return result;
    }

    /**
     * Maps a 0..1 fraction linearly across the plot width; values outside that range land outside
     * the plot.
     */
    private float xToPixel(float posi) {
        return plotLeft + (plotRight - plotLeft) * posi;
    }

    /**
     * Maps an offset above minValue so 0 lands on plotBottom and valueStep * (ySegments +
     * yMinorCount) on plotTop, clamping the rest. Example: plot 20 to 220, step 10, six segments,
     * offset 30 gives 220 - 200 * 30 / 60 = 120.
     */
    private float yToPixel(float value) {
        float y = plotBottom - (plotBottom - plotTop) * value / (valueStep * (ySegments + yMinorCount));
        if (y < plotTop) {
            y = plotTop;
        } else if (y > plotBottom) {
            y = plotBottom;
        }
        return y;
    }

    /**
     * 设置多条线的数据，各线横坐标值可以不同
     *
     */
    public void setData(float[][] values, float[][] xValues) {
        // Null values or a count that differs from xValues leaves the previous data in place. The
        // arrays are stored as given, not copied, so later changes to them show on the next draw.
        if (values == null || values.length != xValues.length) {
            return;
        }
        this.values = values;
        this.xValues = xValues;
        // The first non-empty series seeds dataMax and dataMin from its first value; if every
        // series is null or empty both keep earlier values. The range only affects the axis while
        // niceMax is 0 or less, that is after setAxis.
        boolean init = true;
        for (int k = 0; k < this.values.length; k++) {
            if (init && this.values[k] != null && this.values[k].length > 0) {
                dataMax = this.values[k][0];
                dataMin = this.values[k][0];
                init = false;
            }
            for (int i = 0; this.values[k] != null && i < this.values[k].length; i++) {
                if (this.values[k][i] > dataMax) {
                    dataMax = this.values[k][i];
                } else if (this.values[k][i] < dataMin) {
                    dataMin = this.values[k][i];
                }
            }
        }
    }

    /**
     * Every series gets the same x array, so it must be at least as long as the longest series.
     */
    public void setSharedX(float[][] values, float[] xValues) {
        float[][] buf = new float[values.length][];
        for (int i = 0; i < values.length; i++) {
            buf[i] = xValues;
        }
        setData(values, buf);
    }

    /**
     * Each int series goes through toFloatArray; null or empty ones become null and are skipped
     * when drawn.
     */
    public void setIntData(int[][] values, float[] xValues) {
        float[][] fvalues = new float[values.length][];
        float[][] xvals = new float[values.length][];

        for (int i = 0; i < values.length; i++) {
            fvalues[i] = toFloatArray(values[i]);
            xvals[i] = xValues;
        }
        setData(fvalues, xvals);
    }

    public void setSingleSeries(float[] values, float[] xValues) {
        float[][] bufValues = new float[1][];
        float[][] bufXValues = new float[1][];
        bufValues[0] = values;
        bufXValues[0] = xValues;
        setData(bufValues, bufXValues);
    }

    public void setSingleIntSeries(int[] values, float[] xValues) {
        float[][] bufValues = new float[1][];
        float[][] bufXValues = new float[1][];
        bufValues[0] = toFloatArray(values);
        bufXValues[0] = xValues;
        setData(bufValues, bufXValues);
    }

    /**
     * Gives null, not an empty array, for null or empty input.
     */
    public float[] toFloatArray(int[] a) {
        float[] v = null;
        if (a != null && a.length > 0) {
            v = new float[a.length];
            for (int i = 0; i < a.length; i++) {
                v[i] = a[i];
            }
        } else {
            v = null;
        }
        return v;
    }

    /**
     * 设置网格信息，纵轴数据范围根据数据自动计算
     * labelStep:横轴标签之间间隔 xMajorCount:横轴格子数
     * yMajorCount:纵轴格子数 decimal:纵轴标签小数位数的计算基准
     * xMinorsCount:横轴格之间子格数 yMinorsCount:纵轴格之间子格数
     */
    public void setAxis(int labelStep, int xMajorCount, int yMajorCount, float decimal, int xMinorsCount, int yMinorsCount) {
        // Resets niceMax to 0 so the next draw scales the y axis from the data, restores
        // decimalDigits from decimal and clears both thresholds, so setThresholds must come after
        // this call.
        this.labelStep = labelStep;
        this.labelOffset = 0;
        this.xSegments = xMajorCount;
        this.niceMax = 0;
        this.decimalDigits = decimal;
        this.ySegments = yMajorCount;
        this.xMinorCount = xMinorsCount;
        this.yMinorCount = yMinorsCount;
        this.lowerThreshold = -1f;
        this.upperThreshold = -1f;
    }

    /**
     * 指定纵轴范围，不再自动计算
     * labelStep:横轴标签之间间隔 xMajorCount:横轴格子数
     * minimum:纵轴最小值 requireMax:纵轴最大值 valueStep:纵轴间隔
     */
    public void setAxisRange(int labelStep, int xMajorCount, float minimum, float requireMax, float valueStep, int xMinorsCount, int yMinorsCount) {
        // niceMax 1 turns autoscaling off. ySegments is the truncated number of steps, so 0 to 100
        // with step 15 gives 6 and a top of 90; yMinorCount is forced to 0.
        this.niceMax = 1;
        this.yMinorCount = 0;
        this.minValue = minimum;
        this.valueStep = valueStep;
        this.ySegments = (int) ((requireMax - minimum) / valueStep);
        this.labelStep = labelStep;
        this.labelOffset = 0;
        this.xSegments = xMajorCount;
        this.lowerThreshold = -1f;
        this.upperThreshold = -1f;
    }

    public void setAxisScale(float minimum, float maximum, float valueStep) {
        // Fixes the y range like setAxisRange but leaves the x settings, yMinorCount and
        // thresholds as they are.
        this.niceMax = 1;
        this.minValue = minimum;
        this.valueStep = valueStep;
        this.ySegments = (int) ((maximum - minimum) / valueStep);
    }

    public void setThresholds(float lower, float upper) {
        // Read by onDraw against the axis range; setAxis and setAxisRange reset both to -1, so set
        // them afterwards.
        this.lowerThreshold = lower;
        this.upperThreshold = upper;
    }

    public void setText(String text) {
        // A null text keeps the current label.
        if (text != null) {
            if (label != null) {
                label = null;
            }
            label = text;
        }
    }

    public int getLineColor(int index) {
        if (index % 2 == 0) {
            return getResources().getColor(R.color.view_line_normol2);
        } else {
            return getResources().getColor(R.color.view_line_normol1);
        }
    }

    private int dpToPx(float dp) {
        // Scales by screen density and rounds to the nearest pixel: 10 dp at density 2.75 is 28
        // px.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void setReferenceValue(float value) {
        // Drawn only when above 0, as a line at that value clamped to the plot.
        this.referenceValue = value;
    }
}
