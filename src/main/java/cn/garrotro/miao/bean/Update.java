/*
 * Describes an available app update as a Serializable bean: its level, version code and name,
 * download address, change log and an incremental-update flag. The only logic is in setUpdateLog,
 * which turns a marker in the incoming log text into real line breaks.
 */
package cn.garrotro.miao.bean;

import java.io.Serializable;

public class Update implements Serializable {
    private int grade; // 升级级别
    private int versionCode;// 更新版本号
    private String versionName;// 更新版本名称
    private String downloadUrl;// 下载地址
    private String updateLog;// 更新日志
    /**
     * Defaults to 1, not 0, when no value is set.
     */
    private int supportIncrementalUpdate = 1;  // 是否支持增量更新

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }


    public String getUpdateLog() {
        return updateLog;
    }

    /**
     * Splits on the literal marker huanhang, rejoins the parts with newlines and drops the final
     * newline. For example, "fix Ahuanhangfix B" splits into ["fix A", "fix B"], builds "fix
     * A\nfix B\n", and is stored as "fix A\nfix B". A trailing marker adds no empty line because
     * split discards trailing empty parts. The argument must not be null.
     */
    public void setUpdateLog(String updateLog) {
        String[] str = updateLog.split("huanhang");
        String s = "";
        for (String value : str) {
            s = s + value + "\n";
        }
        this.updateLog = s.isEmpty() ? s : s.substring(0, s.length() - 1);
    }

    public int getSupportIncrementalUpdate() {
        return supportIncrementalUpdate;
    }

    public void setSupportIncrementalUpdate(int supportIncrementalUpdate) {
        this.supportIncrementalUpdate = supportIncrementalUpdate;
    }

    @Override
    public String toString() {
        return "Update{" +
                "grade=" + grade +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", updateLog='" + updateLog + '\'' +
                '}';
    }
}
