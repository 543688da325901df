package net.velsaro.app.bean;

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
