/*
 * Holds one position sample as a plain mutable object: coordinates, provider, timestamp, speed,
 * bearing, a pause flag, an address text and two long ids. Nothing is validated or derived, and
 * every field keeps the Java default (0, false or null) until its setter runs.
 */
package cn.garrotro.data.entity;

public class MLocation {
    /**
     * Public constant string. Nothing in this class reads it, so callers use it without needing an
     * instance.
     */
    public static final String BUCKET_KEY="bucket_m_location";
    private double latitude;//纬度
    private double longitude;//经度
    private String provider;
    private long time;
    private float speed;//速度
    private float bearing;//方位角
    private boolean pauseStatus;//暂停状态
    private String adress;
    /**
     * Both record ids default to 0 when never set, so a stored 0 cannot be told apart from an
     * unset id.
     */
    private long sportRecordId;//运动记录的ID
    private long lineRecordId;//分段数据的ID


    public String getAdress() {
        return adress;
    }

    public float getBearing() {
        return bearing;
    }

    public double getLatitude() {
        return latitude;
    }

    public long getLineRecordId() {
        return lineRecordId;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvider() {
        return provider;
    }

    public float getSpeed() {
        return speed;
    }

    public long getSportRecordId() {
        return sportRecordId;
    }

    public long getTime() {
        return time;
    }

    public boolean isPauseStatus() {
        return pauseStatus;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLineRecordId(long lineRecordId) {
        this.lineRecordId = lineRecordId;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPauseStatus(boolean pauseStatus) {
        this.pauseStatus = pauseStatus;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSportRecordId(long sportRecordId) {
        this.sportRecordId = sportRecordId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Builds a debug string from eight fields and leaves out sportRecordId and lineRecordId, so
     * two samples that differ only in those ids print the same. A null provider or adress prints
     * as the text null inside the quotes.
     */
    @Override
    public String toString() {
        return "MLocation{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", provider='" + provider + '\'' +
                ", time=" + time +
                ", speed=" + speed +
                ", bearing=" + bearing +
                ", pauseStatus=" + pauseStatus +
                ", adress='" + adress + '\'' +
                '}';
    }
}
