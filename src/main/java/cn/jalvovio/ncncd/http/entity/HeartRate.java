/*
 * Mutable bean summarizing heart rate over an interval: float average, max and min, plus int begin
 * and end times in seconds. The setters do not enforce min ≤ average ≤ max or beginTime ≤ endTime.
 * For example, a five-minute window starting at t has endTime = t + 300.
 */
package cn.jalvovio.ncncd.http.entity;

/**
 * 一段时间的心率：平均、最高、最低，起止时间（秒）
 */
public class HeartRate {
    private float average;
    private float max;
    private float min;
    private int beginTime;
    private int endTime;

    public float getAverage() {
        return average;
    }

    public void setAverage(float average) {
        this.average = average;
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
