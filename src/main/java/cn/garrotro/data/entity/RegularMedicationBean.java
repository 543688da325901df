/*
 * Stores one regularly used medication record and orders records newest-first by save_time through
 * compareTo. Collections.sort on a list of them therefore puts the largest save_time at the front.
 * No other field takes part in ordering.
 */
package cn.garrotro.data.entity;

import io.reactivex.annotations.NonNull;

import java.io.Serializable;

/**
 * description: 常用药品
 */
public class RegularMedicationBean implements Comparable<RegularMedicationBean>,Serializable{

    /**
     * drug_dose : 一天三次
     * drug_id : 13000001
     * drug_spec : 1ml(320iu):10μg
     * medical_name : 巧乐兹
     * medical_unit : 10μg/瓶
     * save_time : 1513234214
     * type : 1201
     */

    private String drug_dose;
    private long drug_id;
    private String drug_spec;
    private String medical_name;
    private String medical_unit;
    private long save_time;
    private int type;

    public String getDrug_dose() {
        return drug_dose;
    }

    public long getDrug_id() {
        return drug_id;
    }

    public String getDrug_spec() {
        return drug_spec;
    }

    public String getMedical_name() {
        return medical_name;
    }

    public String getMedical_unit() {
        return medical_unit;
    }

    public long getSave_time() {
        return save_time;
    }

    public int getType() {
        return type;
    }

    public void setDrug_dose(String drug_dose) {
        this.drug_dose = drug_dose;
    }

    public void setDrug_id(long drug_id) {
        this.drug_id = drug_id;
    }

    public void setDrug_spec(String drug_spec) {
        this.drug_spec = drug_spec;
    }

    public void setMedical_name(String medical_name) {
        this.medical_name = medical_name;
    }

    public void setMedical_unit(String medical_unit) {
        this.medical_unit = medical_unit;
    }

    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns t.save_time minus this.save_time, which reverses the natural order. With this at 100
     * and t at 200 the result is 100, positive, so this sorts after t. Records with equal
     * save_time compare as 0 whatever their drug_id, so a TreeSet keeps only one of them. A null t
     * throws NullPointerException at t.getSave_time(), because the annotation is not checked at
     * runtime.
     */
    @Override
    public int compareTo(@NonNull RegularMedicationBean t) {
        return (int) (t.getSave_time()-this.save_time);
    }
}
