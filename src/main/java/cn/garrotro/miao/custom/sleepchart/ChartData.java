/*
 * Holds one bar of the sleep chart. It stores the clamped duration value, its date and label
 * strings, and four screen points that LineChart.bindData fills in. It also holds a scale that a
 * ValueAnimator can drive from 0 to 1. LineChart reads the points when drawing and records the
 * touched group index in position, and YAxis sorts the bars by value.
 */
package cn.garrotro.miao.custom.sleepchart;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.PointF;

public class ChartData implements Comparable<ChartData>, Cloneable {

    private float value;
    private ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    private float scale = 1f;
    /**
     * Screen points set by LineChart.bindData, all sharing the bar's x: xy tops the
     * effective-sleep segment, x2y2 adds light sleep, x3y3 adds wake dream, and x4y4 tops the
     * whole duration.
     */
    private PointF xy;
    private PointF x2y2;
    private PointF x3y3;
    private PointF x4y4;
    /**
     * Shared by every instance; ValueAnimator reads it as milliseconds.
     */
    static long animDuration = 800;

    private String extX;
    private String date;


    private int position = 0;//选中第几组（一个点可能有多组数据）

    /**
     * When false LineChart draws one centred duration bar; when true it draws the duration beside
     * three stacked segments.
     */
    private boolean multiY = false;

    public ChartData(float value) {
        this.value = value;
    }

    String getExtX() {
        return extX;
    }

    float getScale() {
        return scale;
    }

    PointF getXy() {
        return xy;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ChartData)) {
            return false;
        }
        ChartData data = (ChartData) obj;
        return !(this.value != data.value || this.extX != data.extX) || extX != null && extX.equals(data.extX);
    }

    public String getDate() {
        return date;
    }

    public int getPosition() {
        return position;
    }

    public float getValue() {
        return value;
    }

    public PointF getX2y2() {
        return x2y2;
    }

    public PointF getX3y3() {
        return x3y3;
    }
    public PointF getX4y4() {
        return x4y4;
    }

    public boolean isMutiY() {
        return multiY;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExtX(String extX) {
        this.extX = extX;
    }

    public void setMutiY(boolean multiY) {
        this.multiY = multiY;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setX2y2(PointF x2y2) {
        this.x2y2 = x2y2;
    }

    public void setX3y3(PointF x3y3) {
        this.x3y3 = x3y3;
    }
    public void setX4y4(PointF x4y4) {
        this.x4y4 = x4y4;
    }

    @Override
    public String toString() {
        return "ChartData{" +
                "xy=" + xy +
                '}';
    }

    void setXy(PointF xy) {
        this.xy = xy;
    }

    @Override
    protected ChartData clone() {
        try {
            return (ChartData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int compareTo(ChartData o) {
        // Orders ascending by value, so a sort puts the largest value last.
        if (this.value == o.value) return 0;
        return this.value > o.value ? 1 : -1;
    }

    void setScale(float scale) {
        this.scale = scale;
    }

    void cancelAnimation() {
        if (animator.isRunning()) animator.cancel();
        scale = 1;
    }

    public ChartData(float value, String extX) {
        this.value = value;
        this.extX = extX;
    }

    void animateScale(TimeInterpolator animInterpolator) {
        // Runs only when scale has been set to zero or below and no run is in progress; the
        // default scale of 1 skips it.
        if (scale > 0 || animator.isRunning()) return;
        // The int cast truncates, so any value whose whole part is 0 or less, e.g. 0.8, snaps to
        // full scale without animating.
        if (((int)value) < 0.1) {
            scale = 1;
            return;
        }
        animator.setFloatValues(0f,1);
        animator.setDuration(animDuration);
        animator.setInterpolator(animInterpolator);
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
            }
        });
        animator.start();
    }
}
