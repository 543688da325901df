/*
 * Serializable holder for one home search history entry: a single key string, set through the
 * constructor or the setter.
 */
package cn.garrotro.miao.diet.bean.homesearch;

import java.io.Serializable;

/**
 * 首页搜索历史记录
 */

public class HomeSearchHistoryBean implements Serializable{
    private String key;

    public HomeSearchHistoryBean(String key) {
        this.key = key;
    }

    public HomeSearchHistoryBean() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
