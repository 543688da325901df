/*
 * Wraps an unread message count in a Serializable bean. The int starts at 0, and any value, even a
 * negative one, is stored as given.
 */
package cn.garrotro.miao.dataswap.bean;

import java.io.Serializable;

/**
 * 未读消息实体
 */

public class UnreadBean implements Serializable{
    private int unread_num;

    public int getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }
}
