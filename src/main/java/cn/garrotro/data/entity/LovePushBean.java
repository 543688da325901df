/*
 * Bundles five lists of pushed entries (near, far, invite refused, invite received and unbind) and
 * makes the whole set Parcelable. The outer writeToParcel writes each list with writeList in a
 * fixed order. The Parcel constructor reads them back in that same order into fresh ArrayLists,
 * passing each element class's loader so every item is rebuilt through that class's own CREATOR.
 * The five nested beans declare the same six fields, nickname, profile_id, head_pic, title, sex
 * and content, and each has its own write and read pair. NearListBean parcels sex before title,
 * while the other four parcel title before sex. In every class the write sequence and the read
 * sequence form one contract and must change together.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LovePushBean implements Parcelable {

    /**
     * The five lists stay null until a setter assigns them or the Parcel constructor fills them,
     * so on a bean built with the no-arg constructor every getter returns null.
     */
    private List<NearListBean> near_list;
    private List<FarListBean> far_list;
    private List<InviteRefuseListBean> invite_refuse_list;
    private List<ReceiveInviteListBean> receive_invite_list;
    private List<UnbindListBean> unbind_list;

    /**
     * Declared explicitly because the protected Parcel constructor removes the implicit default.
     */
    public LovePushBean() {
    }

    public List<FarListBean> getFar_list() {
        return far_list;
    }

    public List<InviteRefuseListBean> getInvite_refuse_list() {
        return invite_refuse_list;
    }

    public List<NearListBean> getNear_list() {
        return near_list;
    }

    public List<ReceiveInviteListBean> getReceive_invite_list() {
        return receive_invite_list;
    }

    public List<UnbindListBean> getUnbind_list() {
        return unbind_list;
    }

    public void setFar_list(List<FarListBean> far_list) {
        this.far_list = far_list;
    }

    public void setInvite_refuse_list(List<InviteRefuseListBean> invite_refuse_list) {
        this.invite_refuse_list = invite_refuse_list;
    }

    public void setNear_list(List<NearListBean> near_list) {
        this.near_list = near_list;
    }

    public void setReceive_invite_list(List<ReceiveInviteListBean> receive_invite_list) {
        this.receive_invite_list = receive_invite_list;
    }

    public void setUnbind_list(List<UnbindListBean> unbind_list) {
        this.unbind_list = unbind_list;
    }

    /**
     * Returns 0 because neither this class nor any of the nested beans holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeList writes each element through writeValue, so every nested bean goes out with its
     * class name ahead of its own fields. The list order near, far, invite_refuse, receive_invite,
     * unbind must match the reads in the constructor below, or items land in the wrong list or
     * fail to read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.near_list);
        dest.writeList(this.far_list);
        dest.writeList(this.invite_refuse_list);
        dest.writeList(this.receive_invite_list);
        dest.writeList(this.unbind_list);
    }

    /**
     * Each field gets a new ArrayList before readList runs, because readList adds into an existing
     * list rather than creating one, so all five fields are non-null after unparcelling. The
     * loader argument lets the Parcel resolve the class name written for each element and reach
     * its CREATOR.
     */
    protected LovePushBean(Parcel in) {
        this.near_list = new ArrayList<NearListBean>();
        in.readList(this.near_list, NearListBean.class.getClassLoader());
        this.far_list = new ArrayList<FarListBean>();
        in.readList(this.far_list, FarListBean.class.getClassLoader());
        this.invite_refuse_list = new ArrayList<InviteRefuseListBean>();
        in.readList(this.invite_refuse_list, InviteRefuseListBean.class.getClassLoader());
        this.receive_invite_list = new ArrayList<ReceiveInviteListBean>();
        in.readList(this.receive_invite_list, ReceiveInviteListBean.class.getClassLoader());
        this.unbind_list = new ArrayList<UnbindListBean>();
        in.readList(this.unbind_list, UnbindListBean.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR field to rebuild a LovePushBean, calling the
     * protected constructor for one instance or newArray for an array.
     */
    public static final Parcelable.Creator<LovePushBean> CREATOR=new Parcelable.Creator<LovePushBean>(){

        @Override
        public LovePushBean createFromParcel(Parcel source) {
            return new LovePushBean(source);
        }

        @Override
        public LovePushBean[] newArray(int size) {
            return new LovePushBean[size];
        }
    };


    /**
     * One near_list entry, and the only nested bean that parcels sex before title.
     */
    public static class NearListBean implements Parcelable {

        private String nickname;
        /**
         * A boxed Long, so an absent profile id stays null instead of 0; this is why it is
         * parcelled with writeValue.
         */
        private Long profile_id;
        private String head_pic;
        private String title;
        private int sex;
        private String content;

        /**
         * Kept so the bean can be built empty and filled through setters, since declaring the
         * Parcel constructor removes the implicit one.
         */
        public NearListBean() {
        }

        public String getContent() {
            return content;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getNickname() {
            return nickname;
        }

        public Long getProfile_id() {
            return profile_id;
        }

        public int getSex() {
            return sex;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setProfile_id(Long profile_id) {
            this.profile_id = profile_id;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns 0 because the six fields are Strings, an int and a Long, none of them a file
         * descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The parcel order is content, head_pic, nickname, profile_id, sex, title, which is not
         * the declaration order, and the constructor below reads this exact sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            dest.writeString(this.head_pic);
            dest.writeString(this.nickname);
            dest.writeValue(this.profile_id);
            // Here sex comes before title, unlike the four sibling beans, so aligning this line
            // with them without changing the constructor would make readInt consume the start of
            // title.
            dest.writeInt(this.sex);
            dest.writeString(this.title);
        }

        /**
         * Reads field for field in the writeToParcel order, and is called only through CREATOR
         * when LovePushBean's readList reaches a NearListBean.
         */
        protected NearListBean(Parcel in) {
            this.content = in.readString();
            this.head_pic = in.readString();
            this.nickname = in.readString();
            // readValue returns Object, and the value written by writeValue is a Long or null, so
            // the cast holds.
            this.profile_id = (Long) in.readValue(Long.class.getClassLoader());
            this.sex = in.readInt();
            this.title = in.readString();
        }

        /**
         * LovePushBean's Parcel constructor indirectly uses this creator for each near_list
         * element it reads.
         */
        public static final Parcelable.Creator<NearListBean> CREATOR = new Parcelable.Creator<NearListBean>() {
            @Override
            public NearListBean createFromParcel(Parcel source) {
                return new NearListBean(source);
            }

            @Override
            public NearListBean[] newArray(int size) {
                return new NearListBean[size];
            }
        };
    }

    /**
     * One far_list entry, with the parcel layout content, head_pic, nickname, profile_id, title,
     * sex, which the next three beans share.
     */
    public static class FarListBean implements Parcelable {

        private String nickname;
        /**
         * As in NearListBean, a null profile_id means no id and survives parcelling through
         * writeValue.
         */
        private Long profile_id;
        private String head_pic;
        private int sex;
        private String title;
        private String content;

        /**
         * An explicit no-arg constructor, needed because the Parcel constructor is declared.
         */
        public FarListBean() {
        }

        public String getContent() {
            return content;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getNickname() {
            return nickname;
        }

        public Long getProfile_id() {
            return profile_id;
        }

        public int getSex() {
            return sex;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setProfile_id(Long profile_id) {
            this.profile_id = profile_id;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes title before sex, and the Parcel constructor must read the same six values in the
         * same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            dest.writeString(this.head_pic);
            dest.writeString(this.nickname);
            dest.writeValue(this.profile_id);
            dest.writeString(this.title);
            dest.writeInt(this.sex);
        }

        /**
         * Mirrors writeToParcel field for field, because a String read where an int was written,
         * or the reverse, shifts every later read.
         */
        protected FarListBean(Parcel in) {
            this.content = in.readString();
            this.head_pic = in.readString();
            this.nickname = in.readString();
            this.profile_id = (Long) in.readValue(Long.class.getClassLoader());
            this.title = in.readString();
            this.sex = in.readInt();
        }

        /**
         * Used when a far_list element is read back inside LovePushBean.
         */
        public static final Parcelable.Creator<FarListBean> CREATOR = new Parcelable.Creator<FarListBean>() {
            @Override
            public FarListBean createFromParcel(Parcel source) {
                return new FarListBean(source);
            }

            @Override
            public FarListBean[] newArray(int size) {
                return new FarListBean[size];
            }
        };
    }

    /**
     * One invite_refuse_list entry, whose declaration starts with profile_id although its parcel
     * layout is the one FarListBean uses.
     */
    public static class InviteRefuseListBean implements Parcelable {

        /**
         * A boxed Long, so a missing id stays null across the parcel round trip.
         */
        private Long profile_id;
        private String nickname;
        private String head_pic;
        private String title;
        private String content;
        private int sex;

        public InviteRefuseListBean() {
        }

        public String getContent() {
            return content;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getNickname() {
            return nickname;
        }

        public Long getProfile_id() {
            return profile_id;
        }

        public int getSex() {
            return sex;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setProfile_id(Long profile_id) {
            this.profile_id = profile_id;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes content, head_pic, nickname, profile_id, title, sex. The siblings use the same
         * layout, but each class reads only its own parcels, so a change here needs only the
         * matching change in this class's constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            dest.writeString(this.head_pic);
            dest.writeString(this.nickname);
            dest.writeValue(this.profile_id);
            dest.writeString(this.title);
            dest.writeInt(this.sex);
        }

        /**
         * Reads in the same order that writeToParcel just used, with profile_id cast from
         * readValue and sex read last.
         */
        protected InviteRefuseListBean(Parcel in) {
            this.content = in.readString();
            this.head_pic = in.readString();
            this.nickname = in.readString();
            this.profile_id = (Long) in.readValue(Long.class.getClassLoader());
            this.title = in.readString();
            this.sex = in.readInt();
        }

        /**
         * Used when an invite_refuse_list element is read back inside LovePushBean.
         */
        public static final Parcelable.Creator<InviteRefuseListBean> CREATOR = new Parcelable.Creator<InviteRefuseListBean>() {
            @Override
            public InviteRefuseListBean createFromParcel(Parcel source) {
                return new InviteRefuseListBean(source);
            }

            @Override
            public InviteRefuseListBean[] newArray(int size) {
                return new InviteRefuseListBean[size];
            }
        };
    }

    /**
     * One receive_invite_list entry, whose fields and parcel layout match FarListBean's.
     */
    public static class ReceiveInviteListBean implements Parcelable {

        private String nickname;
        private Long profile_id;
        private String head_pic;
        private int sex;
        private String title;
        private String content;

        /**
         * An explicit no-arg constructor, required alongside the Parcel constructor for building
         * an entry through setters.
         */
        public ReceiveInviteListBean() {
        }

        public String getContent() {
            return content;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getNickname() {
            return nickname;
        }

        public Long getProfile_id() {
            return profile_id;
        }

        public int getSex() {
            return sex;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setProfile_id(Long profile_id) {
            this.profile_id = profile_id;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes title before sex, and the constructor below depends on that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            dest.writeString(this.head_pic);
            dest.writeString(this.nickname);
            dest.writeValue(this.profile_id);
            dest.writeString(this.title);
            dest.writeInt(this.sex);
        }

        /**
         * Restores the six fields in write order, so reordering either method alone corrupts every
         * read that follows.
         */
        protected ReceiveInviteListBean(Parcel in) {
            this.content = in.readString();
            this.head_pic = in.readString();
            this.nickname = in.readString();
            this.profile_id = (Long) in.readValue(Long.class.getClassLoader());
            this.title = in.readString();
            this.sex = in.readInt();
        }

        /**
         * Used when a receive_invite_list element is read back inside LovePushBean.
         */
        public static final Parcelable.Creator<ReceiveInviteListBean> CREATOR = new Parcelable.Creator<ReceiveInviteListBean>() {
            @Override
            public ReceiveInviteListBean createFromParcel(Parcel source) {
                return new ReceiveInviteListBean(source);
            }

            @Override
            public ReceiveInviteListBean[] newArray(int size) {
                return new ReceiveInviteListBean[size];
            }
        };
    }

    /**
     * One unbind_list entry, and the only nested bean whose field declaration order matches its
     * parcel order.
     */
    public static class UnbindListBean implements Parcelable {

        private String content;
        private String head_pic;
        private String nickname;
        private Long profile_id;
        private String title;
        private int sex;

        /**
         * An explicit no-arg constructor, needed because the Parcel constructor is also declared.
         */
        public UnbindListBean() {
        }

        public String getContent() {
            return content;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getNickname() {
            return nickname;
        }

        public Long getProfile_id() {
            return profile_id;
        }

        public int getSex() {
            return sex;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setProfile_id(Long profile_id) {
            this.profile_id = profile_id;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in declaration order, with the same layout as FarListBean.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            dest.writeString(this.head_pic);
            dest.writeString(this.nickname);
            dest.writeValue(this.profile_id);
            dest.writeString(this.title);
            dest.writeInt(this.sex);
        }

        /**
         * Reads content, head_pic, nickname, profile_id, title, sex in that order, matching
         * writeToParcel above.
         */
        protected UnbindListBean(Parcel in) {
            this.content = in.readString();
            this.head_pic = in.readString();
            this.nickname = in.readString();
            this.profile_id = (Long) in.readValue(Long.class.getClassLoader());
            this.title = in.readString();
            this.sex = in.readInt();
        }

        /**
         * Used when an unbind_list element is read back inside LovePushBean.
         */
        public static final Parcelable.Creator<UnbindListBean> CREATOR = new Parcelable.Creator<UnbindListBean>() {
            @Override
            public UnbindListBean createFromParcel(Parcel source) {
                return new UnbindListBean(source);
            }

            @Override
            public UnbindListBean[] newArray(int size) {
                return new UnbindListBean[size];
            }
        };
    }
}
