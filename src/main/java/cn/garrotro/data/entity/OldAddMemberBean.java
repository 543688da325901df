/*
 * Reports the outcome of adding a family member as an int status plus a nickname, both read-only.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 添加家人的结果
 */
public class OldAddMemberBean implements Serializable {
    private int status;
    private String nick_name;

    public int getStatus() {
        return status;
    }

    public String getNick_name() {
        return nick_name;
    }
}
