package cn.garrotro.miao.dataswap.service.deviceconnect.bean;

import java.io.Serializable;

/**
 * One sport reading from a BLE device, as BleManager broadcasts it ("step", "dist"); written from
 * its readers, the device connections, which upload the steps and the distance. Its sleep
 * counterpart is SleepBean.
 */
public class SportBean implements Serializable {

    private int step;
    private double dist;

    public int getStep() {
        return step;
    }

    public double getDist() {
        return dist;
    }
}
