/*
 * A Serializable snapshot of an exchange's figures: balance and totalMoney, miaoBalance and
 * miaoMoney, an int ratio and an expiry date string. Every value is stored and returned unchanged.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class HealthUpExchangeDetailBean implements Serializable{

    private int balance;
    private String expirationDate;
    private int miaoBalance;
    private int miaoMoney;
    /**
     * The ratio is stored only. Nothing in this class multiplies or divides by it, and since it is
     * an int, fractional ratios cannot be held.
     */
    private int ratio;
    private int totalMoney;

    public int getBalance() {
        return balance;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public int getMiaoBalance() {
        return miaoBalance;
    }

    public int getMiaoMoney() {
        return miaoMoney;
    }

    public int getRatio() {
        return ratio;
    }

    public int getTotalMoney() {
        return totalMoney;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setMiaoBalance(int miaoBalance) {
        this.miaoBalance = miaoBalance;
    }

    public void setMiaoMoney(int miaoMoney) {
        this.miaoMoney = miaoMoney;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setTotalMoney(int totalMoney) {
        this.totalMoney = totalMoney;
    }
}
