// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk): see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.List;

/** Told of the logged-in user's conversations as they change. */
public abstract class V2TIMConversationListener {
    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }

    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
