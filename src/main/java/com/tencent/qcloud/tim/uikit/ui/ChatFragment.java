/*
 * Runs one chat screen. onResume reads the ChatInfo and optional quote and nickname from the
 * fragment arguments, builds the ChatLayout in initView, and then hands it to ChatLayoutHelper.
 * initView must run before that helper and before any listener that reads mChatInfo or
 * mChatLayout. When a message is sent with @ mentions, the code finds the matching conversation
 * and posts a callback-shaped JSON body to the notify endpoint on a background thread. Two
 * LiveEventBus observers forward answers from the Q&A cards to the health API.
 */
package com.tencent.qcloud.tim.uikit.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import cn.garrotro.data.entity.GroupMemberEntity;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.im.QuestionDetailVOList;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.utils.CommonLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.qcloud.tim.uikit.IMConstant;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.BaseIMFragment;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 聊天窗口界面
 */
public class ChatFragment extends BaseIMFragment {

    private static final String TAG = ChatFragment.class.getSimpleName();
    /**
     * Values returned by getAtInfoType. 0 means no mention, and 3 means the list mentions both the
     * user and everyone.
     */
    private static final int ATINFO_TYPE_ATME = 1;
    private static final int ATINFO_TYPE_ATALL = 2;
    private static final int ATINFO_TYPE_ATALLME = 3;
    private View mBaseView;
    private ChatLayout mChatLayout;
    private TitleBarLayout mTitleBar;
    private ChatInfo mChatInfo;
    private String atNick;
    private String quote;
    /**
     * Format template for the User-Agent header. Its four %s slots take the OS release, model,
     * brand and incremental build, in that order.
     */
    private static final String LOCALUSERAGENT = "Dalvik/2.1.0 (Linux; U; Android %s; %s %s/%s";
    /**
     * Lazily built User-Agent, cached by getUserAgent for the life of this fragment instance.
     */
    private String appUserAgent;

    /**
     * Folds every entry into two flags, so order does not matter. For example, types [1, 2] set
     * both flags and return 3, and a single type 3 also returns 3. Types other than 1 to 3 are
     * ignored, and a null or empty list returns 0.
     */
    private int getAtInfoType(List<V2TIMGroupAtInfo> infoList) {
        if (infoList == null || infoList.isEmpty()) {
            return 0;
        }
        boolean at = false;
        boolean atAll = false;

        for (V2TIMGroupAtInfo info : infoList) {
            if (info.getAtType() == 1) {
                at = true;
            } else if (info.getAtType() == 2) {
                atAll = true;
            } else if (info.getAtType() == 3) {
                at = true;
                atAll = true;
            }
        }
        if (atAll && at) {
            return ATINFO_TYPE_ATALLME;
        }
        if (atAll) {
            return ATINFO_TYPE_ATALL;
        }
        if (at) {
            return ATINFO_TYPE_ATME;
        }
        return 0;
    }

