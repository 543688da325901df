/*
 * Carries one location record: coordinates, place text, fix time, state text and accuracy. The
 * accessors only store and return values. toString prints all six fields for logging and quotes
 * the two text fields.
 */
package cn.garrotro.data.entity;

/**
 * 最新定位信息
 */
public class OldPositionInfoBean {

    /**
     * latitude : 12.11
     * longitude : 34.78
     * position : 一珠医院
     * position_time : 23456789
     * state : 在家
     * accuracy : 13
     */

    private double latitude;
    /**
     * Latitude and longitude are doubles with no range check. An unset coordinate reads 0.0, the
     * same as a real zero.
     */
    private double longitude;
    private String position;//所在位置
    /**
     * A plain long; the sample value 23456789 shows only that it is a number, and the code fixes
     * no unit.
     */
    private long position_time;//定位时间
    private String state;//状态：在家、在公司，散步中
    /**
     * A whole number; a fractional accuracy would have to be rounded before it is set.
     */
    private int accuracy;

    public int getAccuracy() {
        return accuracy;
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

    public long getPosition_time() {
        return position_time;
    }

    public String getState() {
        return state;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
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

    public void setPosition_time(long position_time) {
        this.position_time = position_time;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "OldPositionInfoBean{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", position='" + position + '\'' +
                ", position_time=" + position_time +
                ", state='" + state + '\'' +
                ", accuracy=" + accuracy +
                '}';
    }
}
