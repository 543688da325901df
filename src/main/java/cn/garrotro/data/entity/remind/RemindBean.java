/*
 * Describes one member entry: a head picture string, a name, department and profile ids, and an
 * int status. Setters store values unchecked and getters return them as stored. The int ids and
 * status read 0 until set, so 0 cannot be told apart from a missing value; strings read null.
 */
package cn.garrotro.data.entity.remind;

//成员列表
public class RemindBean {
    private String headpic;
    private String name;
    private int dept_id;
    private int profile_id;
    private int status;

    public int getDept_id() {
        return dept_id;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getName() {
        return name;
    }

    public int getProfile_id() {
        return profile_id;
    }

    public int getStatus() {
        return status;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile_id(int profile_id) {
        this.profile_id = profile_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
