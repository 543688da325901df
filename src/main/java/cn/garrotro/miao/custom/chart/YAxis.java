package cn.garrotro.miao.custom.chart;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The y axis of a {@link LineChart}: its labels stand evenly from the bottom of the drawing area to
 * the top. With labels, a value is placed in the band between the two labels around it (so uneven
 * labels such as glucose bands work); without, it is placed linearly between the minimum and the
 * maximum.
 */
public class YAxis {

    private List<String> labels = new ArrayList<>();
    private final List<Float> values = new ArrayList<>();
    private float maxValue;
    private RectF rect = new RectF();

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels == null ? new ArrayList<>() : labels;
        calc(rect);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    /** Places the labels in the drawing area. */
    public void calc(RectF rect) {
        this.rect = rect;
        values.clear();
        for (int i = 0; i < labels.size(); i++) {
            values.add(getStartY() - i * getSpace());
        }
        if (values.isEmpty()) {
            values.add(getStartY());
        }
    }

    /** True when the labels cannot carry the values (fewer than two, or not all numbers, as 运动's 1000- and 0-). */
    public boolean isNormal() {
        for (String label : labels) {
            try {
                Float.parseFloat(label);
            } catch (NumberFormatException | NullPointerException e) {
                return true;
            }
        }
        return labels.size() < 2;
    }

    /** The y of the lowest label. */
    public float getStartY() {
        return rect.bottom;
    }

    public float getHeight() {
        return rect.height();
    }

    /** The distance between two labels. */
    public float getSpace() {
        return labels.size() < 2 ? rect.height() : rect.height() / (labels.size() - 1);
    }

    /** The y of each label, the lowest first. */
    public List<Float> getValues() {
        return values;
    }
}
