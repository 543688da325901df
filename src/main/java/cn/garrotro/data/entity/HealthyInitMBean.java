/*
 * Holds initial figures as Strings and ints. Some getters supply fallbacks when a String is null
 * or empty: free_amount falls back to "3000", ins_days to "30", and usr_count to "". amount has no
 * fallback. init clears the String fields and status, so the fallbacks take effect again.
 */
package cn.garrotro.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class HealthyInitMBean implements Serializable{

    private String usr_count;
    private String free_amount;
    private String amount;
    private int status;
    private String ins_days;

    private int resource_type;

    public String getAmount() {
        return amount;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case returns "3000". Any other
     * text, even " ", is returned unchanged.
     */
    public String getFree_amount() {
        if (TextUtils.isEmpty(free_amount)){
            return "3000";
        }else {
            return free_amount;
        }
    }

    /**
     * Returns "30" when ins_days is null or empty, and otherwise returns the stored text.
     */
    public String getIns_days() {
        if (TextUtils.isEmpty(ins_days)){
            return "30";
        }else {
            return ins_days;
        }
    }

    public int getResource_type() {
        return resource_type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns "" instead of null, so callers never receive null from this getter.
     */
    public String getUsr_count() {
        if (TextUtils.isEmpty(usr_count)){
            return "";
        }else {
            return usr_count;
        }
    }

    /**
     * Resets usr_count, free_amount, amount and ins_days to null and status to 0. After this,
     * getFree_amount returns "3000", getIns_days returns "30", getUsr_count returns "" and
     * getAmount returns null. resource_type is not reset and keeps its value.
     */
    public void init(){
        this.usr_count = null;
        this.free_amount = null;
        this.amount = null;
        this.status = 0;
        this.ins_days = null;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setFree_amount(String free_amount) {
        this.free_amount = free_amount;
    }

    public void setIns_days(String ins_days) {
        this.ins_days = ins_days;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUsr_count(String usr_count) {
        this.usr_count = usr_count;
    }
}
