/*
 * Holds a pause flag, a pause time and a continue time for the sport record given by
 * sportRecordId, with BUCKET_KEY as a fixed string key for this type. All values are stored and
 * returned as set, with no check on how the two times relate.
 */
package cn.garrotro.brisavan.sport.bean;

public class LineRecord {
    public static final String BUCKET_KEY = "bucket_line_record";
    private long sportRecordId;

    private boolean pauseLine;
    private long mPauseTime;
    private long mContinueTime;

    public long getSportRecordId() {
        return sportRecordId;
    }

    public boolean isPauseLine() {
        return pauseLine;
    }

    public long getmContinueTime() {
        return mContinueTime;
    }

    public long getmPauseTime() {
        return mPauseTime;
    }


    public void setPauseLine(boolean pauseLine) {
        this.pauseLine = pauseLine;
    }

    public void setSportRecordId(long sportRecordId) {
        this.sportRecordId = sportRecordId;
    }

    public void setmContinueTime(long mContinueTime) {
        this.mContinueTime = mContinueTime;
    }

    public void setmPauseTime(long mPauseTime) {
        this.mPauseTime = mPauseTime;
    }

    /**
     * Prints the pause flag and both times under the label PathRecord.
     */
    @Override
    public String toString() {
        return "PathRecord{" +
                "isPauseLine=" + pauseLine +
                ", mPauseTime=" + mPauseTime +
                ", mContinueTime=" + mContinueTime +
                '}';
    }
}
