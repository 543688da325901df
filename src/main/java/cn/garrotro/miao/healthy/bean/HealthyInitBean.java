/*
 * Serializable holder for an integer gift flag, an unread count, an enterprise id and a nested
 * HealthyInitMBean; each accessor reads or writes its field directly, with no checks or defaults.
 */
package cn.garrotro.miao.healthy.bean;

import java.io.Serializable;

public class HealthyInitBean implements Serializable {

    private int gift_flag;

    private int unread_num;

    private int enterprise_id;

    /**
     * Null until setM_data is called; the nested type is itself Serializable, so the whole object
     * graph serializes together.
     */
    private HealthyInitMBean m_data;

    public int getGift_flag() {
        return gift_flag;
    }

    public void setGift_flag(int gift_flag) {
        this.gift_flag = gift_flag;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }

    public HealthyInitMBean getM_data() {
        return m_data;
    }

    public void setM_data(HealthyInitMBean m_data) {
        this.m_data = m_data;
    }

    public int getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(int enterprise_id) {
        this.enterprise_id = enterprise_id;
    }
}
