package com.fentarel.ui;

import org.json.JSONObject;

/**
 * Today's weather of the family page's city: the city, the day, the sky, the temperature and the
 * wind, as the weather service words them.
 */
public class WeatherInfo {

    public String city = "";
    public String day = "";
    public String weather = "";
    public String temperature = "";
    public String wind = "";

    public static WeatherInfo parse(JSONObject json) {
        WeatherInfo info = new WeatherInfo();
        info.city = json.optString("city");
        info.day = json.optString("day");
        info.weather = json.optString("weather");
        info.temperature = json.optString("temperature");
        info.wind = json.optString("wind");
        return info;
    }
}
