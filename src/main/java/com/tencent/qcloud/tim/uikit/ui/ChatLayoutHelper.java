/*
 * Adds app-specific behaviour to an existing ChatLayout. It draws custom messages by type, turns a
 * long press on an avatar into an @ mention, sends live-message clicks to room handling, and turns
 * off the file and video-record input actions. customizeChatLayout reads the layout's ChatInfo, so
 * setChatInfo must already have been called, as ChatFragment does after initView. The ChatInfo
 * captured here is attached to every custom message that CustomMessageDraw renders.
 */
package com.tencent.qcloud.tim.uikit.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.garrotro.miao.utils.CommonLog;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.mm.opensdk.utils.Log;
import com.tencent.qcloud.tim.uikit.IMConstant;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IGroupMessageClickListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;
import com.tencent.qcloud.tim.uikit.modules.message.LiveMessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面的业务定制：自定义消息渲染、长按头像@用户、直播消息点击及输入区域功能开关
 */
public class ChatLayoutHelper {

    private static final String TAG = ChatLayoutHelper.class.getSimpleName();

    private Context mContext;
    /**
     * Set by customizeChatLayout and shared with CustomMessageDraw, which copies it into each
     * parsed message.
     */
    private ChatInfo chatInfo;
    ChatLayout chatLayout;

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    public void customizeChatLayout(final ChatLayout layout) {
        chatLayout = layout;
        // The ChatInfo is taken from the layout at this moment. Calling setChatInfo later does not
        // update this field.
        chatInfo = layout.getChatInfo();

        //获取消息区域
        MessageLayoutUI messageLayout = layout.getMessageLayout();
        //设置自定义的消息渲染时的监听器
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());
        //设置长按头像的监听器
        messageLayout.onUserLogoOnLongClickListener(new MessageListAdapter.OnUserLongClickListener() {
            @Override
            public void onLongClick(MessageInfo messageInfo, View view) {
                // The display name is chosen in this order: account id if no profile is found,
                // then the group name card, then the profile nickname, then the account id. For
                // example, a profile with an empty card and nickname "Li" gives "@Li ".
                TIMUserProfile userInfo = TIMFriendshipManager.getInstance().queryUserProfile(messageInfo.getFromUser());
                final String userName;
                if (userInfo == null) {
                    userName = messageInfo.getFromUser();
                } else {
                    String groupName = messageInfo.getGroupNameCard();
                    if (TextUtils.isEmpty(groupName)) {
                        userName = !TextUtils.isEmpty(userInfo.getNickName()) ? userInfo.getNickName() : messageInfo.getFromUser();
                    } else {
                        userName = messageInfo.getGroupNameCard();
                    }
                    if (!TextUtils.isEmpty(userInfo.getFaceUrl()) && !messageInfo.isSelf()) {
                        List<Object> avatarList = new ArrayList<>();
                        avatarList.add(userInfo.getFaceUrl());
                        avatarList.clear();
                    }
                }
                String content = "@" + userName + " ";
                // The mention is appended to the existing input, the cursor moves to the end, and
                // the keyboard opens.
                content = layout.getInputLayout().getInputText().getText().toString() + content;
                messageInfo.getId();
                layout.getInputLayout().getInputText().setText(content);
                layout.getInputLayout().getInputText().setSelection(content.length());
                layout.getInputLayout().showSoftInput();
            }
        });

        messageLayout.setIGroupMessageClickListener(new IGroupMessageClickListener() {
            @Override
            public boolean handleLiveMessage(LiveMessageInfo liveInfo, String liveText) {
                String userId = ProfileManager.getInstance().getUserModel().userId;
                // Compares the anchor id as a string with the logged-in user id, so the anchor
                // goes to createRoom and anyone else goes to checkRoomExist.
                if (String.valueOf(liveInfo.anchorId).equals(userId)) {
                    createRoom(liveText);
                } else {
                    checkRoomExist(liveInfo);
                }
                // Returning true tells the message layout that the live message was handled here.
                return true;
            }
        });

        //获取输入区域
        InputLayout inputLayout = layout.getInputLayout();
        inputLayout.disableSendFileAction(true);
        inputLayout.disableVideoRecordAction(true);
    }

    private static void checkRoomExist(final LiveMessageInfo liveInfo) {
    }

    private static void createRoom(String id) {
    }

    private static void enterRoom(final LiveMessageInfo liveInfo) {

    }


    /**
     * 按自定义消息的类型渲染消息气泡
     */
    public class CustomMessageDraw implements IOnCustomMessageDrawListener {
        /**
         * Only custom elements are drawn here, and every other element type returns at once.
         */
        @Override
        public void onDraw(ICustomMessageViewGroup viewGroup, MessageInfo messageInfo) {
            V2TIMMessage v2TIMMessage = messageInfo.getTimMessage();
            if (v2TIMMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }
            //获取自定义消息的data字段
            String customStr;
            V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();
            // The element bytes are decoded with the platform default charset, which is UTF-8 on
            // Android, before Gson parses them as CustomMessage.
            customStr = new String(elem.getData());
            CustomMessage data = null;
            try {
                data = new Gson().fromJson(customStr, CustomMessage.class);
            } catch (Exception e) {
                Log.w(TAG, "invalid json: " + customStr + " " + e.getMessage());
            }
            // Malformed JSON is logged in the catch block, and a null result is logged here. In
            // both cases nothing is drawn for the message.
            if (data == null) {
                Log.e(TAG, "No Custom Data: " + customStr);
                return;
            } else {
                CommonLog.d("ImDebug", "customData = " + data.toString());
            }

            // The IM time is in seconds and the card expects milliseconds, so for example 1234
            // becomes 1234000.
            data.setSendTime(messageInfo.getMsgTime() * 1000L);
            data.setMsgInfo(messageInfo);
            data.setChatInfo(chatInfo);
            // Sends the message to one controller per type. Quote, questionnaire and jump use
            // static onDraw methods, and the others get a new controller instance on each draw.
            if (data.getType() == IMConstant.CUSTOM_MSG_QUOTE) {
                CustomQuotationController.onDraw(viewGroup, data);
                return;
            } else if (data.getType() == IMConstant.CUSTOM_MSG_QUESTIONARE) {
                CustomQuestionareController.onDraw(viewGroup, data);
                return;
            } else if (data.getType() == IMConstant.CUSTOM_MSG_JUMP) {
                CustomTextJumpController.onDraw(viewGroup, data);
                return;
            } else if (data.getType() == IMConstant.CUSTOM_MSG_AI) {
                new CustomAISystemController().onDraw(viewGroup, data);
                return;
            } else if (data.getType() == IMConstant.CUSTOM_MSG_AI2) {
                new CustomAISystemController2().onDraw(viewGroup, data);
                return;
            } else if (data.getType() == IMConstant.CUSTOM_MSG_TEXT || data.getType() == IMConstant.CUSTOM_MSG_TEXT_LV) {
                new CustomTextController().onDraw(viewGroup, data);
                return;
            } else if (data.getType() == IMConstant.CUSTOM_MSG_AI_BUTTON) {
                new CustomAIButtonController().onDraw(viewGroup, data);
                return;
            } else if (data.getType() == IMConstant.CUSTOM_MSG_AI_LV) {
                new CustomAILVController().onDraw(viewGroup, data);
                return;
            } else if (data.getType() == IMConstant.CUSTOM_MSG_AI_EXPLAIN) {
                new CustomAIExplainController().onDraw(viewGroup, data);
                return;
            } else {
                // Any type not listed is only logged and leaves the view group as it is.
                Log.w(TAG, "unsupported version: " + data);
            }
        }
    }
}
