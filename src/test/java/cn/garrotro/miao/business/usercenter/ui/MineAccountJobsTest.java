/*
 * Runs jobs a user reaches from the app's tabs through Driver, which steps the app with text
 * commands such as click, type, wait and back and polls with until, against one server started for
 * the whole class. Because that server and its store outlive each test, the Before method restores
 * an account a cancellation test moved to cancelled_users, and the card test removes its rows in a
 * finally block. The After method ends any driver a test created, passing it a check that the
 * server has been quiet for 1000 ms. mine creates the driver and opens the 我的 tab; the message
 * centre test creates its own and opens 服务. Assertions then read the rows the app wrote into the
 * store.
 */
package cn.garrotro.miao.business.usercenter.ui;

import cn.garrotro.miao.business.usercenter.ui.accountDelete.AccountDeleteCodeActivity;
import cn.garrotro.miao.business.usercenter.ui.feedback.FeedBackActivity;
import cn.garrotro.miao.business.usercenter.ui.feedback.HelpFeedbackActivity;
import cn.garrotro.miao.newmessagecenter.ui.MessageMainActivity;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartTest;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * From the 我的 tab as a user reaches them: 帮助与反馈 (the questions, a feedback sent), the profile's phone
 * change (the old mobile's code) and 设置's 注销账号 (the account cancelled, its login refused); and the message
 * centre's 专业点评, which shows the health manager's comment, and its 客服, which marks the service messages read;
 * 联系客服's card (电话客服, 在线客服, its close).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class)
public class MineAccountJobsTest {

    /** The mobile the LoggedIn phone keeps for its user. */
    private static final String MOBILE = "13900000060";
    /**
     * The profile id as a string: the key of this account's row in users and cancelled_users, and
     * the profileId matched in other rows.
     */
    private static final String ME = String.valueOf(AppStartTest.PROFILE);

    /**
     * Static, so one server and one store serve every test here, and rows a test leaves are seen
     * by the next.
     */
    private static StubServer server;
    /**
     * Null until a test creates a driver, which lets end skip tests that never opened one.
     */
    private Driver driver;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStartTest.loggedInServer(MOBILE);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        AppStartTest.stop(server);
    }

    /** The account and its session, as the phone holds them (a test before may have cancelled it). */
    @Before
    public void account() {
        // Only when the account is missing from users is the cancelled row moved back.
        if (server.store().get("users", ME) == null) {
            JsonObject user = server.store().get("cancelled_users", ME);
            // Drops the cancellation mark so the restored row carries none.
            user.remove("cancel_time");
            server.store().put("users", ME, user);
            // Removed after the put, so the account ends up in only one of the two tables.
            server.store().remove("cancelled_users", ME);
        }
    }

    @After
    public void end() throws Exception {
        if (driver != null) {
            driver.end(() -> server.quietFor(1000));
        }
    }

    private void mine() throws Exception {
        // The null stream discards the driver's log.
        driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        AppStartTest.openTab(driver, "我的");
    }

    @Test
    public void theQuestionsShowAndAFeedbackIsSent() throws Exception {
        mine();
        driver.until(() -> driver.findByText("帮助与反馈") != null);
        driver.step("click text 帮助与反馈");
        driver.until(() -> driver.current() instanceof HelpFeedbackActivity && driver.findByText("如何修改登录密码？") != null);
        driver.step("click text 吐槽&建议");
        driver.until(() -> driver.current() instanceof FeedBackActivity);
        driver.step("wait 2");
        driver.step("click id problem_types");
        // Confirms the picker's choice, which must be 功能建议, stored below as type "1".
        driver.step("click text 完成");
        assertEquals("功能建议", driver.text("problem_type"));
        driver.step("type feedback_content 打卡页面希望能加一个夜间模式");
        driver.step("click id feedback_publish");
        // Waits for the success text to be shown, not merely present in the view tree.
        driver.until(() -> driver.findByText("提交成功") != null && driver.findByText("提交成功").isShown());
        // Only this account's feedback rows are counted, and exactly one must exist.
        List<JsonObject> sent = server.store().find("feedbacks", row -> ME.equals(row.get("profileId").getAsString()));
        assertEquals(1, sent.size());
        assertEquals("1", sent.get(0).get("type").getAsString());
        assertEquals("打卡页面希望能加一个夜间模式", sent.get(0).get("content").getAsString());
    }

    /** An account holding four member cards sees the first three in the tab's three card rows. */
    @Test
    public void fourMemberCardsFillTheThreeCardRows() throws Exception {
        // Four cards for three rows; index 2, the third, is the one made type 3.
        String[] names = {"健康卡", "家庭卡", "尊享卡", "企业卡"};
        for (int card = 0; card < names.length; card++) {
            JsonObject row = new JsonObject();
            row.addProperty("profileId", ME);
            row.addProperty("cardDescName", names[card]);
            row.addProperty("cardDescContent", names[card] + "权益");
            // the third row shows for a card of type 3, with its own words
            row.addProperty("cardType", card == 2 ? 3 : 1);
            row.addProperty("isBuy", 1);
            row.addProperty("expireDate", "1906991999000");
            row.addProperty("defaultIcon", "");
            row.addProperty("buyIcon", "");
            // Ids 1 to 4, one per card.
            row.addProperty("cardIdStr", String.valueOf(card + 1));
            // Keyed by profile and index, so the finally block removes exactly these four rows.
            server.store().put("member_cards", ME + ":" + card, row);
        }
        try {
            mine();
            driver.until(() -> driver.findById("ll_level") != null && driver.findById("ll_level").isShown());
            // The first row shows the first card.
            assertEquals("健康卡", driver.text("tvName01"));
            // The third row shows the type 3 card, 尊享卡, with its own description.
            assertEquals("尊享卡", driver.text("tvName03"));
            assertEquals("尊享卡权益", driver.text("tvDesc03"));
            // The second row's description is the expiry text built from expireDate, not the
            // card's own words.
            assertEquals("2030-06-06到期", driver.text("tvDesc02"));
        } finally {
            // Removed whether or not the checks pass, so later tests on the shared server see no
            // cards.
            for (int card = 0; card < names.length; card++) {
                server.store().remove("member_cards", ME + ":" + card);
            }
        }
    }

    @Test
    public void contactServiceOpensItsCard() throws Exception {
        mine();
        driver.until(() -> driver.findByText("联系客服") != null);
        driver.step("click text 联系客服");
        driver.until(() -> driver.findById("btnPhone") != null);
        // Both service buttons must be visible on the card, not merely present.
        assertTrue(driver.findById("btnOnline").isShown() && driver.findById("btnPhone").isShown());
        driver.step("click id iv_close");
        // Closing removes the card, so its phone button is no longer found.
        assertNull(driver.findById("btnPhone"));
    }

    @Test
    public void theMessageCentresServiceIconMarksTheServiceMessagesRead() throws Exception {
        // the seed's member's comment from the health manager, held by this account
        JsonObject comment = server.store().get("health_messages", "9002").deepCopy();
        comment.addProperty("profileId", ME);
        // The row carries this account's id in both its string and its numeric field.
        comment.addProperty("profile_id", AppStartTest.PROFILE);
        server.store().put("health_messages", "9002", comment);
        driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        // Opens 服务 rather than calling mine, so the driver is created here.
        AppStartTest.openTab(driver, "服务");
        driver.until(() -> driver.findByText("消息中心") != null);
        driver.step("click text 消息中心");
        driver.until(() -> driver.current() instanceof MessageMainActivity);
        String text = comment.get("content").getAsString();
        // Both the manager's name and the comment's text must be visible.
        driver.until(() -> driver.findByText("李管理师") != null && driver.findByText("李管理师").isShown()
                && driver.findByText(text) != null && driver.findByText(text).isShown());
        driver.step("click id iv_kefu");
        // Tapping the service icon must leave a read row for this account in udesk_reads.
        driver.until(() -> server.store().get("udesk_reads", ME) != null);
    }

    @Test
    public void thePhoneChangePassesTheOldMobilesCode() throws Exception {
        mine();
        driver.until(() -> driver.findById("iv_head_portrait") != null);
        driver.step("click id iv_head_portrait");
        driver.until(() -> driver.current() instanceof EditMyProfile);
        driver.step("click id edit_myprofile_item_phone");
        driver.until(() -> driver.current() instanceof ChangePhoneNew);
        driver.step("click id btn_change_mobile_verification_code");
        // The code goes to the old mobile; typing it is what lets the change pass.
        driver.until(() -> server.sentCode(MOBILE) != null);
        driver.step("type et_change_mobile_verification_code " + server.sentCode(MOBILE));
        driver.step("click id btn_change_mobile_submit");
        // Passing the code leads to the screen for binding the new mobile.
        driver.until(() -> driver.current() instanceof BindingMobile);
    }

    @Test
    public void aCancelledAccountsLoginIsRefused() throws Exception {
        mine();
        driver.until(() -> driver.findById("iv_setting") != null);
        driver.step("click id iv_setting");
        driver.until(() -> driver.current() instanceof Settings);
        driver.step("click id tv_account_cancellation");
        driver.step("wait 2");
        driver.step("click id fr_check");
        driver.step("click id btnAgree");
        driver.until(() -> driver.current() instanceof AccountDeleteCodeActivity);
        driver.step("click id btnCode");
        // Waits for a code of four characters, the length typed back below.
        driver.until(() -> server.sentCode(MOBILE) != null && server.sentCode(MOBILE).length() == 4);
        driver.step("type et_code " + server.sentCode(MOBILE));
        driver.step("click id btnCode");
        // Cancelling moves the account: its users row goes and a cancelled_users row appears.
        driver.until(() -> server.store().get("users", ME) == null);
        assertNotNull(server.store().get("cancelled_users", ME));
        // After cancelling, the app returns to the login screen, where the old credentials are
        // tried again.
        driver.until(() -> driver.current() instanceof UserLoginNormal);
        driver.step("type et_username " + MOBILE);
        driver.step("type et_password miao123456");
        driver.step("click id fr_check");
        driver.step("click id user_login_button");
        // The login is refused with 账号不存在.
        driver.until(() -> "账号不存在".equals(driver.showingToast()));
        // The refused login leaves the account out of users; the next test's Before restores it.
        assertNull(server.store().get("users", ME));
    }
}
