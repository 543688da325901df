/*
 * Mutable bean for one activity interval: int steps, int distance in metres, and int begin and end
 * times in seconds. Distance holds whole metres only, so 1.25 km is set as 1250. Nothing checks
 * that endTime follows beginTime.
 */
package cn.jalvovio.ncncd.http.entity;

/**
 * 一段时间的运动：步数、距离（米），起止时间（秒）
 */
public class Sport {
    private int step;
    private int distance;
    private int beginTime;
    private int endTime;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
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
