// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, V2TIM API). The served SDK talks to the
// vendor's cloud through native code that does not load under Robolectric; this one keeps every user's
// conversations, the groups and the profiles in memory on this machine. A message sent from one user
// lands in the sender's conversation (read) and in each receiver's (unread), so logging in as another
// user here shows what was sent to them. It starts from what the service holds before (CloudSeed: the health
// managers' profiles and greetings). Callbacks run at once, on the caller's thread.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_NOT_FOUND = 10010;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();

    /** user id -> conversation id -> conversation */
    final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    /** group id -> name, and group id -> member user ids */
    final Map<String, String> groupNames = new HashMap<>();
    final Map<String, Set<String>> groupMembers = new HashMap<>();
    final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    final List<V2TIMConversationListener> conversationListeners = new ArrayList<>();
    long lastSeq;
    private String loginUser;

    private V2TIMManager() {
        CloudSeed.load(this);
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        return true;
    }

    /** Any user id logs in; the signature is not checked here. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            callback.onError(ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        loginUser = userID;
        conversationsOf(userID);
        callback.onSuccess();
        changed(new ArrayList<>(conversationsOf(userID).values()));
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
        changed(new ArrayList<>());
    }

    public int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (loginUser == null) {
            callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        info.userID = loginUser;
        profiles.put(loginUser, info);
        callback.onSuccess();
    }

    /** The profiles known of these users; users who never set one are left out. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        for (String userID : userIDList) {
            if (profiles.containsKey(userID)) {
                list.add(profiles.get(userID));
            }
        }
        callback.onSuccess(list);
    }

    /** Groups are made by the service's back end; anyone may make one here. */
    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        if (loginUser == null) {
            callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        groupNames.put(groupID, groupName);
        membersOf(groupID).add(loginUser);
        callback.onSuccess(groupID);
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (loginUser == null || !groupNames.containsKey(groupID)) {
            callback.onError(loginUser == null ? ERR_SDK_NOT_LOGGED_IN : ERR_NOT_FOUND, "cannot join " + groupID);
            return;
        }
        membersOf(groupID).add(loginUser);
        callback.onSuccess();
    }

    Set<String> membersOf(String groupID) {
        Set<String> members = groupMembers.get(groupID);
        if (members == null) {
            members = new LinkedHashSet<>();
            groupMembers.put(groupID, members);
        }
        return members;
    }

    Map<String, V2TIMConversation> conversationsOf(String userID) {
        Map<String, V2TIMConversation> map = conversations.get(userID);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(userID, map);
        }
        return map;
    }

    V2TIMConversation conversationOf(String userID, int type, String peer) {
        Map<String, V2TIMConversation> map = conversationsOf(userID);
        String id = V2TIMConversation.idOf(type, peer);
        V2TIMConversation conversation = map.get(id);
        if (conversation == null) {
            conversation = new V2TIMConversation(type, peer);
            map.put(id, conversation);
        }
        return conversation;
    }

    /** Tells the listeners of the logged-in user's changed conversations and unread total (0 when logged out). */
    void changed(List<V2TIMConversation> list) {
        long total = 0;
        if (loginUser != null) {
            for (V2TIMConversation conversation : conversationsOf(loginUser).values()) {
                total += conversation.unreadCount;
            }
        }
        for (V2TIMConversationListener listener : new ArrayList<>(conversationListeners)) {
            listener.onConversationChanged(list);
            listener.onTotalUnreadMessageCountChanged(total);
        }
    }
}
