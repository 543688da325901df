/*
 * Holds a single int subsidy_money, which reads 0 when it was never set.
 */
package cn.garrotro.data.entity;

public class SubsidyMoneyBean {

    private int subsidy_money;

    public int getSubsidy_money() {
        return subsidy_money;
    }

    public void setSubsidy_money(int subsidy_money) {
        this.subsidy_money = subsidy_money;
    }
}
