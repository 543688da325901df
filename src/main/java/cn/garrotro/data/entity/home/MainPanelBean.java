/*
 * Holds four whole-number values (intake, metabolism, d_value and a diet_status code) as a
 * Serializable, mutable holder. Nothing here computes d_value from intake and metabolism; it keeps
 * whatever is set.
 */
package cn.garrotro.data.entity.home;

import java.io.Serializable;

public class MainPanelBean implements Serializable{
    private int intake;
    private int metabolism;
    private int d_value;
    private int diet_status;

    public int getD_value() {
        return d_value;
    }

    public int getDiet_status() {
        return diet_status;
    }

    public int getIntake() {
        return intake;
    }

    public int getMetabolism() {
        return metabolism;
    }

    public void setD_value(int d_value) {
        this.d_value = d_value;
    }

    public void setDiet_status(int diet_status) {
        this.diet_status = diet_status;
    }

    public void setIntake(int intake) {
        this.intake = intake;
    }

    public void setMetabolism(int metabolism) {
        this.metabolism = metabolism;
    }

    /**
     * Prints all four fields, giving a full snapshot for logs.
     */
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
