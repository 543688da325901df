package com.tencent.qcloud.tim.uikit.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.Constant;
import cn.garrotro.data.repository.net.ServerFactory;
import cn.garrotro.data.repository.net.provider.CommonHeaderAndParamsProvider;
import cn.garrotro.miao.utils.CommonPackageUtil;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The health-manager chat: the conversation list, a chat, the custom message cards and the @ picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatScreensTest {

    private static final String ME = "user_1";

    private StubServer server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonPackageUtil.init(app, "test");
        server = StubServer.start("port=" + HttpUrl.get(Constant.getinstance().getIm_URL()).port());
        ServerFactory.Builder.builder(app).commonParams(new CommonHeaderAndParamsProvider() {
            @Override
            public HashMap<String, String> provideHeaders() {
                return new HashMap<>();
            }

            @Override
            public HashMap<String, String> provideParams() {
                return new HashMap<>();
            }
        }).erroHandler((e, code, msg) -> { }).build();
        TUIKit.init(app, 0, TUIKit.getConfigs());
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void theConversationListShowsTheManagersMessageAsUnread() {
        send("hm_1", ME, V2TIMManager.getMessageManager().createTextMessage("今天的饮食记录看过了"));
        login(ME);

        ImConversationActivity screen = Robolectric.buildActivity(ImConversationActivity.class).setup().get();
        idle();

        List<String> texts = texts(screen.findViewById(R.id.conversation_layout));
        int row = texts.indexOf("hm_1");
        assertTrue(texts.toString(), row >= 0);
        assertEquals("今天的饮食记录看过了", texts.get(row + 2));
        assertEquals("1", texts.get(row + 3));
    }

    @Test
    public void aTextSentInTheChatShowsThereAndLeadsTheConversationList() {
        login(ME);
        ChatLayout chat = openChat("hm_2");
        chat.getInputLayout().getInputText().setText("好的，明天开始");
        find(chat.getInputLayout(), Button.class).performClick();
        idle();

        assertTrue(texts(chat.getMessageLayout()).contains("好的，明天开始"));
        ConversationInfo first = conversations().get(0);
        assertEquals("hm_2", first.getId());
        assertEquals("好的，明天开始", first.getLastMessage().getExtra());
        assertEquals(0, first.getUnRead());
    }

    @Test
    public void anAiExplainCardIsDrawnByItsControllerAndOpeningTheChatReadsIt() {
        String card = "{\"type\":15,\"imAiQaSmartReplyOneDataVo\":{\"qa\":\"晚饭能吃西瓜吗\",\"answer\":\"可以，少量\",\"id\":\"3\",\"probs\":0.9}}";
        send("hm_3", ME, V2TIMManager.getMessageManager().createCustomMessage(card.getBytes(StandardCharsets.UTF_8)));
        login(ME);

        ChatLayout chat = openChat("hm_3");

        List<String> texts = texts(chat.getMessageLayout());
        assertTrue(texts.toString(), texts.contains("晚饭能吃西瓜吗"));
        assertTrue(texts.contains("可以，少量"));
        assertTrue(texts.stream().anyMatch(text -> text.endsWith("(AI智能回复)")));
        for (ConversationInfo info : conversations()) {
            if (info.getId().equals("hm_3")) {
                assertEquals(0, info.getUnRead());
            }
        }
    }

    @Test
    public void typingAtInAGroupChatPicksAMemberAndMentionsThem() {
        login("hm_4");
        V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        profile.setNickname("李营养师");
        V2TIMManager.getInstance().setSelfInfo(profile, new Fails());
        send("hm_4", null, "camp_5", V2TIMManager.getMessageManager().createTextMessage("大家好"));
        login(ME);
        V2TIMManager.getInstance().joinGroup("camp_5", "", new Fails());
        ChatLayout chat = openChat(2, "camp_5");
        ChatActivity chatActivity = (ChatActivity) chat.getContext();

        chat.getInputLayout().getInputText().append("@");
        Intent pick = shadowOf(chatActivity).getNextStartedActivityForResult().intent;
        assertEquals(ImAtActivity.class.getName(), pick.getComponent().getClassName());
        ImAtActivity picker = Robolectric.buildActivity(ImAtActivity.class, pick).setup().get();
        idle();
        RecyclerView members = picker.findViewById(R.id.rv);
        assertEquals(Arrays.asList("李营养师", "工作人员"), texts(members));
        members.getChildAt(0).performClick();
        shadowOf(chatActivity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals("@李营养师 ", chat.getInputLayout().getInputText().getText().toString());
        assertEquals("hm_4", chat.getInputLayout().getMessageInfo().get("@李营养师").getFromUser());
    }

    /** Opens the chat the way the program does: ChatActivity with the chat's ChatInfo as "chat_info". */
    private ChatLayout openChat(String manager) {
        return openChat(1, manager);
    }

    private ChatLayout openChat(int type, String id) {
        ChatInfo info = new ChatInfo();
        info.setType(type);
        info.setId(id);
        info.setChatName("健康管理师");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("chat_info", info);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        return activity.findViewById(R.id.chat_layout);
    }

    private static void send(String from, String to, V2TIMMessage message) {
        send(from, to, null, message);
    }

    private static void send(String from, String to, String group, V2TIMMessage message) {
        login(from);
        V2TIMManager.getMessageManager().sendMessage(message, to, group, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
    }

    private static class Fails implements V2TIMCallback {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }
    }

    private static void login(String user) {
        TUIKit.login(user, "sig", new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
    }

    private static List<ConversationInfo> conversations() {
        List<ConversationInfo> list = new ArrayList<>();
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                list.addAll(((ConversationProvider) data).getDataSource());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        return list;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under root, in order, after a layout pass. */
    private static List<String> texts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
