package com.cynenix.micms.greendao;

/**
 * An abnormal stretch of an ECG recording: whose (user flag) and which device's (its address), when it began, and
 * where its samples lie in the recording's file (the first sample and how many).
 * Kept by greenDAO (AbNormalECGPieceDao).
 */
public class AbNormalECGPiece {

    private Long id;
    private String mUserFlag;
    private String mDeviceAddress;
    private long mDate;
    private String mFilePath;
    private long mStart;
    private int mLength;

    public AbNormalECGPiece() {
    }

    public AbNormalECGPiece(Long id, String mUserFlag, String mDeviceAddress, long mDate,
                            String mFilePath, long mStart, int mLength) {
        this.id = id;
        this.mUserFlag = mUserFlag;
        this.mDeviceAddress = mDeviceAddress;
        this.mDate = mDate;
        this.mFilePath = mFilePath;
        this.mStart = mStart;
        this.mLength = mLength;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMUserFlag() {
        return mUserFlag;
    }

    public void setMUserFlag(String mUserFlag) {
        this.mUserFlag = mUserFlag;
    }

    public String getMDeviceAddress() {
        return mDeviceAddress;
    }

    public void setMDeviceAddress(String mDeviceAddress) {
        this.mDeviceAddress = mDeviceAddress;
    }

    public long getMDate() {
        return mDate;
    }

    public void setMDate(long mDate) {
        this.mDate = mDate;
    }

    public String getMFilePath() {
        return mFilePath;
    }

    public void setMFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public long getMStart() {
        return mStart;
    }

    public void setMStart(long mStart) {
        this.mStart = mStart;
    }

    public int getMLength() {
        return mLength;
    }

    public void setMLength(int mLength) {
        this.mLength = mLength;
    }
}
