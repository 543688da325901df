/*
 * Holds one activity record for a chart: calories, distance and speed as doubles; steps, target
 * and heart rate as ints; and the date, level and sport item as strings. Getters and setters pass
 * values through unchanged. Nothing compares steps with target or derives speed from distance.
 */
package cn.garrotro.data.entity;

public class DoctorChartSportBean {
    private double calories;
    private String date_time;
    private double distance;
    /**
     * Kept as a String here, unlike the int level fields in the glucose and blood pressure chart
     * beans, so callers compare it as text.
     */
    private String level;
    private double speed;
    private String sport_item;
    private int steps;
    private int target;
    private int heart_rate;

    public double getCalories() {
        return calories;
    }

    public String getDate_time() {
        return date_time;
    }

    public double getDistance() {
        return distance;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public String getLevel() {
        return level;
    }

    public double getSpeed() {
        return speed;
    }

    public String getSport_item() {
        return sport_item;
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

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setSport_item(String sport_item) {
        this.sport_item = sport_item;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    @Override
    public String toString() {
        return "DoctorChartSportBean{" +
                "date_time='" + date_time + '\'' +
                ", distance=" + distance +
                ", level='" + level + '\'' +
                ", calories=" + calories +
                ", sport_item='" + sport_item + '\'' +
                ", steps=" + steps +
                ", speed=" + speed +
                ", target=" + target +
                ", heart_rate=" + heart_rate +
                '}';
    }
}
