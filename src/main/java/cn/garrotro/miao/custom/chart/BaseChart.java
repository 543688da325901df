/*
 * An abstract view that holds a Params, an XAxis and a YAxis, and divides its area into bounds and
 * a contentRect inset by margins for the title, the y labels and the x labels. setParams copies
 * the labels, range and visible count into the axes, then reruns the size step, which places
 * contentRect and has both axes compute positions from it. onDraw paints the y labels with
 * optional grid lines, the x labels shifted by the axis offset, and the title with its legend.
 * Subclasses draw their lines and can call drawSelectedData and drawOverlay.
 */
package cn.garrotro.miao.custom.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * Base of {@link LineChart}: the {@link Params}, both axes and the drawing area, with the labels,
 * grid lines, title, legend and selected points drawn around the lines the subclass draws.
 */
public abstract class BaseChart extends View {

    /**
     * Replaced as a whole by setParams. init supplies a default, so onSizeChanged and onDraw can
     * run before any Params is set.
     */
    protected Params config;
    protected XAxis xAxis;
    protected YAxis yAxis;
    /** Where the lines are drawn: the view less the label and title margins. */
    protected RectF contentRect = new RectF();
    /** The whole view. */
    protected RectF bounds = new RectF();
    /** The size of the selected points (animated by a click). */
    protected float scaleFactor = 1f;
    private Paint labelPaint;
    private Paint gridPaint;

    public BaseChart(Context context) {
        super(context);
        init();
    }

    public BaseChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called by both constructors. Each call replaces config and both axes with new default
     * objects.
     */
    public void init() {
        config = new Params(getContext());
        xAxis = new XAxis();
        yAxis = new YAxis();
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(Color.parseColor("#999999"));
        labelPaint.setTextSize(ChartUtils.dip2px(getContext(), 10));
        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#EEEEEE"));
    }

