/*
 * Holds one glucose reading as a String, with no parsing or validation when it is set.
 */
package cn.garrotro.miao.plus.bean.connectdevice.moduleBean;

public class BloodGluceBean {
    private String glucoseValue;

    public String getGlucoseValue() {
        return glucoseValue;
    }

    public void setGlucoseValue(String glucoseValue) {
        this.glucoseValue = glucoseValue;
    }
}
