/*
 * Plain data holder for one exercise type: a number, an icon URL string, a name, a double value
 * and an integer gps value, each read and written through a getter and setter. toString returns
 * the name, so anything that prints the object shows it.
 */
package cn.qqtheme.framework.wheelpicker.entity;

/**
 * @description 运动方式bean类
 */
public class SporWayEntity {

    private int type_no;
    private String icon_url;
    private String type_name;
    /**
     * Starts at 3.5 until set; the other fields take the Java defaults of 0 or null.
     */
    private double mei_degreasing = 3.5;
    private int gps;

    public int getGps() {
        return gps;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public double getMei_degreasing() {
        return mei_degreasing;
    }


    public String getType_name() {
        return type_name;
    }


    public int getType_no() {
        return type_no;
    }


    public void setGps(int gps) {
        this.gps = gps;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setMei_degreasing(double mei_degreasing) {
        this.mei_degreasing = mei_degreasing;
    }


    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setType_no(int type_no) {
        this.type_no = type_no;
    }

    @Override
    public String toString() {
        return type_name;
    }
}
