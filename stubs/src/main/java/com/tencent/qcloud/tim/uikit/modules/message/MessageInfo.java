// Stand-in for Tencent's IM UI kit (TUIKit, not published): a message as the kit's views show it, read from an
// IM SDK message (com.tencent.imsdk.v2.V2TIMMessage).
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_CUSTOM = 128;

    private String id = "";
    private String fromUser = "";
    private String senderNickName = "";
    private String groupNameCard = "";
    private long msgTime;
    private boolean self;
    private boolean group;
    private int msgType = MSG_TYPE_TEXT;
    private Object extra;
    private V2TIMMessage timMessage;

    public MessageInfo() {
    }

    /** Text messages carry their text as extra; custom ones a "[自定义消息]" label. */
    public MessageInfo(V2TIMMessage message) {
        timMessage = message;
        id = message.getMsgID();
        fromUser = message.getSender();
        senderNickName = message.getNickName() == null || message.getNickName().isEmpty() ? fromUser : message.getNickName();
        msgTime = message.getTimestamp();
        self = message.isSelf();
        group = message.getGroupID() != null;
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            msgType = MSG_TYPE_CUSTOM;
            extra = "[自定义消息]";
        } else {
            extra = message.getTextElem() == null ? "" : message.getTextElem().getText();
        }
    }

    public String getId() {
        return id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public String getGroupNameCard() {
        return groupNameCard;
    }

    /** Seconds since the epoch. */
    public long getMsgTime() {
        return msgTime;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isGroup() {
        return group;
    }

    public int getMsgType() {
        return msgType;
    }

    public Object getExtra() {
        return extra;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    @Override
    public String toString() {
        return "MessageInfo{id='" + id + "', fromUser='" + fromUser + "', msgTime=" + msgTime + ", self=" + self + ", extra=" + extra + "}";
    }
}
