/*
 * Holds the problem id returned when a question is submitted, and implements Parcelable so it can
 * be passed in an Android Parcel. The single String field is written by writeToParcel and read
 * back by the Parcel constructor. CREATOR rebuilds objects and arrays.
 */
package cn.garrotro.miao.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmitQuestionResultBean implements Parcelable {

    private String problem_id;

    public String getProblem_id() {
        return problem_id;
    }

    public void setProblem_id(String problem_id) {
        this.problem_id = problem_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only one field is written, so the Parcel constructor must read exactly one string. A
        // null id is read back as null.
        dest.writeString(this.problem_id);
    }

    public SubmitQuestionResultBean() {
    }

    protected SubmitQuestionResultBean(Parcel in) {
        this.problem_id = in.readString();
    }

    /**
     * The platform finds this by the name CREATOR when unparceling, so the name must stay
     * unchanged.
     */
    public static final Parcelable.Creator<SubmitQuestionResultBean> CREATOR = new Parcelable.Creator<SubmitQuestionResultBean>() {
        @Override
        public SubmitQuestionResultBean createFromParcel(Parcel source) {
            return new SubmitQuestionResultBean(source);
        }

        @Override
        public SubmitQuestionResultBean[] newArray(int size) {
            return new SubmitQuestionResultBean[size];
        }
    };
}
