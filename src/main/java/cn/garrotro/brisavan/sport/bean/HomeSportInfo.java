/*
 * Holds an activity summary of calories, distance, sport minutes, steps and a target, each stored
 * exactly as set. The class computes no progress, so a caller that divides steps by target to get
 * a percentage must handle a target of zero itself.
 */
package cn.garrotro.brisavan.sport.bean;

public class HomeSportInfo {
    private double calories;
    private double distance;
    private int sportMinutes;
    private int steps;
    private int target;

    public double getCalories() {
        return calories;
    }

    public double getDistance() {
        return distance;
    }

    public int getSportMinutes() {
        return sportMinutes;
    }

    public int getSteps() {
        return steps;
    }

    public int getTarget() {
        return target;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setSportMinutes(int sportMinutes) {
        this.sportMinutes = sportMinutes;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
