// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk): see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** One user's conversation with another user or a group, and the messages it holds. */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    final int type;
    final String peer;
    final List<V2TIMMessage> messages = new ArrayList<>();
    int unreadCount;
    boolean pinned;

    V2TIMConversation(int type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    static String idOf(int type, String peer) {
        return (type == V2TIM_GROUP ? "group_" : "c2c_") + peer;
    }

    public String getConversationID() {
        return idOf(type, peer);
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return type == V2TIM_C2C ? peer : null;
    }

    public String getGroupID() {
        return type == V2TIM_GROUP ? peer : null;
    }

    /** The group's name, or the other user's nickname; the id when neither is known. */
    public String getShowName() {
        String name = type == V2TIM_GROUP ? V2TIMManager.getInstance().groupNames.get(peer) : null;
        if (type == V2TIM_C2C) {
            V2TIMUserFullInfo profile = V2TIMManager.getInstance().profiles.get(peer);
            name = profile == null ? null : profile.getNickName();
        }
        return name == null || name.isEmpty() ? peer : name;
    }

    public String getFaceUrl() {
        V2TIMUserFullInfo profile = type == V2TIM_C2C ? V2TIMManager.getInstance().profiles.get(peer) : null;
        return profile == null ? null : profile.getFaceUrl();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public boolean isPinned() {
        return pinned;
    }
}
