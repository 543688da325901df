/*
 * Holds a single glucose value as a string, so its number format and any unit text are kept as
 * given and never parsed here.
 */
package cn.garrotro.data.entity.connectdevice.moduleBean;

public class BloodGluceBean {
    private String glucoseValue;

    public String getGlucoseValue() {
        return glucoseValue;
    }

    public void setGlucoseValue(String glucoseValue) {
        this.glucoseValue = glucoseValue;
    }
}
