/*
 * Drives the UI kit's chat screens under Robolectric against one StubServer shared by all tests,
 * seeded with the user and session that the app's logged-in start uses. Two tests run the whole
 * app through a Driver from the start activity; the others log in to IM directly and build the
 * target activity from the intent its ARouter route queued. A message is seeded by logging in as
 * the sender, sending and logging out, so that the user later finds it as incoming. until advances
 * the app through Driver wait steps, waitFor idles the main looper, and texts and collect lay out
 * a view tree and read its visible text in order.
 */
package com.tencent.qcloud.tim.uikit.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.appmain.ContainerActivity;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartActivity;
import cn.garrotro.miao.ui.AppStartTest;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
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

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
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

/**
 * The health-manager chat from the app's start (a user logged in before): the container's entry to the conversation
 * list, a chat, ended conversations, the custom message cards, the @ picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class)
public class ChatScreensTest {

    /**
     * The user's IM account is the profile id with a user_ prefix, the same form the relation row
     * below uses for userImAccount.
     */
    private static final String ME = "user_" + AppStartTest.PROFILE;

    /**
     * Started once for the class and closed after it; nothing in this class clears the store, so
     * rows written by one test stay for later ones.
     */
    private static StubServer server;

    /** The stand-in server where the app's settings point, with the session the logged-in start keeps. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("port=8765");
        JsonObject user = new JsonObject();
        user.addProperty("profile_id", AppStartTest.PROFILE);
        user.addProperty("mobile", "13900000060");
        server.store().put("users", String.valueOf(AppStartTest.PROFILE), user);
        JsonObject session = new JsonObject();
        session.addProperty("profile_id", AppStartTest.PROFILE);
        session.addProperty("created", System.currentTimeMillis());
        // The session row is keyed by the token and points back to the same profile id as the user
        // row.
        server.store().put("sessions", AppStartTest.TOKEN, session);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    /**
     * The manager's text is sent before the app starts; the container's entry opens the list, the
     * chat shows the text and sends a reply, and going back shows the reply as the row's last
     * message.
     */
    @Test
    public void theManagersMessageOpensFromTheContainerAndTheReplyShowsInTheChatAndTheList() throws Exception {
        send("hm_1", ME, V2TIMManager.getMessageManager().createTextMessage("今天的饮食记录看过了"));
        // The Driver's log goes to a stream that discards it.
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        driver.start(AppStartActivity.class.getName());
        until(driver, () -> driver.current() instanceof ContainerActivity);

        driver.step("click id iv_health_manager");
        until(driver, () -> conversationTexts(driver).contains("hm_1"));
        List<String> texts = conversationTexts(driver);
        // A row's texts are read by their offset from the conversation id: two after it is the
        // last message, three after it is the unread count.
        int row = texts.indexOf("hm_1");
        assertEquals("今天的饮食记录看过了", texts.get(row + 2));
        assertEquals("1", texts.get(row + 3));

        driver.step("click text hm_1");
        until(driver, () -> driver.current() instanceof ChatActivity);
        ChatLayout chat = driver.current().findViewById(R.id.chat_layout);
        assertTrue(texts(chat.getMessageLayout()).contains("今天的饮食记录看过了"));
        chat.getInputLayout().getInputText().setText("好的，明天开始");
        driver.step("click text 发送");
        assertTrue(texts(chat.getMessageLayout()).contains("好的，明天开始"));

        driver.step("back");
        until(driver, () -> driver.current() instanceof ImConversationActivity);
        texts = conversationTexts(driver);
        row = texts.indexOf("hm_1");
        assertEquals("好的，明天开始", texts.get(row + 2));
        // read: the count is gone
        assertTrue(texts.toString(), texts.size() == row + 3 || !"1".equals(texts.get(row + 3)));
        // The driver is ended with a condition that waits until the server has been quiet for
        // 1000.
        driver.end(() -> server.quietFor(1000));
    }

    /**
     * A relation row with serviceStatus 2 and one inbound text record for its c2c conversation;
     * rv_history must show the manager's name, 已结束 and the text, and its first row must open
     * ImHistoryActivity with that message.
     */
    @Test
    public void anEndedConversationShowsUnderTheListAndOpensItsHistory() {
        long profileId = AppStartTest.PROFILE;
        JsonObject relation = new JsonObject();
        relation.addProperty("profileId", profileId);
        relation.addProperty("chatType", 1);
        relation.addProperty("name", "王管理师");
        relation.addProperty("userImAccount", "user_" + profileId);
        relation.addProperty("healthManagerImAccount", "hm_9");
        relation.addProperty("serviceStatus", 2);
        server.store().put("im_chat_relations", "1", relation);
        JsonObject record = new JsonObject();
        // The record's conversation key joins c2c, the user's account and the manager's account
        // with colons.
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

        // Clicking the row only queues the start; the history activity is built from that queued
        // intent.
        ended.getChildAt(0).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        ImHistoryActivity history = Robolectric.buildActivity(ImHistoryActivity.class, open).setup().get();
        RecyclerView messages = history.findViewById(R.id.rv);
        waitFor(() -> texts(messages).contains("记得按时吃早餐"));
        assertTrue(texts(messages).contains("王管理师"));
    }

    /**
     * A custom message whose JSON has type 15 and a question-and-answer payload; the chat must
     * draw the question, the answer and a line ending in (AI智能回复), and opening it must clear the
     * unread count.
     */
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
        // The unread count is read from the conversations loaded through ConversationManagerKit,
        // for the row whose id is hm_3.
        for (ConversationInfo info : conversations()) {
            if (info.getId().equals("hm_3")) {
                assertEquals(0, info.getUnRead());
            }
        }
    }

    /**
     * The seed's member opens the camp group with its health manager from 我的健康管理, types @, picks the manager and
     * sends: the mention's notice reaches the IM service (the stand-in) with the group and whom it names.
     */
    @Test
    @Config(application = AppStartTest.GuideAccepted.class)
    public void typingAtInTheMembersGroupChatPicksTheManagerAndMentionsThem() throws Exception {
        // a new process: no IM login yet (the IM stand-in keeps its state in this JVM)
        V2TIMManager.getInstance().logout(null);
        // The Driver's log goes to a stream that discards it.
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        AppStartTest.logIn(driver, "13900008001", "服务");
        driver.step("click id iv_health_manager");
        until(driver, () -> conversationTexts(driver).contains("控压控糖营"));
        driver.step("click text 控压控糖营");
        // The wait requires the send button as well, not only the chat activity.
        until(driver, () -> driver.current() instanceof ChatActivity && driver.findByText("发送") != null);

        // Typing @ in the group chat must open ImAtActivity, the picker that lists the manager.
        driver.step("type #1 @");
        until(driver, () -> driver.current() instanceof ImAtActivity && driver.findByText("李管理师") != null);
        driver.step("click text 李管理师");
        until(driver, () -> driver.current() instanceof ChatActivity);
        ChatLayout chat = driver.current().findViewById(R.id.chat_layout);
        // Picking returns to the chat with @ and the name followed by one space in the input.
        assertEquals("@李管理师 ", chat.getInputLayout().getInputText().getText().toString());
        // The whole input is typed again with the mention kept at its start.
        driver.step("type #1 @李管理师 今天的血压记录帮我看一下");
        driver.step("click text 发送");

        // The mention's notice lands in the server's im_mentions table; an always-true filter
        // returns every row, and only the first is checked.
        until(driver, () -> !server.store().find("im_mentions", row -> true).isEmpty());
        JsonObject notice = server.store().find("im_mentions", row -> true).get(0);
        assertEquals("camp_1001", notice.get("GroupId").getAsString());
        JsonObject body = notice.getAsJsonArray("MsgBody").get(0).getAsJsonObject();
        assertEquals("TIMCustomElem", body.get("MsgType").getAsString());
        // The custom element's Data is a JSON string, so the identity field is matched as text
        // instead of being parsed.
        assertTrue(body.getAsJsonObject("MsgContent").get("Data").getAsString().contains("\"identity\":\"hm_800002\""));
        driver.end(() -> server.quietFor(1000));
    }

    /** Opens the conversation screen the way the program does: its route. */
    private static ImConversationActivity openConversations() {
        // Navigating with the application as context queues the start on the application's shadow,
        // from which the intent is then taken.
        ARouter.getInstance().build("/miao/imConversationActivity").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ImConversationActivity.class, intent).setup().get();
    }

    /** Opens the chat the way the program does: its route, with the chat's ChatInfo as "chat_info". */
    private ChatLayout openChat(String manager) {
        // The chat is named by its type, the manager's id and a fixed chat name, and the route
        // passes this ChatInfo as chat_info.
        ChatInfo info = new ChatInfo();
        info.setType(1);
        info.setId(manager);
        info.setChatName("健康管理师");
        ARouter.getInstance().build("/miao/chatActivity").withSerializable("chat_info", info).navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // One idle after setup runs the work the activity posted while it was created, before its
        // layout is handed back.
        idle();
        return activity.findViewById(R.id.chat_layout);
    }

    /** The sender's phone sends the message and logs out. */
    private static void send(String from, String to, V2TIMMessage message) {
        // Logging in as the sender before sending and logging out after makes the message come
        // from that account; a send error fails the test through AssertionError.
        login(from);
        V2TIMManager.getMessageManager().sendMessage(message, to, null, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        V2TIMManager.getInstance().logout(null);
    }

    private static void login(String user) {
        // The signature is a fixed string; a login error fails the test through AssertionError.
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
        // The list is filled by the success callback and returned right after the call, so it
        // holds rows only if that callback ran before loadConversation returned.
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

    /** The texts of the conversation list on the screen on top, none until it shows one. */
    private static List<String> conversationTexts(Driver driver) {
        // Screens without a conversation_layout, such as the start or chat screens, give an empty
        // list, so a wait on it keeps polling.
        View list = driver.current().findViewById(R.id.conversation_layout);
        return list == null ? new ArrayList<>() : texts(list);
    }

    /** Lets the app run (its timers, the network's answers) until the condition holds. */
    private static void until(Driver driver, BooleanSupplier done) throws Exception {
        // At most 60 Driver steps of wait 0.5, then a final check that fails with timed out if the
        // condition still does not hold.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            driver.step("wait 0.5");
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the main looper until the condition holds (answers come from the network threads). */
    private static void waitFor(BooleanSupplier condition) {
        // Polls for up to 30 seconds of wall-clock time; each round runs the main looper's queued
        // work through idle, then yields so network threads can deliver.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.yield();
        }
    }

    private static void idle() {
        // Runs every task the paused main looper has due, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under root, in order, after a layout pass. */
    private static List<String> texts(View root) {
        // A fixed exact measure and layout give RecyclerViews a size, so they lay out rows whose
        // texts can be read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so hidden rows never reach the list
        // of texts.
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
}
