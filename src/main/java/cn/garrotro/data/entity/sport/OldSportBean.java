/*
 * Holds one sport record of steps, a step target, distance, calories, a level, a long measure time
 * and an interpretation string. Its getters and setters store and return values unchanged.
 */
package cn.garrotro.data.entity.sport;

public class OldSportBean {
    private long measure_time;
    private int level;
    private double distance;
    private double calories;
    /**
     * target and steps are independent ints. No progress ratio or level is computed from them
     * here, so a caller dividing steps by target must handle a target of 0.
     */
    private int target;
    private String unscramble;
    private int steps;

    public double getCalories() {
        return calories;
    }

    public double getDistance() {
        return distance;
    }

    public int getLevel() {
        return level;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public int getSteps() {
        return steps;
    }

    public int getTarget() {
        return target;
    }

    public String getUnscramble() {
        return unscramble;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public void setUnscramble(String unscramble) {
        this.unscramble = unscramble;
    }
}
