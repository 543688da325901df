/*
 * Data holder for one sample of three float coefficients and an int sample time; each accessor
 * only copies its field. Nothing checks a coefficient's range, and an unset value stays 0.
 */
package cn.jalvovio.ncncd.http.entity;

public class FemaleReproductive {

    private float adnexitisCoefficient;             //附件炎系数
    private float endocrineImbalanceCoefficient;    //内分泌失调系数
    /**
     * An int, stored unchanged.
     */
    private int sampleTime;                         //采样时间
    private float vaginitisCoefficient;             //阴道炎系数

    public float getAdnexitisCoefficient() {

        return adnexitisCoefficient;

    }

    public float getEndocrineImbalanceCoefficient() {

        return endocrineImbalanceCoefficient;

    }

    public int getSampleTime() {

        return sampleTime;

    }

    public float getVaginitisCoefficient() {

        return vaginitisCoefficient;

    }

    /**
     * Any float is stored as given, including negatives and NaN.
     */
    public void setAdnexitisCoefficient(float adnexitisCoefficient) {

        this.adnexitisCoefficient = adnexitisCoefficient;

    }

    public void setEndocrineImbalanceCoefficient(float endocrineImbalanceCoefficient) {

        this.endocrineImbalanceCoefficient = endocrineImbalanceCoefficient;

    }

    public void setSampleTime(int sampleTime) {

        this.sampleTime = sampleTime;

    }

    public void setVaginitisCoefficient(float vaginitisCoefficient) {

        this.vaginitisCoefficient = vaginitisCoefficient;

    }

}
