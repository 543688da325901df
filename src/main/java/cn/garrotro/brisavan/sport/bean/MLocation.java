/*
 * Holds one location fix of a sport track: latitude and longitude as doubles, plus provider, time,
 * speed, bearing, a pause flag, an address string and two long ids. sportRecordId matches the
 * field of the same name in LineRecord, and BUCKET_KEY is a fixed string key for this type, like
 * the one in LineRecord.
 */
package cn.garrotro.brisavan.sport.bean;

public class MLocation {
    public static final String BUCKET_KEY = "bucket_m_location";

    private double latitude;
    private double longitude;
    private String provider;
    private long time;
    private float speed;
    private float bearing;
    private boolean pauseStatus;
    private long sportRecordId;
    private long lineRecordId;

    private String address;


    /**
     * The accessors are spelled getAdress and setAdress while the field is address, so code that
     * finds bean properties by accessor name sees "adress".
     */
    public String getAdress() {
        return address;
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
        this.address = adress;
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
     * Lists position, provider, time, speed, bearing, pause state and address; the two record ids
     * are not printed.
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
                ", adress='" + address + '\'' +
                '}';
    }
}
