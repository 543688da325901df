/*
 * Groups drug entries under one time string. Each ListBean holds a dose, name, spec, unit, two
 * ids, a type code, a use_time and a date, plus an isGroup flag that the two-argument constructor
 * or setGroup can set. Each ListBean is Parcelable and writes its ten fields in a fixed order that
 * its Parcel constructor reads back; the outer holder is not Parcelable.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MedicalRecordsBean {

    private String time;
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

    public static class ListBean implements Parcelable{
        /**
         * Defaults to false; only the two-argument constructor and setGroup change it, and it
         * travels through a Parcel as one byte.
         */
        private boolean isGroup;
        private double drug_dose;
        private String drug_name;
        private String drug_spec;
        private String drug_unit;
        private long id;
        private long drug_id;
        private int type;
        private long use_time;
        private String date;

        /**
         * Sets only drug_name; every other field keeps its default, so isGroup is false, all
         * numbers are 0 and the other strings are null.
         */
        public ListBean(String drug_name){
            this.drug_name = drug_name;
        }
        public ListBean(String drug_name, boolean isGroup){
            this.drug_name = drug_name;
            this.isGroup = isGroup;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isGroup() {
            return isGroup;
        }

        /**
         * The parameter is named group, so the bare isGroup on the left is the field and needs no
         * this.
         */
        public void setGroup(boolean group) {
            isGroup = group;
        }

        public double getDrug_dose() {
            return drug_dose;
        }

        public void setDrug_dose(double drug_dose) {
            this.drug_dose = drug_dose;
        }

        public String getDrug_name() {
            return drug_name;
        }

        public void setDrug_name(String drug_name) {
            this.drug_name = drug_name;
        }

        public String getDrug_spec() {
            return drug_spec;
        }

        public void setDrug_spec(String drug_spec) {
            this.drug_spec = drug_spec;
        }

        public String getDrug_unit() {
            return drug_unit;
        }

        public void setDrug_unit(String drug_unit) {
            this.drug_unit = drug_unit;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getDrug_id() {
            return drug_id;
        }

        public void setDrug_id(long drug_id) {
            this.drug_id = drug_id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getUse_time() {
            return use_time;
        }

        public void setUse_time(long use_time) {
            this.use_time = use_time;
        }

        /**
         * Leaves every field at its default: false, 0 or null.
         */
        public ListBean() {
        }

        /**
         * Android reads this static CREATOR field to rebuild entries; createFromParcel uses the
         * protected Parcel constructor, and newArray supplies typed arrays when a list is read.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // isGroup is written as one byte, 1 for true and 0 for false; for example true writes
            // 1, and the reader's test 1 != 0 gives back true.
            dest.writeByte(this.isGroup ? (byte) 1 : (byte) 0);
            dest.writeDouble(this.drug_dose);
            dest.writeString(this.drug_name);
            dest.writeString(this.drug_spec);
            dest.writeString(this.drug_unit);
            dest.writeLong(this.id);
            dest.writeLong(this.drug_id);
            dest.writeInt(this.type);
            dest.writeLong(this.use_time);
            dest.writeString(this.date);
        }

        /**
         * Must read the ten values in exactly the order writeToParcel wrote them: byte, double,
         * three strings, two longs, int, long, string. Any mismatch shifts every later field.
         */
        protected ListBean(Parcel in) {
            this.isGroup = in.readByte() != 0;
            this.drug_dose = in.readDouble();
            this.drug_name = in.readString();
            this.drug_spec = in.readString();
            this.drug_unit = in.readString();
            this.id = in.readLong();
            this.drug_id = in.readLong();
            this.type = in.readInt();
            this.use_time = in.readLong();
            this.date = in.readString();
        }

    }
}
