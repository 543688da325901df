/*
 * Holds the details of one order: serial number, description, payment amounts, points, status,
 * method and a transaction time. Money and points are ints, and the bean performs no arithmetic,
 * so nothing here relates pay_money, subsidy_money and pay_point to one another. order_sn,
 * order_desc and pay_method stay null until set.
 */
package cn.garrotro.data.entity;

public class DoctorCreateOrder {
    private int pay_point;
    private String order_sn;
    private int subsidy_money;
    private String order_desc;
    private int pay_status;
    private int pay_money;
    private String pay_method;
    private int pay_clinic;
    /**
     * A long like the other *_time fields in these beans, so values beyond the int range fit
     * without truncation.
     */
    private long tran_time;

    public String getOrder_desc() {
        return order_desc;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getPay_clinic() {
        return pay_clinic;
    }

    public String getPay_method() {
        return pay_method;
    }

    public int getPay_money() {
        return pay_money;
    }

    public int getPay_point() {
        return pay_point;
    }

    public int getPay_status() {
        return pay_status;
    }

    public int getSubsidy_money() {
        return subsidy_money;
    }

    public long getTran_time() {
        return tran_time;
    }

    public void setOrder_desc(String order_desc) {
        this.order_desc = order_desc;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setPay_clinic(int pay_clinic) {
        this.pay_clinic = pay_clinic;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public void setPay_money(int pay_money) {
        this.pay_money = pay_money;
    }

    public void setPay_point(int pay_point) {
        this.pay_point = pay_point;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setSubsidy_money(int subsidy_money) {
        this.subsidy_money = subsidy_money;
    }

    public void setTran_time(long tran_time) {
        this.tran_time = tran_time;
    }
}
