package cn.garrotro.miao.appmain;

import android.view.View;
import android.view.ViewGroup;

import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartActivity;
import cn.garrotro.miao.ui.AppStartTest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The plan page's 用药 task (issue 63): a reminder of the plan's medicines deleted from its row. HomeTabReadingTest's
 * stand-in and logged-in start, on the start command's phone, as HomeTabPlanTasksTest (apart from it: a run of that
 * class's tasks with this one left the container twice on the stack).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabMedicineTest {

    @BeforeClass
    public static void startServer() throws Exception {
        HomeTabReadingTest.startServer();
        JsonObject plan = HomeTabReadingTest.server.store().get("merge_plans", "7");
        plan.addProperty("scheme_id", 1);
        JsonArray modules = new JsonArray();
        for (String module : new String[] {"nutrition", "weight", "sport", "bloodSugar", "mood"}) {
            modules.add(module);
        }
        plan.add("modules", modules);
        HomeTabReadingTest.server.store().put("merge_plans", "7", plan);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        HomeTabReadingTest.stopServer();
    }

    /** Issue 63: a medicine reminder of the 用药 task, its row swiped left, its delete item tapped and confirmed, is gone. */
    @Test
    public void aMedicineReminderSwipedAwayAndConfirmedIsDeleted() throws Exception {
        JsonObject medicine = new JsonObject();
        medicine.addProperty("user_scheme_id", 70701);
        medicine.addProperty("profile_id", AppStartTest.PROFILE);
        medicine.addProperty("plan_id", 7);
        medicine.addProperty("medicine_name", "阿司匹林肠溶片");
        medicine.addProperty("unit", "片");
        medicine.addProperty("interval_days", 1);
        medicine.addProperty("open_reminder", 1);
        medicine.addProperty("start_date", "2024-06-01");
        JsonArray times = new JsonArray();
        times.add("08:00");
        medicine.add("times", times);
        HomeTabReadingTest.server.store().put("plan_medicines", "70701", medicine);
        // the running plan has the 用药 task for this test
        JsonObject plan = HomeTabReadingTest.server.store().get("merge_plans", "7");
        JsonObject withMedicines = plan.deepCopy();
        withMedicines.getAsJsonArray("modules").add("medicatial");
        HomeTabReadingTest.server.store().put("merge_plans", "7", withMedicines);
        Driver driver = start();
        try {
            driver.step("click text 用药");
            driver.step("wait 2");
            driver.until(() -> driver.findByText("阿司匹林肠溶片") != null);
            driver.step("drag tvMedicineTitle -400 0");
            // the row's menu, opened at its right: its first item is the delete mark
            View delete = ((ViewGroup) driver.findById("swipe_right")).getChildAt(0);
            int[] at = new int[2];
            delete.getLocationInWindow(at);
            driver.step("tap " + (at[0] + delete.getWidth() / 2) + " " + (at[1] + delete.getHeight() / 2));
            driver.until(() -> driver.findByText("删除记录") != null);
            driver.step("click text 删除");
            driver.until(() -> HomeTabReadingTest.server.store().get("plan_medicines", "70701") == null);
            // the task asked for again shows no reminder left
            driver.until(() -> {
                View tip = driver.findByText("暂无用药提醒 ~");
                View row = driver.findByText("阿司匹林肠溶片");
                return tip != null && tip.isShown() && (row == null || !row.isShown());
            });
        } finally {
            end(driver);
            HomeTabReadingTest.server.store().put("merge_plans", "7", plan);
        }
    }

    private static Driver start() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        driver.start(AppStartActivity.class.getName());
        driver.until(() -> driver.current() instanceof ContainerActivity
                && "再忙也要记得喝水哦~（200ml/杯）".equals(driver.text("tv_water_remind")));
        return driver;
    }

    private static void end(Driver driver) throws Exception {
        driver.end(() -> HomeTabReadingTest.server.quietFor(1000));
    }
}
