/*
 * Holds one city record: a profile and its partner, the city and country, descriptive texts, two m
 * values, a sort order, an enable flag, an unlock time and a list of keepsakes, each behind a
 * plain getter and setter with no logic. It implements Parcelable so it can travel in an Intent or
 * Bundle. writeToParcel and the Parcel constructor handle the same fields in the same order and
 * types, because a Parcel is read back strictly by position.
 */
package cn.garrotro.miao.love.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LoveCityBean implements Parcelable {

    /**
     * profile_id is a long while partner_id is an int, and the parcel code uses writeLong and
     * writeInt to match each type.
     */
    private long profile_id;
    private String head_pic;
    private String nickname;
    private int sex;
    private int partner_id;
    private String partner_head_pic;
    private String partner_nickname;
    private int partner_sex;
    private String city_code;
    private String city_name;
    private String country_code;
    private String country_name;
    private int previous_city_m_value;
    private int total_m_value;
    private String city_introduction;
    private String famous_view;
    private String population;
    private String area;
    private String dialect;
    private String delicious_food;
    private int city_sort;
    private int city_is_enable;
    /**
     * Stored as a long and moved with writeLong and readLong; nothing in this class converts it.
     */
    private long unlock_time;
    /**
     * May be null before parcelling. After a round trip through a Parcel it is never null, because
     * the Parcel constructor creates an empty list before reading into it.
     */
    private List<KeepsakeListBean> keepsake_list;

    public long getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(int partner_id) {
        this.partner_id = partner_id;
    }

    public String getPartner_head_pic() {
        return partner_head_pic;
    }

    public void setPartner_head_pic(String partner_head_pic) {
        this.partner_head_pic = partner_head_pic;
    }

    public String getPartner_nickname() {
        return partner_nickname;
    }

    public void setPartner_nickname(String partner_nickname) {
        this.partner_nickname = partner_nickname;
    }

    public int getPartner_sex() {
        return partner_sex;
    }

    public void setPartner_sex(int partner_sex) {
        this.partner_sex = partner_sex;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public int getPrevious_city_m_value() {
        return previous_city_m_value;
    }

    public void setPrevious_city_m_value(int previous_city_m_value) {
        this.previous_city_m_value = previous_city_m_value;
    }

    public int getTotal_m_value() {
        return total_m_value;
    }

    public void setTotal_m_value(int total_m_value) {
        this.total_m_value = total_m_value;
    }

    public String getCity_introduction() {
        return city_introduction;
    }

    public void setCity_introduction(String city_introduction) {
        this.city_introduction = city_introduction;
    }

    public String getFamous_view() {
        return famous_view;
    }

    public void setFamous_view(String famous_view) {
        this.famous_view = famous_view;
    }

    public String getPopulation() {
        return population;
    }

    public void setPopulation(String population) {
        this.population = population;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDialect() {
        return dialect;
    }

    public void setDialect(String dialect) {
        this.dialect = dialect;
    }

    public String getDelicious_food() {
        return delicious_food;
    }

    public void setDelicious_food(String delicious_food) {
        this.delicious_food = delicious_food;
    }

    public int getCity_sort() {
        return city_sort;
    }

    public void setCity_sort(int city_sort) {
        this.city_sort = city_sort;
    }

    public int getCity_is_enable() {
        return city_is_enable;
    }

    public void setCity_is_enable(int city_is_enable) {
        this.city_is_enable = city_is_enable;
    }

    public long getUnlock_time() {
        return unlock_time;
    }

    public void setUnlock_time(long unlock_time) {
        this.unlock_time = unlock_time;
    }

    public List<KeepsakeListBean> getKeepsake_list() {
        return keepsake_list;
    }

    public void setKeepsake_list(List<KeepsakeListBean> keepsake_list) {
        this.keepsake_list = keepsake_list;
    }

    /**
     * A code and name pair parcelled as two strings, code first; writing and reading must keep
     * that order.
     */
    public static class KeepsakeListBean implements Parcelable {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.code);
            dest.writeString(this.name);
        }

        /**
         * Empty instance for callers that fill it through setters; CREATOR uses the Parcel
         * constructor instead.
         */
        public KeepsakeListBean() {
        }

        protected KeepsakeListBean(Parcel in) {
            this.code = in.readString();
            this.name = in.readString();
        }

        /**
         * Android finds this public static CREATOR by name to rebuild instances, and newArray
         * supplies typed arrays when arrays of this class are parcelled.
         */
        public static final Creator<KeepsakeListBean> CREATOR = new Creator<KeepsakeListBean>() {
            @Override
            public KeepsakeListBean createFromParcel(Parcel source) {
                return new KeepsakeListBean(source);
            }

            @Override
            public KeepsakeListBean[] newArray(int size) {
                return new KeepsakeListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order. Adding, removing or reordering a field here needs
     * the same change in the Parcel constructor, or later values are read into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.profile_id);
        dest.writeString(this.head_pic);
        dest.writeString(this.nickname);
        dest.writeInt(this.sex);
        dest.writeInt(this.partner_id);
        dest.writeString(this.partner_head_pic);
        dest.writeString(this.partner_nickname);
        dest.writeInt(this.partner_sex);
        dest.writeString(this.city_code);
        dest.writeString(this.city_name);
        dest.writeString(this.country_code);
        dest.writeString(this.country_name);
        dest.writeInt(this.previous_city_m_value);
        dest.writeInt(this.total_m_value);
        dest.writeString(this.city_introduction);
        dest.writeString(this.famous_view);
        dest.writeString(this.population);
        dest.writeString(this.area);
        dest.writeString(this.dialect);
        dest.writeString(this.delicious_food);
        dest.writeInt(this.city_sort);
        dest.writeInt(this.city_is_enable);
        dest.writeLong(this.unlock_time);
        // writeList stores each element with its type, so the reader can rebuild KeepsakeListBean
        // items using the class loader passed to readList.
        dest.writeList(this.keepsake_list);
    }

    public LoveCityBean() {
    }

    /**
     * Reads in exactly the order that writeToParcel writes.
     */
    protected LoveCityBean(Parcel in) {
        this.profile_id = in.readLong();
        this.head_pic = in.readString();
        this.nickname = in.readString();
        this.sex = in.readInt();
        this.partner_id = in.readInt();
        this.partner_head_pic = in.readString();
        this.partner_nickname = in.readString();
        this.partner_sex = in.readInt();
        this.city_code = in.readString();
        this.city_name = in.readString();
        this.country_code = in.readString();
        this.country_name = in.readString();
        this.previous_city_m_value = in.readInt();
        this.total_m_value = in.readInt();
        this.city_introduction = in.readString();
        this.famous_view = in.readString();
        this.population = in.readString();
        this.area = in.readString();
        this.dialect = in.readString();
        this.delicious_food = in.readString();
        this.city_sort = in.readInt();
        this.city_is_enable = in.readInt();
        this.unlock_time = in.readLong();
        this.keepsake_list = new ArrayList<KeepsakeListBean>();
        // The class loader of KeepsakeListBean lets the Parcel resolve the nested Parcelable class
        // when it rebuilds list items.
        in.readList(this.keepsake_list, KeepsakeListBean.class.getClassLoader());
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; the field must keep the name
     * CREATOR.
     */
    public static final Parcelable.Creator<LoveCityBean> CREATOR = new Parcelable.Creator<LoveCityBean>() {
        @Override
        public LoveCityBean createFromParcel(Parcel source) {
            return new LoveCityBean(source);
        }

        @Override
        public LoveCityBean[] newArray(int size) {
            return new LoveCityBean[size];
        }
    };
}
