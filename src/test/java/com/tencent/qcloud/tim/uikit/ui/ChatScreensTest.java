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
import cn.garrotro.data.entity.CommonTimeBean;
import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.CommonParamsInterceptor;
import cn.garrotro.miao.dataswap.RouteTables;
import cn.garrotro.miao.utils.TimeZoneUtils;
import cn.garrotro.data.repository.net.ServerFactory;
import cn.garrotro.miao.utils.CommonPackageUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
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
import com.tencent.qcloud.tim.uikit.ui.history.ImHistoryActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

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

/** The health-manager chat: the conversation list, ended conversations, a chat, the custom message cards, the @ picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatScreensTest {

    private static final String ME = "user_1";
    private static final String MOBILE = "13900000005";

    private StubServer server;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonPackageUtil.init(app, "test");
        server = StubServer.start("port=" + HttpUrl.get(Constant.getinstance().getIm_URL()).port());
        // the client as the app's start builds it (CommonInit2), not one another test class left behind
        dropClient();
        ServerFactory.Builder.builder(app).interceptor(new CommonParamsInterceptor()).erroHandler((e, code, msg) -> { }).build();
        TUIKit.init(app, 0, TUIKit.getConfigs());
        RouteTables.load();
        ARouter.init(app);
    }

    @After
    public void stop() throws Exception {
        server.close();
        dropClient();
    }

    /** Forgets the shared HTTP client and the API services made on it. */
    private static void dropClient() throws Exception {
        Field client = Class.forName(ServerFactory.class.getName() + "$ClientHolder").getDeclaredField("sharedClient");
        client.setAccessible(true);
        client.set(null, null);
        for (Field api : ApiFactory.class.getDeclaredFields()) {
            if (Modifier.isStatic(api.getModifiers()) && !api.getType().isPrimitive()) {
                api.setAccessible(true);
                api.set(null, null);
            }
        }
    }

    @Test
    public void theConversationListShowsTheManagersMessageAsUnread() {
        send("hm_1", ME, V2TIMManager.getMessageManager().createTextMessage("今天的饮食记录看过了"));
        login(ME);

        ImConversationActivity screen = openConversations();
        idle();

        List<String> texts = texts(screen.findViewById(R.id.conversation_layout));
        int row = texts.indexOf("hm_1");
        assertTrue(texts.toString(), row >= 0);
        assertEquals("今天的饮食记录看过了", texts.get(row + 2));
        assertEquals("1", texts.get(row + 3));
    }

    @Test
    public void anEndedConversationShowsUnderTheListAndOpensItsHistory() {
        long profileId = signIn().getProfile_id();
        JsonObject relation = new JsonObject();
        relation.addProperty("profileId", profileId);
        relation.addProperty("chatType", 1);
        relation.addProperty("name", "王管理师");
        relation.addProperty("userImAccount", "user_" + profileId);
        relation.addProperty("healthManagerImAccount", "hm_9");
        relation.addProperty("serviceStatus", 2);
        server.store().put("im_chat_relations", "1", relation);
        JsonObject record = new JsonObject();
        record.addProperty("conversation", "c2c:user_" + profileId + ":hm_9");
        record.addProperty("flow", "in");
        record.addProperty("type", "TIMTextElem");
        record.addProperty("time", 1700000000);
        record.addProperty("nick", "王管理师");
        JsonObject payload = new JsonObject();
        payload.addProperty("Text", "记得按时吃早餐");
        record.add("payload", payload);
        server.store().put("im_chat_records", "1", record);
        login(ME);

        ImConversationActivity screen = openConversations();
        RecyclerView ended = screen.findViewById(R.id.rv_history);
        waitFor(() -> texts(ended).contains("记得按时吃早餐"));
        assertTrue(texts(ended).containsAll(Arrays.asList("王管理师", "已结束")));

        ended.getChildAt(0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        ImHistoryActivity history = Robolectric.buildActivity(ImHistoryActivity.class, open).setup().get();
        RecyclerView messages = history.findViewById(R.id.rv);
        waitFor(() -> texts(messages).contains("记得按时吃早餐"));
        assertTrue(texts(messages).contains("王管理师"));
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

    /** Opens the conversation screen the way the program does: its route. */
    private static ImConversationActivity openConversations() {
        ARouter.getInstance().build("/miao/imConversationActivity").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ImConversationActivity.class, intent).setup().get();
    }

    /** Opens the chat the way the program does: its route, with the chat's ChatInfo as "chat_info". */
    private ChatLayout openChat(String manager) {
        return openChat(1, manager);
    }

    private ChatLayout openChat(int type, String id) {
        ChatInfo info = new ChatInfo();
        info.setType(type);
        info.setId(id);
        info.setChatName("健康管理师");
        ARouter.getInstance().build("/miao/chatActivity").withSerializable("chat_info", info).navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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

    /** Logs in on the stand-in server with an SMS code; the app's UserManager keeps the session. */
    private User signIn() {
        Application app = RuntimeEnvironment.getApplication();
        MiaoApi api = ApiFactory.getMiaoApi();
        HashMap<String, String> code = new HashMap<>();
        code.put("mobile", MOBILE);
        code.put("verify_type", "6");
        api.getVerificationCode(code).map(new HttpResultFunc<>()).blockingFirst();
        HashMap<String, String> login = new HashMap<>();
        login.put("mobile", MOBILE);
        login.put("verify_code", server.sentCode(MOBILE));
        User user = api.quickLogin(login).map(new HttpResultFunc<>()).blockingFirst();
        CommonTimeBean time = api.getServiceTime().map(new HttpResultFunc<>()).blockingFirst();
        SharedPreferencesUtil secrets = SharedPreferencesUtil.getSharedPreferencesUtil(app, "aes_secret_value");
        secrets.save("service_time", time.getCurrent_time() - TimeZoneUtils.Companion.getSystemCurrentTimes(time.getCurrent_timeZone()));
        secrets.save("service_time_zone", time.getCurrent_timeZone());
        UserManager.getInstance(app).setProfile_id(user.getProfile_id());
        SharedPreferencesUtil common = SharedPreferencesUtil.getSharedPreferencesUtil(app, "common");
        user.saveUser(common);
        common.save("login", true);
        return user;
    }

    /** Runs the main looper until the condition holds (answers come from the network threads). */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.yield();
        }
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
