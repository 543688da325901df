/*
 * Serializable carrier of a profile's star result: a long profile id, a star count and three more
 * integer values, each exposed through plain getters and setters with no validation.
 */
package cn.garrotro.miao.healthy.bean;

import java.io.Serializable;

public class HealthyStarData implements Serializable {

    /**
     * Held as a long, unlike the int fields, so ids beyond the int range survive a set-then-get
     * round trip unchanged.
     */
    private long profile_id;

    private int stars;

    private int is_reduce_star;

    private int m_value;

    private int propmt_type;

    public long getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getIs_reduce_star() {
        return is_reduce_star;
    }

    public void setIs_reduce_star(int is_reduce_star) {
        this.is_reduce_star = is_reduce_star;
    }

    public int getM_value() {
        return m_value;
    }

    public void setM_value(int m_value) {
        this.m_value = m_value;
    }

    public int getPropmt_type() {
        return propmt_type;
    }

    public void setPropmt_type(int propmt_type) {
        this.propmt_type = propmt_type;
    }
}
