// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): the WiFi a scale is to join.
package com.qn.device.out;

import android.text.TextUtils;

public class QNWiFiConfig {
    private String ssid;
    private String pwd;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public boolean checkSSIDVail() {
        return !TextUtils.isEmpty(ssid);
    }

    /**
     * An open network has no password; a WPA password has at least 8 characters.
     */
    public boolean checkPWDVail() {
        return TextUtils.isEmpty(pwd) || pwd.length() >= 8;
    }
}
