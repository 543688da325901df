// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk): see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(new V2TIMTextElem(text), null);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(null, new V2TIMCustomElem(data));
    }

    /**
     * Sends to a user (receiver) or to a group (groupID). The message goes into the sender's
     * conversation as read and into each receiver's as unread. A group that does not exist yet
     * comes into being with its first message, the sender as its first member.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String sender = manager.getLoginUser();
        boolean group = groupID != null && !groupID.isEmpty();
        if (sender == null || (!group && (receiver == null || receiver.isEmpty()))) {
            callback.onError(sender == null ? V2TIMManager.ERR_SDK_NOT_LOGGED_IN : V2TIMManager.ERR_INVALID_PARAMETERS, "cannot send");
            return null;
        }
        message.seq = ++manager.lastSeq;
        message.msgID = sender + "-" + message.seq;
        message.sender = sender;
        V2TIMUserFullInfo profile = manager.profiles.get(sender);
        message.nickName = profile == null ? null : profile.getNickName();
        message.faceUrl = profile == null ? null : profile.getFaceUrl();
        message.timestamp = System.currentTimeMillis() / 1000;
        V2TIMConversation own;
        if (group) {
            message.groupID = groupID;
            if (!manager.groupNames.containsKey(groupID)) {
                manager.groupNames.put(groupID, groupID);
            }
            manager.membersOf(groupID).add(sender);
            own = manager.conversationOf(sender, V2TIMConversation.V2TIM_GROUP, groupID);
            for (String member : manager.membersOf(groupID)) {
                deliver(manager.conversationOf(member, V2TIMConversation.V2TIM_GROUP, groupID), message, !member.equals(sender));
            }
        } else {
            message.userID = receiver;
            own = manager.conversationOf(sender, V2TIMConversation.V2TIM_C2C, receiver);
            deliver(own, message, false);
            if (!receiver.equals(sender)) {
                deliver(manager.conversationOf(receiver, V2TIMConversation.V2TIM_C2C, sender), message, true);
            }
        }
        // The callback runs before sendMessage returns, with nothing sent over a network; the real
        // SDK reports the result later, asynchronously, after the server answers.
        callback.onSuccess(message);
        manager.changed(Collections.singletonList(own));
        return message.msgID;
    }

    private static void deliver(V2TIMConversation conversation, V2TIMMessage message, boolean unread) {
        conversation.messages.add(message);
        if (unread) {
            conversation.unreadCount++;
        }
    }

    /** The last count messages with a user, oldest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // lastMsg is ignored in this stub, so every call gives the newest messages; in the real
        // SDK it marks where the next, older page begins.
        history(V2TIMConversation.V2TIM_C2C, userID, count, callback);
    }

    /** The last count messages of a group, oldest first. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // lastMsg is ignored here as well, so there is no paging back through older messages.
        history(V2TIMConversation.V2TIM_GROUP, groupID, count, callback);
    }

    private void history(int type, String peer, int count, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversation conversation = manager.conversationsOf(manager.getLoginUser()).get(V2TIMConversation.idOf(type, peer));
        List<V2TIMMessage> messages = conversation == null ? new ArrayList<>() : conversation.messages;
        callback.onSuccess(new ArrayList<>(messages.subList(Math.max(0, messages.size() - count), messages.size())));
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead(V2TIMConversation.V2TIM_C2C, userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead(V2TIMConversation.V2TIM_GROUP, groupID, callback);
    }

    private void markRead(int type, String peer, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversation conversation = manager.conversationsOf(manager.getLoginUser()).get(V2TIMConversation.idOf(type, peer));
        if (conversation != null && conversation.unreadCount > 0) {
            conversation.unreadCount = 0;
            manager.changed(Collections.singletonList(conversation));
        }
        callback.onSuccess();
    }

    /** Removes the messages from the logged-in user's conversations only. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> changed = new ArrayList<>();
        Map<String, V2TIMConversation> own = manager.conversationsOf(manager.getLoginUser());
        for (V2TIMConversation conversation : own.values()) {
            if (conversation.messages.removeAll(messages)) {
                changed.add(conversation);
            }
        }
        callback.onSuccess();
        manager.changed(changed);
    }
}
