/*
 * Holds one sleep period as long start and end times; HomeSleepInfo keeps a list of these as its
 * periods.
 */
package cn.garrotro.brisavan.sport.bean;

public class SleepTimeInfo {
    private long start;
    private long end;

    public long getEnd() {
        return end;
    }

    public long getStart() {
        return start;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setStart(long start) {
        this.start = start;
    }
}
