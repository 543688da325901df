/*
 * Holds three int flags for the video, online and phone doctor services, read and written through
 * plain accessors, with value equality so two instances are equal exactly when all three ints
 * match.
 */
package cn.garrotro.miao.module_home.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * @描述: 全部的服务状态
 */

public class ServiceStateBean implements Serializable {
    /**
     * All three default to 0 until set; nothing in this class gives particular values a meaning.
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
     * Compares through the getters and accepts any instanceof match, so a subclass that overrides
     * a getter or adds state changes what counts as equal.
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
     * Hashes exactly the fields equals compares, which keeps equal objects' hashes equal; add any
     * new field to both methods together.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getHas_video_doctor(), getHas_online_doctor(), getHas_phone_doctor());
    }
}
