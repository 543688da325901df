package cn.garrotro.miao.appmain;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.domain.appmian.home.Clockin;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.home.adapter.HomeCommonBloodAdapter;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartActivity;
import cn.garrotro.miao.ui.AppStartTest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * A reading recorded on the home tab: with a plan running that holds a blood pressure task, the home tab
 * shows the plan page; its blood pressure task's button, the sheet's manual entry and the entry dialog save the
 * reading on the server, and the plan page's health card and the task page's own list show it after the save.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class)
public class HomeTabReadingTest {

    /** The stand-in the home tab's tests share (HomeTabPlanTasksTest, HomeTabPlansTest start and stop it here too). */
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStartTest.loggedInServer("13900000060");
        // a plan running since today, with a blood pressure task
        JsonObject plan = new JsonObject();
        plan.addProperty("plan_id", 7);
        plan.addProperty("profile_id", AppStartTest.PROFILE);
        plan.addProperty("plan_name", "控压计划");
        plan.addProperty("plan_period", 30);
        plan.addProperty("plan_status", 3);
        plan.addProperty("start_time", System.currentTimeMillis());
        JsonArray modules = new JsonArray();
        modules.add("bloodPressure");
        plan.add("modules", modules);
        server.store().put("merge_plans", "7", plan);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        AppStartTest.stop(server);
    }

    @Test
    public void aBloodPressureRecordedOnTheHomeTabShowsOnItsHealthCardAndTaskList() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            driver.start(AppStartActivity.class.getName());
            driver.until(() -> driver.current() instanceof ContainerActivity && driver.findById("tvDoTask") != null);

            driver.step("click id tvDoTask");
            driver.step("click text 手动录入");
            driver.step("type et_highpress_bp 128");
            driver.step("type et_lowpress_bp 82");
            driver.step("click id btn_save_bp");

            driver.until(() -> "128".equals(card(driver, R.id.tvValue)) && "82".equals(card(driver, R.id.tvValue02)));
            driver.until(() -> "128,82".equals(record(driver)));
            List<JsonObject> saved = server.store().find("bp_records", row -> true);
            assertEquals(1, saved.size());
            assertEquals(128, saved.get(0).get("high_press").getAsInt());
            assertEquals(AppStartTest.PROFILE, saved.get(0).get("profile_id").getAsLong());
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    @Test
    public void aBloodPressureOutOfTheNormalRangeIsSavedToo() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            driver.start(AppStartActivity.class.getName());
            driver.until(() -> driver.current() instanceof ContainerActivity && driver.findById("tvDoTask") != null);

            driver.step("click id tvDoTask");
            driver.step("click text 手动录入");
            driver.step("type et_highpress_bp 152");
            driver.step("type et_lowpress_bp 96");
            driver.step("click id btn_save_bp");

            driver.until(() -> "152".equals(card(driver, R.id.tvValue)) && "96".equals(card(driver, R.id.tvValue02)));
            assertEquals(1, server.store().find("bp_records", row -> row.get("high_press").getAsInt() == 152).size());
        } finally {
            driver.end(() -> server.quietFor(1000));
            // the other case counts every reading
            for (JsonObject row : server.store().find("bp_records", row -> row.get("high_press").getAsInt() == 152)) {
                server.store().remove("bp_records", row.get("record_id").getAsString());
            }
        }
    }

    /** The text of a view on the plan page's first health card. */
    private static String card(Driver driver, int id) {
        RecyclerView cards = (RecyclerView) driver.findById("recyclerview");
        View first = cards == null || cards.getChildCount() == 0 ? null : cards.getChildAt(0);
        TextView text = first == null ? null : first.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /** The values of the first row of the blood pressure task page's own records. */
    private static String record(Driver driver) {
        RecyclerView records = (RecyclerView) driver.findById("recBlood");
        List<Clockin> rows = records == null ? List.of() : ((HomeCommonBloodAdapter) records.getAdapter()).getData();
        return rows.isEmpty() ? null : rows.get(0).getContent();
    }

}
