package net.velsaro.app.bean;

/**
 * A task reminder: its id, the time it rings (HH:mm) and whether it is on.
 */
public class AlertItem {

    private String id = "";
    private String time = "";
    private boolean enabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
