/*
 * Pairs a double fat_ratio with a measure_date string. No parsing or rounding happens here, so
 * values come back exactly as set.
 */
package cn.garrotro.data.entity;

/**
 * Description：体脂仪历史数据bean
 */
public class MPFatHistoryBean {

    private double fat_ratio;
    private String measure_date;

    public double getFat_ratio() {
        return fat_ratio;
    }

    public String getMeasure_date() {
        return measure_date;
    }

    public void setFat_ratio(double fat_ratio) {
        this.fat_ratio = fat_ratio;
    }

    public void setMeasure_date(String measure_date) {
        this.measure_date = measure_date;
    }
}
