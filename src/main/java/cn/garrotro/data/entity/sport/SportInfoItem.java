/*
 * Describes one sport entry in the list held by SportHistoryInBean: a name, times and distance
 * counts, an id, image and gps url strings, calories, a type, speed, device strings and a data
 * source. It implements Parcelable so SportHistoryInBean can write lists of it with writeTypedList
 * and read them back through CREATOR. writeToParcel and the Parcel constructor walk the twelve
 * fields in one fixed order. A change to one must be mirrored in the other, or later fields are
 * read from the wrong position.
 */
package cn.garrotro.data.entity.sport;

import android.os.Parcel;
import android.os.Parcelable;

public class SportInfoItem implements Parcelable {

    private String items_name;
    private int times;
    private int distance;
    private String image_url;
    private int items_id;
    private String gps_url;
    private double calories;
    private int type;
    private double speed;
    private String device_sn;
    private String device_no;
    private String data_source;

    public double getCalories() {
        return calories;
    }

    public String getData_source() {
        return data_source;
    }

    public String getDevice_no() {
        return device_no;
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public int getDistance() {
        return distance;
    }

    public String getGps_url() {
        return gps_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getItems_id() {
        return items_id;
    }

    public String getItems_name() {
        return items_name;
    }

    public double getSpeed() {
        return speed;
    }

    public int getTimes() {
        return times;
    }

    public int getType() {
        return type;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setGps_url(String gps_url) {
        this.gps_url = gps_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setItems_id(int items_id) {
        this.items_id = items_id;
    }

    public void setItems_name(String items_name) {
        this.items_name = items_name;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * SportHistoryInBean passes this CREATOR to createTypedArrayList; newArray only allocates a
     * null-filled array of the given size.
     */
    public static final Creator<SportInfoItem> CREATOR = new Creator<SportInfoItem>() {
        @Override
        public SportInfoItem createFromParcel(Parcel in) {
            return new SportInfoItem(in);
        }

        @Override
        public SportInfoItem[] newArray(int size) {
            return new SportInfoItem[size];
        }
    };

    /**
     * Builds an empty item to fill field by field: strings start null and numbers at 0.
     * writeString and readString carry null strings through unchanged.
     */
    public SportInfoItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is string, int, int, string, int, string, double, int, double, then
        // three strings. A Parcel stores values without field names, so a mismatch with the reader
        // misreads every value after it.
        dest.writeString(items_name);
        dest.writeInt(times);
        dest.writeInt(distance);
        dest.writeString(image_url);
        dest.writeInt(items_id);
        dest.writeString(gps_url);
        dest.writeDouble(calories);
        dest.writeInt(type);
        dest.writeDouble(speed);
        dest.writeString(device_sn);
        dest.writeString(device_no);
        dest.writeString(data_source);
    }

    /**
     * Reads back in exactly the write order above. calories and speed are doubles between ints, so
     * changing the type of either read shifts everything that follows.
     */
    protected SportInfoItem(Parcel in) {
        items_name = in.readString();
        times = in.readInt();
        distance = in.readInt();
        image_url = in.readString();
        items_id = in.readInt();
        gps_url = in.readString();
        calories = in.readDouble();
        type = in.readInt();
        speed = in.readDouble();
        device_sn = in.readString();
        device_no = in.readString();
        data_source = in.readString();
    }


}
