/*
 * Describes one serving unit of a food by name, id, calories and grams per unit. It implements
 * Serializable with no custom hooks, so default Java serialization writes all four fields.
 */
package cn.garrotro.miao.diet.bean.addfood;

import java.io.Serializable;

public class UnitBean implements Serializable {
    private String unit_name;
    private double unit_calory;
    private  double unit_g;
    private int unit_id;

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public double getUnit_calory() {
        return unit_calory;
    }

    public void setUnit_calory(double unit_calory) {
        this.unit_calory = unit_calory;
    }

    public double getUnit_g() {
        return unit_g;
    }

    public void setUnit_g(double unit_g) {
        this.unit_g = unit_g;
    }

    public int getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(int unit_id) {
        this.unit_id = unit_id;
    }
}
