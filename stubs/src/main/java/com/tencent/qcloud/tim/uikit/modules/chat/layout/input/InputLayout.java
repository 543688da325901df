// Stand-in for Tencent's IM UI kit (TUIKit, not published): the input of a chat, built in code: the quote bar,
// a text box and a send button, or the reason when the chat is closed. Typing "@" in a group asks
// for a member to mention. With the quote bar showing, the text goes out as a quote message (custom
// type 12: originalMessage, replyMessage), else as a text message.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class InputLayout extends LinearLayout {
    private final LinearLayout mQuoteLayout;
    private final TextView mQuoteText;
    private final LinearLayout mInputRow;
    private final EditText mTextInput;
    private final Button mSendButton;
    private final TextView mDisabledText;
    private final HashMap<Integer, String> mAtUserInfo = new HashMap<>();
    private final HashMap<String, MessageInfo> mMessageInfo = new HashMap<>();
    private ChatInfo mChatInfo;
    private MessageHandler mMessageHandler;
    private OnSendMessageClick mSendMessageClick;
    private onStartActivityListener mStartActivityListener;
    /** Kept for the kit's file and video actions; this input has neither. */
    private boolean mSendFileDisable;
    private boolean mVideoRecordDisable;

    public InputLayout(Context context) {
        this(context, null);
    }

    /**
     * Only a text box and a send button are built here; the kit's input also has voice, emoji and
     * more-action buttons with their panels, which this stub lacks.
     */
    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mQuoteLayout = new LinearLayout(context);
        mQuoteLayout.setVisibility(GONE);
        mQuoteText = new TextView(context);
        TextView quoteClose = new TextView(context);
        quoteClose.setText("×");
        quoteClose.setPadding(pad, 0, pad, 0);
        quoteClose.setOnClickListener(v -> mQuoteLayout.setVisibility(GONE));
        mQuoteLayout.addView(mQuoteText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mQuoteLayout.addView(quoteClose);
        mInputRow = new LinearLayout(context);
        mInputRow.setGravity(Gravity.CENTER_VERTICAL);
        mTextInput = new EditText(context);
        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && mChatInfo != null && mChatInfo.isGroup()
                        && mStartActivityListener != null) {
                    mStartActivityListener.onStartGroupMemberSelectActivity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSendButton = new Button(context);
        mSendButton.setText("发送");
        mSendButton.setOnClickListener(v -> send());
        mInputRow.addView(mTextInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mInputRow.addView(mSendButton);
        mDisabledText = new TextView(context);
        mDisabledText.setGravity(Gravity.CENTER);
        mDisabledText.setVisibility(GONE);
        addView(mQuoteLayout);
        addView(mInputRow);
        addView(mDisabledText);
    }

    private void send() {
        String text = mTextInput.getText().toString().trim();
        if (TextUtils.isEmpty(text) || mMessageHandler == null) {
            return;
        }
        V2TIMMessage message;
        if (mQuoteLayout.getVisibility() == VISIBLE) {
            JsonObject quote = new JsonObject();
            quote.addProperty("type", 12);
            quote.addProperty("originalMessage", mQuoteText.getText().toString());
            quote.addProperty("replyMessage", text);
            message = V2TIMManager.getMessageManager().createCustomMessage(quote.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            message = V2TIMManager.getMessageManager().createTextMessage(text);
        }
        mMessageHandler.sendMessage(message);
        if (mSendMessageClick != null) {
            mSendMessageClick.onClick();
        }
        mTextInput.setText("");
        mQuoteLayout.setVisibility(GONE);
        mAtUserInfo.clear();
        mMessageInfo.clear();
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
    }

    public void setMessageHandler(MessageHandler handler) {
        mMessageHandler = handler;
    }

    public EditText getInputText() {
        return mTextInput;
    }

    public View getQuoteLayout() {
        return mQuoteLayout;
    }

    public TextView getQuoteTextView() {
        return mQuoteText;
    }

    /** After a member was picked for the "@" just typed: adds the name and keeps the mention. */
    public void updateInputText(String name, String id) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String text = mTextInput.getText().toString() + name + " ";
        mTextInput.setText(text);
        mTextInput.setSelection(text.length());
        MessageInfo info = new MessageInfo();
        info.setFromUser(id);
        info.setSenderNickName(name);
        setRemindPeople("@" + name, info);
        showSoftInput();
    }

    /** Keeps a mention: its number in order, its "@name", and who it names. */
    public void setRemindPeople(String atName, MessageInfo info) {
        mAtUserInfo.put(mAtUserInfo.size(), atName);
        mMessageInfo.put(atName, info);
    }

    public HashMap<Integer, String> getAtUserInfo() {
        return mAtUserInfo;
    }

    public HashMap<String, MessageInfo> getMessageInfo() {
        return mMessageInfo;
    }

    public void showSoftInput() {
        mTextInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mTextInput, 0);
        }
    }

    /** Hides the input and shows why the chat is closed. */
    public void disableChat(String reason) {
        mInputRow.setVisibility(GONE);
        mQuoteLayout.setVisibility(GONE);
        mDisabledText.setText(reason);
        mDisabledText.setVisibility(VISIBLE);
    }

    public void ennableChat() {
        mDisabledText.setVisibility(GONE);
        mInputRow.setVisibility(VISIBLE);
    }

    public void disableSendFileAction(boolean disable) {
        mSendFileDisable = disable;
    }

    public void disableVideoRecordAction(boolean disable) {
        mVideoRecordDisable = disable;
    }

    public void setOnSendMessageClick(OnSendMessageClick click) {
        mSendMessageClick = click;
    }

    public void setStartActivityListener(onStartActivityListener listener) {
        mStartActivityListener = listener;
    }

    public interface MessageHandler {
        void sendMessage(V2TIMMessage message);
    }

    /** Told after a message was sent from the input. */
    public interface OnSendMessageClick {
        void onClick();
    }

    public interface onStartActivityListener {
        void onStartGroupMemberSelectActivity();

        boolean handleStartGroupLiveActivity();
    }
}
