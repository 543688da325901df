/*
 * Plain record of one wallet entry with getters and setters and no logic. amount is kept as a
 * String, so any arithmetic on it needs parsing by the caller. createTime is a long and is 0 when
 * unset.
 */
package cn.garrotro.data.entity.wallet;

public class WalletBean {

    private String amount;
    private String bizNo;
    private long createTime;
    private String source;

    public String getAmount() {
        return amount;
    }

    public String getBizNo() {
        return bizNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getSource() {
        return source;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
