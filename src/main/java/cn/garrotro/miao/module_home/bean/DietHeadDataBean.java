/*
 * Holds four int values (intake, metabolism, d_value, diet_status) with getters, setters and
 * value-based equals and hashCode; no field is derived from the others here, so d_value is
 * whatever the caller set.
 */
package cn.garrotro.miao.module_home.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * 饮食头布局 里的布局ID 对应类
 */

public class DietHeadDataBean implements Serializable{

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
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DietHeadDataBean)) return false;
        DietHeadDataBean that = (DietHeadDataBean) o;
        // All four fields are compared by value, so two instances with the same numbers are equal.
        return getIntake() == that.getIntake() &&
                getMetabolism() == that.getMetabolism() &&
                getD_value() == that.getD_value() &&
                getDiet_status() == that.getDiet_status();
    }

    @Override
    public int hashCode() {
        // Objects.hash starts at 1 and folds each value as 31*result+value, so fields 1, 2, 3, 4
        // give 32, 994, 30817 and finally 955331.
        return Objects.hash(getIntake(), getMetabolism(), getD_value(), getDiet_status());
    }
}
