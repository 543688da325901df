/*
 * Holds one message badge entry: a count, its own sn, a parent_sn and a pic_type code. Unlike most
 * beans here it is not Serializable, and the link to a parent through parent_sn is only stored,
 * never followed or checked.
 */
package cn.garrotro.miao.business.usercenter.bean;

public class MessageDot {
    private int amount;

    private String parent_sn;

    private int pic_type;

    private String sn;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getParent_sn() {
        return parent_sn;
    }

    public void setParent_sn(String parent_sn) {
        this.parent_sn = parent_sn;
    }

    public int getPic_type() {
        return pic_type;
    }

    public void setPic_type(int pic_type) {
        this.pic_type = pic_type;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
