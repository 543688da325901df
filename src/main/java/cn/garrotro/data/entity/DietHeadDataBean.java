/*
 * Carries four integer diet figures and gives them value semantics: equals and hashCode use
 * exactly the same four getters, so two beans with equal figures act as the same key in hash-based
 * maps and sets.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.Objects;

public class DietHeadDataBean implements Serializable {
    private int intake;//摄入
    private int metabolism;//代谢
    /**
     * Stored as received; nothing here computes it from intake and metabolism, so it can disagree
     * with them.
     */
    private int d_value;//差值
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

    @Override
    public int hashCode() {
        return Objects.hash(getIntake(), getMetabolism(), getD_value(), getDiet_status());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so a null argument returns false without a separate check;
        // subclasses are accepted.
        if (!(o instanceof DietHeadDataBean)) {
            return false;
        }
        DietHeadDataBean strangerObj = (DietHeadDataBean) o;
        return (getIntake() == strangerObj.getIntake())
                && (getMetabolism() == strangerObj.getMetabolism())
                && (getD_value() == strangerObj.getD_value())
                && (getDiet_status() == strangerObj.getDiet_status());
    }
}
