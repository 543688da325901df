/*
 * Records one line segment of a sport record: the record id, whether it is a pause line, and a
 * pause and a continue time. It also declares a shared key constant named BUCKET_KEY.
 */
package cn.garrotro.data.entity;

public class LineRecord {
    private long sportRecordId;
    private boolean isPauseLine;
    private long mPauseTime;
    private long mContinueTime;
    /**
     * Being public static final, this String is a compile-time constant with the same value
     * wherever it is referenced.
     */
    public static final String BUCKET_KEY="bucket_line_record";

    public long getSportRecordId() {
        return sportRecordId;
    }

    public void setSportRecordId(long sportRecordId) {
        this.sportRecordId = sportRecordId;
    }

    public boolean isPauseLine() {
        return isPauseLine;
    }

    /**
     * The parameter name differs from the field isPauseLine, so the assignment needs no this.
     * prefix.
     */
    public void setPauseLine(boolean pauseLine) {
        isPauseLine = pauseLine;
    }

    public long getmPauseTime() {
        return mPauseTime;
    }

    public void setmPauseTime(long mPauseTime) {
        this.mPauseTime = mPauseTime;
    }

    public long getmContinueTime() {
        return mContinueTime;
    }

    public void setmContinueTime(long mContinueTime) {
        this.mContinueTime = mContinueTime;
    }


    /**
     * Prints only isPauseLine, mPauseTime and mContinueTime, and sportRecordId does not appear,
     * for example isPauseLine=true, mPauseTime=1000, mContinueTime=5000.
     */
    @Override
    public String toString() {
        return "PathRecord{" +
                "isPauseLine=" + isPauseLine +
                ", mPauseTime=" + mPauseTime +
                ", mContinueTime=" + mContinueTime +
                '}';
    }
}
