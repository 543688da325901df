/*
 * Holds one day's activity summary. Some values are strings and others are ints. The accessors
 * only store and return them, and toString prints all seven without quotes.
 */
package cn.garrotro.data.entity;

/**
 * 今日数据实体
 */
public class OldReportBean {


    /**
     * point_today : 8524，/n点
     * step_sum : 9657
     * valid_wear : 18
     * step_freq : 12
     * sit_long : 964
     * sleep_time : 18
     * liveness : 中
     */

    private String point_today;
    /**
     * step_sum, sit_long and point_today are strings, so callers must parse them before doing
     * arithmetic. The sample for point_today above is not a bare number, so a parse of that field
     * can fail.
     */
    private String step_sum;
    /**
     * valid_wear, step_freq and sleep_time are ints that default to 0 when a response leaves them
     * out, so a missing value looks the same as a real zero.
     */
    private int valid_wear;
    private int step_freq;
    private String sit_long;
    private int sleep_time;
    private String liveness;

    public String getLiveness() {
        return liveness;
    }

    public String getPoint_today() {
        return point_today;
    }

    public String getSit_long() {
        return sit_long;
    }

    public int getSleep_time() {
        return sleep_time;
    }

    public int getStep_freq() {
        return step_freq;
    }

    public String getStep_sum() {
        return step_sum;
    }

    public int getValid_wear() {
        return valid_wear;
    }

    public void setLiveness(String liveness) {
        this.liveness = liveness;
    }

    public void setPoint_today(String point_today) {
        this.point_today = point_today;
    }

    public void setSit_long(String sit_long) {
        this.sit_long = sit_long;
    }

    public void setSleep_time(int sleep_time) {
        this.sleep_time = sleep_time;
    }

    public void setStep_freq(int step_freq) {
        this.step_freq = step_freq;
    }

    public void setStep_sum(String step_sum) {
        this.step_sum = step_sum;
    }

    public void setValid_wear(int valid_wear) {
        this.valid_wear = valid_wear;
    }

    @Override
    public String toString() {
        return "OldReportBean{" +
                "point_today=" + point_today +
                ", step_sum=" + step_sum +
                ", valid_wear=" + valid_wear +
                ", step_freq=" + step_freq +
                ", sit_long=" + sit_long +
                ", sleep_time=" + sleep_time +
                ", liveness=" + liveness +
                '}';
    }
}
