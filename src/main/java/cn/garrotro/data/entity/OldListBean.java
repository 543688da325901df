/*
 * Holds one entry of a followed-person list, with profile and relation fields, and lets it pass
 * between Android components through a Parcel. writeToParcel writes all sixteen fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR gives the
 * framework a way to rebuild single instances and arrays. The getters and setters only return and
 * assign fields, with no checks.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OldListBean implements Parcelable {
    private int is_primary;//是否是主账户
    private int sex;
    private int health_score;//健康分数
    private String birth;
    private float weight;
    private int relation_type;
    private String headpic;//头像
    private String be_follow_mobile;//老人手机
    private String mobile;//老人手机
    /**
     * Boxed Long, so it can be null; it is parcelled with writeValue, which keeps null, where
     * writeLong would fail on unboxing.
     */
    private Long relation_id;//关系id
    private java.lang.Long be_followed_user;
    private String account_name;
    private String nickname;
    private String relation_name;
    private int age;
    private int height;

    /**
     * Leaves every int and float at zero and every String and Long at null, for callers that fill
     * the bean through setters.
     */
    public OldListBean() {
    }

    public String getAccount_name() {
        return account_name;
    }

    public int getAge() {
        return age;
    }

    public String getBe_follow_mobile() {
        return be_follow_mobile;
    }

    public java.lang.Long getBe_followed_user() {
        return be_followed_user;
    }

    public String getBirth() {
        return birth;
    }

    public String getHeadpic() {
        return headpic;
    }

    public int getHealth_score() {
        return health_score;
    }

    public int getHeight() {
        return height;
    }

    public int getIs_primary() {
        return is_primary;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public Long getRelation_id() {
        return relation_id;
    }

    public String getRelation_name() {
        return relation_name;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public int getSex() {
        return sex;
    }

    public float getWeight() {
        return weight;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBe_follow_mobile(String be_follow_mobile) {
        this.be_follow_mobile = be_follow_mobile;
    }

    public void setBe_followed_user(java.lang.Long be_followed_user) {
        this.be_followed_user = be_followed_user;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setHealth_score(int health_score) {
        this.health_score = health_score;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIs_primary(int is_primary) {
        this.is_primary = is_primary;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRelation_id(Long relation_id) {
        this.relation_id = relation_id;
    }

    public void setRelation_name(String relation_name) {
        this.relation_name = relation_name;
    }

    public void setRelation_type(int relation_type) {
        this.relation_type = relation_type;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setWeight(float weight) {
        this.weight = weight;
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
        // writeString accepts null, and readString gives null back, so unset strings survive the
        // round trip.
        dest.writeString(this.birth);
        dest.writeFloat(this.weight);
        dest.writeInt(this.relation_type);
        dest.writeString(this.headpic);
        dest.writeString(this.be_follow_mobile);
        dest.writeString(this.mobile);
        // writeValue stores a type tag before each Long, so a null relation_id or be_followed_user
        // reads back as null rather than as a number.
        dest.writeValue(this.relation_id);
        dest.writeValue(this.be_followed_user);
        dest.writeString(this.account_name);
        dest.writeString(this.nickname);
        dest.writeString(this.relation_name);
        dest.writeInt(this.age);
        dest.writeInt(this.height);
    }

    /**
     * Used through CREATOR to rebuild an instance. Each read must follow writeToParcel's order
     * exactly: for example, the fourth read is birth because birth was the fourth write.
     */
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
        // readValue returns Object, so the result is cast back to Long. Long's class loader is
        // enough to resolve a boxed number.
        this.relation_id = (java.lang.Long) in.readValue(Long.class.getClassLoader());
        this.be_followed_user = (java.lang.Long) in.readValue(Long.class.getClassLoader());
        this.account_name = in.readString();
        this.nickname = in.readString();
        this.relation_name = in.readString();
        this.age = in.readInt();
        this.height = in.readInt();
    }

    /**
     * The framework looks up a public static field named CREATOR. createFromParcel delegates to
     * the Parcel constructor, and newArray only allocates an array whose slots are null.
     */
    public static final Parcelable.Creator<OldListBean> CREATOR = new Parcelable.Creator<OldListBean>() {
        public OldListBean createFromParcel(Parcel source) {
            return new OldListBean(source);
        }

        public OldListBean[] newArray(int size) {
            return new OldListBean[size];
        }
    };
}
