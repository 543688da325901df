/*
 * Holds one nutrient's name, its intake as a double and its unit, all read-only; intake reads 0.0
 * when unset.
 */
package cn.garrotro.data.entity.home;

import java.io.Serializable;

/**
 * 一项营养素的摄入：名称、当天摄入量和单位
 */
public class NutrimentinDietBean implements Serializable {

    private String name;
    private double intake;
    private String unit;

    public String getName() {
        return name;
    }

    public double getIntake() {
        return intake;
    }

    public String getUnit() {
        return unit;
    }
}
