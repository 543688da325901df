/*
 * Stores four int values tied to an enterprise: its id, a score, a rate and a subsidy_balance.
 */
package cn.garrotro.data.entity;

public class ExchangeSubsidyBean {

    private int enterprise_id;
    private int score;
    /**
     * Held as an int, so it cannot carry a fraction; this class computes nothing from score, rate
     * and balance.
     */
    private int rate;
    private int subsidy_balance;

    public int getEnterprise_id() {
        return enterprise_id;
    }

    public int getRate() {
        return rate;
    }

    public int getScore() {
        return score;
    }

    public int getSubsidy_balance() {
        return subsidy_balance;
    }

    public void setEnterprise_id(int enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSubsidy_balance(int subsidy_balance) {
        this.subsidy_balance = subsidy_balance;
    }
}
