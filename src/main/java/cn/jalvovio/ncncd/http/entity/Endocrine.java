/*
 * Data holder for one endocrine sample: four float readings plus an int sample time. The getters
 * and setters pass values through unchanged. Unset readings default to 0.
 */
package cn.jalvovio.ncncd.http.entity;

public class Endocrine {

    private float adrenaline;   //肾上腺素

    private float insulin;      //胰岛素

    private float pineal;     //松果体

    /**
     * An int, unlike the other fields; no range or unit check.
     */
    private int sampleTime;     //采样时间

    private float thyroxine;    //甲状腺素

    public float getAdrenaline() {

        return adrenaline;

    }

    public float getInsulin() {

        return insulin;

    }

    public float getPineal() {

        return pineal;

    }

    public int getSampleTime() {

        return sampleTime;

    }

    public float getThyroxine() {

        return thyroxine;

    }

    /**
     * Any float is stored as given.
     */
    public void setAdrenaline(float adrenaline) {

        this.adrenaline = adrenaline;

    }

    public void setInsulin(float insulin) {

        this.insulin = insulin;

    }

    public void setPineal(float pineal) {

        this.pineal = pineal;

    }

    public void setSampleTime(int sampleTime) {

        this.sampleTime = sampleTime;

    }

    public void setThyroxine(float thyroxine) {

        this.thyroxine = thyroxine;

    }

}
