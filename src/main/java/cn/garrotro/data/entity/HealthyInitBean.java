/*
 * A Serializable initial-state record: an enterprise id, a gift flag, an unread count and a nested
 * HealthyInitMBean under m_data. Values are stored as given.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 健康圈 初始化
 */
public class HealthyInitBean implements Serializable{

    private int enterprise_id;
    /**
     * The nested bean is Serializable too, so it is written along with this object. It is null
     * until set, so callers must check for null before using it.
     */
    private HealthyInitMBean m_data;
    private int gift_flag;
    private int unread_num;

    public int getEnterprise_id() {
        return enterprise_id;
    }

    public int getGift_flag() {
        return gift_flag;
    }

    public HealthyInitMBean getM_data() {
        return m_data;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public void setEnterprise_id(int enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public void setGift_flag(int gift_flag) {
        this.gift_flag = gift_flag;
    }

    public void setM_data(HealthyInitMBean m_data) {
        this.m_data = m_data;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }
}
