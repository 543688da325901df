// Stand-in for the body-scale SDK (com.qn.device / com.qingniu, a vendor AAR no registry serves): the fields of its config file.
package com.qn.device.bean;

public class FileData {
    private String appId;
    private String packageNameArray;
    private long updateTimeStamp;
    private int serverType;

    public FileData(String appId, String packageNameArray, long updateTimeStamp, int serverType) {
        this.appId = appId;
        this.packageNameArray = packageNameArray;
        this.updateTimeStamp = updateTimeStamp;
        this.serverType = serverType;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageNameArray() {
        return packageNameArray;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public int getServerType() {
        return serverType;
    }
}