    /**
     * Reads the @ list of the current chat, so mChatInfo and mChatLayout must already be set. Any
     * result other than 1 to 3 hides the banner.
     */
    private void updateAtInfoLayout() {
        int atType = getAtInfoType(mChatInfo.getAtInfoList());
        switch (atType) {
            case ATINFO_TYPE_ATALL:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(Utils.getApp().getString(R.string.ui_at_all));
                break;
            case ATINFO_TYPE_ATME:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(Utils.getApp().getString(R.string.ui_at_me));
                break;
            case ATINFO_TYPE_ATALLME:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(Utils.getApp().getString(R.string.ui_at_all_me));
                break;
            default:
                mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Posts one mention notification shaped like a group after-send callback. The body is the JSON
     * array built in the send-click handler.
     */
    private void uploadRemindPeople(final JSONArray body) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>() {
            {
                put("CallbackCommand", "Group.CallbackAfterSendMsg");
                put("From_Account", "FROM_ACCOUNT_PLACEHOLDER");
                put("GroupId", mChatInfo.getId());
                put("MsgBody", body);
                // Unix time in seconds. For example, 1234567 ms becomes 1234.
                put("MsgTime", System.currentTimeMillis() / 1000);
            }
        };

        // A new client is created for every call, so no connection pool is shared between
        // notifications.
        OkHttpClient okHttpClient = new OkHttpClient();

        RequestBody requestBody = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(hashMap));
        final Call call = okHttpClient.newCall(new Request.Builder()
                .url(AppConfig.getInstance().getIM_NOTIFY_URL() + "im/third/mjk/customNotify")
                .post(requestBody)
                .addHeader("User-Agent", getUserAgent())
                .addHeader("cookie", CommonCookieUtil.createCookie())
                .addHeader("encryptLevel", "=MA==").build());

        // call.execute() blocks, and Android forbids network I/O on the main thread, so the
        // request runs on its own thread. The result is only logged, and an IOException is printed
        // and dropped.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = call.execute();
                    if (response.isSuccessful()) {
                        CommonLog.d("ImDebug", "success1");
                    }
                    // Closing the response releases its connection whether or not the call
                    // succeeded.
                    response.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Builds the User-Agent once and then reuses it. An empty model becomes "unknown". Each part
     * is URL-encoded, so a model such as "Pixel 4" appears as "Pixel+4".
     */
    private String getUserAgent() {
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = "unknown";
        }
        if (TextUtils.isEmpty(appUserAgent)) {
            appUserAgent = String.format(LOCALUSERAGENT, Build.VERSION.RELEASE,
                    URLEncoder.encode(model), URLEncoder.encode(Build.BRAND), URLEncoder.encode(Build.VERSION.INCREMENTAL));
        }
        return appUserAgent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches insert the picked member's name card and account into the input as a
        // mention. Request code 3 is the one used by onStartGroupMemberSelectActivity, which
        // expects result code 4.
        if (requestCode == 1 && resultCode == 3) {
            String id = data.getStringExtra("user_id_select");
            String nickName = data.getStringExtra("user_namecard_select");
            mChatLayout.getInputLayout().updateInputText(nickName, id);
        } else if (requestCode == 3 && resultCode == 4) {
            String namecard = data.getStringExtra("user_namecard_select");
            String account = data.getStringExtra("user_id_select");
            CommonLog.d("ImDebug", "namecard = " + namecard);
            CommonLog.d("ImDebug", "account = " + account);
            mChatLayout.getInputLayout().updateInputText(namecard, account);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        return mBaseView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mChatLayout stays null when onResume returned early because "chat_info" was missing, so
        // the chat is only exited if it was set up.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message that is playing, so audio does not continue once the screen
        // leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    /**
     * Does nothing when the member has no nickname. Otherwise it appends the nickname and a space
     * to the typed text.
     */
    public void onRemindSelectFinish(GroupMemberEntity data) {
        if (!TextUtils.isEmpty(data.getNickname())) {
            String orignalText = mChatLayout.getInputLayout().getInputText().getText().toString();
            orignalText += data.getNickname() + " ";
            mChatLayout.getInputLayout().getInputText().setText(orignalText);

            //临时加入数据源
            MessageInfo msg = new MessageInfo();
            msg.setFromUser(data.getImAccount());
            // Stores a temporary MessageInfo that carries only the member's IM account under the
            // key "@" plus nickname. The send handler later reads the sender and nickname back
            // from this map.
            mChatLayout.getInputLayout().setRemindPeople("@" + data.getNickname(), msg);
            //将光标定位到最后
            mChatLayout.getInputLayout().getInputText().setSelection(orignalText.length());
            mChatLayout.getInputLayout().showSoftInput();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = getArguments();
        // getArguments() must be present. The chat is rebuilt from the arguments on every resume,
        // so initView and the helper run again each time the screen returns.
        mChatInfo = (ChatInfo) bundle.getSerializable("chat_info");

        // Without a ChatInfo no view setup happens, and the other lifecycle methods and observers
        // must cope with that.
        if (mChatInfo == null) {
            return;
        }
        quote = bundle.getString("quote_text", "");
        atNick = bundle.getString("nickName", "");
        initView();
        ChatLayoutHelper helper = new ChatLayoutHelper(getActivity());
        helper.customizeChatLayout(mChatLayout);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both observers are bound to this fragment's lifecycle and read mChatInfo, which only
        // onResume assigns.
        super.onViewCreated(view, savedInstanceState);
        //提交问题是否有用
        LiveEventBus.get().with("im_yes_or_no").observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object object) {
                HashMap<String, String> params = (HashMap<String, String>) object;
                JsonObject jsonObject = new JsonObject();
                // One-to-one chats report case type 2, and every other conversation type reports
                // 3.
                int chatCaseType = mChatInfo.getType() == V2TIMConversation.V2TIM_C2C ? 2 : 3;
                jsonObject.addProperty("chatCaseType", chatCaseType);
                jsonObject.addProperty("appId", AppConfig.getInstance().getIM_APP_ID());
                jsonObject.addProperty("fromAccount", IMConstant.IM_USER_ID);
                jsonObject.addProperty("toAccount", mChatInfo.getId());
                jsonObject.addProperty("qa", params.get("qa"));
                jsonObject.addProperty("id", params.get("id"));
                jsonObject.addProperty("text", params.get("text"));
                imqaUseless(jsonObject);
            }
        });

        //选择合适问题
        LiveEventBus.get().with("im_choose_anwser", QuestionDetailVOList.class).observe(this, new Observer<QuestionDetailVOList>() {
            @Override
            public void onChanged(QuestionDetailVOList detail) {
                // Sends the question and answer the user picked, with the same sender, receiver
                // and case-type fields as the "useful or not" event.
                CommonLog.d("LiveBusUtils.im_choose_anwser", "observe");
                JsonObject jsonObject = new JsonObject();
                int chatCaseType = mChatInfo.getType() == V2TIMConversation.V2TIM_C2C ? 2 : 3;
                jsonObject.addProperty("chatCaseType", chatCaseType);
                jsonObject.addProperty("appId", AppConfig.getInstance().getIM_APP_ID());
                jsonObject.addProperty("fromAccount", IMConstant.IM_USER_ID);
                jsonObject.addProperty("toAccount", mChatInfo.getId());
                jsonObject.addProperty("qa", detail.getQuestion());
                jsonObject.addProperty("answer", detail.getAnswer());
                imChooseQa(jsonObject);
            }
        });
    }

