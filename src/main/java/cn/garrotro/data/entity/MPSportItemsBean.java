/*
 * Holds a data_source string and a list of sport items. Each ItemsBean can be flattened into an
 * Android Parcel and rebuilt from one, and it also prints itself as text. The outer holder is not
 * Parcelable, so only individual items, not the whole holder, can travel through a Parcel.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MPSportItemsBean {
    private String data_source;
    /**
     * Stored and returned by reference, so a caller that changes the list from getItems changes
     * this holder too; it is null until setItems is called.
     */
    private List<ItemsBean> items;

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }


    public static class ItemsBean implements Parcelable {
        private float mei_degreasing;
        private int item_id;
        private String icon;
        private String name;
        private int is_gps;

        public float getMei_degreasing() {
            return mei_degreasing;
        }

        public void setMei_degreasing(float mei_degreasing) {
            this.mei_degreasing = mei_degreasing;
        }

        public int getItem_id() {
            return item_id;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIs_gps() {
            return is_gps;
        }

        public void setIs_gps(int is_gps) {
            this.is_gps = is_gps;
        }

        @Override
        public String toString() {
            // Null strings print as the word null inside the quotes, e.g. {mei_degreasing=1.5,
            // item_id=3, icon='null', name='run', is_gps=0}.
            return "{" +
                    "mei_degreasing=" + mei_degreasing +
                    ", item_id=" + item_id +
                    ", icon='" + icon + '\'' +
                    ", name='" + name + '\'' +
                    ", is_gps=" + is_gps +
                    '}';
        }

        /**
         * Android reads this public static CREATOR field to rebuild items from a Parcel;
         * createFromParcel delegates to the protected Parcel constructor, and newArray supplies
         * typed arrays.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) {
                return new ItemsBean(in);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because writeToParcel writes only a float, ints and strings, with no file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order float, int, string, string, int must match the reads in the Parcel
            // constructor exactly; a Parcel carries no field names, so changing the order or
            // adding a field on one side only shifts every later value.
            dest.writeFloat(this.mei_degreasing);
            dest.writeInt(this.item_id);
            dest.writeString(this.icon);
            dest.writeString(this.name);
            dest.writeInt(this.is_gps);
        }

        public ItemsBean() {
        }

        /**
         * Reads the fields back in the same order writeToParcel wrote them; readString gives null
         * wherever a null string was written.
         */
        protected ItemsBean(Parcel in) {
            this.mei_degreasing = in.readFloat();
            this.item_id = in.readInt();
            this.icon = in.readString();
            this.name = in.readString();
            this.is_gps = in.readInt();
        }
    }
}
