/*
 * Mutable holder for one body-measurement record: weight, height, fat ratio and measurement time.
 * It only stores values, with no checks or unit conversion, and its snake_case accessors such as
 * getFat_ratio map onto camelCase fields.
 */
package cn.garrotro.brisavan.sport.bean;

public class WeightInputInfo {

    private float fatRatio;
    private long measureTime;
    private int height;
    private float weight;

    public float getFat_ratio() {
        return fatRatio;
    }

    public int getHeight() {
        return height;
    }

    public long getMeasure_time() {
        return measureTime;
    }

    public float getWeight() {
        return weight;
    }

    public void setFat_ratio(float fatRatio) {
        this.fatRatio = fatRatio;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMeasure_time(long measureTime) {
        this.measureTime = measureTime;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

}
