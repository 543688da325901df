// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk): see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    /** The logged-in user's conversations that hold a message: pinned first, then the latest first. */
    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        // This hands back every conversation in one call. The SDK's getConversationList takes
        // nextSeq and count and returns a paged V2TIMConversationResult.
        List<V2TIMConversation> list = new ArrayList<>();
        for (V2TIMConversation conversation : manager.conversationsOf(manager.getLoginUser()).values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, (a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1)
                : Long.compare(b.getLastMessage().seq, a.getLastMessage().seq));
        callback.onSuccess(list);
    }

    /**
     * The conversation with this id ("c2c_" + user id or "group_" + group id); an empty one, not
     * kept, when nothing was sent there yet or nobody is logged in.
     */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        V2TIMConversation conversation = manager.getLoginUser() == null ? null
                : manager.conversationsOf(manager.getLoginUser()).get(conversationID);
        if (conversation == null) {
            boolean group = conversationID.startsWith("group_");
            conversation = new V2TIMConversation(group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C,
                    conversationID.substring(group ? 6 : 4));
        }
        callback.onSuccess(conversation);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMConversation conversation = own(conversationID, callback);
        if (conversation != null) {
            conversation.pinned = isPinned;
            callback.onSuccess();
            V2TIMManager.getInstance().changed(Collections.singletonList(conversation));
        }
    }

    /** Drops the conversation and its messages for the logged-in user only. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMConversation conversation = own(conversationID, callback);
        if (conversation != null) {
            V2TIMManager manager = V2TIMManager.getInstance();
            manager.conversationsOf(manager.getLoginUser()).remove(conversationID);
            callback.onSuccess();
            manager.changed(Collections.singletonList(conversation));
        }
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginUser() == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        long total = 0;
        for (V2TIMConversation conversation : manager.conversationsOf(manager.getLoginUser()).values()) {
            total += conversation.unreadCount;
        }
        callback.onSuccess(total);
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        V2TIMManager.getInstance().conversationListeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        V2TIMManager.getInstance().conversationListeners.remove(listener);
    }

    private static V2TIMConversation own(String conversationID, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        V2TIMConversation conversation = manager.getLoginUser() == null ? null
                : manager.conversationsOf(manager.getLoginUser()).get(conversationID);
        if (conversation == null) {
            callback.onError(manager.getLoginUser() == null ? V2TIMManager.ERR_SDK_NOT_LOGGED_IN : V2TIMManager.ERR_NOT_FOUND,
                    "no conversation " + conversationID);
        }
        return conversation;
    }
}
