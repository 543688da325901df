/*
 * Holds sport totals for a date_time together with a list of SportInfoItem entries, as a
 * Serializable bean with plain accessors. Serializing the bean also serializes sport_items, which
 * works because ArrayList and SportInfoItem are both Serializable. SportMainBean holds the same
 * data but with narrower types, while here total_distance is double and total_time is long.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SportHeadDataBean implements Serializable {
    private String date_time;
    private double total_calories;
    private double calories_target;
    private double total_distance;
    private int total_steps;
    /**
     * total_time is long here, but the same value is int in SportMainBean and SportHistoryItem.
     * Copying it into either one needs a cast that can overflow.
     */
    private long total_time;
    private double basal_metabolism;
    /**
     * The field is declared as ArrayList, so setSport_items accepts only that class.
     * getSport_items returns the stored list itself, so changes made through it change this bean.
     */
    private ArrayList<SportInfoItem> sport_items;

    public double getBasal_metabolism() {
        return basal_metabolism;
    }

    public double getCalories_target() {
        return calories_target;
    }

    public String getDate_time() {
        return date_time;
    }

    public ArrayList<SportInfoItem> getSport_items() {
        return sport_items;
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

    public long getTotal_time() {
        return total_time;
    }

    public void setBasal_metabolism(double basal_metabolism) {
        this.basal_metabolism = basal_metabolism;
    }

    public void setCalories_target(double calories_target) {
        this.calories_target = calories_target;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setSport_items(ArrayList<SportInfoItem> sport_items) {
        this.sport_items = sport_items;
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

    public void setTotal_time(long total_time) {
        this.total_time = total_time;
    }

    /**
     * sport_items may be null when this is called; a null list is printed as "null".
     */
    @Override
    public String toString() {
        // Each element of sport_items prints with Object's default class-name-and-hash form,
        // because SportInfoItem does not override toString.
        return "SportMainBean{" +
                "date_time='" + date_time + '\'' +
                ", total_calories=" + total_calories +
                ", calories_target=" + calories_target +
                ", total_distance=" + total_distance +
                ", total_steps=" + total_steps +
                ", total_time=" + total_time +
                ", basal_metabolism=" + basal_metabolism +
                ", sport_items=" + sport_items +
                '}';
    }
}
