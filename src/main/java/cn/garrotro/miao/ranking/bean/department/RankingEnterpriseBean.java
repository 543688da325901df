/*
 * Carries one enterprise's department ranking page: enterprise and top-department details, a total
 * value, a count, the period selectors type, rank_year and rank_day (the same names
 * getRankingEnterprise sends as query parameters), and the list of RankListBean rows. It is
 * Parcelable, so the whole page, nested rows included, can be put in an Intent or Bundle.
 * writeToParcel and the protected Parcel constructor walk the twelve fields in one shared order.
 * The nested list is handed to RankListBean's own parcel code through its CREATOR.
 */
package cn.garrotro.miao.ranking.bean.department;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RankingEnterpriseBean implements Parcelable{
    private String enterprise_name;
    private int enterprise_id;
    private String ent_logo;
    private String top_dept_logo;
    private String top_dept_name;
    private String total_m_value;
    private int unfinished;
    private int type;
    private int rank_year;
    private String rank_day;
    /**
     * Nothing in this class sorts the rows or fills their ranking values; they are kept in list
     * order.
     */
    private List<RankListBean> rank_list;
    /**
     * Parceled after rank_list, not beside the other ints, so both writeToParcel and the Parcel
     * constructor must keep it at the end.
     */
    private int usr_dept_id;

    public String getEnterprise_name() {
        return enterprise_name;
    }

    public void setEnterprise_name(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public int getEnterprise_id() {
        return enterprise_id;
    }

    public void setEnterprise_id(int enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getEnt_logo() {
        return ent_logo;
    }

    public void setEnt_logo(String ent_logo) {
        this.ent_logo = ent_logo;
    }

    public String getTop_dept_logo() {
        return top_dept_logo;
    }

    public void setTop_dept_logo(String top_dept_logo) {
        this.top_dept_logo = top_dept_logo;
    }

    public String getTop_dept_name() {
        return top_dept_name;
    }

    public void setTop_dept_name(String top_dept_name) {
        this.top_dept_name = top_dept_name;
    }

    public String getTotal_m_value() {
        return total_m_value;
    }

    public void setTotal_m_value(String total_m_value) {
        this.total_m_value = total_m_value;
    }

    public int getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(int unfinished) {
        this.unfinished = unfinished;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRank_year() {
        return rank_year;
    }

    public void setRank_year(int rank_year) {
        this.rank_year = rank_year;
    }

    public String getRank_day() {
        return rank_day;
    }

    public void setRank_day(String rank_day) {
        this.rank_day = rank_day;
    }

    public List<RankListBean> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<RankListBean> rank_list) {
        this.rank_list = rank_list;
    }

    /**
     * Rebuilds a bean through the protected Parcel constructor; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<RankingEnterpriseBean> CREATOR = new Creator<RankingEnterpriseBean>() {
        @Override
        public RankingEnterpriseBean createFromParcel(Parcel source) {
            return new RankingEnterpriseBean(source);
        }

        @Override
        public RankingEnterpriseBean[] newArray(int size) {
            return new RankingEnterpriseBean[size];
        }
    };

    public RankingEnterpriseBean() {
    }

    public int getUsr_dept_id() {
        return usr_dept_id;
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
        // Writes the row count and then each row through RankListBean.writeToParcel; a null list
        // is written as a -1 count, so it comes back as null rather than as an empty list.
        dest.writeTypedList(this.rank_list);
        dest.writeInt(this.usr_dept_id);
    }

    /**
     * Must mirror writeToParcel field for field: the stream carries no field names, so a missed or
     * reordered read silently shifts values into the wrong fields.
     */
    protected RankingEnterpriseBean(Parcel in) {
        this.enterprise_name = in.readString();
        this.enterprise_id = in.readInt();
        this.ent_logo = in.readString();
        this.top_dept_logo = in.readString();
        this.top_dept_name = in.readString();
        this.total_m_value = in.readString();
        this.unfinished = in.readInt();
        this.type = in.readInt();
        this.rank_year = in.readInt();
        this.rank_day = in.readString();
        // Builds a new ArrayList and uses RankListBean.CREATOR for each row, so the rows come back
        // as new objects rather than the sender's instances.
        this.rank_list = in.createTypedArrayList(RankListBean.CREATOR);
        this.usr_dept_id = in.readInt();
    }
}
