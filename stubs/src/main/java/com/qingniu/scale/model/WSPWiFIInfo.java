// Stand-in for the body-scale SDK (com.qingniu, from a vendor AAR no registry serves): the WiFi settings sent to a WiFi scale.
package com.qingniu.scale.model;

public class WSPWiFIInfo {
    private String encryptionKey;
    private String fotaUrl;
    private String serverUrl;
    private String wifiName;
    private String wifiPassword;

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public void setFotaUrl(String fotaUrl) {
        this.fotaUrl = fotaUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }
}
