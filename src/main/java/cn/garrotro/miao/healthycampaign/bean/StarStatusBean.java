/*
 * Plain holder pairing an integer status with the ticket_sn and commodity_sn strings; values are
 * stored and returned unchanged, and read as 0 and null when unset.
 */
package cn.garrotro.miao.healthycampaign.bean;

public class StarStatusBean {
    private int status;
    private String ticket_sn;
    private String commodity_sn;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTicket_sn() {
        return ticket_sn;
    }

    public void setTicket_sn(String ticket_sn) {
        this.ticket_sn = ticket_sn;
    }

    public String getCommodity_sn() {
        return commodity_sn;
    }

    public void setCommodity_sn(String commodity_sn) {
        this.commodity_sn = commodity_sn;
    }
}
