/*
 * Carries one temperature record: its start and end times, the maximum and minimum values with the
 * time of each, a record_id and a date. All time fields stay unparsed strings, while the two
 * values are doubles; unset numbers default to 0 and unset strings to null.
 */
package cn.garrotro.data.entity;

public class MPTemperatureDateHistoryBean {
    private String end_time;
    private double max_value;
    private String max_time;
    private double min_value;
    private String min_time;
    /**
     * An int, so values above Integer.MAX_VALUE cannot be held, unlike the long record_id in
     * MPWeightDateHistoryBean.
     */
    private int record_id;
    private String start_time;
    private String date;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public double getMax_value() {
        return max_value;
    }

    public void setMax_value(double max_value) {
        this.max_value = max_value;
    }

    public String getMax_time() {
        return max_time;
    }

    public void setMax_time(String max_time) {
        this.max_time = max_time;
    }

    public double getMin_value() {
        return min_value;
    }

    public void setMin_value(double min_value) {
        this.min_value = min_value;
    }

    public String getMin_time() {
        return min_time;
    }

    public void setMin_time(String min_time) {
        this.min_time = min_time;
    }

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
