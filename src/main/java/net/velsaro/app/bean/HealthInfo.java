package net.velsaro.app.bean;

import java.io.Serializable;

/**
 * The health records screen's state, one for the app.
 */
public class HealthInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final HealthInfo INSTANCE = new HealthInfo();

    public static HealthInfo getInstance() {
        return INSTANCE;
    }
}
