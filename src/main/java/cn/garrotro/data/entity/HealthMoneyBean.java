/*
 * Holds one long amount, subsidy_money, which defaults to 0 until set.
 */
package cn.garrotro.data.entity;

/**
 * 健康状况 轻生币
 */
public class HealthMoneyBean {

    private long subsidy_money;

    public long getSubsidy_money() {
        return subsidy_money;
    }

    public void setSubsidy_money(long subsidy_money) {
        this.subsidy_money = subsidy_money;
    }
}
