/*
 * Robolectric tests of the coin screens, run against one stub server for the whole class. Each
 * test first calls account(), which overwrites the user, wallet and 健康打卡 rows, so balances left by
 * an earlier test don't carry over. A Driver then opens the screen from the service tab's grid or
 * the 我的 tab. The checks read the shown text and the store, and coins() gives the wallet's
 * balance.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank;


import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.business.usercenter.ui.UCMySubsidyActivity;
import cn.garrotro.miao.business.usercenter.ui.details.MDetailActivity;
import cn.garrotro.miao.business.usercenter.ui.health_encurage.HealthEncurageChargeActivity;
import cn.garrotro.miao.lib.webview.H5Activity;
import cn.garrotro.miao.miaocircle.ui.PublishActivity;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartTest;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.LocalDate;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The coin screens the server links to, as a user reaches them from the service tab's entries and the mine
 * tab: the bank collects the coins a job left, 健康打卡 checks today in, makes a missed day up and takes tomorrow's
 * theme, 健康基金 converts coins into the fund.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoinScreensTest {

    /**
     * Key of this account's rows in users, wallets, punch_users and other tables.
     */
    private static final String ME = String.valueOf(AppStartTest.PROFILE);

    /**
     * Shared by every test, with coin_rewards rows carrying over unless a test removes them.
     */
    private static StubServer server;
    private Driver driver;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStartTest.loggedInServer("13900000060");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        AppStartTest.stop(server);
    }

    @After
    public void end() throws Exception {
        if (driver != null) {
            // Only runs once a test has built a driver; the server's quietFor(1000) goes to end as
            // its callback.
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** The account as each test leaves it: the user (with its subsidy), its coins, its part in 健康打卡. */
    private static void account(long coins, long subsidyFen, LocalDate punchStart) {
        // Replaces the whole user row, which then holds only the profile, the mobile and the
        // subsidy in fen. For example, 5000 fen shows as 50.00.
        JsonObject user = new JsonObject();
        user.addProperty("profile_id", AppStartTest.PROFILE);
        user.addProperty("mobile", "13900000060");
        user.addProperty("subsidy_balance", subsidyFen);
        server.store().put("users", ME, user);
        JsonObject wallet = new JsonObject();
        // Coins set as asked, and the wallet's fen reset to 0.
        wallet.addProperty("coins", coins);
        wallet.addProperty("fen", 0L);
        server.store().put("wallets", ME, wallet);
        // The account joined 健康打卡 on punchStart, with theme 2 today and no theme chosen for
        // tomorrow (0).
        JsonObject punch = new JsonObject();
        punch.addProperty("profileId", AppStartTest.PROFILE);
        punch.addProperty("activityId", 1);
        punch.addProperty("startDay", punchStart.toString());
        punch.addProperty("currentTheme", 2);
        punch.addProperty("tomorrowTheme", 0);
        punch.addProperty("themeDay", punchStart.toString());
        punch.addProperty("alarm", 0);
        server.store().put("punch_users", ME, punch);
    }

    /** The service tab's grid, on the page of the seed's coin entries, and the entry named. */
    private void openFromTheServiceTab(String entry) throws Exception {
        driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        AppStartTest.openTab(driver, "服务");
        driver.until(() -> driver.findById("vp_function") != null);
        // The second swipe comes a second after the first, which lands the grid on its third page.
        driver.step("swipe left vp_function");
        driver.step("wait 1");
        driver.step("swipe left vp_function");
        driver.until(() -> driver.findByText(entry) != null);
        driver.step("click text " + entry);
    }

    private static long coins() {
        // Reads the live balance from the server, not from the screen.
        return server.store().get("wallets", ME).get("coins").getAsLong();
    }

    @Test
    public void theBankCollectsTheCoinsAJobLeftAndItsHistoryListsThem() throws Exception {
        account(0, 0, LocalDate.now());
        JsonObject reward = new JsonObject();
        reward.addProperty("id", 7001);
        reward.addProperty("profileId", AppStartTest.PROFILE);
        reward.addProperty("jobId", 1);
        reward.addProperty("jobCode", "deploy_circle");
        reward.addProperty("jobName", "发布帖子");
        reward.addProperty("periodType", 1);
        // Ten coins, with takeStatus 0 meaning not yet collected.
        reward.addProperty("rewardMoney", 10);
        reward.addProperty("createTime", System.currentTimeMillis());
        reward.addProperty("grantStatisticDate", LocalDate.now().toString());
        reward.addProperty("takeStatus", 0);
        server.store().put("coin_rewards", "7001", reward);

        openFromTheServiceTab("妙币银行");
        driver.until(() -> driver.current() instanceof MBankActivity && driver.findByText("发布帖子") != null);
        driver.step("click id btn_receive");
        // The bank's total goes from 0 to the reward's 10.
        driver.until(() -> "10".equals(driver.text("tv_m_count")));

        assertEquals(10, coins());
        driver.step("click text 妙币明细");
        driver.until(() -> driver.current() instanceof MDetailActivity && driver.findByText("+10") != null);
        assertNotNull(driver.findByText("发布帖子"));
    }

    /** Two bubbles tapped one after the other collect each its own job's coins. */
    @Test
    public void twoBubblesTappedInTurnCollectEachItsOwnCoins() throws Exception {
        account(0, 0, LocalDate.now());
        // Removes every reward this profile has, including ones left by earlier tests, so only the
        // two bubbles below are there.
        for (JsonObject done : server.store().find("coin_rewards", row -> ME.equals(row.get("profileId").getAsString()))) {
            server.store().remove("coin_rewards", done.get("id").getAsString());
        }
        long now = System.currentTimeMillis();
        leaveReward(7011, "deploy_circle", "发布帖子", 10, now);
        // Created a millisecond later; the wait below expects its 5 on the second bubble.
        leaveReward(7012, "review_article", "阅读文章", 5, now + 1);

        openFromTheServiceTab("妙币银行");
        driver.until(() -> driver.current() instanceof MBankActivity && "5".equals(driver.text("btn_02")));
        driver.step("click id ll_01");
        driver.step("click id ll_02");
        // Both collected: 10 + 5 = 15.
        driver.until(() -> coins() == 15);
    }

    /**
     * Leaves an uncollected reward for today. Unlike the first bank test, it sets no jobId.
     */
    private static void leaveReward(long id, String jobCode, String jobName, int coins, long createTime) {
        JsonObject reward = new JsonObject();
        reward.addProperty("id", id);
        reward.addProperty("profileId", AppStartTest.PROFILE);
        reward.addProperty("jobCode", jobCode);
        reward.addProperty("jobName", jobName);
        reward.addProperty("periodType", 1);
        reward.addProperty("rewardMoney", coins);
        reward.addProperty("createTime", createTime);
        reward.addProperty("grantStatisticDate", LocalDate.now().toString());
        reward.addProperty("takeStatus", 0);
        server.store().put("coin_rewards", String.valueOf(id), reward);
    }

    /** The bank lists the mall's goods with their coins; a good opens its page on the mall. */
    @Test
    public void theBankListsTheMallsGoods() throws Exception {
        account(0, 0, LocalDate.now());

        openFromTheServiceTab("妙币银行");
        driver.until(() -> driver.current() instanceof MBankActivity && driver.findByText("瑜伽垫") != null);
        // The good's price in coins.
        assertNotNull(driver.findByText("500"));
        driver.step("click text 瑜伽垫");
        driver.until(() -> driver.current() instanceof H5Activity);
        // The mall page is opened for the good's item id, 102.
        assertTrue(driver.current().getIntent().getStringExtra("url").contains("appItemId=102"));
    }

    /** A job's 去做任务 on the task screen opens the screen where it is done (发布帖子: the circle's post). */
    @Test
    public void aJobsDoTaskOpensItsScreen() throws Exception {
        account(0, 0, LocalDate.now());
        // Removes this profile's rewards before the task list is opened.
        for (JsonObject done : server.store().find("coin_rewards", row -> ME.equals(row.get("profileId").getAsString()))) {
            server.store().remove("coin_rewards", done.get("id").getAsString());
        }

        openFromTheServiceTab("妙币银行");
        driver.until(() -> driver.current() instanceof MBankActivity && driver.findByText("点击查看全部") != null);
        driver.step("click text 点击查看全部");
        driver.until(() -> driver.current() instanceof MTaskActivity && driver.findByText("发布帖子") != null);
        driver.step("click text 去做任务");
        driver.until(() -> driver.current() instanceof PublishActivity);
    }

    @Test
    public void aSleepOfTodayChecksTheDayInAndItsCoinsWaitInTheBank() throws Exception {
        LocalDate today = LocalDate.now();
        account(0, 0, today);
        JsonObject sleep = new JsonObject();
        sleep.addProperty("id", 7101);
        sleep.addProperty("profile_id", AppStartTest.PROFILE);
        // A sleep record dated today is what counts as checking in.
        sleep.addProperty("date_time", today.toString());
        server.store().put("sleep_records", "7101", sleep);

        openFromTheServiceTab("健康打卡");
        driver.until(() -> driver.current() instanceof HealthSignActivity && driver.findByText("今天已完成") != null);

        // The check-in is stored by profile, start day and day number; 1 is the start day itself.
        assertNotNull(server.store().get("punch_records", ME + "/" + today + "/1"));
        // Exactly one uncollected health_punch reward was left for the bank.
        assertEquals(1, server.store().find("coin_rewards", row -> ME.equals(row.get("profileId").getAsString())
                && "health_punch".equals(row.get("jobCode").getAsString()) && row.get("takeStatus").getAsInt() == 0).size());
        // Removed at the end, and not in a finally block.
        server.store().remove("sleep_records", "7101");
    }

    @Test
    public void missedDaysAreMadeUpForTheirCoins() throws Exception {
        // Joined two days ago with 30 coins, so day 1 and day 2 are missed and today is day 3.
        LocalDate start = LocalDate.now().minusDays(2);
        account(30, 0, start);

        openFromTheServiceTab("健康打卡");
        driver.until(() -> driver.current() instanceof HealthSignActivity && driver.findByText("缺卡2天") != null);
        driver.step("click id btn_float_miss");
        // Two days at 10 coins each comes to 20.
        driver.until(() -> driver.findByText("补卡2天需消耗20妙币") != null);
        driver.step("click id btnOk");
        driver.until(() -> server.store().get("punch_records", ME + "/" + start + "/2") != null);

        // Both missed days now have records under the start date.
        assertNotNull(server.store().get("punch_records", ME + "/" + start + "/1"));
        // 30 - 20 = 10 coins left.
        assertEquals(10, coins());
        driver.until(() -> driver.findByText("缺卡2天") == null);
    }

    @Test
    public void aThemeChosenIsTomorrows() throws Exception {
        account(0, 0, LocalDate.now());

        openFromTheServiceTab("健康打卡");
        driver.until(() -> driver.current() instanceof HealthSignActivity && driver.findById("ll_theme") != null);
        driver.step("wait 1");
        // The theme row is tapped a second after the screen settles.
        driver.step("click id ll_theme");
        driver.until(() -> driver.findById("vpTheme") != null && driver.findByText("运动打卡") != null);
        // Two swipes move the pager to its third theme.
        driver.step("swipe left vpTheme");
        driver.step("wait 1");
        driver.step("swipe left vpTheme");
        driver.until(() -> "设为新主题".equals(driver.text("btn_select")));
        driver.step("click id btn_select");
        driver.until(() -> "明日将更换为此主题".equals(driver.text("btn_select")));

        // The chosen theme only takes effect tomorrow, so tomorrowTheme is 3 and currentTheme
        // stays 2.
        assertEquals(3, server.store().get("punch_users", ME).get("tomorrowTheme").getAsInt());
        assertEquals(2, server.store().get("punch_users", ME).get("currentTheme").getAsInt());
    }

    @Test
    public void theHealthFundOpensAPlanAndConvertsCoinsIntoIt() throws Exception {
        // 20 coins and 5000 fen of subsidy. The plan's ratio of 10 turns the coins into 2.00, that
        // is 200 fen. The subsidy then becomes 5200, the plan's balance drops from 10000 to 9800,
        // and the coins go to 0.
        account(20, 5000, LocalDate.now());
        JsonObject plan = new JsonObject();
        plan.addProperty("detailsId", "UP900001");
        plan.addProperty("orderId", "UPO900001");
        plan.addProperty("profileId", AppStartTest.PROFILE);
        plan.addProperty("enterpriseId", 9);
        plan.addProperty("enterpriseName", "妙健康");
        plan.addProperty("totalMoney", 10000);
        plan.addProperty("balance", 10000);
        plan.addProperty("ratio", 10);
        plan.addProperty("expirationDate", "1924876800000");
        plan.addProperty("upStatus", "1");
        server.store().put("health_up_plans", "UP900001", plan);

        driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        AppStartTest.openTab(driver, "我的");
        driver.until(() -> driver.findById("ll_encouraging_gold") != null);
        driver.step("click id ll_encouraging_gold");
        driver.until(() -> driver.current() instanceof UCMySubsidyActivity && "50.00".equals(driver.text("tv_subsidy_value")));
        driver.step("click id bt_subsidy_excharge");
        driver.until(() -> driver.findByText("立即开启") != null);
        // Opens the plan; the same button then reads 我要兑换 once the popup is closed.
        driver.step("click id tv_btn_action");
        driver.until(() -> driver.findById("im_close") != null);
        driver.step("click id im_close");
        driver.until(() -> driver.findByText("我要兑换") != null);
        driver.step("click id tv_btn_action");
        driver.until(() -> "2.00".equals(driver.text("tv_encurage_enable")));
        driver.step("click id im_onekey_exchange");
        driver.until(() -> driver.findByText("¥2.00") != null);

        assertEquals(0, coins());
        assertEquals(5200, server.store().get("users", ME).get("subsidy_balance").getAsLong());
        assertEquals(9800, server.store().get("health_up_plans", "UP900001").get("balance").getAsLong());
    }

    @Test
    public void theChargeScreenLeftLetsGoOfItsPresenter() throws Exception {
        driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        // Opens the charge screen on its own, without going through the tabs.
        driver.start(HealthEncurageChargeActivity.class.getName());
        android.app.Activity charge = driver.current();
        // Reads the screen's private presenter field, keeping a reference to it past the screen's
        // end.
        BaseMvpPresenter<?> held = ReflectionHelpers.getField(charge, "presenter");
        driver.step("back");
        // Waits until back has destroyed the screen.
        driver.until(charge::isDestroyed);
        // its late answers find no screen to hand themselves to
        assertFalse(held.isAttachView());
    }
}
