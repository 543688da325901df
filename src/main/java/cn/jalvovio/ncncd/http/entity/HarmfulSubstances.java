/*
 * Data holder for one exposure sample: six float readings and an int sample time behind plain
 * getters and setters. No value is validated or combined; heavyMetal is a field of its own, not
 * computed from arsenic or mercury. Unset fields read as 0.
 */
package cn.jalvovio.ncncd.http.entity;

public class HarmfulSubstances {

    private float arsenic;              //砷
    private float electronicRadiation;  //电子辐射
    private float heavyMetal;           //重金属
    private float mercury;              //汞
    private float pb;                   //铅
    private float pesticideResidues;    //农药残留
    /**
     * The only int field, stored unchanged.
     */
    private int sampleTime;             //采样时间

    public float getArsenic() {

        return arsenic;

    }

    public float getElectronicRadiation() {

        return electronicRadiation;

    }

    public float getHeavyMetal() {

        return heavyMetal;

    }

    public float getMercury() {

        return mercury;

    }

    public float getPb() {

        return pb;

    }

    public float getPesticideResidues() {

        return pesticideResidues;

    }

    public int getSampleTime() {

        return sampleTime;

    }

    /**
     * Setters take any float with no check.
     */
    public void setArsenic(float arsenic) {

        this.arsenic = arsenic;

    }

    public void setElectronicRadiation(float electronicRadiation) {

        this.electronicRadiation = electronicRadiation;

    }

    public void setHeavyMetal(float heavyMetal) {

        this.heavyMetal = heavyMetal;

    }

    public void setMercury(float mercury) {

        this.mercury = mercury;

    }

    public void setPb(float pb) {

        this.pb = pb;

    }

    public void setPesticideResidues(float pesticideResidues) {

        this.pesticideResidues = pesticideResidues;

    }

    public void setSampleTime(int sampleTime) {

        this.sampleTime = sampleTime;

    }

}
