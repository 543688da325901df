package cn.garrotro.miao.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ServerFactory;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.LoginManager;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.ContainerActivity;
import cn.garrotro.miao.appmain.tab.health.HealthFragmentV5;
import cn.garrotro.miao.appmain.tab.home.fragment.HomeContainerFragmentV5;
import cn.garrotro.miao.appmain.tab.mall.MallFragment;
import cn.garrotro.miao.appmain.tab.mine.MineFragmentNew;
import cn.garrotro.miao.appmain.tab.service.ServicePage;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.business.usercenter.ui.UserLoginNormal;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.CommonInit2;
import cn.garrotro.miao.dataswap.push.CommonPushManager;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.home.RequestPermissionActivity;
import cn.garrotro.miao.module_home.ModuleHomeActivity;
import cn.garrotro.miao.ranking.widget.chart.MChart;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.utils.TimeZoneUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.PrintStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash, the privacy guide, the login screen (by code, by password), a logged-in start;
 * and the container's five tabs it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static final String LOGIN = "cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher";
    private static final String CONTAINER = "cn.garrotro.miao.appmain.ContainerActivity";
    /** The account and session a login left on the phone (LoggedIn). */
    public static final long PROFILE = 900001;
    public static final String TOKEN = "start-test-token";

    private static StubServer server;

    /** The stand-in server where the app's settings point (assets/servers.properties), up before the app starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("port=8765");
        // an account with an open session, as a login left it on the phone (see LoggedIn)
        JsonObject user = new JsonObject();
        user.addProperty("profile_id", PROFILE);
        user.addProperty("mobile", "13900000060");
        user.addProperty("account_name", "13900000060");
        server.store().put("users", String.valueOf(PROFILE), user);
        JsonObject session = new JsonObject();
        session.addProperty("profile_id", PROFILE);
        session.addProperty("created", System.currentTimeMillis());
        server.store().put("sessions", TOKEN, session);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        stop(server);
    }

    /**
     * The stand-in server for a test class whose app starts as LoggedIn: on the app's port, in the phone's time zone,
     * holding the account (of MOBILE) and the open session that LoggedIn leaves on the phone; Retrofit hands its answers
     * to the main thread, as on a phone (each test class runs in a JVM of its own).
     */
    public static StubServer loggedInServer(String mobile) throws Exception {
        // Retrofit tells a phone by the VM's name
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, AppStartTest.class.getClassLoader());
        System.setProperty("java.vm.name", vm);
        StubServer server = StubServer.start("port=8765", "time_zone=" + TimeZone.getDefault().getID());
        JsonObject user = new JsonObject();
        user.addProperty("profile_id", PROFILE);
        user.addProperty("mobile", mobile);
        server.store().put("users", String.valueOf(PROFILE), user);
        JsonObject session = new JsonObject();
        session.addProperty("profile_id", PROFILE);
        session.addProperty("created", System.currentTimeMillis());
        server.store().put("sessions", TOKEN, session);
        return server;
    }

    /** The server closed; the next test's app sets itself up again and its push manager holds that app, as in a new process. */
    public static void stop(StubServer server) throws Exception {
        server.close();
        Field started = CommonInit2.class.getDeclaredField("isInitialized");
        started.setAccessible(true);
        started.setBoolean(null, false);
        Field push = CommonPushManager.class.getDeclaredField("instance");
        push.setAccessible(true);
        push.set(null, null);
    }

    /** The app started as the LoggedIn phone, its container's tab named tapped once the container shows. */
    public static void openTab(Driver driver, String tab) throws Exception {
        driver.start(AppStartActivity.class.getName());
        driver.until(() -> driver.current() instanceof ContainerActivity && driver.findByText(tab) != null);
        driver.step("wait 3");
        driver.step("click text " + tab);
    }

    /**
     * A seed's account logs in by password from the app's start (as GuideAccepted), skips the permission guide and
     * runs on until the container shows the text (the H guide, should it open over it, closed).
     */
    public static void logIn(Driver driver, String mobile, String text) throws Exception {
        driver.start(AppStartActivity.class.getName());
        driver.until(() -> driver.current() instanceof UserLoginNormal);
        // the login's sign carries the server's time, which the start fetched
        SharedPreferencesUtil secrets = SharedPreferencesUtil.getSharedPreferencesUtil(RuntimeEnvironment.getApplication(), "aes_secret_value");
        driver.until(() -> !secrets.read("service_time_zone", "").isEmpty());
        driver.step("type et_username " + mobile);
        driver.step("type et_password miao123456");
        driver.step("click id fr_check");
        driver.step("click id user_login_button");
        driver.until(() -> driver.current() instanceof RequestPermissionActivity);
        driver.step("click id tv_jump");
        for (int i = 0; i < 120 && !(driver.current() instanceof ContainerActivity && driver.findByText(text) != null); i++) {
            driver.step(driver.current() instanceof TodayGuideActivity ? "back" : "wait 0.5");
        }
        driver.until(() -> driver.current() instanceof ContainerActivity && driver.findByText(text) != null);
    }

    /** The app's first start on a phone: the privacy guide not accepted yet. */
    public static class FirstRun extends AppContext {
        @Override
        public void onCreate() {
            newProcess(this);
            super.onCreate();
        }
    }

    /** The app on a phone where the guide was accepted, nobody logged in. */
    public static class GuideAccepted extends AppContext {
        @Override
        public void onCreate() {
            newProcess(this);
            SharedPreferencesUtil.getSharedPreferencesUtil(this, "aes_secret_value").save("secret_guide", true);
            super.onCreate();
        }
    }

    /**
     * A start in a new process: the app's singletons forget the screens, preferences, user, HTTP
     * client and set-up (CommonInit2) an earlier test left (Robolectric keeps static state between tests).
     */
    static void newProcess(Context context) {
        try {
            // the calls the earlier app still has under way end first: their interceptors read the user as they go,
            // and one that read this app's files before the user below is saved would keep it logged out
            Field client = Class.forName(ServerFactory.class.getName() + "$ClientHolder").getDeclaredField("sharedClient");
            client.setAccessible(true);
            OkHttpClient calls = (OkHttpClient) client.get(null);
            for (long end = System.currentTimeMillis() + 30_000;
                    calls != null && calls.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
            }
            AppManager.getAppManager().AppExit(context);
            // the preference files are opened anew: those the app's singletons kept from an earlier test (the HTTP
            // clients' parameters, the user among them) read this app's files
            Field prefs = SharedPreferencesUtil.class.getDeclaredField("instances");
            prefs.setAccessible(true);
            Field file = SharedPreferencesUtil.class.getDeclaredField("preferences");
            file.setAccessible(true);
            Field editor = SharedPreferencesUtil.class.getDeclaredField("editor");
            editor.setAccessible(true);
            for (Map.Entry<?, ?> opened : ((Map<?, ?>) prefs.get(null)).entrySet()) {
                SharedPreferences fresh = context.getSharedPreferences((String) opened.getKey(), Context.MODE_PRIVATE);
                file.set(opened.getValue(), fresh);
                editor.set(opened.getValue(), fresh.edit());
            }
            Field users = UserManager.class.getDeclaredField("instance");
            users.setAccessible(true);
            users.set(null, null);
            LoginManager.setINSTANCE(null);
            Field started = CommonInit2.class.getDeclaredField("isInitialized");
            started.setAccessible(true);
            started.setBoolean(null, false);
            client.set(null, null);
            // the router keeps the application it was started with; CommonInit2 starts it anew on the new one
            for (String router : new String[] {"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field init = Class.forName(router).getDeclaredField("hasInit");
                init.setAccessible(true);
                init.setBoolean(null, false);
            }
            for (Field api : ApiFactory.class.getDeclaredFields()) {
                if (Modifier.isStatic(api.getModifiers()) && !api.getType().isPrimitive()) {
                    api.setAccessible(true);
                    api.set(null, null);
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app on a phone where the guide was accepted and a user logged in before. */
    public static class LoggedIn extends AppContext {
        @Override
        public void onCreate() {
            newProcess(this);
            SharedPreferencesUtil secrets = SharedPreferencesUtil.getSharedPreferencesUtil(this, "aes_secret_value");
            secrets.save("secret_guide", true);
            // the container's permission guide was shown on the first login
            secrets.save("permission_guide", true);
            // and today's H assessment guide, which opens once a day while the account has gathered no H info
            SharedPreferencesUtil.getSharedPreferencesUtil(this, ContainerActivity.class.getName())
                    .save("isShowTodayAssessPage" + PROFILE + "-" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), true);
            // the server's time as the last run kept it (the same clock here, the server's time zone)
            secrets.save("service_time", System.currentTimeMillis() - TimeZoneUtils.Companion.getSystemCurrentTimes("Asia/Shanghai"));
            secrets.save("service_time_zone", "Asia/Shanghai");
            User user = new User();
            user.setProfile_id(PROFILE);
            user.setToken(TOKEN);
            user.setMobile("13900000060");
            SharedPreferencesUtil common = SharedPreferencesUtil.getSharedPreferencesUtil(this, "common");
            user.saveUser(common);
            common.save("login", true);
            // a new process: no IM login yet (the IM stand-in keeps its state in this JVM)
            V2TIMManager.getInstance().logout(null);
            super.onCreate();
        }
    }

    /** The program a test drives; it ends with the test (see end). */
    private static Driver last;

    @After
    public void end() throws Exception {
        if (last != null) {
            last.end(() -> server.quietFor(1000));
            last = null;
        }
    }

    private static Driver driver() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        last = driver;
        driver.start(AppStartActivity.class.getName());
        driver.step("wait 4");
        // the splash moves on 3 s after the server's time arrives, which a busy machine answers later
        for (int i = 0; i < 30 && driver.started.get(driver.started.size() - 1).equals(AppStartActivity.class.getName()); i++) {
            driver.step("wait 1");
        }
        return driver;
    }

    @Test
    @Config(application = FirstRun.class)
    public void firstRunShowsThePrivacyGuideAndAcceptingGoesToTheLoginScreen() throws Exception {
        Driver driver = driver();
        assertEquals("cn.garrotro.miao.business.usercenter.ui.permission.SecretExplain", driver.current().getClass().getName());

        driver.step("click id btn_secret_agree");

        // the login dispatcher tries the one-tap login (no SIM card here), then opens the account login
        driver.until(() -> driver.current() instanceof UserLoginNormal);
        assertTrue(driver.started.contains(LOGIN));
        SharedPreferencesUtil secrets = SharedPreferencesUtil.getSharedPreferencesUtil(RuntimeEnvironment.getApplication(), "aes_secret_value");
        assertTrue(secrets.read("secret_guide", false));
        // the server's time, which the sign of the first login's key request carries
        await(() -> !secrets.read("service_time_zone", "").isEmpty());
    }

    @Test
    @Config(application = GuideAccepted.class)
    public void aNewMobileRegistersByCodeOnTheLoginScreenAndGoesToTheContainer() throws Exception {
        String mobile = "13900000061";
        Driver driver = loginScreen();
        driver.step("click id btn_verification");
        driver.step("type et_phone " + mobile);
        driver.step("click id btn_get_verification");
        driver.until(() -> server.sentCode(mobile) != null);
        driver.step("type et_verification " + server.sentCode(mobile));
        driver.step("click id fr_check");
        driver.step("click id user_login_button");

        driver.until(() -> driver.started.contains(CONTAINER));
        UserManager users = UserManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(users.isLogin());
        assertEquals(mobile, users.getMobile());
    }

    @Test
    @Config(application = GuideAccepted.class)
    public void aWrongPasswordIsRefusedWithTheServersMessageAndTheRightOneLogsIn() throws Exception {
        String mobile = "13900000062";
        JsonObject user = new JsonObject();
        user.addProperty("profile_id", PROFILE + 1);
        user.addProperty("mobile", mobile);
        // the password abc123, kept as the server keeps it (salted SHA-256)
        user.addProperty("password_salt", "c2FsdA==");
        user.addProperty("password_hash", Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256")
                .digest("c2FsdA==abc123".getBytes(StandardCharsets.UTF_8))));
        server.store().put("users", String.valueOf(PROFILE + 1), user);
        Driver driver = loginScreen();
        driver.step("type et_username " + mobile);
        driver.step("type et_password abc124");
        driver.step("click id fr_check");
        driver.step("click id user_login_button");

        driver.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(driver.current() instanceof UserLoginNormal);
        assertFalse(UserManager.getInstance(RuntimeEnvironment.getApplication()).isLogin());

        driver.step("type et_password abc123");
        // a second tap on the same button within half a second counts as a double tap, which the screen drops
        driver.step("wait 5");
        driver.step("click id user_login_button");
        driver.until(() -> driver.started.contains(CONTAINER));
        assertTrue(UserManager.getInstance(RuntimeEnvironment.getApplication()).isLogin());
    }

    @Test
    @Config(application = LoggedIn.class)
    public void aLoggedInStartSignsInToImAndOpensTheContainerOnTheHomeTab() throws Exception {
        // ImInit at the app's start: the user's IM account from the server, then the IM login
        await(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
        assertEquals("user_" + PROFILE, V2TIMManager.getInstance().getLoginUser());

        Activity home = driver().current();

        assertEquals(ContainerActivity.class, home.getClass());
        assertEquals("mjk://homePage", home.getIntent().getStringExtra("module"));
        // of the five tabs, the home page's (the third) is the one the tab pager shows
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.mRvTab)).getAdapter().getItemCount());
        assertEquals(2, ((ViewPager2) home.findViewById(R.id.vpTab)).getCurrentItem());
        Fragment shown = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("f2");
        assertTrue(shown instanceof HomeContainerFragmentV5);
        assertTrue(shown.isResumed());
        // the container reports the phone once a version, to the stand-in (the settings' REPORT_API_URL)
        await(() -> server.store().find("app_reports", row -> true).size() == 1);
        assertEquals("android", server.store().find("app_reports", row -> true).get(0).get("sys").getAsString());
    }

    @Test
    @Config(application = LoggedIn.class)
    public void theTabBarSwitchesTheContainersFiveTabs() throws Exception {
        Driver driver = driver();
        FragmentActivity container = (FragmentActivity) driver.current();
        shadowOf(Looper.getMainLooper()).idle();
        Class<?>[] tabs = {ServicePage.class, HealthFragmentV5.class, HomeContainerFragmentV5.class, MallFragment.class, MineFragmentNew.class};
        RecyclerView bar = container.findViewById(R.id.mRvTab);
        for (int tab : new int[] {0, 1, 3, 4, 2}) {
            // the bar lays its items out anew after each click
            driver.until(() -> bar.findViewHolderForAdapterPosition(tab) != null);
            bar.findViewHolderForAdapterPosition(tab).itemView.performClick();
            driver.until(() -> shows(container, tabs[tab], tab));
        }
        // the links to a tab open it in the container already running
        for (int tab : new int[] {4, 0}) {
            ModuleJumpUtil_New.toJump(container, tab == 4 ? "mjk://me" : "mjk://service");
            driver.until(() -> driver.current() == container && shows(container, tabs[tab], tab));
        }
    }

    @Test
    @Config(application = LoggedIn.class)
    public void theServiceTabsFeedTabsSwitchAndItsEntriesOpenTheirPrograms() throws Exception {
        Driver driver = driver();
        FragmentActivity container = (FragmentActivity) driver.current();
        ModuleJumpUtil_New.toJump(container, "mjk://service");
        driver.until(() -> shows(container, ServicePage.class, 0));
        ViewPager feed = container.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.mViewPage);
        // the class and news tabs lay out their own tab rows as the feed's page changes
        String[] titles = {"健康头条", "健康大讲堂", "妙圈"};
        for (int page : new int[] {1, 2, 0}) {
            driver.step("click text " + titles[page]);
            driver.until(() -> feed.getCurrentItem() == page);
        }
        // the entries the servers give every account (the stand-in's seed)
        driver.until(() -> driver.findByText("心理减压") != null);
        driver.step("click text 心理减压");
        driver.until(() -> driver.current() instanceof ModuleHomeActivity);
        assertEquals("mind", driver.current().getIntent().getStringExtra("type"));
    }

    /** A fourth feed tag, of a kind this version has no page for, leaves the three feed tabs and their pages as they are. */
    @Test
    @Config(application = LoggedIn.class)
    public void aFeedTagWithoutAPageAddsNoTab() throws Exception {
        JsonObject tag = server.store().get("tags", "3").deepCopy();
        tag.addProperty("id", 4);
        tag.addProperty("functionName", "健康直播");
        tag.addProperty("functionType", "jiankangzhibo");
        tag.addProperty("orderNum", 4);
        server.store().put("tags", "4", tag);
        try {
            Driver driver = driver();
            FragmentActivity container = (FragmentActivity) driver.current();
            ModuleJumpUtil_New.toJump(container, "mjk://service");
            driver.until(() -> shows(container, ServicePage.class, 0));
            View page = container.getSupportFragmentManager().findFragmentByTag("f0").requireView();
            driver.step("wait 3");
            assertEquals(3, ((TabLayout) page.findViewById(R.id.mTabView)).getTabCount());
            driver.step("click text 妙圈");
            driver.until(() -> ((ViewPager) page.findViewById(R.id.mViewPage)).getCurrentItem() == 2);
        } finally {
            server.store().remove("tags", "4");
        }
    }

    @Test
    @Config(application = LoggedIn.class)
    public void aCourseOfTheServiceTabsClassesIsCollected() throws Exception {
        Driver driver = driver();
        FragmentActivity container = (FragmentActivity) driver.current();
        ModuleJumpUtil_New.toJump(container, "mjk://service");
        driver.until(() -> shows(container, ServicePage.class, 0));
        driver.step("click text 健康大讲堂");
        driver.until(() -> driver.findById("iv_collect") != null);
        driver.step("click id iv_collect");
        // the stand-in keeps it, and the list, loaded again as the tab comes back, shows it collected
        driver.until(() -> server.store().get("course_collects", PROFILE + "/11") != null);
        driver.step("click text 消息中心");
        driver.until(() -> driver.current() != container);
        driver.step("back");
        driver.until(() -> driver.current() == container && driver.findById("iv_collect") != null
                && ((android.widget.CheckBox) driver.findById("iv_collect")).isChecked());
    }

    /** A course collected and then uncollected in its row is no longer kept collected. */
    @Test
    @Config(application = LoggedIn.class)
    public void aCourseCollectedAndUncollectedIsNoLongerKept() throws Exception {
        server.store().remove("course_collects", PROFILE + "/11");
        Driver driver = driver();
        FragmentActivity container = (FragmentActivity) driver.current();
        ModuleJumpUtil_New.toJump(container, "mjk://service");
        driver.until(() -> shows(container, ServicePage.class, 0));
        driver.step("click text 健康大讲堂");
        driver.until(() -> driver.findById("iv_collect") != null);
        driver.step("click id iv_collect");
        driver.until(() -> server.store().get("course_collects", PROFILE + "/11") != null);
        driver.step("click id iv_collect");
        driver.until(() -> server.store().get("course_collects", PROFILE + "/11") == null);
    }

    /** 健康大讲堂's recommending category (推荐) lists every category's courses, the most played first. */
    @Test
    @Config(application = LoggedIn.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theServiceTabsRecommendedClassesListEveryCategorysCoursesMostPlayedFirst() throws Exception {
        Driver driver = driver();
        FragmentActivity container = (FragmentActivity) driver.current();
        ModuleJumpUtil_New.toJump(container, "mjk://service");
        driver.until(() -> shows(container, ServicePage.class, 0));
        driver.step("click text 健康大讲堂");
        driver.until(() -> driver.findByText("推荐") != null);
        driver.step("click text 推荐");
        // 高血压的日常管理 (慢病管理, played most) above 七天改善睡眠 (睡眠), on the one page
        driver.until(() -> {
            View first = driver.findByText("高血压的日常管理");
            View second = driver.findByText("七天改善睡眠");
            return onScreen(first) && onScreen(second) && top(first) < top(second);
        });
    }

    /** The news tab's 健康为妙 column lists the videos' covers. */
    @Test
    @Config(application = LoggedIn.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theNewsTabsHealthColumnListsItsVideos() throws Exception {
        Driver driver = driver();
        FragmentActivity container = (FragmentActivity) driver.current();
        ModuleJumpUtil_New.toJump(container, "mjk://service");
        driver.until(() -> shows(container, ServicePage.class, 0));
        driver.step("click text 健康头条");
        driver.until(() -> driver.findByText("健康为妙") != null);
        driver.step("click text 健康为妙");
        driver.until(() -> {
            View grid = driver.findById("gv_health_for_miao");
            return onScreen(grid) && ((RecyclerView) grid).getAdapter().getItemCount() == 2;
        });
    }

    private static boolean onScreen(View view) {
        return view != null && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    @Config(application = LoggedIn.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theServiceTabsEntriesRecordASportAndASleepByHand() throws Exception {
        Driver driver = driver();
        // the profile's first start reopens the container on the home page (HValueUtils.startTodayGuide), which
        // closes the screens above it: the user goes on once it has
        driver.until(() -> Collections.frequency(driver.started, CONTAINER) == 2 && driver.current() instanceof ContainerActivity);
        driver.step("click text 服务");
        driver.until(() -> driver.findByText("运动录入") != null);
        driver.step("click text 运动录入");
        driver.step("click id rl_change_sport");
        driver.until(() -> driver.findByText("跑步") != null);
        driver.step("tap text 跑步");
        driver.step("click id rl_date");
        driver.step("drag loop_day 0 200");
        driver.step("click id tx_finish");
        driver.step("click id rl_time");
        driver.step("drag loop_data 0 -72");
        driver.step("click id tx_finish");
        driver.step("click id btn_save");
        driver.until(() -> !mine("sport_records").isEmpty());
        JsonObject sport = mine("sport_records").get(0);
        assertEquals("跑步", sport.get("items_name").getAsString());
        assertEquals("手动录入", sport.get("data_source").getAsString());
        assertTrue(sport.get("sport_times").getAsLong() > 0);

        driver.until(() -> driver.current() instanceof ContainerActivity && driver.findByText("睡眠录入") != null);
        driver.step("click text 睡眠录入");
        driver.step("wait 2");
        driver.step("click id btnSubmit");
        driver.until(() -> !mine("sleep_records").isEmpty());
        // the screen's night: 8 hours 30
        assertEquals(8 * 3600 + 30 * 60, mine("sleep_records").get(0).get("duration").getAsLong());

        // the health tab's sport page (under the 步数 card) shows the last seven days' sport: its minutes
        driver.until(() -> driver.current() instanceof ContainerActivity && driver.findByText("健康") != null);
        driver.step("click text 健康");
        for (int i = 0; i < 4; i++) {
            driver.step("swipe left rec_health_dta");
        }
        String minutes = sport.get("sport_times").getAsLong() / 60 + "'";
        driver.until(() -> driver.findById("tv_kcal") != null && driver.findByText(minutes) != null);
    }

    /** The phone's clock reads the wall time, so the department ranking of the day is labelled with today. */
    @Test
    @Config(application = LoggedIn.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDepartmentRankingOfTheDayIsLabelledWithTodaysDate() throws Exception {
        // the account joins the seed's enterprise (its 研发部), as the enterprise's web pages make members
        JsonObject member = new JsonObject();
        member.addProperty("profile_id", PROFILE);
        member.addProperty("dept_id", 91);
        server.store().put("enterprise_members", String.valueOf(PROFILE), member);
        try {
            Driver driver = driver();
            driver.until(() -> Collections.frequency(driver.started, CONTAINER) == 2 && driver.current() instanceof ContainerActivity);
            driver.step("click text 服务");
            driver.until(() -> driver.findByText("企业排名") != null);
            // the day as the wall clock has it, from now to a while on (the phone's clock runs ahead as the steps wait)
            String today = dayLabel(LocalDateTime.now());
            driver.step("click text 企业排名");
            driver.until(() -> driver.findById("tv_department_header_average_date") instanceof TextView
                    && ((TextView) driver.findById("tv_department_header_average_date")).getText().length() > 0);
            String label = ((TextView) driver.findById("tv_department_header_average_date")).getText().toString();
            String later = dayLabel(LocalDateTime.now().plusMinutes(10));
            assertTrue(label, label.equals(today + "公司平均M值") || label.equals(later + "公司平均M值"));
        } finally {
            server.store().remove("enterprise_members", String.valueOf(PROFILE));
        }
    }

    /**
     * A department's page lists its members, and a like of a colleague counts, by the day's M values
     * the M screens read (the seed's), the department's the average of its members', the week's chart on its 0 to 100
     * scale, and a member with no M value today has not done the health tasks.
     */
    @Test
    @Config(application = LoggedIn.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDepartmentsPageListsItsMembersAndAColleagueIsLiked() throws Exception {
        JsonObject member = new JsonObject();
        member.addProperty("profile_id", PROFILE);
        member.addProperty("dept_id", 91);
        server.store().put("enterprise_members", String.valueOf(PROFILE), member);
        try {
            Driver driver = driver();
            driver.until(() -> Collections.frequency(driver.started, CONTAINER) == 2 && driver.current() instanceof ContainerActivity);
            driver.step("click text 服务");
            driver.until(() -> driver.findByText("企业排名") != null);
            driver.step("click text 企业排名");
            // the first row: 研发部, whose members have M values today (市场部's none)
            driver.until(() -> "研发部".equals(driver.text("tv_department_rc_item_name")));
            driver.step("click id tv_department_rc_item_name");
            // the seed's 晨跑的阿林 120 today, 研发部小王 95, 加班的小吴, 设计师阿美 and the account none: 215 / 5
            driver.until(() -> "晨跑的阿林".equals(driver.text("tvName")) && driver.findByText("研发部小王") != null);
            assertEquals("120", driver.text("tvM"));
            driver.until(() -> "今日部门平均M值：43.0M".equals(driver.text("tvAvgM")));
            // the colleagues 提醒他们 lists, the account not among them: 加班的小吴 and 设计师阿美
            assertEquals("还有2个同事未完成健康任务", driver.text("tvUnfinished"));
            // seven days, today's the average, first as the chart lays them out from its right edge; 6 days ago
            // (60 + 45) / 5 at its left
            List<Float> week = ((MChart) driver.findById("m_chart")).getmDatas().get(0);
            assertEquals(7, week.size());
            assertEquals(43f, week.get(0), 0.01f);
            assertEquals(21f, week.get(6), 0.01f);

            driver.step("click id llThumb");
            driver.until(() -> "1".equals(driver.text("tvThumb")));
            assertEquals(1, server.store().find("dept_praises", row -> row.get("of").getAsString().startsWith("member/800421/")).size());
        } finally {
            server.store().remove("enterprise_members", String.valueOf(PROFILE));
        }
    }

    /** A member taps its department's cover and chooses a picture: the logo uploads and the page names who did. */
    @Test
    @Config(application = LoggedIn.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMemberUploadsItsDepartmentsLogo() throws Exception {
        JsonObject member = new JsonObject();
        member.addProperty("profile_id", PROFILE);
        member.addProperty("dept_id", 91);
        server.store().put("enterprise_members", String.valueOf(PROFILE), member);
        JsonObject seeded = server.store().get("departments", "91");
        try {
            Driver driver = driver();
            driver.until(() -> Collections.frequency(driver.started, CONTAINER) == 2 && driver.current() instanceof ContainerActivity);
            driver.step("click text 服务");
            driver.until(() -> driver.findByText("企业排名") != null);
            driver.step("click text 企业排名");
            driver.until(() -> "研发部".equals(driver.text("tv_department_rc_item_name")));
            driver.step("click id tv_department_rc_item_name");
            driver.until(() -> "用户未上传封面".equals(driver.text("tvCoverTag")));
            driver.step("click id ivPicture");
            driver.step("click id dialog_btn_gallery");
            driver.step("pick");
            driver.until(() -> !server.store().get("departments", "91").get("logo").getAsString().isEmpty());
            assertEquals("139****0060", server.store().get("departments", "91").get("uploader").getAsString());
            driver.until(() -> "139****0060上传了封面".equals(driver.text("tvCoverTag")));
        } finally {
            server.store().remove("enterprise_members", String.valueOf(PROFILE));
            server.store().put("departments", "91", seeded);
        }
    }

    private static String dayLabel(LocalDateTime time) {
        return time.getMonthValue() + "月" + time.getDayOfMonth() + "日";
    }

    @Test
    @Config(application = LoggedIn.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void theHomeTabPulledDownShowsItsTagPageWhichTheBackKeyClosesBeforeItAsksToLeave() throws Exception {
        Driver driver = driver();
        driver.until(() -> Collections.frequency(driver.started, CONTAINER) == 2 && driver.current() instanceof ContainerActivity);
        FragmentActivity container = (FragmentActivity) driver.current();
        driver.until(() -> shows(container, HomeContainerFragmentV5.class, 2));
        View tabBar = container.findViewById(R.id.cl_content);
        View home = container.getSupportFragmentManager().findFragmentByTag("f2").requireView();
        View tagPage = home.findViewById(R.id.upLayout);
        View page = home.findViewById(R.id.frContainer);
        driver.step("drag mRefreshView 0 1000");
        // the tab bar and its strip hide, the tag page shows in the pages, the home page moved off it
        driver.until(() -> tabBar.getVisibility() == View.GONE);
        assertTrue(tagPage.isShown());
        assertTrue(page.getTranslationY() >= ((View) page.getParent()).getHeight());
        // the day's tags in the planet, and no tag place that nothing fills (ten tiles read 标签)
        driver.until(() -> home.findViewById(R.id.planetView) != null);
        assertEquals(null, driver.findByText("标签"));
        // the back key reaches the container's own key handling: it closes the tag page, then asks before leaving
        driver.step("back");
        driver.until(() -> tabBar.getVisibility() == View.VISIBLE && !tagPage.isShown());
        driver.step("back");
        assertEquals("再按一次 退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(container.isFinishing());
    }

    @Test
    @Config(application = LoggedIn.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void theHomeTabsTagPageStaysOpenWhenAVolumeKeyIsPressed() throws Exception {
        Driver driver = driver();
        driver.until(() -> Collections.frequency(driver.started, CONTAINER) == 2 && driver.current() instanceof ContainerActivity);
        FragmentActivity container = (FragmentActivity) driver.current();
        driver.until(() -> shows(container, HomeContainerFragmentV5.class, 2));
        View tabBar = container.findViewById(R.id.cl_content);
        driver.step("drag mRefreshView 0 1000");
        driver.until(() -> tabBar.getVisibility() == View.GONE);
        container.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        container.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        driver.step("wait 2");
        assertEquals(View.GONE, tabBar.getVisibility());
    }

    @Test
    @Config(application = LoggedIn.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSleepHomesReminderIsSetToTheTimeTurnedOnItsTwoWheelsAndSwitchedOn() throws Exception {
        Driver driver = driver();
        driver.until(() -> Collections.frequency(driver.started, CONTAINER) == 2 && driver.current() instanceof ContainerActivity);
        driver.step("click text 服务");
        driver.until(() -> driver.findByText("睡眠") != null);
        driver.step("click text 睡眠");
        driver.until(() -> driver.current() instanceof ModuleHomeActivity && "22:30".equals(driver.text("tv_alarm_time")));
        driver.step("click text 修改");
        // a row up on the hour wheel, four on the minute wheel: 23:34
        driver.step("drag loop_data 0 -100");
        driver.step("drag loop_data2 0 -350");
        driver.step("wait 2");
        driver.step("click id btnOk");
        assertEquals("23:34", driver.text("tv_alarm_time"));
        driver.step("click id ck_alarm");
        assertTrue(((CheckBox) driver.findById("ck_alarm")).isChecked());
        driver.until(() -> {
            JsonObject alarm = server.store().get("sleep_alarms", String.valueOf(PROFILE));
            return alarm != null && alarm.get("switch_status").getAsInt() == 1;
        });
        assertEquals("23:34", server.store().get("sleep_alarms", String.valueOf(PROFILE)).get("alarm_time").getAsString());
    }

    /** The logged-in profile's rows in a table of the stand-in's store. */
    private static List<JsonObject> mine(String table) {
        return server.store().find(table, row -> row.get("profile_id").getAsLong() == PROFILE);
    }

    /** The tab pager shows the tab at the position, and its fragment is resumed. */
    private static boolean shows(FragmentActivity container, Class<?> tab, int position) {
        Fragment shown = container.getSupportFragmentManager().findFragmentByTag("f" + position);
        return ((ViewPager2) container.findViewById(R.id.vpTab)).getCurrentItem() == position
                && tab.isInstance(shown) && shown.isResumed();
    }

    /** The start up to the account login screen, the splash having the server's time. */
    private static Driver loginScreen() throws Exception {
        Driver driver = driver();
        driver.until(() -> driver.current() instanceof UserLoginNormal);
        SharedPreferencesUtil secrets = SharedPreferencesUtil.getSharedPreferencesUtil(RuntimeEnvironment.getApplication(), "aes_secret_value");
        await(() -> !secrets.read("service_time_zone", "").isEmpty());
        return driver;
    }

    /** Lets the app run (its timers, the network's answers) until the condition holds. */

    /** Runs the main thread until the answer has come from the network threads. */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
