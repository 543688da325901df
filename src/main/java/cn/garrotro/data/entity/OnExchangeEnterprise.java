/*
 * Holds an enterprise's id, name and logo address with plain accessors, and implements
 * Serializable so instances can go through Java serialization.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes it, and data written before the change will no longer read back.
 */
public class OnExchangeEnterprise implements Serializable{
    private int enterpriseId;
    private String enterpriseName;
    private String logoUrl;

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
