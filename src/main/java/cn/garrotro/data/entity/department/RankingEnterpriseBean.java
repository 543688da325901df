/*
 * Carries an enterprise-wide ranking: enterprise and top-department details, counters, the ranking
 * period, and a list of RankListBean rows, one per department. Like RankListBean it is Parcelable,
 * and it nests those rows with Parcel's typed-list calls, which hand each element to the element's
 * own writeToParcel and CREATOR. Reading and writing depend on the same twelve-step order. The
 * no-argument constructor leaves every field at its default, so ints read 0 and strings and the
 * list read null until the setters fill them.
 */
package cn.garrotro.data.entity.department;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Description: 部门首页 : 顶大级部门排名  包括当前部门  和我们的部门
 */

public class RankingEnterpriseBean implements Parcelable {

    private int enterprise_id;
    private int unfinished;
    private int type;
    private String enterprise_name;
    private String rank_day;
    private String top_dept_name;
    private String total_m_value;
    private int rank_year;
    private String top_dept_logo;
    private String ent_logo;
    private int usr_dept_id;
    /**
     * Rows keep the order they were given in; the class does not sort them by ranking.
     */
    private List<RankListBean> rank_list;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any field added to one
     * method must go in the same place in the other.
     */
    protected RankingEnterpriseBean(Parcel in) {
        enterprise_name = in.readString();
        enterprise_id = in.readInt();
        ent_logo = in.readString();
        top_dept_logo = in.readString();
        top_dept_name = in.readString();
        total_m_value = in.readString();
        unfinished = in.readInt();
        type = in.readInt();
        rank_year = in.readInt();
        rank_day = in.readString();
        // createTypedArrayList reads a count and then rebuilds each row through
        // RankListBean.CREATOR; a list written as null comes back as null, not as an empty list.
        rank_list = in.createTypedArrayList(RankListBean.CREATOR);
        // usr_dept_id comes after the whole row list, so its position depends on every row being
        // read in full first.
        usr_dept_id = in.readInt();
    }

    /**
     * The Parcelable framework looks up this field by name to rebuild instances and arrays of
     * them.
     */
    public static final Creator<RankingEnterpriseBean> CREATOR = new Creator<RankingEnterpriseBean>() {
        @Override
        public RankingEnterpriseBean createFromParcel(Parcel in) {
            return new RankingEnterpriseBean(in);
        }

        @Override
        public RankingEnterpriseBean[] newArray(int size) {
            return new RankingEnterpriseBean[size];
        }
    };

    public String getEnt_logo() {
        return ent_logo;
    }

    public int getEnterprise_id() {
        return enterprise_id;
    }

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public String getRank_day() {
        return rank_day;
    }

    /**
     * Returns the stored list itself, so callers that change it change this object's contents.
     */
    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    public int getRank_year() {
        return rank_year;
    }

    public String getTop_dept_logo() {
        return top_dept_logo;
    }

    public String getTop_dept_name() {
        return top_dept_name;
    }

    public String getTotal_m_value() {
        return total_m_value;
    }

    public int getType() {
        return type;
    }

    public int getUnfinished() {
        return unfinished;
    }

    public int getUsr_dept_id() {
        return usr_dept_id;
    }

    public void setEnt_logo(String ent_logo) {
        this.ent_logo = ent_logo;
    }

    public void setEnterprise_id(int enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public void setRank_day(String rank_day) {
        this.rank_day = rank_day;
    }

    /**
     * Stores the caller's list reference directly; any later changes the caller makes to that list
     * show up here and in the next writeToParcel.
     */
    public void setRank_list(List<RankListBean> rank_list) {
        this.rank_list = rank_list;
    }

    public void setRank_year(int rank_year) {
        this.rank_year = rank_year;
    }

    public void setTop_dept_logo(String top_dept_logo) {
        this.top_dept_logo = top_dept_logo;
    }

    public void setTop_dept_name(String top_dept_name) {
        this.top_dept_name = top_dept_name;
    }

    public void setTotal_m_value(String total_m_value) {
        this.total_m_value = total_m_value;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnfinished(int unfinished) {
        this.unfinished = unfinished;
    }

    public void setUsr_dept_id(int usr_dept_id) {
        this.usr_dept_id = usr_dept_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.enterprise_name);
        dest.writeInt(this.enterprise_id);
        dest.writeString(this.ent_logo);
        dest.writeString(this.top_dept_logo);
        dest.writeString(this.top_dept_name);
        dest.writeString(this.total_m_value);
        dest.writeInt(this.unfinished);
        dest.writeInt(this.type);
        dest.writeInt(this.rank_year);
        dest.writeString(this.rank_day);
        // Writes the row count and then calls each RankListBean's writeToParcel, so the row layout
        // is fixed by that class.
        dest.writeTypedList(this.rank_list);
        dest.writeInt(this.usr_dept_id);
    }

    /**
     * Leaves every field at its Java default: 0 for the ints and null for the strings and the
     * list.
     */
    public RankingEnterpriseBean() {
    }


}
