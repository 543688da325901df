/*
 * Plain data holder for a skin sample: four float indexes (collagen, keratin, moisture, oil) and
 * an int sampleTime. Each field has a getter and setter that store the value as given, with no
 * checks.
 */
package cn.jalvovio.ncncd.http.entity;

public class Skin {
    private float collagenIndex;
    private float keratinIndex;
    private float moistureIndex;
    private float oilIndex;
    /**
     * Unlike the index fields, sampleTime is an int; it stays 0 until set.
     */
    private int sampleTime;

    public float getCollagenIndex() {
        return this.collagenIndex;
    }

    public float getKeratinIndex() {
        return this.keratinIndex;
    }

    public float getMoistureIndex() {
        return this.moistureIndex;
    }

    public float getOilIndex() {
        return this.oilIndex;
    }

    public int getSampleTime() {
        return this.sampleTime;
    }

    public void setCollagenIndex(float collagenIndex) {
        this.collagenIndex = collagenIndex;
    }

    public void setKeratinIndex(float keratinIndex) {
        this.keratinIndex = keratinIndex;
    }

    public void setMoistureIndex(float moistureIndex) {
        this.moistureIndex = moistureIndex;
    }

    public void setOilIndex(float oilIndex) {
        this.oilIndex = oilIndex;
    }

    public void setSampleTime(int sampleTime) {
        this.sampleTime = sampleTime;
    }
}
