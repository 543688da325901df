/*
 * Collects device readings into one list per kind: sport, sleep, blood pressure, heart, glucose,
 * temperature, slimming and SpO2. init must run first. Until then every list is null, so each add
 * throws NullPointerException and each getter returns null. The getters hand out the lists
 * themselves, so changes made through them show in the bean.
 */
package cn.jalvovio.core.lib.model;

import java.util.ArrayList;

/**
 * 各设备的数据按类型合在一起：init 后用各 add 方法加入
 */
public class AllDeviceDataBeanImpl extends BeanImpl {
    public static final Creator<AllDeviceDataBeanImpl> CREATOR = creator(AllDeviceDataBeanImpl.class);

    private ArrayList<SportBeanImpl> sport;
    private ArrayList<SleepBeanImpl> sleep;
    private ArrayList<BloodPressureBeanImpl> blood_press;
    private ArrayList<HeartBeanImpl> heart;
    private ArrayList<BloodGlucoseBeanImpl> blood_glcose;
    private ArrayList<TemperatureBeanImpl> temperature;
    private ArrayList<SlimmingBeanImpl> slimming;
    private ArrayList<SPO2BeanImpl> spo2;

    /**
     * Calling init again replaces every list with a new empty one. This drops earlier entries and
     * detaches any list handed out before.
     */
    public void init() {
        sport = new ArrayList<>();
        sleep = new ArrayList<>();
        blood_press = new ArrayList<>();
        heart = new ArrayList<>();
        blood_glcose = new ArrayList<>();
        temperature = new ArrayList<>();
        slimming = new ArrayList<>();
        spo2 = new ArrayList<>();
    }

    /**
     * Nulls and duplicates are stored as given; adding the same bean twice keeps two entries.
     */
    public void addSport(SportBeanImpl bean) {
        sport.add(bean);
    }

    public void addSleep(SleepBeanImpl bean) {
        sleep.add(bean);
    }

    public void addBlood_press(BloodPressureBeanImpl bean) {
        blood_press.add(bean);
    }

    public void addHeart(HeartBeanImpl bean) {
        heart.add(bean);
    }

    public void addBlood_glcose(BloodGlucoseBeanImpl bean) {
        blood_glcose.add(bean);
    }

    public void addTtemperatureBean(TemperatureBeanImpl bean) {
        temperature.add(bean);
    }

    public void addSlimming(SlimmingBeanImpl bean) {
        slimming.add(bean);
    }

    public void addSpo2(SPO2BeanImpl bean) {
        spo2.add(bean);
    }

    /**
     * Returns the live list, not a copy, and null before init.
     */
    public ArrayList<SportBeanImpl> getSport() {
        return sport;
    }

    public ArrayList<SleepBeanImpl> getSleep() {
        return sleep;
    }

    public ArrayList<BloodPressureBeanImpl> getBlood_press() {
        return blood_press;
    }

    public ArrayList<HeartBeanImpl> getHeart() {
        return heart;
    }

    public ArrayList<BloodGlucoseBeanImpl> getBlood_glcose() {
        return blood_glcose;
    }

    public ArrayList<TemperatureBeanImpl> getTemperature() {
        return temperature;
    }

    public ArrayList<SlimmingBeanImpl> getSlimming() {
        return slimming;
    }

    public ArrayList<SPO2BeanImpl> getSpo2() {
        return spo2;
    }
}
