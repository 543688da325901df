/*
 * Describes one enterprise available for exchange by numeric id, logo URL string and name. It is
 * Serializable so it can travel as one object; values are stored as given, and enterpriseId reads
 * 0 until set.
 */
package cn.garrotro.miao.business.usercenter.bean;

import java.io.Serializable;

public class OnExchangeEnterprise implements Serializable {
    //企业id
    private int enterpriseId;
    //企业logo
    private String logoUrl;
    //企业名称
    private String enterpriseName;

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }
}
