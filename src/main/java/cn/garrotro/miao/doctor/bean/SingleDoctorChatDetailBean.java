/*
 * Carries one chat message with doctor, patient, time and status fields. It implements Parcelable
 * so it can be placed in an Android Parcel, for example inside an Intent or Bundle. writeToParcel
 * and the Parcel constructor handle the twelve fields in exactly the same order and with matching
 * types. The CREATOR field lets the platform rebuild single objects and arrays from a parcel. Any
 * new field must be added at the same position in both places, or every field after it is read
 * wrongly.
 */
package cn.garrotro.miao.doctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleDoctorChatDetailBean implements Parcelable {
    private int reply_type;
    private int contentType;
    private String content;
    private String doctor_id;
    private String doctor_name;
    private String doctor_title;
    private long time;
    private int problem_status;
    private long patient_id;
    private int type;
    private String name;

    private String doctor_portrait;


    /**
     * Leaves the strings null and the numbers zero until the setters are called.
     */
    public SingleDoctorChatDetailBean() {
    }

    /**
     * Reads fields in the exact order and types that writeToParcel writes them. If one is moved,
     * or an int and a long are swapped, every later field decodes from the wrong bytes.
     */
    protected SingleDoctorChatDetailBean(Parcel in) {
        reply_type = in.readInt();
        contentType = in.readInt();
        content = in.readString();
        doctor_id = in.readString();
        doctor_name = in.readString();
        doctor_title = in.readString();
        // time and patient_id are longs on both the read and write sides. An int here would shift
        // everything after it.
        time = in.readLong();
        problem_status = in.readInt();
        patient_id = in.readLong();
        type = in.readInt();
        name = in.readString();
        doctor_portrait = in.readString();
    }

    /**
     * Android looks up a public static field named CREATOR to unparcel this type, so it must keep
     * that name.
     */
    public static final Creator<SingleDoctorChatDetailBean> CREATOR = new Creator<SingleDoctorChatDetailBean>() {
        @Override
        public SingleDoctorChatDetailBean createFromParcel(Parcel in) {
            return new SingleDoctorChatDetailBean(in);
        }

        @Override
        public SingleDoctorChatDetailBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the platform fills in.
            return new SingleDoctorChatDetailBean[size];
        }
    };

    public int getReply_type() {
        return reply_type;
    }

    public void setReply_type(int reply_type) {
        this.reply_type = reply_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getDoctor_title() {
        return doctor_title;
    }

    public void setDoctor_title(String doctor_title) {
        this.doctor_title = doctor_title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getProblem_status() {
        return problem_status;
    }

    public void setProblem_status(int problem_status) {
        this.problem_status = problem_status;
    }

    public long getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(long patient_id) {
        this.patient_id = patient_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getDoctor_portrait() {
        return doctor_portrait;
    }

    public void setDoctor_portrait(String doctor_portrait) {
        this.doctor_portrait = doctor_portrait;
    }

    @Override
    public String toString() {
        return "SingleDoctorChatDetailBean{" +
                "reply_type=" + reply_type +
                ", contentType=" + contentType +
                ", content='" + content + '\'' +
                ", doctor_id='" + doctor_id + '\'' +
                ", doctor_name='" + doctor_name + '\'' +
                ", doctor_title='" + doctor_title + '\'' +
                ", time=" + time +
                ", problem_status=" + problem_status +
                ", patient_id=" + patient_id +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", doctor_portrait='" + doctor_portrait + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not used, and each field is written in the same order the Parcel
        // constructor reads it.
        dest.writeInt(reply_type);
        dest.writeInt(contentType);
        dest.writeString(content);
        dest.writeString(doctor_id);
        dest.writeString(doctor_name);
        dest.writeString(doctor_title);
        dest.writeLong(time);
        dest.writeInt(problem_status);
        dest.writeLong(patient_id);
        dest.writeInt(type);
        dest.writeString(name);
        // doctor_portrait is last in both the write and read sequences. A null string is written
        // and read back as null.
        dest.writeString(doctor_portrait);
    }


}
