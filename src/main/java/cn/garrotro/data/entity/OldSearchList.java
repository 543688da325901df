/*
 * Carries a search result as an int status and a list of UserListBean entries, each giving one
 * found user's profile id, nickname, head picture, sex, age and own status. Both levels expose
 * getters only, and getUser_list hands back the stored list, so edits through it change this
 * object.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索到的用户
 */
public class OldSearchList implements Serializable {
    private int status;
    private List<UserListBean> user_list;

    public int getStatus() {
        return status;
    }

    public List<UserListBean> getUser_list() {
        return user_list;
    }

    /**
     * Implements Serializable because the outer class holds a list of these; without it, Java
     * serialization of OldSearchList would fail with NotSerializableException.
     */
    public static class UserListBean implements Serializable {
        private long profile_id;
        private String nickname;
        private String headpic;
        private int sex;
        private int age;
        private int status;

        public long getProfile_id() {
            return profile_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadpic() {
            return headpic;
        }

        public int getSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public int getStatus() {
            return status;
        }
    }
}
