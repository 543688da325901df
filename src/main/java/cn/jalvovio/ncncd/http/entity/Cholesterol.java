/*
 * Data holder for one lipid and uric acid sample: five float readings and an int sample time. Each
 * has a getter and a setter that copy the value with no validation. Unset readings stay 0.
 */
package cn.jalvovio.ncncd.http.entity;

public class Cholesterol {

    private float highDensityProtein; //高密度蛋白
    private float lowDensityProtein;  //低密度蛋白
    /**
     * An int, unlike the float readings; stored as given.
     */
    private int sampleTime;           //采样时间
    private float totalCholesterol;   //总胆固醇
    private float triglycerides;      //甘油三脂
    private float uric;               //尿酸

    public float getHighDensityProtein() {

        return highDensityProtein;

    }

    public float getLowDensityProtein() {

        return lowDensityProtein;

    }

    public int getSampleTime() {

        return sampleTime;

    }

    public float getTotalCholesterol() {

        return totalCholesterol;

    }

    public float getTriglycerides() {

        return triglycerides;

    }

    public float getUric() {

        return uric;

    }

    /**
     * Accepts any float. Nothing ties highDensityProtein or lowDensityProtein to totalCholesterol,
     * so the class never checks that the parts fit the total.
     */
    public void setHighDensityProtein(float highDensityProtein) {

        this.highDensityProtein = highDensityProtein;

    }

    public void setLowDensityProtein(float lowDensityProtein) {

        this.lowDensityProtein = lowDensityProtein;

    }

    public void setSampleTime(int sampleTime) {

        this.sampleTime = sampleTime;

    }

    public void setTotalCholesterol(float totalCholesterol) {

        this.totalCholesterol = totalCholesterol;

    }

    public void setTriglycerides(float triglycerides) {

        this.triglycerides = triglycerides;

    }

    public void setUric(float uric) {

        this.uric = uric;

    }

}
