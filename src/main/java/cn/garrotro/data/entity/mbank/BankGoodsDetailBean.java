/*
 * Wraps one read-only url string, which is null when unset.
 */
package cn.garrotro.data.entity.mbank;

import java.io.Serializable;

/**
 * 兑换商城的地址
 */
public class BankGoodsDetailBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
