/*
 * Serializable pair of a province and a city name, each null until set elsewhere.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 城市
 */
public class CityBean implements Serializable {
    private String province;
    private String cityName;

    public String getProvince() {
        return province;
    }

    public String getCityName() {
        return cityName;
    }
}
