/*
 * Groups five int figures and an expiry date string for one exchange detail. Nothing here computes
 * one field from another, so ratio is stored but never applied to the amounts. It is Serializable
 * with no declared serialVersionUID, so the derived id changes whenever fields are added or
 * removed.
 */
package cn.garrotro.miao.business.usercenter.bean;

import java.io.Serializable;

public class HealthUpExchangeDetailBean implements Serializable {
    //支付到账金额
    private int miaoMoney;
    //专享账户余额
    private int miaoBalance;
    //企业激励总额
    private int totalMoney;
    //余额提现金额
    private int balance;
    //折扣
    private int ratio;
    //截止日期
    private String expirationDate;

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public int getMiaoMoney() {
        return miaoMoney;
    }

    public void setMiaoMoney(int miaoMoney) {
        this.miaoMoney = miaoMoney;
    }

    public int getMiaoBalance() {
        return miaoBalance;
    }

    public void setMiaoBalance(int miaoBalance) {
        this.miaoBalance = miaoBalance;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getRatio() {
        return ratio;
    }

    /**
     * Accepts any int, negative or zero included; the class sets no range for it.
     */
    public void setRatio(int ratio) {
        this.ratio = ratio;
    }
}
