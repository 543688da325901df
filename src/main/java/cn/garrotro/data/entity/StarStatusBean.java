/*
 * Holds a status code with commodity and ticket serial strings as a plain bean; unset strings read
 * as null and the status as 0.
 */
package cn.garrotro.data.entity;

public class StarStatusBean {

    private int status;
    private String commodity_sn;
    private String ticket_sn;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCommodity_sn() {
        return commodity_sn;
    }

    public void setCommodity_sn(String commodity_sn) {
        this.commodity_sn = commodity_sn;
    }

    public String getTicket_sn() {
        return ticket_sn;
    }

    public void setTicket_sn(String ticket_sn) {
        this.ticket_sn = ticket_sn;
    }
}
