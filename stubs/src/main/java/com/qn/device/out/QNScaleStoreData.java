// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): a measurement the scale stored, raw values.
package com.qn.device.out;

public class QNScaleStoreData {
    private QNUser user;
    private double weight;
    private int resistance50;
    private int resistance500;
    private int heartRate;
    private QNBleDevice device;

    public void setUser(QNUser user) {
        this.user = user;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    /**
     * The vendor's body-composition formulas are not here: the measurement carries the weight only.
     */
    public QNScaleData generateScaleData() {
        return new QNScaleData(weight);
    }
}
