package cn.garrotro.miao.bloodglucose.customview.chart;

import android.graphics.PointF;

/**
 * One drawn point of a line: its value, where it lands on the canvas, and which line (index) and
 * which place on that line (postion) a touch found it at. Points sort by value.
 */
public class ChartData implements Comparable<ChartData>, Cloneable {
    private final float value;
    private PointF point;
    private int index;
    private int postion;

    public ChartData(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public PointF getPoint() {
        return point;
    }

    public void setPoint(PointF point) {
        this.point = point;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    @Override
    public int compareTo(ChartData o) {
        return Float.compare(value, o.value);
    }

    @Override
    public ChartData clone() {
        try {
            return (ChartData) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
