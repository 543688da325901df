/*
 * Holds a sleep summary: a long total duration and a list of SleepTimeInfo periods. The duration
 * is stored separately and is not computed from the periods.
 */
package cn.garrotro.brisavan.sport.bean;

import java.util.ArrayList;

public class HomeSleepInfo {
    private long duration;
    private ArrayList<SleepTimeInfo> periods;

    public long getDuration() {
        return duration;
    }

    public ArrayList<SleepTimeInfo> getPeriods() {
        return periods;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPeriods(ArrayList<SleepTimeInfo> periods) {
        this.periods = periods;
    }
}
