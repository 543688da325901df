/*
 * Holds plan cycle and day numbers, mUrl and mValue, and a tip with its tipUrl, exposed through
 * plain getters and setters. Every field is a String or an int, so Java serialization of it needs
 * no other class to be Serializable.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java computes one from the class's members, so adding or
 * removing a member changes it and older serialized forms no longer read back.
 */
public class MiaoCloudHomeDataBean implements Serializable {
    private int currentPlanCycle;
    private int currentPlanDay;
    private String mUrl;
    private int mValue;
    private String tip;
    private String tipUrl;

    public int getCurrentPlanCycle() {
        return this.currentPlanCycle;
    }

    public int getCurrentPlanDay() {
        return this.currentPlanDay;
    }

    public String getMUrl() {
        return this.mUrl;
    }

    public int getMValue() {
        return this.mValue;
    }

    public String getTip() {
        return this.tip;
    }

    public String getTipUrl() {
        return this.tipUrl;
    }

    public void setCurrentPlanCycle(int currentPlanCycle) {
        this.currentPlanCycle = currentPlanCycle;
    }

    public void setCurrentPlanDay(int currentPlanDay) {
        this.currentPlanDay = currentPlanDay;
    }

    public void setMUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public void setMValue(int mValue) {
        this.mValue = mValue;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTipUrl(String tipUrl) {
        this.tipUrl = tipUrl;
    }
}
