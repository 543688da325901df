/*
 * Wraps a single int amount; it starts at 0 and is stored exactly as set.
 */
package cn.garrotro.miao.business.usercenter.bean;

/**
 * desc: 补贴金额
 */
public class SubsidyMoneyBean {
    /**
     * 补贴金额
     */
    private int subsidy_money;

    public int getSubsidy_money() {
        return subsidy_money;
    }

    public void setSubsidy_money(int subsidy_money) {
        this.subsidy_money = subsidy_money;
    }
}
