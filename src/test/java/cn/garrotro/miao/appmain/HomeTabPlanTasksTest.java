package cn.garrotro.miao.appmain;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.domain.appmian.home.Clockin;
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
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Today's tasks of a plan clocked in on the home tab: with a plan running whose scheme gives the day's
 * menus and glucose slots, each task page's own control clocks its task in; the stand-in stores it, the task shows it
 * back as done and the feedback dialog answers it; the 用药 task's reminder is deleted. HomeTabReadingTest's
 * stand-in and logged-in start.
 */
@RunWith(RobolectricTestRunner.class)
// as the start command: the phone's screen, laid out and drawn as a phone's, so a step finds the task page that shows
@Config(application = AppStartTest.LoggedIn.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabPlanTasksTest {

    @BeforeClass
    public static void startServer() throws Exception {
        HomeTabReadingTest.startServer();
        // the running plan holds the seed's scheme 1 and these tasks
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

    @Test
    public void aGlucoseReadingEnteredInItsTimeSlotIsStoredAndShownDone() throws Exception {
        Driver driver = start();
        try {
            driver.step("click text 血糖");
            // the pager turns to the page, which lists the plan's time slots
            driver.step("wait 2");
            driver.until(() -> slot(driver, "空腹血糖") != null);
            driver.step("click id tvDoTask");
            driver.step("click text 手动录入");
            // a reading typed and deleted again is refused with the toast
            driver.step("type etInputBgValue 5");
            driver.step("type etInputBgValue");
            driver.step("click id btConfirmRecord");
            assertEquals("请输入合理值", driver.showingToast());
            driver.step("type etInputBgValue 5.6");
            driver.step("click id btConfirmRecord");

            driver.until(() -> driver.findByText("空腹血糖打卡成功") != null);
            driver.until(() -> "5.6".equals(slot(driver, "空腹血糖")));
            assertEquals("5.6", clockin("m_fasting_blood_sugar").get("content").getAsString());
            assertEquals(1, mine("bg_records").size());
        } finally {
            end(driver);
        }
    }

    @Test
    public void aGlucoseDigitTypedOverTheSelectedReadingReplacesIt() throws Exception {
        Driver driver = start();
        try {
            driver.step("click text 血糖");
            driver.step("wait 2");
            driver.until(() -> slot(driver, "空腹血糖") != null);
            driver.step("click id tvDoTask");
            driver.step("click text 手动录入");
            driver.step("type etInputBgValue 3");
            // the whole reading selected and 5 typed over it, as the keyboard puts it in
            EditText field = (EditText) driver.findById("etInputBgValue");
            field.getText().replace(0, field.length(), "5");
            assertEquals("5", field.getText().toString());
        } finally {
            end(driver);
        }
    }

    @Test
    public void aWeightPickedIsStoredAndShownDone() throws Exception {
        Driver driver = start();
        try {
            driver.step("click text 体重");
            driver.step("wait 2");
            // the page has today's weight task
            driver.until(() -> driver.findByText("体重测量") != null);
            driver.step("click id btnDoHeartTask");
            driver.step("click text 手动录入");
            driver.step("click id tvValueWeight");
            driver.step("wheel 1 65");
            driver.step("click text 确定");
            driver.step("click id btn_save");

            driver.until(() -> driver.findByText("体重打卡成功") != null);
            driver.until(() -> "65.0".equals(driver.text("tvHeartValue")));
            assertEquals("65.0", clockin("m_weight").get("content").getAsString());
            assertEquals(65.0, mine("sdk_weights").get(0).get("weight").getAsDouble(), 0);
        } finally {
            end(driver);
        }
    }

    @Test
    public void aSportRecordedIsStoredAndShownDone() throws Exception {
        Driver driver = start();
        try {
            driver.step("click text 运动");
            driver.step("wait 2");
            driver.step("click id btn_record");
            // the record screen has the sport ways, the first chosen
            driver.until(() -> "走路".equals(driver.text("tvSportValue")));
            // from midnight today, for a minute: it ended before now
            driver.step("click id etSportInputBeginTime");
            driver.step("wheel 4 0");
            driver.step("wheel 5 0");
            driver.step("click id tvSubmit");
            driver.step("click id etSportInputTimeDuration");
            driver.step("wheel 1 0");
            driver.step("wheel 2 1");
            driver.step("click id tvSubmit");
            driver.step("click id tvSave");

            driver.until(() -> driver.findByText("运动打卡成功") != null);
            driver.until(() -> driver.findById("ivCourseComplete") != null);
            List<JsonObject> sports = HomeTabReadingTest.server.store().find("plan_clockins",
                    row -> row.get("profile_id").getAsLong() == AppStartTest.PROFILE && "sport".equals(row.get("item_code").getAsString()));
            assertEquals(1, sports.size());
            assertEquals(1, sports.get(0).get("minutes").getAsInt());
        } finally {
            end(driver);
        }
    }

    /** A food chosen by 手动录入 for breakfast is saved: the meal is stored with the food. */
    @Test
    public void aMealEnteredByHandIsStored() throws Exception {
        Driver driver = start();
        try {
            driver.step("click id tvUnRecordRemind");
            driver.step("wait 2");
            driver.step("tap id tvAddPhotoRemind");
            driver.step("wait 3");
            driver.step("click text 米饭");
            driver.step("wait 3");
            driver.step("click id btn_ok");
            driver.step("wait 3");
            driver.step("click id btnSave");

            driver.until(() -> driver.findByText("饮食打卡成功") != null);
            JsonObject breakfast = clockin("meal:早餐");
            assertEquals("米饭", breakfast.getAsJsonArray("recipes").get(0).getAsJsonObject().get("dishName").getAsString());
        } finally {
            end(driver);
        }
    }

    /** Back from the sport task's course page (a web page, not here), the sport task is asked for without an error. */
    @Test
    public void backFromTheSportCoursesPageTheSportTaskIsAskedAgain() throws Exception {
        // no sport of today yet: the course's tap asks for the task's state on the way back
        for (JsonObject row : clockins("sport")) {
            HomeTabReadingTest.server.store().remove("plan_clockins", AppStartTest.PROFILE + ":sport:" + row.get("id").getAsString());
        }
        Driver driver = start();
        try {
            driver.step("click text 运动");
            driver.step("wait 2");
            driver.step("click id ivSportCourse");
            driver.until(() -> driver.current() instanceof com.gallevio.TaskShowActivity);
            org.robolectric.shadows.ShadowToast.reset();
            driver.step("back");
            driver.until(() -> driver.current() instanceof ContainerActivity);
            driver.step("wait 2");
            driver.until(() -> HomeTabReadingTest.server.quietFor(1000));
            assertEquals(null, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            end(driver);
        }
    }

    @Test
    public void aMoodChosenIsStoredAndStaysChosen() throws Exception {
        Driver driver = start();
        try {
            // the glucose page opened first makes the mood page beside it, which asks the plan page for
            // today's content then
            openGlucose(driver);
            driver.step("click text 心情");
            driver.step("wait 2");
            driver.step("click text 好");

            driver.until(() -> driver.findByText("心情打卡成功") != null);
            assertEquals("2", clockin("mood").get("content").getAsString());
            // the page had today's mood task (plan 7's item 4): its item id went with the mood
            assertEquals("704", clockin("mood").get("item_id").getAsString());
            assertEquals(View.VISIBLE, moodMark(driver, "好"));
        } finally {
            end(driver);
        }
        // the app started again shows today's mood as chosen, from the stand-in's today content
        Driver again = start();
        try {
            openGlucose(again);
            again.step("click text 心情");
            again.until(() -> moodMark(again, "好") == View.VISIBLE);
            assertEquals(View.INVISIBLE, moodMark(again, "很好"));
        } finally {
            end(again);
        }
    }

    private static void openGlucose(Driver driver) throws Exception {
        driver.step("click text 血糖");
        driver.until(() -> slot(driver, "空腹血糖") != null);
    }

    private static int moodMark(Driver driver, String mood) {
        return ((View) driver.findByText(mood).getParent()).findViewById(cn.garrotro.miao.R.id.ivSelect).getVisibility();
    }

    @Test
    public void glassesOfWaterRatedAreStoredAndShownBack() throws Exception {
        Driver driver = start();
        try {
            driver.step("tap id ratingWater");

            driver.until(() -> driver.findByText("饮水打卡成功") != null);
            int cups = clockin("m_diet_drink_water").get("content").getAsInt();
            assertTrue(cups > 0);
            driver.until(() -> ("您今天已经喝了" + cups + "杯水了~（200ml/杯）").equals(driver.text("tv_water_remind")));
        } finally {
            end(driver);
        }
    }

    /** A medicine reminder of the 用药 task, its row swiped left, its delete item tapped and confirmed, is gone. */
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
        // the plan page with today's content: its first task page, 饮食, has its water task
        driver.until(() -> driver.current() instanceof ContainerActivity
                && "再忙也要记得喝水哦~（200ml/杯）".equals(driver.text("tv_water_remind")));
        return driver;
    }

    private static void end(Driver driver) throws Exception {
        driver.end(() -> HomeTabReadingTest.server.quietFor(1000));
    }

    private static List<JsonObject> clockins(String code) {
        return HomeTabReadingTest.server.store().find("plan_clockins",
                row -> row.get("profile_id").getAsLong() == AppStartTest.PROFILE && code.equals(row.get("item_code").getAsString()));
    }

    /** Today's clock-in of an item code (the stand-in keeps one a day). */
    private static JsonObject clockin(String code) {
        List<JsonObject> rows = HomeTabReadingTest.server.store().find("plan_clockins",
                row -> row.get("profile_id").getAsLong() == AppStartTest.PROFILE && code.equals(row.get("item_code").getAsString()));
        return rows.isEmpty() ? new JsonObject() : rows.get(rows.size() - 1);
    }

    private static List<JsonObject> mine(String table) {
        return HomeTabReadingTest.server.store().find(table, row -> row.get("profile_id").getAsLong() == AppStartTest.PROFILE);
    }

    /** The reading shown in a time slot of the glucose task page. */
    private static String slot(Driver driver, String name) {
        RecyclerView list = (RecyclerView) driver.findById("recBlood");
        List<Clockin> rows = list == null ? List.of() : ((HomeCommonBloodAdapter) list.getAdapter()).getData();
        for (Clockin row : rows) {
            if (name.equals(row.getItemName())) {
                return row.getContent();
            }
        }
        return null;
    }
}
