/*
 * Holds one day's health summary (a grade, a step total, diet entries and a sleep duration) and
 * turns parts of it into display strings. Zero or negative numbers and missing diet entries become
 * the empty string rather than "0" or null.
 */
package cn.garrotro.miao.today.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class TodayHealthStatisticsBean implements Serializable {

    private String grade;
    private int total_steps;
    private List<HealthDietInfo> diets;
    /**
     * getSleepTime reads this value as seconds.
     */
    private long sleep_duration;


    public long getSleep_duration() {
        return sleep_duration;
    }

    public void setSleep_duration(long sleep_duration) {
        this.sleep_duration = sleep_duration;
    }

    /**
     * 获取睡眠小时数或分钟数
     */
    public String getSleepTime(boolean isHours) {
        // A non-positive duration gives "" for both parts. Otherwise hours are whole hours and
        // minutes are the remainder: 27000 gives "7" and "30", and 3599 gives "0" and "59".
        if (sleep_duration <= 0) {
            return "";
        }
        if (isHours) {
            return sleep_duration / 3600 + "";
        } else {
            return sleep_duration % 3600 / 60 + "";
        }
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getTotal_steps() {
        return total_steps;
    }

    public String getTotal_steps_str() {
        // Zero or negative steps give an empty string instead of "0".
        if (total_steps <= 0) return "";
        return String.valueOf(total_steps);
    }

    public void setTotal_steps(int total_steps) {
        this.total_steps = total_steps;
    }

    public List<HealthDietInfo> getDiets() {
        return diets;
    }

    public void setDiets(List<HealthDietInfo> diets) {
        this.diets = diets;
    }

    /**
     * Scans in list order and returns the first non-empty food whose diet type matches. Entries of
     * that type with empty food are skipped, and a null list, an empty list or no match gives "".
     */
    public String getDietFood(int targetId) {
        if (diets != null && diets.size() > 0) {
            for (HealthDietInfo dietInfo : diets) {
                if (dietInfo.getDiet_type() == targetId) {
                    String food = dietInfo.getDiet_food();
                    if (!TextUtils.isEmpty(food)) {
                        return food;
                    }
                }
            }
        }
        return "";
    }

    /**
     * 饮食对象
     */
    public static class HealthDietInfo implements Serializable {
        /**
         * diet_type is the id that getDietFood matches against.
         */
        private int diet_type;
        private String diet_food;

        public int getDiet_type() {
            return diet_type;
        }

        public void setDiet_type(int diet_type) {
            this.diet_type = diet_type;
        }

        public String getDiet_food() {
            return diet_food;
        }

        public void setDiet_food(String diet_food) {
            this.diet_food = diet_food;
        }
    }
}
