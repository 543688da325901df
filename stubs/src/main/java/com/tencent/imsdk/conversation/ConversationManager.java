// Stand-in for the Tencent IM SDK's older TIM API (com.tencent.imsdk:imsdk): see v2/V2TIMManager.
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class ConversationManager {
    private static final ConversationManager instance = new ConversationManager();

    public static ConversationManager getInstance() {
        return instance;
    }

    /** The logged-in user's conversations; empty when nobody is logged in. */
    public List<TIMConversation> getConversationList() {
        final List<TIMConversation> list = new ArrayList<>();
        V2TIMManager.getConversationManager().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> conversations) {
                for (V2TIMConversation conversation : conversations) {
                    list.add(new TIMConversation(conversation));
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        return list;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        final V2TIMConversation[] found = new V2TIMConversation[1];
        String id = (type == TIMConversationType.Group ? "group_" : "c2c_") + peer;
        V2TIMManager.getConversationManager().getConversation(id, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                found[0] = conversation;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        return found[0] == null ? null : new TIMConversation(found[0]);
    }
}
