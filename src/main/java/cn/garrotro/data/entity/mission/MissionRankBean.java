/*
 * Describes one ranking entry: a picture, a nickname, a profile id, a summed integer value and a
 * flag marking the current user's own row. Each is held in a plain field with a getter and setter.
 */
package cn.garrotro.data.entity.mission;

public class MissionRankBean {

    private String headpic;
    private int is_rank_location;//1,0 1代表是自己
    private String nickname;
    /**
     * A long, unlike the int fields, so ids beyond the int range are kept without truncation.
     */
    private long profile_id;
    private int total_m_value;

    public String getHeadpic() {
        return headpic;
    }

    public int getIs_rank_location() {
        return is_rank_location;
    }

    public String getNickname() {
        return nickname;
    }

    public long getProfile_id() {
        return profile_id;
    }

    public int getTotal_m_value() {
        return total_m_value;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setIs_rank_location(int is_rank_location) {
        this.is_rank_location = is_rank_location;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    public void setTotal_m_value(int total_m_value) {
        this.total_m_value = total_m_value;
    }
}
