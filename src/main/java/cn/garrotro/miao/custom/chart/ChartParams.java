package cn.garrotro.miao.custom.chart;

import android.content.Context;

import java.util.List;

/**
 * The line chart's settings under the names the diet head sets them: the axes' labels and range, the lines'
 * colours and the grid go to the chart's Params; the point labels, label rule, shadow and background are kept
 * here, as LineChart draws none of them.
 */
public class ChartParams extends Params {

    private boolean showPointLabels;
    private boolean customLabelRule;
    private boolean showShadow;
    private String shadowColor;
    private boolean showBackground;

    public ChartParams(Context context) {
        super(context);
    }

    public ChartParams setXLabels(List<String> xLabels) {
        setxLables(xLabels);
        return this;
    }

    public ChartParams setYLabels(List<String> yLabels) {
        setyLables(yLabels);
        return this;
    }

    public ChartParams setMinValue(float minValue) {
        setYMinValue(minValue);
        return this;
    }

    public ChartParams setMaxValue(float maxValue) {
        setYMaxValue(maxValue);
        return this;
    }

    public ChartParams setShowPointLabels(boolean showPointLabels) {
        this.showPointLabels = showPointLabels;
        return this;
    }

    public ChartParams setCustomLabelRule(boolean customLabelRule) {
        this.customLabelRule = customLabelRule;
        return this;
    }

    public ChartParams setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        return this;
    }

    public ChartParams setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public ChartParams setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
        return this;
    }

    public ChartParams setShowGrid(boolean showGrid) {
        setShowBgLine(showGrid);
        return this;
    }

    public ChartParams setLineColors(String[] lineColors) {
        setLineColor(lineColors);
        return this;
    }
}
