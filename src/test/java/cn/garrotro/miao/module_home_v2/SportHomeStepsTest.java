package cn.garrotro.miao.module_home_v2;

import android.app.Activity;
import android.widget.TextView;

import com.brisavan.util.BrisaVanStandardizationActivity;

import cn.garrotro.miao.main.health.HealthTabRecordsTest;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartTest;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Issue 39: the steps the phone's step counter counts, which the health SDK the app sets up listens to, are sent to
 * the server as the sport home shows, and the sport home reads them back as today's 步数.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SportHomeStepsTest {

    // the signed-in account and the server, as the health tab's records test sets them up
    @BeforeClass
    public static void startServer() throws Exception {
        HealthTabRecordsTest.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        HealthTabRecordsTest.stopServer();
    }

    @Test
    public void stepsThePhoneCountsShowOnTheSportHome() throws Exception {
        Driver driver = HealthTabRecordsTest.tab("服务");
        try {
            driver.step("steps 1200");
            driver.until(() -> driver.findByText("运动录入") != null);
            // the grid's second page
            driver.step("swipe left vp_function");
            driver.step("click text 运动");
            driver.until(() -> driver.findById("tv_step") != null);
            // the home sends the count as it shows; pulled down, it reads today's sport again (the user pulls until the
            // count the home sent is back)
            for (int pull = 0; pull < 20 && !"1200".equals(steps(driver)); pull++) {
                driver.step("drag refreshLayout 0 700");
                driver.step("wait 1");
            }
            assertEquals("1200", steps(driver));
        } finally {
            driver.end(() -> true);
        }
    }

    /** Issue 47: 步数 opens the SDK's page of today's steps at the link the platform gives it, and the page stays. */
    @Test
    public void stepsOpensTheSdksPageOfTodaysSteps() throws Exception {
        Driver driver = HealthTabRecordsTest.tab("服务");
        try {
            driver.until(() -> driver.findByText("运动录入") != null);
            driver.step("swipe left vp_function");
            driver.step("click text 运动");
            driver.until(() -> driver.findById("ll_step") != null);
            // the start sets the health SDK up once a process (CommonInit), here once for all tests: on this app too
            BrisaVanManager.getInstance().init(RuntimeEnvironment.getApplication());
            driver.step("click id ll_step");
            driver.until(() -> driver.current() instanceof BrisaVanStandardizationActivity);
            Activity page = driver.current();
            assertTrue(page.getIntent().getStringExtra("url").endsWith("/plus/h5/steps.html"));
            driver.step("wait 1");
            assertFalse(page.isFinishing());
        } finally {
            driver.end(() -> true);
        }
    }

    /**
     * Issue 64: a sport entered by hand (手动记录) and a tracked one (运动追踪, a minute of 跳绳) are saved through the sport
     * SDK, which asks where the profile's sport comes from first; the home's correction card shows the stand-in's plan.
     * (A photo taken on the save screen: the start command, README; this host's camera takes none in a test.)
     */
    @Test
    public void sportsByHandAndTrackedAreSavedAndTheCorrectionCardShows() throws Exception {
        StubServer server = HealthTabRecordsTest.server();
        JsonObject plan = new JsonObject();
        plan.addProperty("list", "recommendPlans");
        plan.addProperty("name", "肩颈放松");
        // the card shows a plan by its picture
        plan.addProperty("url", "http://127.0.0.1:8765/pictures/breath-1.png");
        server.store().put("sport_corrections", "1", plan);
        Driver driver = HealthTabRecordsTest.tab("服务");
        try {
            driver.until(() -> driver.findByText("运动录入") != null);
            driver.step("swipe left vp_function");
            driver.step("click text 运动");
            driver.until(() -> driver.findById("ll_record") != null && driver.findById("rv_correct") != null
                    && ((android.view.ViewGroup) driver.findById("rv_correct")).getChildCount() == 1);
            driver.step("click id ll_record");
            driver.until(() -> driver.findByText("跑步") != null);
            driver.step("tap text 跑步");
            driver.until(() -> driver.findById("tv_data_time") != null);
            driver.step("allow");
            driver.step("click id tv_data_time");
            driver.step("click text 确定");
            driver.step("click id tv_data_duration");
            driver.step("click text 确定");
            // a second tap within a moment counts as a double tap, which the dialog ignores
            driver.step("wait 1");
            driver.step("click id bt_sure");
            // saved, the input closes
            driver.until(() -> sports(server) == 1 && driver.findById("bt_sure") == null);
            driver.step("back");
            driver.until(() -> driver.current() instanceof cn.garrotro.brisavan.sport.ui.SportWay);
            driver.step("wait 1");
            driver.step("back");
            driver.until(() -> driver.findById("ll_run") != null);
            driver.step("click id ll_run");
            driver.until(() -> driver.findByText("跳绳") != null);
            driver.step("tap text 跳绳");
            driver.until(() -> driver.findById("tv_go") != null);
            driver.step("click id tv_go");
            driver.until(() -> driver.findById("btn_pause") != null);
            driver.step("wait 65");
            driver.step("click id btn_start");
            driver.step("click id btn_yes");
            driver.until(() -> driver.findById("btn_upload") != null);
            driver.step("click id btn_upload");
            driver.until(() -> sports(server) == 2);
            JsonObject tracked = server.store().find("sdk_sports", row -> row.get("sport_times").getAsLong() >= 60
                    && row.get("sport_times").getAsLong() < 120).get(0);
            JsonObject rope = server.store().find("sport_items", row -> "跳绳".equals(row.get("type_name").getAsString())).get(0);
            assertEquals(rope.get("item_id").getAsLong(), tracked.get("type_no").getAsLong());
        } finally {
            driver.end(() -> true);
        }
    }

    /** The SDK's sports saved for the signed-in profile. */
    private static int sports(StubServer server) {
        return server.store().find("sdk_sports", row -> row.get("profile_id").getAsLong() == AppStartTest.PROFILE).size();
    }

    private static String steps(Driver driver) {
        return ((TextView) driver.findById("tv_step")).getText().toString();
    }
}
