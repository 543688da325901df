/*
 * Keeps every chart setting as a field with a default. Chained setters change the fields and
 * getters read them back. The pop-up text paint and the big-circle paint are built once in the
 * constructor and shared by every caller. The line and small-circle paints are made fresh on each
 * call from the colour list and the context's density. The context is kept only to turn dp into
 * pixels for those paints.
 */
package cn.garrotro.miao.custom.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * What a {@link LineChart} draws: the labels of both axes, the value range, the lines' colours,
 * the titles and legend, and how points are shown and clicked. Setters chain.
 */
public class Params {

    private final Context context;
    private List<String> xLables = new ArrayList<>();
    private List<String> yLables = new ArrayList<>();
    private float yMinValue;
    /**
     * With no setter called, the value range is 0 to 100.
     */
    private float yMaxValue = 100;
    private String leftString;
    /**
     * The single default colour means every line shares it until setLineColor supplies more.
     */
    private String[] lineColors = {"#987DE6"};
    private String[] rightColors;
    private String[] rightStrings;
    /**
     * Empty by default, so no line has a pop-up background until one is set.
     */
    private int[] popBgColors = {};
    private boolean showTitle;
    private boolean showPop;
    private boolean hasDefaultClick;
    private boolean hasClickAnim;
    private boolean zeroShow;
    private boolean barChart;
    private boolean showBgLine = true;
    private String yValueColor = "#999999";
    /**
     * No setter changes this, so the width always holds 7 points.
     */
    private int canVisiableNum = 7;
    /**
     * Fixed at 1, as no setter changes it.
     */
    private int leftCache = 1;
    /**
     * Shared by all callers, so a caller that changes it changes it for every later draw.
     */
    private final Paint popPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bigCirPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Params(Context context) {
        this.context = context;
        popPaint.setColor(Color.WHITE);
        popPaint.setTextAlign(Paint.Align.CENTER);
        // 11dp is turned into pixels here, so the text size follows the screen density.
        popPaint.setTextSize(ChartUtils.dip2px(context, 11));
        bigCirPaint.setColor(Color.WHITE);
    }

    /**
     * The list is stored as given, not copied; passing null replaces the empty default with null.
     */
    public Params setxLables(List<String> xLables) {
        this.xLables = xLables;
        return this;
    }

    public Params setyLables(List<String> yLables) {
        this.yLables = yLables;
        return this;
    }

    public Params setYMinValue(float yMinValue) {
        this.yMinValue = yMinValue;
        return this;
    }

    public Params setYMaxValue(float yMaxValue) {
        this.yMaxValue = yMaxValue;
        return this;
    }

    public Params setLeftString(String leftString) {
        this.leftString = leftString;
        return this;
    }

    /**
     * getLinePaint indexes this array, so it needs at least one entry, each a string
     * Color.parseColor accepts.
     */
    public Params setLineColor(String[] lineColors) {
        this.lineColors = lineColors;
        return this;
    }

    public Params setRightColors(String[] rightColors) {
        this.rightColors = rightColors;
        return this;
    }

    public Params setRightStrings(String[] rightStrings) {
        this.rightStrings = rightStrings;
        return this;
    }

    /** The pop-up's background of each line: nine-patch drawables. */
    public Params setPopBgColors(int[] popBgColors) {
        this.popBgColors = popBgColors;
        return this;
    }

    public Params setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public Params setShowPop(boolean showPop) {
        this.showPop = showPop;
        return this;
    }

    public Params setHasDefaultClick(boolean hasDefaultClick) {
        this.hasDefaultClick = hasDefaultClick;
        return this;
    }

    public Params setHasClickAnim(boolean hasClickAnim) {
        this.hasClickAnim = hasClickAnim;
        return this;
    }

    /** Zero values are gaps: no point, no pop-up, no curve to them. */
    public Params setZeroShow(boolean zeroShow) {
        this.zeroShow = zeroShow;
        return this;
    }

    public Params setBarChart(boolean barChart) {
        this.barChart = barChart;
        return this;
    }

    /** 横向的背景格线（每个 Y 轴标签一条） */
    public Params setShowBgLine(boolean showBgLine) {
        this.showBgLine = showBgLine;
        return this;
    }

    /** Y 轴标签文字的颜色 */
    public Params setYValueColor(String yValueColor) {
        this.yValueColor = yValueColor;
        return this;
    }

    public boolean isShowBgLine() {
        return showBgLine;
    }

    public String getYValueColor() {
        return yValueColor;
    }

    public List<String> getxLables() {
        return xLables;
    }

    public List<String> getyLables() {
        return yLables;
    }

    public float getYMinValue() {
        return yMinValue;
    }

    public float getYMaxValue() {
        return yMaxValue;
    }

    public String getLeftString() {
        return leftString;
    }

    public String[] getRightColors() {
        return rightColors;
    }

    public String[] getRightStrings() {
        return rightStrings;
    }

    public int[] getPopBgColors() {
        return popBgColors;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isShowPop() {
        return showPop;
    }

    public boolean isHasDefaultClick() {
        return hasDefaultClick;
    }

    public boolean isHasClickAnim() {
        return hasClickAnim;
    }

    public boolean isZeroShow() {
        return zeroShow;
    }

    public boolean isBarChart() {
        return barChart;
    }

    /** Points shown across the chart's width. */
    public int getCanVisiableNum() {
        return canVisiableNum;
    }

    /** Points kept loaded left of the visible ones while scrolling. */
    public int getLeftCache() {
        return leftCache;
    }

    /** The stroke of line i, in its colour (the last colour for lines past the list). */
    public Paint getLinePaint(int i) {
        // A new Paint on each call, so a caller may restyle it without touching other lines.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ChartUtils.dip2px(context, 1.5f));
        paint.setColor(Color.parseColor(lineColors[Math.min(i, lineColors.length - 1)]));
        return paint;
    }

    /**
     * Shared white fill, set up once in the constructor.
     */
    public Paint getBigCirPaint() {
        return bigCirPaint;
    }

    public Paint getSmallCirPaint(int i) {
        // Built from a fresh line paint, so it has the line's colour but is filled instead of
        // stroked.
        Paint paint = getLinePaint(i);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    public Paint getPopPaint() {
        return popPaint;
    }
}