    /**
     * Sets up the layout in a fixed order. setChatInfo runs before the quote, title bar and input
     * settings that depend on the chat type and open state.
     */
    private void initView() {
        //从布局文件中获取聊天面板组件
        mChatLayout = (ChatLayout) mBaseView.findViewById(R.id.chat_layout);
        // 单聊组件的默认UI和交互初始化
        mChatLayout.initDefault();
        // 传入id，group类型为群ID, 单聊为用户ID
        mChatLayout.setChatInfo(mChatInfo);

        // The quote banner and the "@nick " prefill apply only to group chats with a non-empty
        // quote. The nickname is ignored when no quote was passed.
        if (!TextUtils.isEmpty(quote) && mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            mChatLayout.getInputLayout().getQuoteLayout().setVisibility(View.VISIBLE);
            mChatLayout.getInputLayout().getQuoteTextView().setText(quote);
            if (!TextUtils.isEmpty(atNick)) {
                mChatLayout.getInputLayout().getInputText().setText("@" + atNick + " ");
            }
        }
        mTitleBar = mChatLayout.getTitleBar();
        // The title bar is hidden, but its click listeners are still attached.
        mTitleBar.setVisibility(View.GONE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
            }
        });

        // The group-member picker gets the group id and a GroupInfo copy of the id and name. Its
        // result comes back through onActivityResult with request code 3.
        mChatLayout.getInputLayout().setStartActivityListener(new InputLayout.onStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
                Intent intent = new Intent(getActivity(), ImAtActivity.class);
                intent.putExtra("groupId", mChatInfo.getId());
                ChatInfo info = new GroupInfo();
                info.setId(mChatInfo.getId());
                info.setChatName(mChatInfo.getChatName());
                intent.putExtra("groupInfo", info);
                startActivityForResult(intent, 3);
            }

            @Override
            public boolean handleStartGroupLiveActivity() {
                return true;
            }
        });

        // Runs only when the input holds at least one mention. It loads the conversation list and,
        // for each entry whose id equals this chat's id, builds and uploads one notification. Load
        // errors are ignored.
        mChatLayout.getInputLayout().setOnSendMessageClick(new InputLayout.OnSendMessageClick() {
            @Override
            public void onClick() {
                HashMap<Integer, String> atInfoMap = mChatLayout.getInputLayout().getAtUserInfo();
                HashMap<String, MessageInfo> messageInfoMap = mChatLayout.getInputLayout().getMessageInfo();
                if (atInfoMap.size() > 0) {
                    try {
                        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                ConversationProvider provider = (ConversationProvider) data;
                                List<ConversationInfo> dataSource = provider.getDataSource();
                                for (int i = 0; i < dataSource.size(); i++) {
                                    if (TextUtils.equals(mChatInfo.getId(), dataSource.get(i).getId())) {
                                        JSONArray msgBodyArray = new JSONArray();
                                        JSONObject msgBody = new JSONObject();
                                        JSONObject msgContent = new JSONObject();
                                        JSONObject atInfo = new JSONObject();
                                        // The notification content is the extra field of that
                                        // conversation's last message.
                                        atInfo.put("content", dataSource.get(i).getLastMessage().getExtra().toString());
                                        JSONArray infoArray = new JSONArray();
                                        // Mention entries are read by integer keys 0 to size-1.
                                        // Each key gives a name string, which then looks up the
                                        // MessageInfo that holds the identity and nickname.
                                        for (int j = 0; j < atInfoMap.size(); j++) {
                                            JSONObject info = new JSONObject();
                                            info.put("identity", messageInfoMap.get(atInfoMap.get(j)).getFromUser());
                                            info.put("nickname", messageInfoMap.get(atInfoMap.get(j)).getSenderNickName());
                                            infoArray.add(info);
                                        }
                                        atInfo.put("info", infoArray);
                                        // The payload is nested. Data holds a JSON string with
                                        // content and info, it sits inside MsgContent, and the
                                        // element is tagged TIMCustomElem.
                                        msgContent.put("Data", atInfo.toJSONString());
                                        msgBody.put("MsgContent", msgContent);
                                        msgBody.put("MsgType", "TIMCustomElem");
                                        msgBodyArray.add(msgBody);
                                        uploadRemindPeople(msgBodyArray);
                                    }
                                }
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Open state 2 disables the input and shows the expiry text, and any other value enables
        // it.
        if (mChatInfo.getOpenState() == 2) {
            mChatLayout.getInputLayout().disableChat("您的服务已到期");
        } else {
            mChatLayout.getInputLayout().ennableChat();
        }
    }

    /**
     * Submits the "useful or not" feedback through ReClient. The response is only passed to the
     * subscriber's default handling.
     */
    private void imqaUseless(JsonObject jsonObject) {
        ReClient.call(ApiFactory.getImHealthApi().imqaUseless(jsonObject), new ProgressSuscriber<StatusBean>() {
            @Override
            public void onNext(StatusBean responseBody) {
                super.onNext(responseBody);
            }
        });
    }

    /**
     * Submits the chosen question and answer in the same way as imqaUseless.
     */
    private void imChooseQa(JsonObject jsonObject) {
        ReClient.call(ApiFactory.getImHealthApi().imChooseQA(jsonObject), new ProgressSuscriber<StatusBean>() {
            @Override
            public void onNext(StatusBean responseBody) {
                super.onNext(responseBody);
            }
        });
    }
}
