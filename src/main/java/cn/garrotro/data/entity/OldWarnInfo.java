/*
 * Holds alert counts plus a list of DetailBean entries, each one alert with its time, type text,
 * coordinates, position text and status. The accessors only store and return values. toString
 * prints the two counts and the list.
 */
package cn.garrotro.data.entity;

import java.util.List;

/**
 * 告警实体
 */
public class OldWarnInfo {

    /**
     * alert_times : 3
     * total_alert_times : 34
     */

    private int alert_times;
    /**
     * Kept independently of alert_times; nothing here checks that the total is at least the
     * current count, as in the sample 34 against 3.
     */
    private int total_alert_times;
    /**
     * Stored by reference and null until set, so check for null before iterating.
     */
    private List<DetailBean> detail;

    public int getAlert_times() {
        return alert_times;
    }

    public int getTotal_alert_times() {
        return total_alert_times;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setAlert_times(int alert_times) {
        this.alert_times = alert_times;
    }

    public void setTotal_alert_times(int total_alert_times) {
        this.total_alert_times = total_alert_times;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "OldWarnInfo{" +
                "alert_times=" + alert_times +
                ", total_alert_times=" + total_alert_times +
                ", detail=" + detail +
                '}';
    }

    /**
     * A plain holder for one alert. latitude and longitude accept any double without scaling or
     * range checks, as the large sample values show.
     */
    public static class DetailBean {
        /**
         * alert_time : 1650
         * alert_type : 意外高血糖极速风水
         * latitude : 2839200
         * longitude : 28392
         * status : 0
         */

        private long alert_time;
        private String alert_type;
        private double latitude;
        private double longitude;
        private String position;
        /**
         * An int that defaults to 0 when unset, matching the sample value.
         */
        private int status;

        public long getAlert_time() {
            return alert_time;
        }

        public String getAlert_type() {
            return alert_type;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getPosition() {
            return position;
        }

        public int getStatus() {
            return status;
        }

        public void setAlert_time(long alert_time) {
            this.alert_time = alert_time;
        }

        public void setAlert_type(String alert_type) {
            this.alert_type = alert_type;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
