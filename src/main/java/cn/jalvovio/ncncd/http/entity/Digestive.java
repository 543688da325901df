/*
 * Data holder for one digestive sample: seven float readings and an int sample time, read and
 * written through plain accessors with no checks or derived values. Fields left unset read back as
 * 0.
 */
package cn.jalvovio.ncncd.http.entity;

public class Digestive {

    private float gastricAbsorption;            //胃吸收能力
    private float gastricPeristalsis;           //胃动力

    private float liverFat;                     //肝脂肪
    private float liverRed;                     //肝红肿

    private float proteinMetabolism;            //蛋白质代谢

    /**
     * The only int field, stored unchanged with no conversion.
     */
    private int sampleTime;                     //采样时间

    private float smallIntestineAbsorption;     //小肠吸收能力
    private float smallIntestinePeristalsis;    //小肠动力

    /**
     * Accessors are in alphabetical order. If fastjson serialises an instance, as the API classes
     * do for their payloads, the JSON keys follow these getter names.
     */
    public float getGastricAbsorption() {

        return gastricAbsorption;

    }

    public float getGastricPeristalsis() {

        return gastricPeristalsis;

    }

    public float getLiverFat() {

        return liverFat;

    }

    public float getLiverRed() {

        return liverRed;

    }

    public float getProteinMetabolism() {

        return proteinMetabolism;

    }

    public int getSampleTime() {

        return sampleTime;

    }

    public float getSmallIntestineAbsorption() {

        return smallIntestineAbsorption;

    }

    public float getSmallIntestinePeristalsis() {

        return smallIntestinePeristalsis;

    }

    /**
     * Setters take any float, negative or NaN included; the absorption and peristalsis pairs are
     * stored independently of each other.
     */
    public void setGastricAbsorption(float gastricAbsorption) {

        this.gastricAbsorption = gastricAbsorption;

    }

    public void setGastricPeristalsis(float gastricPeristalsis) {

        this.gastricPeristalsis = gastricPeristalsis;

    }

    public void setLiverFat(float liverFat) {

        this.liverFat = liverFat;

    }

    public void setLiverRed(float liverRed) {

        this.liverRed = liverRed;

    }

    public void setProteinMetabolism(float proteinMetabolism) {

        this.proteinMetabolism = proteinMetabolism;

    }

    public void setSampleTime(int sampleTime) {

        this.sampleTime = sampleTime;

    }

    public void setSmallIntestineAbsorption(float smallIntestineAbsorption) {

        this.smallIntestineAbsorption = smallIntestineAbsorption;

    }

    public void setSmallIntestinePeristalsis(float smallIntestinePeristalsis) {

        this.smallIntestinePeristalsis = smallIntestinePeristalsis;

    }

}
