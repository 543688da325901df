/*
 * Holds a weight summary: the current weight with its timestamp, further body measures (BMI, bone
 * mass, fat ratio, metabolism, moisture and muscle) and a list of HomePointInfo points forming a
 * weight series. All values are plain doubles stored as set. The class computes none of them, so
 * BMI is not recalculated when weight changes.
 */
package cn.garrotro.brisavan.sport.bean;

import java.util.ArrayList;

public class HomeWeightInfo {
    private double weight;
    private double bmi;
    private long timestamp;
    private double boneMass;
    private double fatRatio;
    private double metabolism;
    private double moisture;
    private double muscle;

    /**
     * Stored and returned as the same list instance; it is null until setPoints is called.
     */
    private ArrayList<HomePointInfo> points;

    public double getBmi() {
        return bmi;
    }

    public double getBoneMass() {
        return boneMass;
    }

    public double getFatRatio() {
        return fatRatio;
    }

    public double getMetabolism() {
        return metabolism;
    }

    public double getMoisture() {
        return moisture;
    }

    public double getMuscle() {
        return muscle;
    }

    public ArrayList<HomePointInfo> getPoints() {
        return points;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getWeight() {
        return weight;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBoneMass(double boneMass) {
        this.boneMass = boneMass;
    }

    public void setFatRatio(double fatRatio) {
        this.fatRatio = fatRatio;
    }

    public void setMetabolism(double metabolism) {
        this.metabolism = metabolism;
    }

    public void setMoisture(double moisture) {
        this.moisture = moisture;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public void setPoints(ArrayList<HomePointInfo> points) {
        this.points = points;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
