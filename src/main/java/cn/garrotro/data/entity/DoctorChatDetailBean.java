/*
 * Carries one chat message entry with content, media links, doctor details, time and status codes,
 * and can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same twelve fields in the same order, and CREATOR is the entry point
 * Android uses to rebuild an instance. The public no-arg constructor gives an empty bean for
 * setters to fill.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorChatDetailBean implements Parcelable {
    private int reply_type;
    private String content;
    private String image_url;
    private String audio_url;
    private String doctor_id;
    private String doctor_name;
    private String doctor_title;
    private long time;
    private int problem_status;
    private long patient_id;
    private int type;
    private String name;

    /**
     * Leaves every string null and every number zero until setters run.
     */
    public DoctorChatDetailBean() {
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getContent() {
        return content;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getDoctor_title() {
        return doctor_title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public long getPatient_id() {
        return patient_id;
    }

    public int getProblem_status() {
        return problem_status;
    }

    public int getReply_type() {
        return reply_type;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setDoctor_title(String doctor_title) {
        this.doctor_title = doctor_title;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatient_id(long patient_id) {
        this.patient_id = patient_id;
    }

    public void setProblem_status(int problem_status) {
        this.problem_status = problem_status;
    }

    public void setReply_type(int reply_type) {
        this.reply_type = reply_type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DoctorChatDetailBean{" +
                "reply_type=" + reply_type +
                ", content='" + content + '\'' +
                ", image_url='" + image_url + '\'' +
                ", audio_url='" + audio_url + '\'' +
                ", doctor_id='" + doctor_id + '\'' +
                ", doctor_name='" + doctor_name + '\'' +
                ", doctor_title='" + doctor_title + '\'' +
                ", time=" + time +
                ", problem_status=" + problem_status +
                ", patient_id=" + patient_id +
                ", type=" + type +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(reply_type);
        parcel.writeString(content);
        parcel.writeString(image_url);
        parcel.writeString(audio_url);
        parcel.writeString(doctor_id);
        parcel.writeString(doctor_name);
        parcel.writeString(doctor_title);
        parcel.writeLong(time);
        parcel.writeInt(problem_status);
        parcel.writeLong(patient_id);
        parcel.writeInt(type);
        parcel.writeString(name);
    }

    /**
     * Mirrors writeToParcel field for field. A Parcel stores no field names, so a mismatch in
     * order or type misreads every value after the mismatch instead of reporting which field went
     * wrong.
     */
    protected DoctorChatDetailBean(Parcel in) {
        reply_type = in.readInt();
        content = in.readString();
        image_url = in.readString();
        audio_url = in.readString();
        doctor_id = in.readString();
        doctor_name = in.readString();
        doctor_title = in.readString();
        time = in.readLong();
        problem_status = in.readInt();
        patient_id = in.readLong();
        type = in.readInt();
        name = in.readString();
    }

    /**
     * Android looks up this field by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<DoctorChatDetailBean> CREATOR = new Creator<DoctorChatDetailBean>() {
        @Override
        public DoctorChatDetailBean createFromParcel(Parcel in) {
            return new DoctorChatDetailBean(in);
        }

        @Override
        public DoctorChatDetailBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel uses when reading
            // arrays of this type.
            return new DoctorChatDetailBean[size];
        }
    };
}