    public void setParams(Params params) {
        this.config = params;
        xAxis.setVisibleNum(params.getCanVisiableNum());
        xAxis.setLabels(params.getxLables());
        yAxis.setMaxValue(params.getYMaxValue());
        yAxis.setLabels(params.getyLables());
        // Before the first layout the width is 0 and the framework calls onSizeChanged itself.
        // Once laid out the size does not change, so the margins and axis positions are recomputed
        // here.
        if (getWidth() > 0 && getHeight() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        requestLayout();
        invalidate();
    }

    public Params getParams() {
        return config;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // The top margin is 30 dp when the title row is shown, otherwise 10 dp.
        float top = ChartUtils.dip2px(getContext(), config.isShowTitle() ? 30 : 10);
        // the left margin holds the widest y label, drawn 4dp left of the lines (运动's 10000- is wider than 30dp)
        float left = ChartUtils.dip2px(getContext(), 30);
        if (yAxis.getLabels() != null) {
            for (String label : yAxis.getLabels()) {
                // Null labels are skipped. At density 2 the minimum is 60 px; a label measuring 70
                // px needs 70 + 16 = 86 px, which becomes the left margin.
                left = label == null ? left : Math.max(left, labelPaint.measureText(label) + ChartUtils.dip2px(getContext(), 8));
            }
        }
        // The right margin is 10 dp. The bottom margin is 25 dp, leaving room for the x labels
        // drawn 8 dp above the bottom edge.
        contentRect.set(left, top, w - ChartUtils.dip2px(getContext(), 10),
                h - ChartUtils.dip2px(getContext(), 25));
        // contentRect has to be set before the axes compute, since they are given it.
        yAxis.calc(contentRect);
        xAxis.calcValues(contentRect, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        labelPaint.setColor(Color.parseColor(config.getYValueColor()));
        List<String> yLabels = yAxis.getLabels();
        // Labels are paired with positions by index, stopping at the shorter of the two lists.
        for (int i = 0; i < yLabels.size() && i < yAxis.getValues().size(); i++) {
            float y = yAxis.getValues().get(i);
            if (config.isShowBgLine()) {
                canvas.drawLine(contentRect.left, y, contentRect.right, y, gridPaint);
            }
            // Right-aligned 4 dp left of the drawing area, with the baseline on the label's grid
            // line.
            canvas.drawText(yLabels.get(i), contentRect.left - ChartUtils.dip2px(getContext(), 4), y, labelPaint);
        }
        labelPaint.setColor(Color.parseColor("#999999"));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        List<String> xLabels = xAxis.getLabels();
        for (int i = 0; i < xLabels.size(); i++) {
            // Each x label is shifted left by the axis offset and drawn only when its centre lies
            // inside the drawing area horizontally.
            float x = xAxis.xOf(i) - xAxis.getOffset();
            if (x >= contentRect.left && x <= contentRect.right) {
                canvas.drawText(xLabels.get(i), x, getHeight() - ChartUtils.dip2px(getContext(), 8), labelPaint);
            }
        }
        if (config.isShowTitle()) {
            labelPaint.setTextAlign(Paint.Align.LEFT);
            float y = ChartUtils.dip2px(getContext(), 16);
            if (config.getLeftString() != null) {
                canvas.drawText(config.getLeftString(), ChartUtils.dip2px(getContext(), 8), y, labelPaint);
            }
            drawLegend(canvas, y);
        }
    }

    /** The right legend: a dot in each line's colour before its name, right aligned. */
    private void drawLegend(Canvas canvas, float y) {
        String[] colors = config.getRightColors();
        String[] names = config.getRightStrings();
        if (colors == null || names == null) {
            return;
        }
        float x = getWidth() - ChartUtils.dip2px(getContext(), 10);
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Walks from the last entry to the first, moving left, so the last name ends at the right
        // edge while the entries still read left to right in array order. Entries past the shorter
        // of the two arrays are ignored. Each dot is centred 8 dp left of its name's start, and
        // the next name ends 12 dp left of that dot's centre.
        for (int i = Math.min(colors.length, names.length) - 1; i >= 0; i--) {
            canvas.drawText(names[i], x, y, labelPaint);
            x -= labelPaint.measureText(names[i]) + ChartUtils.dip2px(getContext(), 8);
            dot.setColor(Color.parseColor(colors[i]));
            canvas.drawCircle(x, y - ChartUtils.dip2px(getContext(), 3), ChartUtils.dip2px(getContext(), 3), dot);
            x -= ChartUtils.dip2px(getContext(), 12);
        }
    }

    /** The selected point of each line, ringed, with a guide line down the selected column. */
    protected void drawSelectedData(Canvas canvas, Map<Integer, LineData> selectedData) {
        if (selectedData == null) {
            return;
        }
        for (Map.Entry<Integer, LineData> entry : selectedData.entrySet()) {
            LineData data = entry.getValue();
            float x = data.getX() - xAxis.getOffset();
            if (x < contentRect.left || x > contentRect.right) {
                continue;
            }
            canvas.drawLine(x, contentRect.top, x, contentRect.bottom, gridPaint);
            // With isZeroShow on, a pop value of 0 hides the rings but still draws the guide line.
            if (!config.isZeroShow() || data.getPopValue() != 0) {
                // The outer ring uses the big circle paint; the inner ring uses the paint for this
                // line's key.
                canvas.drawCircle(x, data.getY(), ChartUtils.dip2px(getContext(), 6) * scaleFactor, config.getBigCirPaint());
                canvas.drawCircle(x, data.getY(), ChartUtils.dip2px(getContext(), 4) * scaleFactor,
                        config.getSmallCirPaint(entry.getKey()));
            }
        }
    }

    /** Covers what scrolled out of the drawing area at the left, under the y labels. */
    protected void drawOverlay(Canvas canvas) {
        Paint cover = new Paint();
        cover.setColor(Color.WHITE);
        // A white rect over the left margin, from 10 dp above the drawing area to 1 px below it,
        // hides lines that scrolled under the labels. The labels are drawn again afterwards
        // because the rect covered them.
        canvas.drawRect(0, contentRect.top - ChartUtils.dip2px(getContext(), 10), contentRect.left,
                contentRect.bottom + 1, cover);
        List<String> yLabels = yAxis.getLabels();
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        labelPaint.setColor(Color.parseColor(config.getYValueColor()));
        for (int i = 0; i < yLabels.size() && i < yAxis.getValues().size(); i++) {
            canvas.drawText(yLabels.get(i), contentRect.left - ChartUtils.dip2px(getContext(), 4),
                    yAxis.getValues().get(i), labelPaint);
        }
    }
}
