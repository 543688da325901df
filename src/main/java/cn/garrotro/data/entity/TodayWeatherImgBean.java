/*
 * Pairs a weather text with two int values for daytime and nighttime, which are stored and
 * returned unchanged.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 天气字段
 */

public class TodayWeatherImgBean implements Serializable {

    /**
     * Both are plain ints that start at 0, so an unset bean cannot be told apart from one set to
     * 0.
     */
    private int daytime;
    private int nighttime;
    private String weather;

    public int getDaytime() {
        return daytime;
    }

    public int getNighttime() {
        return nighttime;
    }

    public String getWeather() {
        return weather;
    }

    public void setDaytime(int daytime) {
        this.daytime = daytime;
    }

    public void setNighttime(int nighttime) {
        this.nighttime = nighttime;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
