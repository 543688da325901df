/*
 * Carries star data for one profile: a star count, an is_reduce_star flag, an m_value, a
 * propmt_type and a profile id. All of them are stored and returned as plain Serializable fields
 * without any processing.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

public class HealthyStarData implements Serializable {
    /**
     * is_reduce_star is an int rather than a boolean, so callers compare it with a number, and it
     * reads 0 until set.
     */
    private int is_reduce_star;
    private int stars;
    private int m_value;
    /**
     * profile_id is a primitive long, so an absent id reads 0 rather than null.
     */
    private long profile_id;
    private int propmt_type;

    public int getIs_reduce_star() {
        return is_reduce_star;
    }

    public int getM_value() {
        return m_value;
    }

    public long getProfile_id() {
        return profile_id;
    }

    public int getPropmt_type() {
        return propmt_type;
    }

    public int getStars() {
        return stars;
    }

    public void setIs_reduce_star(int is_reduce_star) {
        this.is_reduce_star = is_reduce_star;
    }

    public void setM_value(int m_value) {
        this.m_value = m_value;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    public void setPropmt_type(int propmt_type) {
        this.propmt_type = propmt_type;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }
}
