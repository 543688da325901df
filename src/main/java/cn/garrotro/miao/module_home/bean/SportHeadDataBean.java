/*
 * Holds one day's sport summary for the home header: a date string, calorie total and target,
 * distance, steps, time, basal metabolism and a list of SportInfoItem entries. It defines only
 * accessors and toString, with no equals or hashCode, so two instances compare by identity.
 * Because it is Serializable, Java serialization of a bean succeeds only if every SportInfoItem in
 * sport_items is serializable too; otherwise a NotSerializableException is thrown.
 */
package cn.garrotro.miao.module_home.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @描述: 首页头布局上的运动数据
 */

public class SportHeadDataBean implements Serializable {
    /**
     * Kept as a raw String; this class does no parsing or format check on it.
     */
    private String date_time;
    private double total_calories;   //消耗总热量
    private double calories_target;  //设置热量目标
    private int total_distance;      //总距离
    private int total_steps;         //总步数
    private int total_time;           //总时长
    private double basal_metabolism;  //基础代谢
    /**
     * Null until set, so callers reading it must handle null.
     */
    private ArrayList<SportInfoItem> sport_items;

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public double getTotal_calories() {
        return total_calories;
    }

    public void setTotal_calories(double total_calories) {
        this.total_calories = total_calories;
    }

    public double getCalories_target() {
        return calories_target;
    }

    public void setCalories_target(double calories_target) {
        this.calories_target = calories_target;
    }

    public int getTotal_distance() {
        return total_distance;
    }

    public void setTotal_distance(int total_distance) {
        this.total_distance = total_distance;
    }

    public int getTotal_steps() {
        return total_steps;
    }

    public void setTotal_steps(int total_steps) {
        this.total_steps = total_steps;
    }

    public int getTotal_time() {
        return total_time;
    }

    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }

    public double getBasal_metabolism() {
        return basal_metabolism;
    }

    public void setBasal_metabolism(double basal_metabolism) {
        this.basal_metabolism = basal_metabolism;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits to the list change this
     * bean's data.
     */
    public ArrayList<SportInfoItem> getSport_items() {
        return sport_items;
    }

    /**
     * Stores the caller's list reference directly; later changes the caller makes to that list
     * show up here.
     */
    public void setSport_items(ArrayList<SportInfoItem> sport_items) {
        this.sport_items = sport_items;
    }

    /**
     * Builds a debug string of every field; sport_items is printed through ArrayList's toString,
     * giving each element's toString in brackets, or the word null when unset.
     */
    @Override
    public String toString() {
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
