/*
 * Holds one sleep record: duration, deep sleep, start and end, all kept as strings. Nothing here
 * parses or compares them, so the time format and whether start precedes end are left to whoever
 * sets them.
 */
package cn.garrotro.data.entity.connectdevice.moduleBean;

public class SleepBean {
   private String duration;//时长
    private String deepSleep;//深睡
    private String start_at;//入睡时间
    private String end_at;//结束时间

    public String getDeepSleep() {
        return deepSleep;
    }

    public String getDuration() {
        return duration;
    }

    public String getEnd_at() {
        return end_at;
    }

    public String getStart_at() {
        return start_at;
    }

    public void setDeepSleep(String deepSleep) {
        this.deepSleep = deepSleep;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEnd_at(String end_at) {
        this.end_at = end_at;
    }

    public void setStart_at(String start_at) {
        this.start_at = start_at;
    }
}
