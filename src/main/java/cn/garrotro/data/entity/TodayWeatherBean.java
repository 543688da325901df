/*
 * Holds one reading of the air quality index, the weather condition text and the temperature, all
 * as plain fields with accessors and no conversion.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 空气质量 天气 温度
 */

public class TodayWeatherBean implements Serializable {

    private int aqi;
    private String condition;
    /**
     * Whole degrees only, and no unit is fixed by this class.
     */
    private int temp;

    public int getAqi() {
        return aqi;
    }

    public String getCondition() {
        return condition;
    }

    public int getTemp() {
        return temp;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }
}
