package net.velsaro.app.bean;

import org.json.JSONObject;

/**
 * A measuring device as the server describes it: its binding status (1 bound) and the path of
 * its app file (picture) on the server.
 */
public class DeviceInfo {

    private int status;
    private String appFile = "";

    public static DeviceInfo parse(JSONObject json) {
        DeviceInfo info = new DeviceInfo();
        info.status = json.optInt("status");
        info.appFile = json.optString("appfile");
        return info;
    }

    public int getStatus() {
        return status;
    }

    public String getAppFile() {
        return appFile;
    }
}
