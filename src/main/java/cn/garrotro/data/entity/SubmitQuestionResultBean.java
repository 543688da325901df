/*
 * Lets one problem_id string be written into an Android Parcel and read back. writeToParcel
 * flattens the object, and CREATOR rebuilds it through the protected Parcel constructor.
 */
package cn.garrotro.data.entity;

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
        // The write order here must match the read order in the Parcel constructor, so any new
        // field goes in the same position in both places.
        dest.writeString(this.problem_id);
    }

    public SubmitQuestionResultBean() {
    }

    protected SubmitQuestionResultBean(Parcel in) {
        this.problem_id = in.readString();
    }

    /**
     * Android finds this field by the exact name CREATOR, so it must stay public, static and
     * final.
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
