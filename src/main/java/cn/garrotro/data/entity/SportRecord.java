/*
 * Stores one finished activity session as plain fields: start time, end time and duration as
 * longs, and the activity way, distance, calorie figure and date as Strings. No field is derived
 * from another, so setting the start and end times does not update the duration.
 */
package cn.garrotro.data.entity;

public class SportRecord {
    /**
     * Public constant, so every caller refers to this record type with one identical key string.
     */
    public static final String BUCKET_KEY = "bucket_sport_record";

    private long mStartTime;

    private long mEndTime;

    //总共的时间
    private long mDuration;

    //运动方式
    private String mSportWay;

    //距离
    private String mDistance;
    /**
     * The calorie figure is kept as a String like the distance, so callers parse it before doing
     * any arithmetic.
     */
    private String mkcal;


    //运动的日期
    private String mDate;


    public String getMkcal() {
        return mkcal;
    }

    public void setMkcal(String mkcal) {
        this.mkcal = mkcal;
    }

    public String getmDate() {
        return mDate;
    }

    public String getmDistance() {
        return mDistance;
    }

    public long getmDuration() {
        return mDuration;
    }

    public long getmEndTime() {
        return mEndTime;
    }

    public String getmSportWay() {
        return mSportWay;
    }

    public long getmStartTime() {
        return mStartTime;
    }


    public void setmDate(String mDate) {
        this.mDate = mDate;
    }

    public void setmDistance(String mDistance) {
        this.mDistance = mDistance;
    }

    public void setmDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public void setmEndTime(long mEndTime) {
        this.mEndTime = mEndTime;
    }

    public void setmSportWay(String mSportWay) {
        this.mSportWay = mSportWay;
    }

    public void setmStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    /**
     * Lists every field, with String values quoted, for logging.
     */
    @Override
    public String toString() {
        return "PathRecord{" +
                "mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mDuration=" + mDuration +
                ", mSportWay='" + mSportWay + '\'' +
                ", mDistance='" + mDistance + '\'' +
                ", mkcal='" + mkcal + '\'' +
                ", mDate='" + mDate + '\'' +
                '}';
    }
}
