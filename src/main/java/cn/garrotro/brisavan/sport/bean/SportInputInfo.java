/*
 * Carries one sensor input record: a date string, calories, the mei_degreasing value, a count and
 * a type number. It is a plain holder with getters and setters and no logic.
 */
package cn.garrotro.brisavan.sport.bean;

/**
 * 传感器输入数据
 */
public class SportInputInfo {
    private String date_time; //日期
    private double calories; //卡路里
    /**
     * Every new instance starts at 3.5 and keeps that value unless setMei_degreasing replaces it.
     */
    private double mei_degreasing = 3.5;
    private int sport_times; //“次数” – 在计步器，表示步数等，其余类型设为0
    private int type_no;

    public SportInputInfo() {
    }

    public double getCalories() {
        return calories;
    }

    public String getDate_time() {
        return date_time;
    }

    public double getMei_degreasing() {
        return mei_degreasing;
    }

    public int getSport_times() {
        return sport_times;
    }

    public int getType_no() {
        return type_no;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setMei_degreasing(double mei_degreasing) {
        this.mei_degreasing = mei_degreasing;
    }

    public void setSport_times(int sport_times) {
        this.sport_times = sport_times;
    }

    public void setType_no(int type_no) {
        this.type_no = type_no;
    }
}
