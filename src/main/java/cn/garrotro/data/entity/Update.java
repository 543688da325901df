/*
 * Describes one available app version: whether the update is forced, the version code and name, a
 * download link, a change log and whether patch updates are supported. Only setUpdateLog
 * transforms its input, turning each huanhang marker in the text into a newline; every other
 * setter stores its value as given.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 版本更新
 *
 */
public class Update implements Serializable {

    /**
     * An unset bean holds 0 here, so it reads as not forced.
     */
    private int grade; //1 强制更新，0 不强制
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private String updateLog;
    /**
     * 是否支持增量更新（补丁包更新）
     */
    private int supportIncrementalUpdate = 1;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getGrade() {
        return grade;
    }

    public int getSupportIncrementalUpdate() {
        return supportIncrementalUpdate;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setSupportIncrementalUpdate(int supportIncrementalUpdate) {
        this.supportIncrementalUpdate = supportIncrementalUpdate;
    }

    /**
     * For example, "fix Ahuanhangfix B" splits into two pieces, builds "fix A\nfix B\n" and ends
     * as "fix A\nfix B". split drops trailing empty pieces, so a marker at the very end adds no
     * blank line. A null argument throws NullPointerException at split.
     */
    public void setUpdateLog(String updateLog) {
        // "huanhang" marks a line break in the server text
        String[] s = updateLog.split("huanhang");
        this.updateLog = "";
        for (String str : s) {
            this.updateLog = this.updateLog + str + "\n";
        }
        // Drops the newline added after the last piece. The loop adds none when the text holds
        // only markers, so the string may be empty.
        if (this.updateLog.length() > 0) {
            this.updateLog = this.updateLog.substring(0, this.updateLog.length() - 1);
        }
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // updateLog appears here after the marker conversion, so the returned string can span
        // several lines.
        return "Update{" +
                "grade=" + grade +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", updateLog='" + updateLog + '\'' +
                '}';
    }
}
