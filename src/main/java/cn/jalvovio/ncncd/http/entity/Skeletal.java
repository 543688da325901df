/*
 * Plain data holder for one skeletal health sample: an int boneAge, eight float readings, two
 * boolean flags and an int sampleTime. Each field has a getter and setter that store and return
 * the value unchanged, with no validation or derived values. Nothing here links the fields, so a
 * maintainer can add or drop one without touching the others.
 */
package cn.jalvovio.ncncd.http.entity;

public class Skeletal {
    /**
     * boneAge is an int while the other readings are floats; every field holds Java defaults (0 or
     * false) until set.
     */
    private int boneAge;
    private float boneDensity;
    private float calciumLost;
    private float cervicalCalcification;
    private float fractureRisk;
    /**
     * hyperplasia and osteoporosis are the two booleans, so their getters are isHyperplasia and
     * isOsteoporosis.
     */
    private boolean hyperplasia;
    private float lumbarCalcification;
    private boolean osteoporosis;
    private float rheumatismCoefficient;
    /**
     * sampleTime is an int here too, and this class gives it no unit.
     */
    private int sampleTime;
    private float ultrasonicSpeed;

    /**
     * These getters read fields without this., unlike the other entity classes; the behaviour is
     * the same.
     */
    public int getBoneAge() {
        return boneAge;
    }

    public float getBoneDensity() {
        return boneDensity;
    }

    public float getCalciumLost() {
        return calciumLost;
    }

    public float getCervicalCalcification() {
        return cervicalCalcification;
    }

    public float getFractureRisk() {
        return fractureRisk;
    }

    public float getLumbarCalcification() {
        return lumbarCalcification;
    }

    public float getRheumatismCoefficient() {
        return rheumatismCoefficient;
    }

    public int getSampleTime() {
        return sampleTime;
    }

    public float getUltrasonicSpeed() {
        return ultrasonicSpeed;
    }

    public boolean isHyperplasia() {
        return hyperplasia;
    }

    public boolean isOsteoporosis() {
        return osteoporosis;
    }

    public void setBoneAge(int boneAge) {
        this.boneAge = boneAge;
    }

    public void setBoneDensity(float boneDensity) {
        this.boneDensity = boneDensity;
    }

    public void setCalciumLost(float calciumLost) {
        this.calciumLost = calciumLost;
    }

    public void setCervicalCalcification(float cervicalCalcification) {
        this.cervicalCalcification = cervicalCalcification;
    }

    public void setFractureRisk(float fractureRisk) {
        this.fractureRisk = fractureRisk;
    }

    public void setHyperplasia(boolean hyperplasia) {
        this.hyperplasia = hyperplasia;
    }

    public void setLumbarCalcification(float lumbarCalcification) {
        this.lumbarCalcification = lumbarCalcification;
    }

    public void setOsteoporosis(boolean osteoporosis) {
        this.osteoporosis = osteoporosis;
    }

    public void setRheumatismCoefficient(float rheumatismCoefficient) {
        this.rheumatismCoefficient = rheumatismCoefficient;
    }

    public void setSampleTime(int sampleTime) {
        this.sampleTime = sampleTime;
    }

    public void setUltrasonicSpeed(float ultrasonicSpeed) {
        this.ultrasonicSpeed = ultrasonicSpeed;
    }
}
