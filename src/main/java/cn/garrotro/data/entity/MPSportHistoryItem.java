/*
 * Holds one day's sport totals, with steps and time as ints and distance, calories, target and
 * basal metabolism as doubles. It also carries x, y and currentValue, which have no key in the
 * sample record of MPSportHistoryBean.
 */
package cn.garrotro.data.entity;

/**
 * 运动历史数据子项实体类
 */

public class MPSportHistoryItem {

    private double calories_target;
    private int total_steps;
    private double total_distance;
    private double total_calories;
    private int total_time;
    private double basal_metabolism;
    /**
     * Kept as text; the MPSportHistoryBean sample uses a year-month-day form, and nothing here
     * parses it.
     */
    private String date_time;
    /**
     * x and y are public and also have getters and setters, so code may write them either way;
     * both are 0 until set.
     */
    public int x;
    public int y;
    /**
     * Private int, 0 until setCurrentValue; it is separate from the totals above, and no method
     * fills it from them.
     */
    private int currentValue;


    public double getBasal_metabolism() {
        return basal_metabolism;
    }

    public double getCalories_target() {
        return calories_target;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public String getDate_time() {
        return date_time;
    }

    public double getTotal_calories() {
        return total_calories;
    }

    public double getTotal_distance() {
        return total_distance;
    }

    public int getTotal_steps() {
        return total_steps;
    }

    public int getTotal_time() {return total_time;}

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setBasal_metabolism(double basal_metabolism) {
        this.basal_metabolism = basal_metabolism;
    }

    public void setCalories_target(double calories_target) {
        this.calories_target = calories_target;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setTotal_calories(double total_calories) {
        this.total_calories = total_calories;
    }

    public void setTotal_distance(double total_distance) {
        this.total_distance = total_distance;
    }

    public void setTotal_steps(int total_steps) {
        this.total_steps = total_steps;
    }

    public void setTotal_time(int total_time) {this.total_time = total_time;}

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
