/*
 * Holds a manually entered sleep span as long start and end times; nothing checks that end_at
 * comes after start_at.
 */
package cn.garrotro.brisavan.sport.bean;

public class SleepInputInfo {
    private long start_at;
    private long end_at;

    public long getEnd_at() {
        return end_at;
    }

    public long getStart_at() {
        return start_at;
    }

    public void setEnd_at(long end_at) {
        this.end_at = end_at;
    }

    public void setStart_at(long start_at) {
        this.start_at = start_at;
    }
}
