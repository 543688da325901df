// Stand-in for Tencent's IM UI kit (TUIKit, not published): the conversation view, built in code: title bar and
// list. The list loads after the caller's set-up, as the kit's asynchronous load does, and follows
// the IM SDK stand-in's changes.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ConversationLayout extends LinearLayout {
    private static final String TAG = "ConversationLayout";
    private final TitleBarLayout mTitleBar;
    private final ConversationListLayout mConversationList;
    private OnLoadConversationListener mLoadListener;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        mConversationList = new ConversationListLayout(context);
        mConversationList.setAdapter(new ConversationListAdapter(ConversationManagerKit.getInstance().getProvider()));
        addView(mTitleBar);
        addView(mConversationList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void initDefault() {
        post(() -> ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (mLoadListener != null) {
                    mLoadListener.onLoadSuccess();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                TUIKitLog.e(TAG, "loadConversation failed: " + errCode + " " + errMsg);
            }
        }));
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    /** Pins the conversation, or unpins it when it is pinned. */
    public void setConversationTop(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().setConversationTop(conversation, failure("setConversationTop"));
    }

    public void deleteConversation(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().deleteConversation(conversation, failure("deleteConversation"));
    }

    private static IUIKitCallBack failure(final String what) {
        return new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage(what + " failed: " + errMsg);
            }
        };
    }

    public void setOnLoadConversationListener(OnLoadConversationListener listener) {
        mLoadListener = listener;
    }

    public interface OnLoadConversationListener {
        void onLoadSuccess();
    }
}
