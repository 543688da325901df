/*
 * Builds an app entry from a server JSON record through parse; every field but installed is then
 * fixed, while installed starts false and is only changed through setInstalled, since the record
 * carries no such value.
 */
package net.velsaro.app.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * An app that uploads a device's data: its id, name, package, icon, the device it serves, and
 * whether it is installed on the phone.
 */
public class DeviceApp implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name = "";
    private String packageName = "";
    private String iconUrl = "";
    private String deviceName = "";
    private boolean installed;

    /**
     * optInt and optString give 0 and an empty string for missing keys; package_name, icon and
     * device_name map to packageName, iconUrl and deviceName.
     */
    public static DeviceApp parse(JSONObject json) {
        DeviceApp app = new DeviceApp();
        app.id = json.optInt("id");
        app.name = json.optString("name");
        app.packageName = json.optString("package_name");
        app.iconUrl = json.optString("icon");
        app.deviceName = json.optString("device_name");
        return app;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
