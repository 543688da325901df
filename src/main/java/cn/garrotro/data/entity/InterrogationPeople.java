/*
 * Holds one person's profile (name, old, sex, age, headpic, type, a latest_consult flag and a
 * nullable patient id) and implements Parcelable so Android can pass it in a Parcel. writeToParcel
 * and the protected Parcel constructor walk the fields in the same order. CREATOR is what the
 * platform calls to rebuild instances and arrays.
 */
package cn.garrotro.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InterrogationPeople implements Parcelable {
    private String name;
    /**
     * old is a String separate from the int age, and nothing here ties the two together.
     */
    private String old;
    private int sex;
    private int age;
    private String headpic;
    private int type;
    private boolean latest_consult;
    /**
     * patient_id is a boxed Long so it can be null, which is why it is parcelled with writeValue
     * rather than writeLong.
     */
    private Long patient_id;

    /**
     * Declared explicitly because the Parcel constructor removes the implicit default, and it
     * leaves every field unset for the setters to fill.
     */
    public InterrogationPeople() {
    }

    public int getAge() {
        return age;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getName() {
        return name;
    }

    public String getOld() {
        return old;
    }

    public Long getPatient_id() {
        return patient_id;
    }

    public int getSex() {
        return sex;
    }

    public int getType() {
        return type;
    }

    public boolean isLatest_consult() {
        return latest_consult;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setLatest_consult(boolean latest_consult) {
        this.latest_consult = latest_consult;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOld(String old) {
        this.old = old;
    }

    public void setPatient_id(Long patient_id) {
        this.patient_id = patient_id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in the Parcel constructor: name, old, sex, age,
     * headpic, type, latest_consult, patient_id. Adding or moving a field in one place but not the
     * other makes every later read take the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.old);
        dest.writeInt(this.sex);
        dest.writeInt(this.age);
        dest.writeString(this.headpic);
        dest.writeInt(this.type);
        // The flag goes out as byte 1 or 0, and the constructor turns any nonzero byte back into
        // true.
        dest.writeByte(this.latest_consult ? (byte) 1 : (byte) 0);
        // writeValue tags the value with its type, so a null patient_id comes back as null instead
        // of 0.
        dest.writeValue(this.patient_id);
    }

    protected InterrogationPeople(Parcel in) {
        this.name = in.readString();
        this.old = in.readString();
        this.sex = in.readInt();
        this.age = in.readInt();
        this.headpic = in.readString();
        this.type = in.readInt();
        this.latest_consult = in.readByte() != 0;
        // readValue returns Object, hence the cast, and the value written by writeValue is a Long
        // or null.
        this.patient_id = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * newArray only allocates a typed array of the requested size, with every slot null.
     */
    public static final Parcelable.Creator<InterrogationPeople> CREATOR = new Parcelable.Creator<InterrogationPeople>() {
        @Override
        public InterrogationPeople createFromParcel(Parcel source) {
            return new InterrogationPeople(source);
        }

        @Override
        public InterrogationPeople[] newArray(int size) {
            return new InterrogationPeople[size];
        }
    };
}
