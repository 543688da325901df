/*
 * Holds one plotted point: its pixel position, the clamped value, the line it belongs to, its
 * index in the raw data and a selection flag. getX returns the stored x minus offset, while
 * getPoint returns the point unshifted.
 */
package cn.garrotro.miao.custom.chart;

import android.graphics.PointF;

/**
 * 折线数据实体类
 */
public class LineData {
    private PointF point = new PointF(); //点的坐标
    private int lineNum; //折线的序号
    private float popValue; //点的值
    private boolean select =false; //气泡样式是否被点击
    /**
     * Subtracted in getX; LineChart applies its own scroll offset instead.
     */
    private float offset;
    /**
     * Index into the line's raw value list, reported through the click listener.
     */
    private int position;

    public int getLineNum() {
        return lineNum;
    }

    public float getOffset() {
        return offset;
    }

    public PointF getPoint() {
        return point;
    }

    public float getPopValue() {
        return popValue;
    }

    public int getPosition() {
        return position;
    }

    public float getX(){
        return point.x-offset;
    }

    public float getY(){
        return point.y;
    }

    public boolean isSelect() {
        return select;
    }

    public LineData() {
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setPoint(PointF point) {
        // Replaces the point object, so later setXY calls write into the caller's PointF.
        this.point = point;
    }

    public void setPopValue(float popValue) {
        this.popValue = popValue;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public LineData(float x, float y) {
        this.point.set(x, y);
    }
    public void setXY(float x, float y) {
        this.point.set(x, y);
    }
}
