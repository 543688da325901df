package cn.garrotro.miao.custom.chart;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The x axis of a {@link LineChart}. Labels that all show (no more than the visible number, which
 * the chart does not scroll) stand from the left, one space apart, as their callers hand them in
 * time order (ChartInit reverses the servers' newest-first lists of up to seven); more labels
 * stand from the right, label i one space further left than label i-1, so dragging right (a
 * negative offset) brings the later ones in. The positions are in the frame the chart draws its
 * lines and bars in: from 0 to the drawing area's width, its first space the y labels' column (a
 * point left of it, or right of the width, is not drawn), so the visible points share the rest.
 */
public class XAxis {

    private List<String> labels = new ArrayList<>();
    private final List<Float> values = new ArrayList<>();
    private float space;
    private float offset;
    private int visibleNum = 7;
    private RectF rect = new RectF();

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels == null ? new ArrayList<>() : labels;
    }

    public void setVisibleNum(int visibleNum) {
        this.visibleNum = Math.max(1, visibleNum);
    }

    /** The x of the points from..to-1, kept from index 0. */
    public void calcValues(RectF rect, int from, int to) {
        this.rect = rect;
        space = rect.width() / (visibleNum + 1);
        values.clear();
        for (int i = from; i < to; i++) {
            values.add(xOf(i));
        }
    }

    /** Where point i stands before the offset is taken off. */
    public float xOf(int i) {
        if (labels.size() <= visibleNum) {
            return space * (i + 1.5f);
        }
        return rect.width() - space * (i + 0.5f);
    }

    public List<Float> getValues() {
        return values;
    }

    public float getSpace() {
        return space;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }
}
