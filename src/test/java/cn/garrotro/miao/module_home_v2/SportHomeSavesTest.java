package cn.garrotro.miao.module_home_v2;

import com.google.gson.JsonObject;

import cn.garrotro.miao.main.health.HealthTabRecordsTest;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The sports the sport home saves through the sport SDK, as a user enters them there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SportHomeSavesTest {

    // the signed-in account and the server, as the health tab's records test sets them up
    @BeforeClass
    public static void startServer() throws Exception {
        HealthTabRecordsTest.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        HealthTabRecordsTest.stopServer();
    }

    /**
     * A sport entered by hand (手动记录) and a tracked one (运动追踪, a minute of 跳绳) are saved through the sport
     * SDK, which asks where the profile's sport comes from first.
     * (A photo taken on the save screen: the start command, README; this host's camera takes none in a test.)
     */
    @Test
    public void sportsByHandAndTrackedAreSaved() throws Exception {
        StubServer server = HealthTabRecordsTest.server();
        Driver driver = HealthTabRecordsTest.tab("服务");
        try {
            driver.until(() -> driver.findByText("运动录入") != null);
            driver.step("swipe left vp_function");
            driver.step("click text 运动");
            driver.until(() -> driver.findById("ll_record") != null);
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

}
