/*
 * Holds one activity record as a mutable bean: measurement time, an integer level, calories and
 * distance as doubles, steps and target as ints, and a text field. Each field has a plain getter
 * and setter.
 */
package cn.garrotro.miao.careold.bean.sport;

public class OldSportBean {

    private long measure_time;
    private int level;
    private double calories;
    private String unscramble;
    private double distance;
    /**
     * steps and target are kept apart, and no ratio or comparison is done here. Any progress
     * figure, such as 6000 against 8000 giving 75%, is left to callers.
     */
    private int steps;
    private int target;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getCalories() {
        return calories;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public String getUnscramble() {
        return unscramble;
    }

    public void setUnscramble(String unscramble) {
        this.unscramble = unscramble;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
