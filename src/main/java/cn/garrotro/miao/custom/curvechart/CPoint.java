/*
 * Holds one point of the temperature curve: the reading in value, a label in data, and the
 * on-screen x and y that DrawCurveChart writes on every draw. The chart then stores Bezier control
 * offsets in dx and dy, which it reads back from neighbouring points, so x and y must be set for
 * the whole list before those offsets are computed.
 */
package cn.garrotro.miao.custom.curvechart;

public class CPoint {


    private String time ;
    /**
     * Label text; the chart draws it under the first and last points only.
     */
    private String data;


    /**
     * Pixel position, public so the curve builder reads it directly; onDraw overwrites it from the
     * point's index and value.
     */
    public float x = 0, y = 0;

    /**
     * Temperature reading; the chart's getValue maps it to a height, e.g. 36 becomes 202 dp from
     * the top.
     */
    private float value = 0 ;

    public float pressx1 = 0;
    public float pressy1 = 0;
    public float pressx2 = 0;
    public float pressy2 = 0;
    /**
     * X轴的改变值
     */
    public float dx = 0;
    /**
     * Y轴的改变值
     */
    public float dy = 0;

    public String getData() {
        return data;
    }

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }

    public float getPressx1() {
        return pressx1;
    }

    public float getPressx2() {
        return pressx2;
    }

    public float getPressy1() {
        return pressy1;
    }

    public float getPressy2() {
        return pressy2;
    }

    public String getTime() {
        return time;
    }

    public float getValue() {
        return value;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDx(float dx) {
        this.dx = dx;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    public void setPressx1(float pressx1) {
        this.pressx1 = pressx1;
    }

    public void setPressx2(float pressx2) {
        this.pressx2 = pressx2;
    }

    public void setPressy1(float pressy1) {
        this.pressy1 = pressy1;
    }

    public void setPressy2(float pressy2) {
        this.pressy2 = pressy2;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
