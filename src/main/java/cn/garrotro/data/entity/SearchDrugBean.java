/*
 * Holds one page of drug search results as page counters plus a list of DataBean rows. The outer
 * class only stores values and is not Parcelable. DataBean is, so single rows can pass between
 * Android components through a Parcel and be rebuilt by CREATOR. The Parcel constructor must read
 * the fields back in the order writeToParcel writes them.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchDrugBean {
    /**
     * data : [{"id":13002221,"type_name":"类目吗","drug_name":"罗凯红血盐","drug_spec":"5ml:0.1g","drug_unit":"0.1g/支"}]
     * page_no : 1
     * page_size : 1
     */

    private int page_no;
    private int page_size;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public static class DataBean implements Parcelable {
        /**
         * id : 13002221
         * type_name : 类目吗
         * drug_name : 罗凯红血盐
         * drug_spec : 5ml:0.1g
         * drug_unit : 0.1g/支
         */

        private long id;
        private String type_name;
        /**
         * The three drug strings start empty rather than null, so they are non-null before any
         * setter runs; type_name has no default and stays null.
         */
        private String drug_name="";
        private String drug_spec="";
        private String drug_unit="";

        /**
         * Repeats the field defaults explicitly; type_name is not touched here, so it remains
         * null.
         */
        public DataBean() {
            id = 0;
            drug_name = "";
            drug_spec ="";
            drug_unit ="";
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

        public String getType_name() {
            return type_name;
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

        public void setId(long id) {
            this.id = id;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeString(this.drug_name);
            dest.writeString(this.drug_spec);
            dest.writeString(this.drug_unit);
            dest.writeString(this.type_name);
        }

        /**
         * A null string written to the Parcel comes back as null here, replacing the empty
         * defaults, so parceled rows are not guaranteed non-null.
         */
        protected DataBean(Parcel in) {
            this.id = in.readLong();
            this.drug_name = in.readString();
            this.drug_spec = in.readString();
            this.drug_unit = in.readString();
            this.type_name = in.readString();
        }

        /**
         * Android looks up this static CREATOR field to rebuild DataBean instances and arrays from
         * a Parcel.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
