/*
 * Holds one group of drug records keyed by a time string, with each ListBean entry describing one
 * drug by ids, name, spec, dose, unit and a use_time. Both classes are mutable holders filled
 * through setters and compared by value over every field. Both are Serializable, so a group and
 * its nested entries can be written together.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class DrugHist implements Serializable {

    private String time;
    private List<ListBean> list;

    /**
     * Compares through getters rather than fields; instanceof lets subclasses match and rejects
     * null. Objects.equals treats two null times or two null lists as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DrugHist)) return false;
        DrugHist drugHist = (DrugHist) o;
        // List equality is positional: entries [A, B] equal [A, B] but not [B, A], even though
        // both hold the same elements.
        return Objects.equals(getTime(), drugHist.getTime()) &&
                Objects.equals(getList(), drugHist.getList());

    }

    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares, so equal groups hash equally; changing
        // time or list while the object is a HashSet element or HashMap key leaves it filed under
        // its old hash.
        return Objects.hash(getTime(), getList());
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getTime() {
        return time;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Implements Serializable so that entries held in list can be serialized along with their
     * parent group.
     */
    public static class ListBean implements Serializable {

        private int id;
        private int type;
        private String drug_name;
        private int drug_id;
        private String drug_spec;
        private long use_time;
        private String drug_dose;
        private String drug_unit;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ListBean)) return false;
            ListBean listBean = (ListBean) o;
            // Entries are equal only when all eight fields match; the int and long fields compare
            // with ==, and the strings with null-tolerant Objects.equals.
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
            // Covers exactly the eight fields equals reads; argument order differs from equals,
            // which does not affect consistency.
            return Objects.hash(getDrug_name(), getDrug_id(), getDrug_spec(), getUse_time(),
                    getId(), getDrug_dose(), getDrug_unit(), getType());
        }

        public String getDrug_dose() {
            return drug_dose;
        }

        public int getDrug_id() {
            return drug_id;
        }

        public String getDrug_name() {
            return drug_name;
        }

        public String getDrug_spec() {
            return drug_spec;
        }

        public String getDrug_unit() {
            return drug_unit;
        }

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public long getUse_time() {
            return use_time;
        }

        public void setDrug_dose(String drug_dose) {
            this.drug_dose = drug_dose;
        }

        public void setDrug_id(int drug_id) {
            this.drug_id = drug_id;
        }

        public void setDrug_name(String drug_name) {
            this.drug_name = drug_name;
        }

        public void setDrug_spec(String drug_spec) {
            this.drug_spec = drug_spec;
        }

        public void setDrug_unit(String drug_unit) {
            this.drug_unit = drug_unit;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUse_time(long use_time) {
            this.use_time = use_time;
        }
    }
}
