/*
 * Serializable purchase record holding counts, amounts and day values as strings, plus an integer
 * status and resource type. Three getters substitute fallback strings when the stored value is
 * null or empty, so reads of usr_count, free_amount and ins_days never return null, while amount
 * is returned exactly as stored.
 */
package cn.garrotro.miao.healthy.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class HealthyInitMBean implements Serializable{

    /**服务购买份数**/
    private String usr_count;

    /**会员免费金额**/
    private String free_amount;

    /**会员购买金额**/
    private String amount;

    /**会员购买状态**/
    private int status;

    private String ins_days;

    private int resource_type;


    /**
     * Resets the four string fields to null and status to 0, while resource_type keeps its value;
     * afterwards getUsr_count gives "", getFree_amount gives "3000", getIns_days gives "30" and
     * getAmount gives null.
     */
    public void init(){
        usr_count = null;
        free_amount = null;
        amount = null;
        status = 0;
        ins_days = null;
    }

    public String getUsr_count() {
        if(TextUtils.isEmpty(usr_count)){
            return "";
        }
        return usr_count;
    }

    public void setUsr_count(String usr_count) {
        this.usr_count = usr_count;
    }

    public String getFree_amount() {
        if(TextUtils.isEmpty(free_amount)){
            return "3000";
        }
        return free_amount;
    }

    public void setFree_amount(String free_amount) {
        this.free_amount = free_amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIns_days() {
        if(TextUtils.isEmpty(ins_days)){
            return "30";
        }
        return ins_days;
    }

    public void setIns_days(String ins_days) {
        this.ins_days = ins_days;
    }

    public int getResource_type() {
        return resource_type;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }
}
