/*
 * Groups medication entries under one time string. The outer object holds that string and a list
 * of nested ListBean entries. Each entry carries a drug name, two int ids, spec, unit, dose, a
 * type and a long use_time. Setters store values as given. equals and hashCode at both levels
 * cover every field, so two groups are equal only when the time text matches and the entry lists
 * are equal in order.
 */
package cn.garrotro.miao.module_home.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * 用药记录首页数据
 */
public class DrugHist implements Serializable {
    private String time;
    /**
     * Kept by reference; null is allowed and equals only another null list.
     */
    private List<ListBean> list;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DrugHist)) return false;
        DrugHist drugHist = (DrugHist) o;
        return Objects.equals(getTime(), drugHist.getTime()) &&
                Objects.equals(getList(), drugHist.getList());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getTime(), getList());
    }

    public static class ListBean implements Serializable{

        private String drug_name;
        private int drug_id;
        private String drug_spec;
        /**
         * The only long field; in hashCode the boxed Long hashes as the XOR of its high and low 32
         * bits, so values that differ only in how those halves combine can collide.
         */
        private long use_time;
        private int id;
        private String drug_unit;
        private int type;
        /**
         * Dose is a string, not a number, so equals compares it as exact text.
         */
        private String drug_dose;

        public String getDrug_name() {
            return drug_name;
        }

        public void setDrug_name(String drug_name) {
            this.drug_name = drug_name;
        }

        public int getDrug_id() {
            return drug_id;
        }

        public void setDrug_id(int drug_id) {
            this.drug_id = drug_id;
        }

        public String getDrug_spec() {
            return drug_spec;
        }

        public void setDrug_spec(String drug_spec) {
            this.drug_spec = drug_spec;
        }

        public long getUse_time() {
            return use_time;
        }

        public void setUse_time(long use_time) {
            this.use_time = use_time;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDrug_unit() {
            return drug_unit;
        }

        public void setDrug_unit(String drug_unit) {
            this.drug_unit = drug_unit;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDrug_dose() {
            return drug_dose;
        }

        public void setDrug_dose(String drug_dose) {
            this.drug_dose = drug_dose;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ListBean)) return false;
            ListBean listBean = (ListBean) o;
            // All eight fields are checked; the three ints and the long go first, so numeric
            // mismatches return before any string comparison.
            return getDrug_id() == listBean.getDrug_id() &&
                    getUse_time() == listBean.getUse_time() &&
                    getId() == listBean.getId() &&
                    getType() == listBean.getType() &&
                    Objects.equals(getDrug_name(), listBean.getDrug_name()) &&
                    Objects.equals(getDrug_spec(), listBean.getDrug_spec()) &&
                    Objects.equals(getDrug_dose(), listBean.getDrug_dose()) &&
                    Objects.equals(getDrug_unit(), listBean.getDrug_unit());
        }

        @Override
        public int hashCode() {
            // Uses the same eight fields as equals in a different order; the order changes the
            // hash value but not its agreement with equals.
            return Objects.hash(getDrug_name(), getDrug_id(), getDrug_spec(), getUse_time(), getId(), getDrug_dose(), getDrug_unit(), getType());
        }
    }
}
