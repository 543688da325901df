package cn.garrotro.miao.ui;

import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.business.usercenter.ui.UserLoginNew;
import cn.garrotro.miao.business.usercenter.ui.UserLoginNew2;
import cn.garrotro.miao.business.usercenter.ui.UserLoginNormal;
import cn.garrotro.miao.dataswap.CommonInit2;
import cn.garrotro.miao.dataswap.push.CommonPushManager;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.registeringservice.ConfirmReservation;
import com.google.gson.JsonObject;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The booking's login link (issue 26): nobody logged in, "submit" on the booking's confirmation opens the WeChat and
 * phone login UserLoginNew; its phone login (no one-tap login offered) opens the password login UserLoginNew2, whose
 * login hands the user back to UserLoginNew, which keeps it and closes, back on the booking.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationLoginTest {

    private static final String MOBILE = "13900000071";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("port=8765");
        JsonObject user = new JsonObject();
        user.addProperty("profile_id", 900071);
        user.addProperty("mobile", MOBILE);
        // the password abc123, kept as the server keeps it (salted SHA-256)
        user.addProperty("password_salt", "c2FsdA==");
        user.addProperty("password_hash", Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256")
                .digest("c2FsdA==abc123".getBytes(StandardCharsets.UTF_8))));
        server.store().put("users", "900071", user);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
        Field started = CommonInit2.class.getDeclaredField("isInitialized");
        started.setAccessible(true);
        started.setBoolean(null, false);
        Field push = CommonPushManager.class.getDeclaredField("instance");
        push.setAccessible(true);
        push.set(null, null);
    }

    @Test
    @Config(application = AppStartTest.GuideAccepted.class)
    public void theBookingsLoginLinkOpensThePhoneLoginWhosePasswordLoginLogsIn() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            // the app starts as on a phone (its set-up runs), nobody logged in: the account login shows; the booking
            // is opened over it
            driver.start(AppStartActivity.class.getName());
            until(driver, () -> driver.current() instanceof UserLoginNormal);
            driver.start(ConfirmReservation.class.getName());
            driver.step("click id bt_submit");
            until(driver, () -> driver.current() instanceof UserLoginNew);

            driver.step("click id phone_login");
            until(driver, () -> driver.current() instanceof UserLoginNew2);
            driver.step("type et_username " + MOBILE);
            driver.step("type et_password abc123");
            driver.step("click id user_login_button");

            until(driver, () -> driver.current() instanceof ConfirmReservation);
            UserManager users = UserManager.getInstance(RuntimeEnvironment.getApplication());
            assertTrue(users.isLogin());
            assertEquals(MOBILE, users.getMobile());
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    private static void until(Driver driver, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 120 && !done.getAsBoolean(); i++) {
            driver.step("wait 0.5");
        }
        assertTrue("timed out after " + driver.started, done.getAsBoolean());
    }
}
