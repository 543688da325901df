/*
 * Plain serializable holder for a start-up response: a gift flag, an unread count, an enterprise
 * id and a nested TodayInitMBean, with no logic beyond getters and setters.
 */
package cn.garrotro.miao.today.bean;

import java.io.Serializable;

public class TodayInitBean implements Serializable {

    private int gift_flag;
    private int unread_num;//消息未读数
    /**
     * May be null. The nested bean's own getters supply defaults for its empty string fields.
     */
    private TodayInitMBean m_data;
    private int enterprise_id;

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

    public TodayInitMBean getM_data() {
        return m_data;
    }

    public void setM_data(TodayInitMBean m_data) {
        this.m_data = m_data;
    }

    public int getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(int enterprise_id) {
        this.enterprise_id = enterprise_id;
    }
}
