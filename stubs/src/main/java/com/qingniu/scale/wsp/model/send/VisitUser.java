// Stand-in for the body-scale SDK (com.qingniu, from a vendor AAR no registry serves): a user slot on a WiFi scale.
package com.qingniu.scale.wsp.model.send;

public class VisitUser {
    private int userIndex;

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }
}
