/*
 * Serializable holder for cloud home data: a URL, an integer value, and a tip text with its own
 * URL. Each field is read and written through a plain getter and setter with no checks.
 */
package cn.garrotro.miao.task.bean;

import java.io.Serializable;

public class MiaoCloudHomeDataBean implements Serializable {

    private String mUrl;
    /**
     * Stays 0 until setMValue is called. The string fields stay null until set.
     */
    private int mValue;
    private String tip;
    private String tipUrl;

    /**
     * Accessor names keep the field's m prefix, so the derived bean property names are MUrl and
     * MValue.
     */
    public String getMUrl() {
        return mUrl;
    }

    public void setMUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public int getMValue() {
        return mValue;
    }

    public void setMValue(int mValue) {
        this.mValue = mValue;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTipUrl() {
        return tipUrl;
    }

    public void setTipUrl(String tipUrl) {
        this.tipUrl = tipUrl;
    }
}
