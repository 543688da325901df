/*
 * A point on an outline path, which is either a plain point or an arc marker that carries an oval,
 * start and sweep angles and a point. MViewNew's buildPath reads these entries in list order to
 * build a Path.
 */
package cn.garrotro.miao.custom.m_view;

import android.graphics.RectF;

public class MPoint {
    private RectF oval;
    private float startAngle;
    private float sweepAngle;
    public int x;
    public int y;

    public MPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public RectF getOval() {
        return oval;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getSweepAngle() {
        return sweepAngle;
    }

    /**
     * True only when no oval is set, which means this is a plain point and not an arc marker.
     */
    public boolean isValid() {
        return oval == null;
    }

    public MPoint(RectF oval, float startAngle, float sweepAngle, int x, int y) {
        this.oval = oval;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        this.x = x;
        this.y = y;
    }

}
