// Stand-in for the body-scale SDK (com.qingniu, from a vendor AAR no registry serves): the scale settings.
package com.qingniu.scale.model;

public class BleScaleConfig {
    private int scaleUnit;

    public void setScaleUnit(int scaleUnit) {
        this.scaleUnit = scaleUnit;
    }
}
