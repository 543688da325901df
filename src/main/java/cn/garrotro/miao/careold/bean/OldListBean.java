/*
 * Holds one entry in a list of followed people. It includes personal data (sex, age, height,
 * weight, birth, health score), two mobile fields, account and display names, a picture, relation
 * fields and two boxed ids. It is Parcelable: writeToParcel writes sixteen fields and the Parcel
 * constructor reads them back in the same order, so the two methods must always be edited
 * together. A public empty constructor lets other code build an instance and fill it through
 * setters.
 */
package cn.garrotro.miao.careold.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OldListBean implements Parcelable {

    private int is_primary;
    private int sex;
    private int health_score;
    private String birth;
    /**
     * Weight is a float written with writeFloat, so a fractional value such as 62.5 survives the
     * Parcel. Height and age are ints.
     */
    private float weight;
    private int relation_type;
    private String headpic;
    /**
     * This field is separate from mobile. Both are written and read as independent strings, with
     * be_follow_mobile first.
     */
    private String be_follow_mobile;
    private String mobile;
    /**
     * These ids are boxed Longs, so a missing id stays null through the Parcel, where a primitive
     * would become 0.
     */
    private Long relation_id;
    private Long be_followed_user;
    private String account_name;
    private String nickname;
    private String relation_name;
    private int age;
    private int height;

    /**
     * The mobile accessors come first in the class, but in the Parcel mobile is the ninth value,
     * written right after be_follow_mobile.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getIs_primary() {
        return is_primary;
    }

    public void setIs_primary(int is_primary) {
        this.is_primary = is_primary;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getHealth_score() {
        return health_score;
    }

    public void setHealth_score(int health_score) {
        this.health_score = health_score;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getBe_follow_mobile() {
        return be_follow_mobile;
    }

    public void setBe_follow_mobile(String be_follow_mobile) {
        this.be_follow_mobile = be_follow_mobile;
    }

    public Long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(Long relation_id) {
        this.relation_id = relation_id;
    }

    public Long getBe_followed_user() {
        return be_followed_user;
    }

    public void setBe_followed_user(Long be_followed_user) {
        this.be_followed_user = be_followed_user;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRelation_name() {
        return relation_name;
    }

    public void setRelation_name(String relation_name) {
        this.relation_name = relation_name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.is_primary);
        dest.writeInt(this.sex);
        dest.writeInt(this.health_score);
        dest.writeString(this.birth);
        dest.writeFloat(this.weight);
        dest.writeInt(this.relation_type);
        dest.writeString(this.headpic);
        dest.writeString(this.be_follow_mobile);
        dest.writeString(this.mobile);
        // writeValue adds a type tag so that readValue can rebuild either a Long or a null. A
        // primitive write could not carry the null case.
        dest.writeValue(this.relation_id);
        dest.writeValue(this.be_followed_user);
        dest.writeString(this.account_name);
        dest.writeString(this.nickname);
        dest.writeString(this.relation_name);
        dest.writeInt(this.age);
        dest.writeInt(this.height);
    }

    public OldListBean() {
    }

    protected OldListBean(Parcel in) {
        this.is_primary = in.readInt();
        this.sex = in.readInt();
        this.health_score = in.readInt();
        this.birth = in.readString();
        this.weight = in.readFloat();
        this.relation_type = in.readInt();
        this.headpic = in.readString();
        this.be_follow_mobile = in.readString();
        this.mobile = in.readString();
        // Both casts expect the slot to hold a Long or null. These reads must stay at the same
        // positions as the two writeValue calls.
        this.relation_id = (Long) in.readValue(Long.class.getClassLoader());
        this.be_followed_user = (Long) in.readValue(Long.class.getClassLoader());
        this.account_name = in.readString();
        this.nickname = in.readString();
        this.relation_name = in.readString();
        this.age = in.readInt();
        this.height = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild OldListBean instances from a Parcel.
     * newArray returns an array of nulls for typed Parcelable arrays.
     */
    public static final Creator<OldListBean> CREATOR = new Creator<OldListBean>() {
        @Override
        public OldListBean createFromParcel(Parcel source) {
            return new OldListBean(source);
        }

        @Override
        public OldListBean[] newArray(int size) {
            return new OldListBean[size];
        }
    };
}
