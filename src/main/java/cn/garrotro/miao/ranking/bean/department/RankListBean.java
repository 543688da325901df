/*
 * Holds one department's row in a ranking list (name, id, member count, average value, praise
 * count and flag, and position) and lets it travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the seven fields in one fixed order, and CREATOR
 * relies on that order to rebuild instances. Changing one side without the other shifts every
 * later field into the wrong slot.
 */
package cn.garrotro.miao.ranking.bean.department;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

//部门列表实体类

public class RankListBean implements Parcelable{
    private String dept_name;
    private int dept_id;
    private int actors;
    private String avg_m_value;
    private int praises;
    /**
     * Starts at 0 only for beans built with the no-arg constructor; the Parcel constructor
     * overwrites it with whatever value was written.
     */
    private int ranking=0;
    private int is_praise;

    public RankListBean() {
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public int getActors() {
        return actors;
    }

    public void setActors(int actors) {
        this.actors = actors;
    }

    public String getAvg_m_value() {
        // A null or empty value becomes "0" and is stored back into the field, so after this call
        // writeToParcel sends "0" rather than null.
        if(TextUtils.isEmpty(avg_m_value)){
            avg_m_value="0";
        }
        return avg_m_value;
    }

    public void setAvg_m_value(String avg_m_value) {
        this.avg_m_value = avg_m_value;
    }

    public int getPraises() {
        return praises;
    }

    public void setPraises(int praises) {
        this.praises = praises;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public static final Parcelable.Creator<RankListBean> CREATOR = new Parcelable.Creator<RankListBean>() {
        @Override
        public RankListBean createFromParcel(Parcel source) {
            return new RankListBean(source);
        }

        @Override
        public RankListBean[] newArray(int size) {
            return new RankListBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the parceled fields hold file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dept_name);
        dest.writeInt(this.dept_id);
        dest.writeInt(this.actors);
        dest.writeString(this.avg_m_value);
        dest.writeInt(this.praises);
        dest.writeInt(this.ranking);
        dest.writeInt(this.is_praise);
    }

    /**
     * Reads strictly in write order, two strings and five ints, with dept_name first and is_praise
     * last.
     */
    protected RankListBean(Parcel in) {
        this.dept_name = in.readString();
        this.dept_id = in.readInt();
        this.actors = in.readInt();
        this.avg_m_value = in.readString();
        this.praises = in.readInt();
        this.ranking = in.readInt();
        this.is_praise = in.readInt();
    }
}
