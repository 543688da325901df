/*
 * Mutable bean with one int field, sampleTime, in seconds, defaulting to 0.
 */
package cn.jalvovio.ncncd.http.entity;

/**
 * 体温数据，采样时间（秒）
 */
public class Temperature {
    private int sampleTime;

    public int getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(int sampleTime) {
        this.sampleTime = sampleTime;
    }
}
