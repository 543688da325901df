/*
 * Wraps a single unread-message count, which starts at 0 and is stored and returned unchanged.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 未读消息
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
