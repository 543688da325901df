/*
 * Mutable bean with one int field, sampleTime, in seconds. It stays 0 until set.
 */
package cn.jalvovio.ncncd.http.entity;

/**
 * 血氧数据，采样时间（秒）
 */
public class BloodOxygen {
    private int sampleTime;

    public int getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(int sampleTime) {
        this.sampleTime = sampleTime;
    }
}
