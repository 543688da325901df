package cn.garrotro.miao.bloodglucose.customview.chart;

import android.graphics.PointF;

/**
 * One drawn point of a line: its value, where it lands on the canvas, and which line (index) and
 * which place on that line (postion) a touch found it at.
 */
public class ChartData {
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
}
