/*
 * Serializable holder of string and int fields whose getters replace missing values with fixed
 * defaults. init() clears every field so those defaults apply again.
 */
package cn.garrotro.miao.today.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class TodayInitMBean implements Serializable {


    private String usr_count;
    private String free_amount;
    private String amount;
    private int status;
    private int resource_type;
    private String ins_days;


    /**
     * 初始化
     */
    public void init() {
        // After init the count reads as "", the free amount as "3000" and the days as "30".
        // getAmount returns null and both ints read 0.
        usr_count = null;
        free_amount = null;
        amount = null;
        status = 0;
        resource_type = 0;
        ins_days = null;
    }

    public String getUsr_count() {
        // Null and empty both fall back, since TextUtils.isEmpty checks for both.
        if (TextUtils.isEmpty(usr_count)) {
            return "";
        }
        return usr_count;
    }

    public void setUsr_count(String usr_count) {
        this.usr_count = usr_count;
    }

    public String getFree_amount() {
        if (TextUtils.isEmpty(free_amount)) {
            return "3000";
        }
        return free_amount;
    }

    public void setFree_amount(String free_amount) {
        this.free_amount = free_amount;
    }

    public String getAmount() {
        // Has no fallback, so it returns null when unset or after init.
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
        if (TextUtils.isEmpty(ins_days)) {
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
