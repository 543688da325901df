package cn.garrotro.miao.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ServerFactory;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.AccountCenterManager;
import cn.garrotro.miao.account.LoginManager;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.ContainerActivity;
import cn.garrotro.miao.appmain.tab.service.ServicePage;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.BaseApplication;
import cn.garrotro.miao.dataswap.CommonInit;
import cn.garrotro.miao.dataswap.CommonInit2;
import cn.garrotro.miao.dataswap.push.CommonPushManager;
import cn.garrotro.miao.dataswap.service.CommonService;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.utils.TimeZoneUtils;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.PrintStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (issue 6): the splash, the privacy guide, the account calls of the login screens, a logged-in start. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static final String LOGIN = "cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher";
    private static final long PROFILE = 900001;
    private static final String TOKEN = "start-test-token";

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
        server.close();
        // the next test's app sets itself up again and its push manager holds that app, as in a new process
        Field started = CommonInit2.class.getDeclaredField("isInitialized");
        started.setAccessible(true);
        started.setBoolean(null, false);
        Field push = CommonPushManager.class.getDeclaredField("instance");
        push.setAccessible(true);
        push.set(null, null);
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
            AppManager.getAppManager().AppExit(context);
            Field prefs = SharedPreferencesUtil.class.getDeclaredField("instances");
            prefs.setAccessible(true);
            ((Map<?, ?>) prefs.get(null)).clear();
            Field users = UserManager.class.getDeclaredField("instance");
            users.setAccessible(true);
            users.set(null, null);
            LoginManager.setINSTANCE(null);
            Field started = CommonInit2.class.getDeclaredField("isInitialized");
            started.setAccessible(true);
            started.setBoolean(null, false);
            Field client = Class.forName(ServerFactory.class.getName() + "$ClientHolder").getDeclaredField("sharedClient");
            client.setAccessible(true);
            client.set(null, null);
            for (Field api : ApiFactory.class.getDeclaredFields()) {
                if (Modifier.isStatic(api.getModifiers()) && !api.getType().isPrimitive()) {
                    api.setAccessible(true);
                    api.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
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

    private static Driver driver() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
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
    public void firstRunShowsThePrivacyGuideAndAcceptingGoesToLogin() throws Exception {
        Driver driver = driver();
        assertEquals("cn.garrotro.miao.business.usercenter.ui.permission.SecretExplain", driver.current().getClass().getName());

        driver.step("click id btn_secret_agree");

        assertEquals(LOGIN, driver.started.get(driver.started.size() - 1));
        assertTrue(SharedPreferencesUtil.getSharedPreferencesUtil(RuntimeEnvironment.getApplication(), "aes_secret_value")
                .read("secret_guide", false));
    }

    @Test
    @Config(application = GuideAccepted.class)
    public void aNewMobileRegistersByCodeAndIsLoggedIn() throws Exception {
        String mobile = "13900000061";
        Object[] answer = codeLogin(mobile);

        User user = (User) answer[0];
        assertTrue(user.getProfile_id() > 0);
        assertTrue(UserManager.getInstance(RuntimeEnvironment.getApplication()).isLogin());
        assertEquals(user.getToken(), UserManager.getInstance(RuntimeEnvironment.getApplication()).getToken());
    }

    @Test
    @Config(application = GuideAccepted.class)
    public void aWrongPasswordIsRefusedWithTheServersMessageAndTheRightOneLogsIn() throws Exception {
        String mobile = "13900000062";
        codeLogin(mobile);
        AccountCenterManager accounts = AccountCenterManager.getInstance(RuntimeEnvironment.getApplication());
        // the reset-password screen's calls: a code of type 2, then the new password
        Object[] sent = new Object[3];
        accounts.toGetVerificationCode(mobile, 2, (result, code, msg) -> sent[1] = code);
        await(() -> sent[1] != null);
        Object[] reset = answer(listener -> accounts.toACPasswordReset(mobile, server.sentCode(mobile), "abc123", listener));
        assertEquals(1, reset[0]);
        UserManager.getInstance(RuntimeEnvironment.getApplication()).Logout();

        String gid = CommonCookieUtil.getCookieUtil().getGID();
        Object[] wrong = answer(listener -> accounts.toACLogin(mobile, "abc124", gid, listener));
        assertNull(wrong[0]);
        assertEquals("账号或密码错误", wrong[2]);
        assertFalse(UserManager.getInstance(RuntimeEnvironment.getApplication()).isLogin());

        Object[] right = answer(listener -> accounts.toACLogin(mobile, "abc123", gid, listener));
        assertEquals(mobile, ((User) right[0]).getMobile());
        assertTrue(UserManager.getInstance(RuntimeEnvironment.getApplication()).isLogin());
    }

    @Test
    @Config(application = LoggedIn.class)
    public void aLoggedInStartSignsInToImAndOpensTheContainerOnItsFirstTab() throws Exception {
        // ImInit at the app's start: the user's IM account from the server, then the IM login
        await(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
        assertEquals("user_" + PROFILE, V2TIMManager.getInstance().getLoginUser());

        Activity home = driver().current();

        assertEquals(ContainerActivity.class, home.getClass());
        assertEquals("mjk://homePage", home.getIntent().getStringExtra("module"));
        // the first of the five tabs, the service page, is the one the tab pager shows
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, ((RecyclerView) home.findViewById(R.id.mRvTab)).getAdapter().getItemCount());
        assertEquals(0, ((ViewPager2) home.findViewById(R.id.vpTab)).getCurrentItem());
        Fragment first = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("f0");
        assertTrue(first instanceof ServicePage);
        assertTrue(first.isResumed());
    }

    /**
     * The start up to the login screen (the splash gets the server's time), then the login screen's
     * code login: a code of type 6, then the quick login that makes a new account.
     */
    private static Object[] codeLogin(String mobile) throws Exception {
        java.util.List<String> started = driver().started;
        assertEquals(LOGIN, started.get(started.size() - 1));
        // the app's own service answers its binding, as on a phone (Robolectric binds none by itself)
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), CommonService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(CommonService.class, bind).create().get().onBind(bind));
        // what the login screen does on opening (UserLoginDispatcher.onCreate)
        CommonInit.init(BaseApplication.getApplication());
        SharedPreferencesUtil secrets = SharedPreferencesUtil.getSharedPreferencesUtil(RuntimeEnvironment.getApplication(), "aes_secret_value");
        await(() -> !secrets.read("service_time_zone", "").isEmpty());
        AccountCenterManager accounts = AccountCenterManager.getInstance(RuntimeEnvironment.getApplication());
        Object[] sent = new Object[3];
        accounts.toGetVerificationCode(mobile, 6, (result, code, msg) -> sent[1] = code);
        await(() -> sent[1] != null);
        return answer(listener -> accounts.toACQuickLogin(mobile, server.sentCode(mobile),
                CommonCookieUtil.getCookieUtil().getGID(), listener));
    }

    private interface Call {
        void run(cn.garrotro.miao.account.IAccountCenterListener listener);
    }

    /** Makes the call and waits for its answer: {result, code, message}. */
    private static Object[] answer(Call call) {
        Object[] answer = new Object[3];
        boolean[] done = new boolean[1];
        call.run((result, code, msg) -> {
            answer[0] = result;
            answer[1] = code;
            answer[2] = msg;
            done[0] = true;
        });
        await(() -> done[0]);
        return answer;
    }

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
