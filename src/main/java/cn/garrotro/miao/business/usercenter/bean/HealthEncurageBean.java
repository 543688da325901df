/*
 * Carries one enterprise incentive record: an id, an order id, the available and total amounts,
 * two status strings, an expiry date and the enterprise name. It implements Serializable so a
 * whole record can be passed as one object, and it declares no serialVersionUID, so the JVM
 * derives one from the class shape and adding or removing a field changes it. The class does no
 * arithmetic: balance is not checked against totalMoney, and the two statuses and the date are
 * kept as raw strings.
 */
package cn.garrotro.miao.business.usercenter.bean;

import java.io.Serializable;

public class HealthEncurageBean implements Serializable {
    //企业激励明细编号
    private String detailsId;
    //可用金额
    private int balance;
    //订单编号
    private String orderId;
    //企业激励总额
    private int totalMoney;
    //开通状态
    private String upStatus;

    //资料补充状态
    private String completionStatus;

    //到期日期
    private String expirationDate;

    //企业名称
    private String enterpriseName;

    public String getDetailsId() {
        return detailsId;
    }

    public void setDetailsId(String detailsId) {
        this.detailsId = detailsId;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getUpStatus() {
        return upStatus;
    }

    public void setUpStatus(String upStatus) {
        this.upStatus = upStatus;
    }

    public String getCompletionStatus() {
        return completionStatus;
    }

    public void setCompletionStatus(String completionStatus) {
        this.completionStatus = completionStatus;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
}
