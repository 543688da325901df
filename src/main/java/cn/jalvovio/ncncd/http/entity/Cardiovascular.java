/*
 * Plain data holder for one cardiovascular sample: twelve float measurements and an int sample
 * time. Each field has a getter and a setter that only read or write it. Nothing is validated or
 * derived. An unset field keeps the Java default of 0, which cannot be told apart from a measured
 * zero.
 */
package cn.jalvovio.ncncd.http.entity;

public class Cardiovascular {

    private float pulmonaryArterialPressure;  //肺动脉压力
    private float coronaryElasticity;         //冠状动脉弹性
    private float cerebralVascularElasticity; //脑血管弹性
    private float bloodLipid;                 //血脂 (甘油三脂 胆固醇）
    private float myocardialBlood;            //心肌供血
    private float brainSupplyBlood;           //大脑供血
    private float cholesterolCrystallization; //胆固醇结晶
    private float myocardialOxygen;           //心肌缺氧
    private float vascularResistance;         //血管阻力
    private float vascularElasticity;         //血管弹性
    /**
     * The only int field; it is stored as given, with no unit conversion or check.
     */
    private int sampleTime;                   //采样时间
    /**
     * Set independently of minuteOutput; the class never computes one from the other, so the
     * caller must fill both.
     */
    private float heartbeatOutput;            //每搏输出量
    private float minuteOutput;               //每分输出量

    /**
     * Accessors are listed alphabetically, not in field order. When fastjson serialises an object,
     * as the API classes do for their payloads, each JSON key comes from the getter name, so
     * renaming an accessor changes the serialised field.
     */
    public float getBloodLipid() {

        return bloodLipid;

    }

    public float getBrainSupplyBlood() {

        return brainSupplyBlood;

    }

    public float getCerebralVascularElasticity() {

        return cerebralVascularElasticity;

    }

    public float getCholesterolCrystallization() {

        return cholesterolCrystallization;

    }

    public float getCoronaryElasticity() {

        return coronaryElasticity;

    }

    public float getHeartbeatOutput() {

        return heartbeatOutput;

    }

    public float getMinuteOutput() {

        return minuteOutput;

    }

    public float getMyocardialBlood() {

        return myocardialBlood;

    }

    public float getMyocardialOxygen() {

        return myocardialOxygen;

    }

    public float getPulmonaryArterialPressure() {

        return pulmonaryArterialPressure;

    }

    public int getSampleTime() {

        return sampleTime;

    }

    public float getVascularElasticity() {

        return vascularElasticity;

    }

    public float getVascularResistance() {
        return vascularResistance;
    }

    /**
     * Setters accept any float, including negative values and NaN, with no range check.
     */
    public void setBloodLipid(float bloodLipid) {

        this.bloodLipid = bloodLipid;

    }

    public void setBrainSupplyBlood(float brainSupplyBlood) {

        this.brainSupplyBlood = brainSupplyBlood;

    }

    public void setCerebralVascularElasticity(float cerebralVascularElasticity) {

        this.cerebralVascularElasticity = cerebralVascularElasticity;

    }

    public void setCholesterolCrystallization(float cholesterolCrystallization) {

        this.cholesterolCrystallization = cholesterolCrystallization;

    }

    public void setCoronaryElasticity(float coronaryElasticity) {

        this.coronaryElasticity = coronaryElasticity;

    }

    public void setHeartbeatOutput(float heartbeatOutput) {

        this.heartbeatOutput = heartbeatOutput;

    }

    public void setMinuteOutput(float minuteOutput) {

        this.minuteOutput = minuteOutput;

    }

    public void setMyocardialBlood(float myocardialBlood) {

        this.myocardialBlood = myocardialBlood;

    }

    public void setMyocardialOxygen(float myocardialOxygen) {

        this.myocardialOxygen = myocardialOxygen;

    }

    public void setPulmonaryArterialPressure(float pulmonaryArterialPressure) {

        this.pulmonaryArterialPressure = pulmonaryArterialPressure;

    }

    public void setSampleTime(int sampleTime) {

        this.sampleTime = sampleTime;

    }

    public void setVascularElasticity(float vascularElasticity) {

        this.vascularElasticity = vascularElasticity;

    }

    public void setVascularResistance(float vascularResistance) {
        this.vascularResistance = vascularResistance;
    }

}
