/*
 * A Parcelable holder for task push reward data: the task title and id, award values, M-coin and
 * star counts, all kept as strings, plus a subsidy amount and a purchase flag as ints.
 * writeToParcel writes the twelve fields in a fixed order, and the Parcel constructor reads them
 * back in exactly that order. Adding, removing or reordering a field therefore means changing both
 * methods in step, or the values shift into the wrong fields. CREATOR is what Android uses to
 * rebuild an instance from a Parcel, for example from Intent extras.
 */
package cn.garrotro.miao.dataswap.push;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskPushBean implements Parcelable{
    private String task_title;              //任务标题
    private String relation_id;             //任务id
    /**
     * Numeric-looking values such as award and star counts are stored as strings, so callers must
     * parse them themselves.
     */
    private String award_type;
    private String award_val;               //奖励数字
    private String award_name;
    private String m_value;                 //当前M币
    private String total_mvalue;            //累计M币
    private String old_stars;               //当前积分
    private String new_stars;
    private String add_stars_word;          //奖励文字提示
    /**
     * One of only two int fields; it is written and read with writeInt and readInt rather than as
     * a string.
     */
    private int subsidy_amount;
    private int is_buy;                      //是否已购买

    /**
     * Each read here must stay in the same position as the matching write in writeToParcel.
     * Strings written as null come back as null.
     */
    protected TaskPushBean(Parcel in) {
        task_title = in.readString();
        relation_id = in.readString();
        award_type = in.readString();
        award_val = in.readString();
        award_name = in.readString();
        m_value = in.readString();
        total_mvalue = in.readString();
        old_stars = in.readString();
        new_stars = in.readString();
        add_stars_word = in.readString();
        subsidy_amount = in.readInt();
        is_buy = in.readInt();
    }

    public String getAdd_stars_word() {
        return add_stars_word;
    }

    public String getAward_name() {
        return award_name;
    }

    public String getAward_type() {
        return award_type;
    }

    public String getAward_val() {
        return award_val;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public String getM_value() {
        return m_value;
    }

    public String getNew_stars() {
        return new_stars;
    }

    public String getOld_stars() {
        return old_stars;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public int getSubsidy_amount() {
        return subsidy_amount;
    }

    public String getTask_title() {
        return task_title;
    }

    public String getTotal_mvalue() {
        return total_mvalue;
    }

    public void setAdd_stars_word(String add_stars_word) {
        this.add_stars_word = add_stars_word;
    }

    public void setAward_name(String award_name) {
        this.award_name = award_name;
    }

    public void setAward_type(String award_type) {
        this.award_type = award_type;
    }

    public void setAward_val(String award_val) {
        this.award_val = award_val;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public void setM_value(String m_value) {
        this.m_value = m_value;
    }

    public void setNew_stars(String new_stars) {
        this.new_stars = new_stars;
    }

    public void setOld_stars(String old_stars) {
        this.old_stars = old_stars;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setSubsidy_amount(int subsidy_amount) {
        this.subsidy_amount = subsidy_amount;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public void setTotal_mvalue(String total_mvalue) {
        this.total_mvalue = total_mvalue;
    }

    /**
     * Lets Android rebuild beans and arrays of beans from a Parcel; createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Creator<TaskPushBean> CREATOR = new Creator<TaskPushBean>() {
        @Override
        public TaskPushBean createFromParcel(Parcel in) {
            return new TaskPushBean(in);
        }

        @Override
        public TaskPushBean[] newArray(int size) {
            return new TaskPushBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The order here defines the parcel layout: ten strings, then subsidy_amount and is_buy.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(task_title);
        dest.writeString(relation_id);
        dest.writeString(award_type);
        dest.writeString(award_val);
        dest.writeString(award_name);
        dest.writeString(m_value);
        dest.writeString(total_mvalue);
        dest.writeString(old_stars);
        dest.writeString(new_stars);
        dest.writeString(add_stars_word);
        dest.writeInt(subsidy_amount);
        dest.writeInt(is_buy);
    }

    /**
     * Leaves every string null and both ints 0 until the setters are called.
     */
    public TaskPushBean(){

    }
}
