// Stand-in for the body-scale SDK (com.qingniu, from a vendor AAR no registry serves): holds the scale settings.
package com.qingniu.scale.config;

import com.qingniu.scale.model.BleScaleConfig;

public class ScaleConfigManager {
    private static final ScaleConfigManager INSTANCE = new ScaleConfigManager();
    private BleScaleConfig config;

    public static ScaleConfigManager getInstance() {
        return INSTANCE;
    }

    public void setScaleConfig(BleScaleConfig config) {
        this.config = config;
    }
}
