/*
 * Mutable bean holding a float glucose value in mmol/L and an int sampleTime in seconds. A reading
 * such as 5.6 is held as the nearest float.
 */
package cn.jalvovio.ncncd.http.entity;

/**
 * 血糖（mmol/L），采样时间（秒）
 */
public class BloodSugar {
    private float value;
    private int sampleTime;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(int sampleTime) {
        this.sampleTime = sampleTime;
    }
}
