/*
 * Plain data holder for one male reproductive health sample: five float readings, a boolean
 * prostatitis flag and an int sampleTime. Each field has a getter and setter that store and return
 * the value unchanged, with no range checks.
 */
package cn.jalvovio.ncncd.http.entity;

public class MaleReproductive {
    /**
     * All fields keep Java defaults (0 and false) until their setter runs, so an unset reading
     * cannot be told apart from a real zero.
     */
    private float erectileConductivity;
    private float gonadotropin;
    private float prostateHyperplasia;
    /**
     * Boolean, so its getter is isProstatitis rather than a get-prefixed name.
     */
    private boolean prostatitis;
    private float prostatitisCalcification;
    /**
     * The only int field; this class sets no unit or range for it.
     */
    private int sampleTime;
    private float testosterone;

    public float getErectileConductivity() {
        return this.erectileConductivity;
    }

    public float getGonadotropin() {
        return this.gonadotropin;
    }

    public float getProstateHyperplasia() {
        return this.prostateHyperplasia;
    }

    public float getProstatitisCalcification() {
        return this.prostatitisCalcification;
    }

    public int getSampleTime() {
        return this.sampleTime;
    }

    public float getTestosterone() {
        return this.testosterone;
    }

    public boolean isProstatitis() {
        return this.prostatitis;
    }

    public void setErectileConductivity(float erectileConductivity) {
        this.erectileConductivity = erectileConductivity;
    }

    public void setGonadotropin(float gonadotropin) {
        this.gonadotropin = gonadotropin;
    }

    public void setProstateHyperplasia(float prostateHyperplasia) {
        this.prostateHyperplasia = prostateHyperplasia;
    }

    public void setProstatitis(boolean prostatitis) {
        this.prostatitis = prostatitis;
    }

    public void setProstatitisCalcification(float prostatitisCalcification) {
        this.prostatitisCalcification = prostatitisCalcification;
    }

    public void setSampleTime(int sampleTime) {
        this.sampleTime = sampleTime;
    }

    public void setTestosterone(float testosterone) {
        this.testosterone = testosterone;
    }
}
