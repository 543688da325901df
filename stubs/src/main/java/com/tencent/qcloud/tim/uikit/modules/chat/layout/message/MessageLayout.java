// Stand-in for Tencent's IM UI kit (TUIKit, not published): the list of a chat's messages with its long-press
// menu (copy a text, delete a message).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageLayout extends MessageLayoutUI {

    public MessageLayout(Context context) {
        super(context);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mAdapter.mOnItemClickListener = listener;
    }

    /** Shows the list's messages, oldest first, and scrolls to the last. */
    public void setMessages(List<MessageInfo> messages) {
        mAdapter.setDataSource(messages);
        if (!messages.isEmpty()) {
            scrollToPosition(messages.size() - 1);
        }
    }

    /** Menu for message index (0 is the first message): copy for a text, delete for any. */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        // Only copy and delete are offered here, whereas the kit's long-press menu also offers
        // revoke for the user's own messages.
        List<PopMenuAction> actions = new ArrayList<>();
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            PopMenuAction copy = new PopMenuAction();
            copy.setActionName("复制");
            copy.setActionClickListener((position, data) -> {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
            });
            actions.add(copy);
        }
        PopMenuAction delete = new PopMenuAction();
        delete.setActionName("删除");
        delete.setActionClickListener((position, data) -> V2TIMManager.getMessageManager().deleteMessages(
                Collections.singletonList(messageInfo.getTimMessage()), new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.e("MessageLayout", "delete failed: " + code + " " + desc);
                    }
                }));
        actions.add(delete);
        ListView list = new ListView(getContext());
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(actions);
        final PopupWindow[] window = new PopupWindow[1];
        list.setOnItemClickListener((parent, item, pos, id) -> {
            actions.get(pos).getActionClickListener().onActionClick(index, messageInfo);
            window[0].dismiss();
        });
        window[0] = PopWindowUtil.popupWindow(list, this, (int) view.getX(), (int) view.getY());
    }

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }
}
