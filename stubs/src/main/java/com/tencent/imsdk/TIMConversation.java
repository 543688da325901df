// Stand-in for the Tencent IM SDK's older TIM API (com.tencent.imsdk:imsdk): see v2/V2TIMManager.
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMConversation;

public class TIMConversation {
    private final V2TIMConversation conversation;

    public TIMConversation(V2TIMConversation conversation) {
        this.conversation = conversation;
    }

    public TIMConversationType getType() {
        return conversation.getType() == V2TIMConversation.V2TIM_GROUP ? TIMConversationType.Group : TIMConversationType.C2C;
    }

    /** The other user's id, or the group's id. */
    public String getPeer() {
        return conversation.getType() == V2TIMConversation.V2TIM_GROUP ? conversation.getGroupID() : conversation.getUserID();
    }

    public String getGroupName() {
        return conversation.getType() == V2TIMConversation.V2TIM_GROUP ? conversation.getShowName() : "";
    }
}
