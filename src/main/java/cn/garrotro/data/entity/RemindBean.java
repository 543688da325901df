/*
 * Holds two int status flags behind plain accessors. Unlike most beans beside it, it is not
 * Serializable, so it cannot be passed where Serializable is required.
 */
package cn.garrotro.data.entity;

public class RemindBean {

    /**
     * drug_status : 1
     * sugar_status : 0
     */

    private int drug_status;
    private int sugar_status;

    public int getDrug_status() {
        return drug_status;
    }

    public int getSugar_status() {
        return sugar_status;
    }

    public void setDrug_status(int drug_status) {
        this.drug_status = drug_status;
    }

    public void setSugar_status(int sugar_status) {
        this.sugar_status = sugar_status;
    }
}
