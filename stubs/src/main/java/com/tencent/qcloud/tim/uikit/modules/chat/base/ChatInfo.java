// Stand-in for Tencent's IM UI kit (TUIKit, not published): what a chat screen is opened on: the other user or
// the group, its name, and the service period the app adds to it.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatInfo implements Serializable {
    private String chatName;
    /** V2TIMConversation.V2TIM_C2C (1) or V2TIM_GROUP (2). */
    private int type = V2TIMConversation.V2TIM_C2C;
    private String id;
    private int openState;
    private int current;
    private int service_period;
    private List<V2TIMGroupAtInfo> atInfoList = new ArrayList<>();

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getService_period() {
        return service_period;
    }

    public void setService_period(int service_period) {
        this.service_period = service_period;
    }

    public List<V2TIMGroupAtInfo> getAtInfoList() {
        return atInfoList;
    }

    public boolean isGroup() {
        return type == V2TIMConversation.V2TIM_GROUP;
    }

    @Override
    public String toString() {
        return "ChatInfo{chatName='" + chatName + "', type=" + type + ", id='" + id + "', openState=" + openState + "}";
    }
}
