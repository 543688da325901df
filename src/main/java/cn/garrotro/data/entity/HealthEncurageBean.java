/*
 * A Serializable record of one incentive entry: balance and total money as ints, plus detail and
 * order ids, the enterprise name, two status strings and an expiry date. Every field is a String
 * or an int, so Java serialization can write the whole object without further work.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 健康激励
 */
public class HealthEncurageBean implements Serializable{

    /**
     * balance and totalMoney are independent ints. This class never checks that one stays within
     * the other.
     */
    private int balance;
    /**
     * completionStatus and upStatus are free-form Strings. No values are defined or checked here.
     */
    private String completionStatus;
    private String detailsId;
    private String enterpriseName;
    /**
     * Kept as raw text. This class neither parses nor compares it, so any date format is accepted.
     */
    private String expirationDate;//过期时间
    private String orderId;//订单id
    private int totalMoney;
    private String upStatus;

    public int getBalance() {
        return balance;
    }

    public String getCompletionStatus() {
        return completionStatus;
    }

    public String getDetailsId() {
        return detailsId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public String getUpStatus() {
        return upStatus;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCompletionStatus(String completionStatus) {
        this.completionStatus = completionStatus;
    }

    public void setDetailsId(String detailsId) {
        this.detailsId = detailsId;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setUpStatus(String upStatus) {
        this.upStatus = upStatus;
    }

}
