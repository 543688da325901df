/*
 * Carries four whole-number values for a main diet panel: intake, metabolism, d_value and
 * diet_status. It is a Serializable holder with getters, setters and a toString that prints all
 * four fields. It does no arithmetic, so any relation between the values is left to the code that
 * fills it.
 */
package cn.garrotro.miao.diet.bean.home;

import java.io.Serializable;

/**
 * 主要数据实体
 */

public class MainPanelBean implements Serializable {

    private int intake;
    private int metabolism;
    private int d_value;
    private int diet_status;

    public int getIntake() {
        return intake;
    }

    public void setIntake(int intake) {
        this.intake = intake;
    }

    public int getMetabolism() {
        return metabolism;
    }

    public void setMetabolism(int metabolism) {
        this.metabolism = metabolism;
    }

    public int getD_value() {
        return d_value;
    }

    public void setD_value(int d_value) {
        this.d_value = d_value;
    }

    public int getDiet_status() {
        return diet_status;
    }

    public void setDiet_status(int diet_status) {
        this.diet_status = diet_status;
    }

    @Override
    public String toString() {
        return "MainPanelBean{" +
                "intake=" + intake +
                ", metabolism=" + metabolism +
                ", d_value=" + d_value +
                ", diet_status=" + diet_status +
                '}';
    }
}
