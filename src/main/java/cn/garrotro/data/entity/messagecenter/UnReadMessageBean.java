/*
 * Holds the total unread message count, which is 0 until filled.
 */
package cn.garrotro.data.entity.messagecenter;

import java.io.Serializable;

/**
 * 未读消息数
 */
public class UnReadMessageBean implements Serializable {
    private int unReadTotal;

    public int getUnReadTotal() {
        return unReadTotal;
    }
}
