/*
 * Serializable holder pairing a weather string with int values for daytime and nighttime, with
 * only getters and setters and no derived values.
 */
package cn.garrotro.miao.today.bean;

import java.io.Serializable;

public class TodayWeatherImgBean implements Serializable{

    private int nighttime;
    private int daytime;
    private String weather;

    public int getNighttime() {
        return nighttime;
    }

    public void setNighttime(int nighttime) {
        this.nighttime = nighttime;
    }

    public int getDaytime() {
        return daytime;
    }

    public void setDaytime(int daytime) {
        this.daytime = daytime;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
