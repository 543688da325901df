package net.velsaro.app.bean;

import org.json.JSONObject;

/**
 * A blood-pressure reading the report screen is opened for: high and low pressure, pulse, time
 * and the reading's bands (bl, hl, bt).
 */
public class BloodPressureBean {

    private String hight = "";
    private String low = "";
    private String speed = "";
    private String time = "";
    private String bl = "";
    private String hl = "";
    private String bt = "";

    /** The reading of a server record (hight, low, speed, time, bl, hl, bt). */
    public static BloodPressureBean parse(JSONObject json) {
        BloodPressureBean bean = new BloodPressureBean();
        bean.hight = json.optString("hight");
        bean.low = json.optString("low");
        bean.speed = json.optString("speed");
        bean.time = json.optString("time");
        bean.bl = json.optString("bl");
        bean.hl = json.optString("hl");
        bean.bt = json.optString("bt");
        return bean;
    }

    public String getHight() {
        return hight;
    }

    public String getLow() {
        return low;
    }

    public String getSpeed() {
        return speed;
    }

    public String getTime() {
        return time;
    }

    public String getBl() {
        return bl;
    }

    public String getHl() {
        return hl;
    }

    public String getBt() {
        return bt;
    }
}
