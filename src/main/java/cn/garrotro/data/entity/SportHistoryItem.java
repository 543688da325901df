/*
 * Holds one history entry with the same totals as SportHeadDataBean but no item list, plus
 * currentValue, x and y, as a Serializable bean with no logic. total_time is int here, while
 * SportHeadDataBean uses long.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class SportHistoryItem implements Serializable {
    private String date_time;
    private double total_calories;
    private double calories_target;
    private double total_distance;
    private int total_steps;
    private int total_time;
    private double basal_metabolism;
    /**
     * currentValue, x and y are not transient, so Java serialization writes them along with the
     * data fields.
     */
    private int currentValue;
    /**
     * x and y are public, so callers can assign them directly or through setX and setY. Both
     * routes change the same field, and neither checks the value.
     */
    public int x;
    public int y;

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

    public int getTotal_time() {
        return total_time;
    }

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

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
