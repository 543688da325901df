/*
 * Wraps one Serializable double, intake, which reads 0.0 until set and is the only field toString
 * reports.
 */
package cn.garrotro.data.entity.diet;

import java.io.Serializable;

/**
 * 用户今日饮食摄入量
 */

public class TodayIntakeBean implements Serializable{

    private double intake;

    public double getIntake() {
        return intake;
    }

    public void setIntake(double intake) {
        this.intake = intake;
    }

    @Override
    public String toString() {
        // Example: an intake of 1250.5 prints TodayIntakeBean{intake=1250.5}.
        return "TodayIntakeBean{" +
                "intake=" + intake +
                '}';
    }
}
