/*
 * Data holder for one immune sample: six float index values and an int sample time. Each has a
 * getter and a setter with no validation or computation. Unset indexes stay at the default 0,
 * which reads the same as a measured zero.
 */
package cn.jalvovio.ncncd.http.entity;

public class Immune {

    private float digestiveImmuneIndex;     //消化免疫
    private float immunoglobulinIndex;      //免疫球蛋白
    private float lymphIndex;               //淋巴
    private float respiratoryImmuneIndex;   //呼吸免疫
    /**
     * The only int field, stored as passed.
     */
    private int sampleTime;                 //采样时间
    private float spleenIndex;              //脾脏
    private float tonsilImmuneIndex;        //扁桃体免疫

    /**
     * Getters follow alphabetical order; under fastjson the JSON keys would take these getter
     * names.
     */
    public float getDigestiveImmuneIndex() {

        return digestiveImmuneIndex;

    }

    public float getImmunoglobulinIndex() {

        return immunoglobulinIndex;

    }

    public float getLymphIndex() {

        return lymphIndex;

    }

    public float getRespiratoryImmuneIndex() {

        return respiratoryImmuneIndex;

    }

    public int getSampleTime() {

        return sampleTime;

    }

    public float getSpleenIndex() {

        return spleenIndex;

    }

    public float getTonsilImmuneIndex() {

        return tonsilImmuneIndex;

    }

    /**
     * Any float, including negatives and NaN, is stored unchanged.
     */
    public void setDigestiveImmuneIndex(float digestiveImmuneIndex) {

        this.digestiveImmuneIndex = digestiveImmuneIndex;

    }

    public void setImmunoglobulinIndex(float immunoglobulinIndex) {

        this.immunoglobulinIndex = immunoglobulinIndex;

    }

    public void setLymphIndex(float lymphIndex) {

        this.lymphIndex = lymphIndex;

    }

    public void setRespiratoryImmuneIndex(float respiratoryImmuneIndex) {

        this.respiratoryImmuneIndex = respiratoryImmuneIndex;

    }

    public void setSampleTime(int sampleTime) {

        this.sampleTime = sampleTime;

    }

    public void setSpleenIndex(float spleenIndex) {

        this.spleenIndex = spleenIndex;

    }

    public void setTonsilImmuneIndex(float tonsilImmuneIndex) {

        this.tonsilImmuneIndex = tonsilImmuneIndex;

    }

}
