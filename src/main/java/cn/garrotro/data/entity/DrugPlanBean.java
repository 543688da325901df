/*
 * Describes one drug plan: drug identity and labels, a period, a start held both as a start_day
 * string and a start_date int, a creation time, display and type codes, and a list of PlanBean
 * slots. Each PlanBean slot pairs a start_time string with an integer dose. Objects are filled
 * through setters and compared by value across all twelve fields, including the nested plan list.
 * Both classes are Serializable, so a plan is written together with its slots.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class DrugPlanBean implements Serializable {

    private int drug_id;
    private int period;
    private String drug_spec;
    private String drug_name;
    private String drug_unit;
    /**
     * create_time is a long, while every other numeric field here is an int.
     */
    private long create_time;
    private int drug_type;
    private int display;
    private int id;
    private String start_day;
    /**
     * start_date and start_day are stored independently; nothing in this class derives one from
     * the other.
     */
    private int start_date;
    private List<PlanBean> plan;

    /**
     * Primitive fields are checked first with ==, then the strings and the plan list with
     * Objects.equals, which accepts null on either side.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DrugPlanBean)) return false;
        DrugPlanBean that = (DrugPlanBean) o;
        // The plan comparison delegates to List.equals and so to PlanBean.equals, element by
        // element and in order; the same slots listed in a different order make the plans unequal.
        return getDrug_id() == that.getDrug_id() &&
                getPeriod() == that.getPeriod() &&
                getCreate_time() == that.getCreate_time() &&
                getDrug_type() == that.getDrug_type() &&
                getDisplay() == that.getDisplay() &&
                getId() == that.getId() &&
                getStart_date() == that.getStart_date() &&
                Objects.equals(getDrug_name(), that.getDrug_name()) &&
                Objects.equals(getDrug_spec(), that.getDrug_spec()) &&
                Objects.equals(getStart_day(), that.getStart_day()) &&
                Objects.equals(getDrug_unit(), that.getDrug_unit()) &&
                Objects.equals(getPlan(), that.getPlan());

    }

    @Override
    public int hashCode() {
        // Hashes exactly the twelve fields that equals reads, so equal plans get equal hash codes;
        // changing any of them while the plan is stored in a hash-based collection leaves it filed
        // under its old hash.
        return Objects.hash(getDrug_name(), getDrug_id(), getPeriod(), getDrug_spec(),
                getCreate_time(), getStart_day(), getDrug_type(), getDisplay(), getId(),
                getDrug_unit(), getStart_date(), getPlan());
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getDisplay() {
        return display;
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

    public int getDrug_type() {
        return drug_type;
    }

    public String getDrug_unit() {
        return drug_unit;
    }

    public int getId() {
        return id;
    }

    public int getPeriod() {
        return period;
    }

    public List<PlanBean> getPlan() {
        return plan;
    }

    public int getStart_date() {
        return start_date;
    }

    public String getStart_day() {
        return start_day;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDisplay(int display) {
        this.display = display;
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

    public void setDrug_type(int drug_type) {
        this.drug_type = drug_type;
    }

    public void setDrug_unit(String drug_unit) {
        this.drug_unit = drug_unit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPlan(List<PlanBean> plan) {
        this.plan = plan;
    }

    public void setStart_date(int start_date) {
        this.start_date = start_date;
    }

    public void setStart_day(String start_day) {
        this.start_day = start_day;
    }

    /**
     * One dosing slot within a plan; dose is an int here, so a fractional amount such as 0.5
     * cannot be held.
     */
    public static class PlanBean implements Serializable {

        private String start_time;
        private int dose;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PlanBean)) return false;
            PlanBean planBean = (PlanBean) o;
            // Two slots are equal when dose matches and the start_time strings are equal or both
            // null.
            return getDose() == planBean.getDose() &&
                    Objects.equals(getStart_time(), planBean.getStart_time());

        }

        @Override
        public int hashCode() {
            return Objects.hash(getStart_time(), getDose());
        }

        public int getDose() {
            return dose;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setDose(int dose) {
            this.dose = dose;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
    }
}
