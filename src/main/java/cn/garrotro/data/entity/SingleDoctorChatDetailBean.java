/*
 * Represents one entry in a single-doctor consultation chat: sender and content codes, doctor and
 * patient details, a time and a service status. It carries the data through plain accessors and
 * dumps every field in toString. As a Parcelable it can move between Android components.
 * writeToParcel and the Parcel constructor handle the twelve fields in the same sequence, and
 * CREATOR lets Android rebuild instances.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 单独医生咨询对话详情
 */

public class SingleDoctorChatDetailBean implements Parcelable {

    /**
     * reply_type : 2
     * contentType : 0
     * content : 这是聊天内容
     * doctor_id : 123
     * doctor_name : 医生姓名
     * doctor_title : 科主任
     * time : 1511948097000
     * problem_status : 2
     * patient_id : 2
     * type : 314
     * name : 患者姓名
     * doctor_portrait : 头像
     */

    private int reply_type;//1 患者发送， 2 医生发送 3 政策通知
    private int contentType;//0文字聊天，1图片聊天，2语音聊天 type->401 咨询创建成功  type->402 图片聊天  type->403 语音聊天
    private String content;
    /**
     * doctor_id is text while patient_id is a long, so the two ids cannot be compared or swapped
     * without conversion.
     */
    private String doctor_id;
    private String doctor_name;
    private String doctor_title;
    /**
     * time is a long carried as given; nothing here converts or formats it.
     */
    private long time;
    private int problem_status;//服务状态, 0服务未开始 1服务中 2服务关闭
    private long patient_id;
    private int type;//401 咨询创建成功
    private String name;
    private String doctor_portrait;

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getDoctor_portrait() {
        return doctor_portrait;
    }

    public String getDoctor_title() {
        return doctor_title;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setDoctor_portrait(String doctor_portrait) {
        this.doctor_portrait = doctor_portrait;
    }

    public void setDoctor_title(String doctor_title) {
        this.doctor_title = doctor_title;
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

    /**
     * Builds a one-line dump of all twelve fields and puts the string ones in quotes, so a null
     * string prints as 'null'.
     */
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
        return 0;
    }

    /**
     * Writes the fields in a fixed order that mixes int, string and long types. The constructor
     * must read each with the matching type in the same position, because a Parcel stores no field
     * names and a mismatch corrupts later values or fails.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.reply_type);
        dest.writeInt(this.contentType);
        dest.writeString(this.content);
        dest.writeString(this.doctor_id);
        dest.writeString(this.doctor_name);
        dest.writeString(this.doctor_title);
        dest.writeLong(this.time);
        dest.writeInt(this.problem_status);
        dest.writeLong(this.patient_id);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.doctor_portrait);
    }

    /**
     * Empty constructor for building a message through setters; ints and longs start at 0 and
     * strings at null.
     */
    public SingleDoctorChatDetailBean() {
    }

    /**
     * Reads the twelve fields in exactly the order writeToParcel wrote them. Adding a field means
     * inserting it at the same position in both methods, and also in toString.
     */
    protected SingleDoctorChatDetailBean(Parcel in) {
        this.reply_type = in.readInt();
        this.contentType = in.readInt();
        this.content = in.readString();
        this.doctor_id = in.readString();
        this.doctor_name = in.readString();
        this.doctor_title = in.readString();
        this.time = in.readLong();
        this.problem_status = in.readInt();
        this.patient_id = in.readLong();
        this.type = in.readInt();
        this.name = in.readString();
        this.doctor_portrait = in.readString();
    }

    /**
     * Android uses this static CREATOR to recreate single instances and arrays, for example when a
     * list of these is read back from a Bundle.
     */
    public static final Creator<SingleDoctorChatDetailBean> CREATOR = new Creator<SingleDoctorChatDetailBean>() {
        @Override
        public SingleDoctorChatDetailBean createFromParcel(Parcel source) {
            return new SingleDoctorChatDetailBean(source);
        }

        @Override
        public SingleDoctorChatDetailBean[] newArray(int size) {
            return new SingleDoctorChatDetailBean[size];
        }
    };
}
