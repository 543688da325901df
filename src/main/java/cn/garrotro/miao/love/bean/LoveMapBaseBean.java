/*
 * Holds map-level values with no logic: an m cost and m balance, an invite flag, and display
 * fields for a profile and its partner, each behind a plain getter and setter. Unlike LoveCityBean
 * it does not implement Parcelable, so it cannot go into a Bundle as a Parcelable.
 */
package cn.garrotro.miao.love.bean;

/**
 * Describe: 地图相关信息
 */
public class LoveMapBaseBean {
    private int m_cost;
    private int m_balance;
    /**
     * An int flag; this class defines no values for it.
     */
    private int is_invite;
    private String head_pic;
    private String nickname;
    private int sex;
    /**
     * partner_id is a long here, while LoveCityBean keeps it as an int.
     */
    private long partner_id;
    private String partner_head_pic;
    private String partner_nickname;
    private int partner_sex;

    public int getM_cost() {
        return m_cost;
    }

    public void setM_cost(int m_cost) {
        this.m_cost = m_cost;
    }

    public int getM_balance() {
        return m_balance;
    }

    public void setM_balance(int m_balance) {
        this.m_balance = m_balance;
    }

    public int getIs_invite() {
        return is_invite;
    }

    public void setIs_invite(int is_invite) {
        this.is_invite = is_invite;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(long partner_id) {
        this.partner_id = partner_id;
    }

    public String getPartner_head_pic() {
        return partner_head_pic;
    }

    public void setPartner_head_pic(String partner_head_pic) {
        this.partner_head_pic = partner_head_pic;
    }

    public String getPartner_nickname() {
        return partner_nickname;
    }

    public void setPartner_nickname(String partner_nickname) {
        this.partner_nickname = partner_nickname;
    }

    public int getPartner_sex() {
        return partner_sex;
    }

    public void setPartner_sex(int partner_sex) {
        this.partner_sex = partner_sex;
    }
}
