/*
 * Mutable bean of three ints: systolic and diastolic pressure in mmHg and sampleTime in seconds.
 * Nothing checks ranges or that systolic exceeds diastolic, and unset fields stay 0. For example,
 * a 120/80 reading needs both setters called.
 */
package cn.jalvovio.ncncd.http.entity;

/**
 * 血压：收缩压、舒张压（mmHg），采样时间（秒）
 */
public class BloodPressure {
    private int systolic;
    private int diastolic;
    private int sampleTime;

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(int sampleTime) {
        this.sampleTime = sampleTime;
    }
}
