/*
 * Describes one home-page push hint: a tag key, how the hint is shown and where a tap leads.
 * update_type chooses whether url or module holds the target.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 首页推送实体
 */

public class TodayTagBean implements Serializable {

    private String tag;  // String 服务端根据对应的行为抽象出来的key
    /**
     * Any value other than 1 or 2, including the 0 of an unset bean, matches no documented display
     * mode.
     */
    private int type;  // int 提示类型 type =1 时弹窗提示 type =2 时红点标记
    private int update_type; // int 跳转类型 1：url地址 2：module模块
    /**
     * When update_type is 2 this field is expected to be unset, so it may be null, and module
     * carries the target instead.
     */
    private String url; // String 跳转地址 update_type = 1时有值
    private String update_url;
    /**
     * An int, so when update_type is 1 and no module is given, it reads as 0 rather than null.
     */
    private int module; //int模块地址 update_type = 2时有值

    public int getModule() {
        return module;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public int getUpdate_type() {
        return update_type;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public String getUrl() {
        return url;
    }

    public void setModule(int module) {
        this.module = module;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_type(int update_type) {
        this.update_type = update_type;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
