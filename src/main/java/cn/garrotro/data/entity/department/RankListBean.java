/*
 * Holds one department's row in a ranking and lets Android pass it between components as a
 * Parcelable. writeToParcel and the Parcel constructor move the seven fields in one fixed order,
 * so the two must stay in step. CREATOR ties them together for the framework. The average value is
 * kept as text, and its getter replaces an empty value with "0".
 */
package cn.garrotro.data.entity.department;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Description : dept_id:部门id
 * dept_name:部门名称
 * is_praise:否被当前员工点赞:0:否:1:是
 * praises:点赞数目
 * avg_m_value:均值
 * ranking:名次
 * actors:参与人数
 */
public class RankListBean implements Parcelable {

    private String dept_name;
    private int dept_id;
    private int actors;
    private int is_praise;
    private int praises;
    /**
     * Held as text, not as a number, and parceled as a string; it stays null until it is set or
     * until getAvg_m_value is first called.
     */
    private String avg_m_value;
    private int ranking;

    public int getActors() {
        return actors;
    }

    public String getAvg_m_value() {
        // Rewrites the field as well as the return value: if avg_m_value is null or "", the first
        // call stores "0" and returns it, so a later writeToParcel sends "0" rather than null.
        if (TextUtils.isEmpty(avg_m_value)) {
            avg_m_value = "0";
        }
        return avg_m_value;
    }

    public int getDept_id() {
        return dept_id;
    }

    public String getDept_name() {
        return dept_name;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public int getPraises() {
        return praises;
    }

    public int getRanking() {
        return ranking;
    }

    public void setActors(int actors) {
        this.actors = actors;
    }

    public void setAvg_m_value(String avg_m_value) {
        this.avg_m_value = avg_m_value;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public void setPraises(int praises) {
        this.praises = praises;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (name, id, actors, average, praises, ranking, praise flag) must match
        // the reads in RankListBean(Parcel); swapping two writeInt calls would silently swap those
        // values on the receiving side.
        dest.writeString(this.dept_name);
        dest.writeInt(this.dept_id);
        dest.writeInt(this.actors);
        dest.writeString(this.avg_m_value);
        dest.writeInt(this.praises);
        dest.writeInt(this.ranking);
        dest.writeInt(this.is_praise);
    }

    public RankListBean() {
    }

    /**
     * Reads strictly in the order writeToParcel wrote; a Parcel has no field names, only
     * positions.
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

    /**
     * Android finds this static field by the name CREATOR when it rebuilds the object, including
     * inside RankingEnterpriseBean's typed list.
     */
    public static final Creator<RankListBean> CREATOR = new Creator<RankListBean>() {
        @Override
        public RankListBean createFromParcel(Parcel source) {
            return new RankListBean(source);
        }

        @Override
        public RankListBean[] newArray(int size) {
            return new RankListBean[size];
        }
    };
}
