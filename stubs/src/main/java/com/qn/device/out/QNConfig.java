// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): the SDK's settings.
package com.qn.device.out;

public class QNConfig {
    private int unit;
    private boolean notCheckGPS;
    private boolean enhanceBleBroadcast;
    private long duration;

    public int getUnit() {
        return unit;
    }

    public boolean isNotCheckGPS() {
        return notCheckGPS;
    }

    public boolean isEnhanceBleBroadcast() {
        return enhanceBleBroadcast;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
