/*
 * One flat record that pairs a user's nickname, avatar, sex and id with an unlock time and a
 * reward's name, type, unit and value. It has no behaviour beyond getters and setters, so every
 * value reads back exactly as it was set, with unset strings null and unset numbers 0.
 */
package cn.garrotro.miao.love.bean;

public class LoveMapScrollDataBean {
    private String  nickname;//用户昵称
    private  String headpic;//用户头像
    private  int   sex;//用户性别
    /**
     * profile_id and create_time are longs; no code here fixes a unit or format for create_time.
     */
    private long profile_id;//用户id
    private long create_time;//解锁时间
    private  String  reward_name;
    private  int  reward_type;//奖品类型
    private  String reward_unit;//奖品单位
    /**
     * The reward value is kept as a String, so it is neither checked nor converted here; any
     * numeric use has to parse it outside this class.
     */
    private  String reward_value;//奖品值

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public long getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(long profile_id) {
        this.profile_id = profile_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getReward_name() {
        return reward_name;
    }

    public void setReward_name(String reward_name) {
        this.reward_name = reward_name;
    }

    public int getReward_type() {
        return reward_type;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }

    public String getReward_unit() {
        return reward_unit;
    }

    public void setReward_unit(String reward_unit) {
        this.reward_unit = reward_unit;
    }

    public String getReward_value() {
        return reward_value;
    }

    public void setReward_value(String reward_value) {
        this.reward_value = reward_value;
    }
}
