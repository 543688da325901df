/*
 * Circle details that can be passed between Android components as a Parcelable. Constructors fill
 * different subsets of fields. The Parcel constructor must read exactly the fields writeToParcel
 * writes, in the same order, and CREATOR is the static hook Android uses to rebuild instances from
 * a Parcel.
 */
package cn.garrotro.domain.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import cn.garrotro.domain.model.VO;

/**
 * CircleVO
 * 健圈：圈子详情
 */

public class CircleVO extends VO implements Parcelable {

    public int id;//圈子id
    public String name;//圈子name
    public String desc;//圈子描述
    public boolean hasFocus;//是否关注
    public String img;//封面图片
    public int updateCounts;//月更新量
    public int articleSum;//圈子文章总数
    public String createDate;//创建时间

    public int attentions;//关注用户


    public CircleVO(int id, String name, String desc, boolean hasFocus, int articleSum, String img, String createDate) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.hasFocus = hasFocus;
        this.img = img;
        this.articleSum = articleSum;
        this.createDate = createDate;
    }

    /**
     * Includes updateCounts and createDate but not attentions.
     */
    @Override
    public String toString() {
        return "CircleVO{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", hasFocus=" + hasFocus +
                ", img='" + img + '\'' +
                ", updateCounts=" + updateCounts +
                ", articleSum=" + articleSum +
                ", createDate='" + createDate + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, name, desc, hasFocus, img, updateCounts and articleSum; createDate and attentions
     * are not written, so a copy rebuilt from the Parcel has them as null and 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        // Stored as byte 1 for true or 0 for false; the reader treats any nonzero byte as true.
        dest.writeByte(this.hasFocus ? (byte) 1 : (byte) 0);
        dest.writeString(this.img);
        dest.writeInt(this.updateCounts);
        dest.writeInt(this.articleSum);
    }


    /**
     * Delegates to the seven-argument constructor, then adds the attention count; updateCounts
     * stays 0.
     */
    public CircleVO(int id, String name, String desc, boolean hasFocus, int articleSum, String img, String createDate, int attentions) {
        this(id, name, desc, hasFocus, articleSum, img, createDate);
        this.attentions = attentions;
    }

    /**
     * Fills updateCounts and attentions but leaves articleSum at 0 and createDate null.
     */
    public CircleVO(int id, String name, String desc, boolean hasFocus,
                    String img, int updateCounts, int attentions) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.hasFocus = hasFocus;
        this.img = img;
        this.updateCounts = updateCounts;
        this.attentions = attentions;
    }

    /**
     * Sets only id and name; every other field keeps its default.
     */
    public CircleVO(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads in the same order writeToParcel writes; a change on one side must be mirrored on the
     * other, or each later field reads the wrong value.
     */
    protected CircleVO(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.desc = in.readString();
        this.hasFocus = in.readByte() != 0;
        this.img = in.readString();
        this.updateCounts = in.readInt();
        this.articleSum = in.readInt();
    }

    /**
     * Android reads this static field to rebuild single instances and arrays when unparceling.
     */
    public static final Parcelable.Creator<CircleVO> CREATOR = new Parcelable.Creator<CircleVO>() {
        @Override
        public CircleVO createFromParcel(Parcel source) {
            return new CircleVO(source);
        }

        @Override
        public CircleVO[] newArray(int size) {
            return new CircleVO[size];
        }
    };
}
