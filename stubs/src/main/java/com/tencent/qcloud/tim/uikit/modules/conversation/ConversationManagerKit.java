// Stand-in for Tencent's IM UI kit (TUIKit, not published): keeps the logged-in user's conversation list from the
// IM SDK stand-in up to date and tells the unread watchers of the unread total.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationManagerKit {
    private static final ConversationManagerKit instance = new ConversationManagerKit();
    private final ConversationProvider mProvider = new ConversationProvider();
    private final List<MessageUnreadWatcher> mUnreadWatchers = new ArrayList<>();
    private int mUnreadTotal;

    private ConversationManagerKit() {
        V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                refresh(null);
            }

            @Override
            public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
                mUnreadTotal = (int) totalUnreadCount;
                for (MessageUnreadWatcher watcher : new ArrayList<>(mUnreadWatchers)) {
                    watcher.updateUnread(mUnreadTotal);
                }
            }
        });
    }

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    ConversationProvider getProvider() {
        return mProvider;
    }

    /** Reads the list again; the callback gets the ConversationProvider. */
    public void loadConversation(IUIKitCallBack callBack) {
        refresh(callBack);
    }

    private void refresh(final IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> conversations) {
                Map<String, ConversationInfo> known = new HashMap<>();
                for (ConversationInfo info : mProvider.getDataSource()) {
                    known.put(info.getConversationId(), info);
                }
                List<ConversationInfo> list = new ArrayList<>();
                for (V2TIMConversation conversation : conversations) {
                    ConversationInfo info = known.get(conversation.getConversationID());
                    if (info == null) {
                        info = new ConversationInfo();
                    }
                    boolean group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
                    info.setConversationId(conversation.getConversationID());
                    info.setId(group ? conversation.getGroupID() : conversation.getUserID());
                    info.setGroup(group);
                    info.setTitle(conversation.getShowName());
                    info.setIconUrl(conversation.getFaceUrl());
                    info.setTop(conversation.isPinned());
                    info.setUnRead(conversation.getUnreadCount());
                    info.setLastMessage(new MessageInfo(conversation.getLastMessage()));
                    info.setLastMessageTime(conversation.getLastMessage().getTimestamp());
                    list.add(info);
                }
                mProvider.setDataSource(list);
                if (callBack != null) {
                    callBack.onSuccess(mProvider);
                }
            }

            @Override
            public void onError(int code, String desc) {
                mProvider.setDataSource(new ArrayList<>());
                if (callBack != null) {
                    callBack.onError("ConversationManagerKit", code, desc);
                }
            }
        });
    }

    public void setConversationTop(ConversationInfo conversation, IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().pinConversation(conversation.getConversationId(), !conversation.isTop(), callback(callBack));
    }

    public void deleteConversation(ConversationInfo conversation, IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().deleteConversation(conversation.getConversationId(), callback(callBack));
    }

    private static V2TIMCallback callback(final IUIKitCallBack callBack) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callBack.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError("ConversationManagerKit", code, desc);
            }
        };
    }

    /** Hears the unread total at once and at each change. */
    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!mUnreadWatchers.contains(watcher)) {
            mUnreadWatchers.add(watcher);
            watcher.updateUnread(mUnreadTotal);
        }
    }

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }
}
