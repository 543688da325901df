/*
 * Carries a drug reminder between Android components as a Parcelable: the same drug and schedule
 * fields as a plan, plus a page_type, with ids widened to long and slot doses to double.
 * writeToParcel and the Parcel constructor are a pair that must handle exactly the same fields, in
 * the same order and with the same types. Android calls CREATOR to rebuild instances from a
 * Parcel. There is no equals or hashCode, so two instances compare by identity.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DrugRemindBean implements Parcelable {

    private long drug_id;
    private long id;
    private int period;
    private String drug_spec;
    private String drug_name;
    private String drug_unit;
    private int drug_type;
    private int display;
    private String start_day;
    private int start_date;
    private List<PlanBean> plan;
    private int page_type;

    public int getDisplay() {
        return display;
    }

    public long getDrug_id() {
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

    public long getId() {
        return id;
    }

    public int getPage_type() {
        return page_type;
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

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setDrug_id(long drug_id) {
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

    public void setId(long id) {
        this.id = id;
    }

    public void setPage_type(int page_type) {
        this.page_type = page_type;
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
     * Nested slot type that is itself Parcelable, so the outer plan list can be written with
     * writeTypedList and read back through its CREATOR.
     */
    public static class PlanBean implements Parcelable {

        private String start_time;
        private double dose;

        public double getDose() {
            return dose;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setDose(double dose) {
            this.dose = dose;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // start_time is written first and dose second; the Parcel constructor below reads them
            // in that order.
            dest.writeString(this.start_time);
            dest.writeDouble(this.dose);
        }

        /**
         * No-argument constructor for building a slot through setters, separate from the Parcel
         * constructor.
         */
        public PlanBean() {
        }

        protected PlanBean(Parcel in) {
            this.start_time = in.readString();
            this.dose = in.readDouble();
        }

        /**
         * Required by Parcelable; createTypedArrayList in the outer class uses it to rebuild each
         * slot.
         */
        public static final Creator<PlanBean> CREATOR = new Creator<PlanBean>() {
            @Override
            public PlanBean createFromParcel(Parcel source) {
                return new PlanBean(source);
            }

            @Override
            public PlanBean[] newArray(int size) {
                return new PlanBean[size];
            }
        };
    }

    public DrugRemindBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Field order here must match the parcel constructor below
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both ids are written as longs, so the reader must use readLong for each; reading an int
        // instead would shift every later field.
        dest.writeLong(this.id);
        dest.writeLong(this.drug_id);
        dest.writeInt(this.drug_type);
        dest.writeString(this.drug_name);
        dest.writeString(this.drug_spec);
        dest.writeString(this.drug_unit);
        dest.writeInt(this.period);
        dest.writeString(this.start_day);
        dest.writeInt(this.start_date);
        dest.writeInt(this.display);
        dest.writeInt(this.page_type);
        // writeTypedList stores a count and then each slot; a null plan is written as -1 and comes
        // back as null, while an empty list comes back empty.
        dest.writeTypedList(this.plan);
    }

    protected DrugRemindBean(Parcel in) {
        this.id = in.readLong();
        this.drug_id = in.readLong();
        this.drug_type = in.readInt();
        this.drug_name = in.readString();
        this.drug_spec = in.readString();
        this.drug_unit = in.readString();
        this.period = in.readInt();
        this.start_day = in.readString();
        this.start_date = in.readInt();
        this.display = in.readInt();
        this.page_type = in.readInt();
        // Stays last to mirror writeToParcel; a field added on only one side misaligns every read
        // that follows it.
        this.plan = in.createTypedArrayList(PlanBean.CREATOR);
    }

    public static final Creator<DrugRemindBean> CREATOR = new Creator<DrugRemindBean>() {
        @Override
        public DrugRemindBean createFromParcel(Parcel source) {
            return new DrugRemindBean(source);
        }

        @Override
        public DrugRemindBean[] newArray(int size) {
            return new DrugRemindBean[size];
        }
    };
}
