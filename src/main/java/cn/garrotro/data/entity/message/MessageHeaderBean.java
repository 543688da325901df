/*
 * The title and group number come from the constructor and have no setters; the unread count
 * starts at 0 and changes only through setUnReadNum.
 */
package cn.garrotro.data.entity.message;

import java.io.Serializable;

/**
 * 消息中心顶部的一个分组入口：分组名、通知分组号(notifyGroup)与其未读数
 */
public class MessageHeaderBean implements Serializable {

    private String title;
    private int notifyGroup;
    private int unReadNum;

    public MessageHeaderBean(String title, int notifyGroup) {
        this.title = title;
        this.notifyGroup = notifyGroup;
    }

    public String getTitle() {
        return title;
    }

    public int getNotifyGroup() {
        return notifyGroup;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
