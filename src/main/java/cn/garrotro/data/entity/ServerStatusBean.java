/*
 * Holds a server status snapshot: begin and end times as text, four further values also kept as
 * text, and a user token. It only stores and returns what it is given, with nothing parsed or
 * checked.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 服务器状态
 */

public class ServerStatusBean implements Serializable{

    /**
     * beginTime : 2017-10-15 15:41:11
     * endTime : 2017-10-18 15:41:11
     * galmeNixFail : 0
     * galmeNixId : 0
     * hhProductType : 22
     * openStatus : 0
     */

    private String beginTime;
    /**
     * beginTime and endTime are raw strings in the sample's yyyy-MM-dd HH:mm:ss shape, so
     * comparing them with the current time requires parsing.
     */
    private String endTime;
    /**
     * galmeNixFail, galmeNixId, hhProductType and openStatus are Strings. The sample's 0 and 22
     * arrive as text and need parsing before any numeric comparison.
     */
    private String galmeNixFail;
    private String galmeNixId;
    private String hhProductType;
    private String openStatus;
    /**
     * userToken is absent from the javadoc sample and remains null unless set.
     */
    private String userToken;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGalmeNixFail() {
        return galmeNixFail;
    }

    public String getGalmeNixId() {
        return galmeNixId;
    }

    public String getHhProductType() {
        return hhProductType;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGalmeNixFail(String galmeNixFail) {
        this.galmeNixFail = galmeNixFail;
    }

    public void setGalmeNixId(String galmeNixId) {
        this.galmeNixId = galmeNixId;
    }

    public void setHhProductType(String hhProductType) {
        this.hhProductType = hhProductType;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
