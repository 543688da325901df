/*
 * Holds a named group of drug entries: the outer object pairs a type name with a list of ListBean
 * items, and only those items can be written to and rebuilt from an Android Parcel. ListBean
 * writes its five fields to the Parcel in one fixed order, and its Parcel constructor reads them
 * back in that same order. CREATOR is the entry point Android uses to rebuild single items and
 * arrays of them.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NeedleListBean {

    private String type_name;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getType_name() {
        return type_name;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public static class ListBean implements Parcelable{

        private long id;
        private String drug_unit;
        private String drug_spec;
        private String drug_name;

        /**
         * Set only through the two-argument constructor or setGroup; the one-argument constructor
         * leaves it false.
         */
        private boolean isGroup;

        public ListBean(String drug_name, boolean isGroup) {
            this.drug_name = drug_name;
            this.isGroup = isGroup;
        }

        /**
         * Leaves id at 0 and drug_spec and drug_unit null until their setters run.
         */
        public ListBean(String drug_name) {
            this.drug_name = drug_name;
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

        public long getId() {
            return id;
        }

        public boolean isGroup() {
            return isGroup;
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

        public void setGroup(boolean group) {
            isGroup = group;
        }

        public void setId(long id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The boolean goes out as one byte, 1 for true and 0 for false. The write order here
            // must match the read order in the Parcel constructor, or every later field is read
            // from the wrong place.
            dest.writeByte(this.isGroup ? (byte) 1 : (byte) 0);
            dest.writeLong(this.id);
            dest.writeString(this.drug_name);
            dest.writeString(this.drug_spec);
            dest.writeString(this.drug_unit);
        }

        protected ListBean(Parcel in) {
            // Any nonzero byte reads back as true, so a byte of 1 from writeToParcel restores
            // isGroup as true.
            this.isGroup = in.readByte() != 0;
            this.id = in.readLong();
            this.drug_name = in.readString();
            this.drug_spec = in.readString();
            this.drug_unit = in.readString();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
