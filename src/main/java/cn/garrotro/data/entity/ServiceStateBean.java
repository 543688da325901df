/*
 * Records three doctor-service availability values as ints and defines equality by value, so two
 * snapshots holding the same three values compare equal.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.Objects;

public class ServiceStateBean implements Serializable{

    /**
     * has_video_doctor : 1
     * has_online_doctor : 1
     * has_phone_doctor : 0
     */

    private int has_video_doctor;
    private int has_online_doctor;
    private int has_phone_doctor;

    public int getHas_video_doctor() {
        return has_video_doctor;
    }

    public void setHas_video_doctor(int has_video_doctor) {
        this.has_video_doctor = has_video_doctor;
    }

    public int getHas_online_doctor() {
        return has_online_doctor;
    }

    public void setHas_online_doctor(int has_online_doctor) {
        this.has_online_doctor = has_online_doctor;
    }

    public int getHas_phone_doctor() {
        return has_phone_doctor;
    }

    public void setHas_phone_doctor(int has_phone_doctor) {
        this.has_phone_doctor = has_phone_doctor;
    }

    /**
     * Compares all three ints. Because the check uses instanceof rather than getClass, a subclass
     * instance can equal this one, and a null o returns false. Example: 1,1,0 equals 1,1,0 but not
     * 1,1,1.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ServiceStateBean)) return false;
        ServiceStateBean that = (ServiceStateBean) o;
        return getHas_video_doctor() == that.getHas_video_doctor() &&
                getHas_online_doctor() == that.getHas_online_doctor() &&
                getHas_phone_doctor() == that.getHas_phone_doctor();
    }

    /**
     * Hashes the same three values that equals compares, so equal beans hash alike in a HashMap or
     * HashSet.
     */
    @Override
    public int hashCode() {

        return Objects.hash(getHas_video_doctor(), getHas_online_doctor(), getHas_phone_doctor());
    }
}
