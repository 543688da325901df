/*
 * Stores one finished workout: start time, end time and duration as longs, plus sport way,
 * distance, calorie text and date as Strings. Its accessors carry an m prefix that the fields
 * lack. Beyond storing values it only offers toString.
 */
package cn.garrotro.brisavan.sport.bean;

/**
 * 运动数据
 */
public class SportRecord {

    public static final String BUCKET_KEY = "bucket_sport_record";
    private long startTime; //运动开始时间
    private long endTime; //运动结束时间
    /**
     * duration is stored separately from startTime and endTime, and no setter derives it. Callers
     * must keep the three consistent; for example, a start of 1000 and an end of 61000 ms should
     * give a duration of 60000.
     */
    private long duration; // 运动时间
    private String sportWay; //运动方式
    private String distance; //运动距离 仅户外才有
    private String mkcal;  //运动热量
    private String date;

    public String getMkcal() {
        return mkcal;
    }

    public String getmDate() {
        return date;
    }

    public String getmDistance() {
        return distance;
    }

    public long getmDuration() {
        return duration;
    }

    public long getmEndTime() {
        return endTime;
    }

    public String getmSportWay() {
        return sportWay;
    }

    public long getmStartTime() {
        return startTime;
    }

    public void setMkcal(String mkcal) {
        this.mkcal = mkcal;
    }

    public void setmDate(String date) {
        this.date = date;
    }

    public void setmDistance(String distance) {
        this.distance = distance;
    }

    public void setmDuration(long duration) {
        this.duration = duration;
    }

    public void setmEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setmSportWay(String sportWay) {
        this.sportWay = sportWay;
    }

    public void setmStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Prints each field under the m-prefixed names used by the accessors, with the String
        // fields in single quotes.
        return "PathRecord{" +
                "mStartTime=" + startTime +
                ", mEndTime=" + endTime +
                ", mDuration=" + duration +
                ", mSportWay='" + sportWay + '\'' +
                ", mDistance='" + distance + '\'' +
                ", mkcal='" + mkcal + '\'' +
                ", mDate='" + date + '\'' +
                '}';
    }
}
