// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): one measurement.
package com.qn.device.out;

public class QNScaleData {
    private final double weight;

    QNScaleData(double weight) {
        this.weight = weight;
    }

    public double getWeight() {
        return weight;
    }
}
