package cn.garrotro.miao.ui.mission;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartTest;
import cn.garrotro.miao.ui.mission_new.MissionMLife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The M value screens as the seed's member reaches them: the service tab's grid links 排行, 趋势 and 报告
 * (its fourth page), each filled from the member's M values the server keeps (the seed's twenty days).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.GuideAccepted.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
public class MValueScreensTest {

    private static final String MEMBER = "研发部小王";
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("port=8765");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        AppStartTest.stop(server);
    }

    @Test
    public void theRankingListsTheDaysAndTheWeeksRanksWithTheMembers() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            open(driver, "M值排行");
            driver.until(() -> driver.current() instanceof ActMissionRank && driver.findByText(MEMBER) != null);
            // today: the member's 95 M second, after 晨跑的阿林's 120
            assertEquals(MEMBER, ((TextView) driver.findById("name2")).getText().toString());
            assertEquals("95M", ((TextView) driver.findById("m_value2")).getText().toString());
            assertEquals("晨跑的阿林", ((TextView) driver.findById("name1")).getText().toString());
            // the line over the list: the member's M value and rank
            driver.until(() -> "95".equals(((TextView) driver.findById("today_award")).getText().toString()) && "2".equals(((TextView) driver.findById("user_rank")).getText().toString()));

            driver.step("click id week_rank");
            driver.until(() -> "当周:".equals(((TextView) driver.findById("date_type")).getText().toString()));
            driver.step("wait 3");
            // this week's: the member's days from Monday on, wherever that puts the member
            int week = memberSince(LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)));
            assertEquals(week, valueBeside(driver.findByText(MEMBER)));
            driver.until(() -> String.valueOf(week).equals(driver.text("today_award")));

            // back to the day's list, kept from before: the line reads the day's figures again
            driver.step("click id day_rank");
            driver.until(() -> "今日:".equals(driver.text("date_type")) && "95".equals(driver.text("today_award")) && "2".equals(driver.text("user_rank")));
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    @Test
    public void theTrendDrawsTheMembersLastSevenDaysAndTheSevenBefore() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            open(driver, "M值趋势");
            driver.until(() -> driver.current() instanceof MTrendChartAct && chart(driver).size() == 7);
            // the seed's member, days 6 to 0 before today, oldest first
            assertEquals(Arrays.asList(60.0, 100.0, 55.0, 85.0, 70.0, 80.0, 95.0), chart(driver));
            List<String> dates = ReflectionHelpers.getField(((ViewPager) driver.findById("vp_content")).getAdapter(), "labels");
            assertEquals(LocalDate.now().getMonthValue() + "/" + LocalDate.now().getDayOfMonth(), dates.get(6));

            driver.step("swipe right vp_content");
            driver.until(() -> chart(driver).get(0) == 45.0);
            // the page before: days 13 to 7
            assertEquals(Arrays.asList(45.0, 75.0, 85.0, 30.0, 80.0, 55.0, 90.0), chart(driver));
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    @Test
    public void theReportShowsWhatTheMembersDaysGave() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            open(driver, "M报告");
            driver.until(() -> driver.current() instanceof MissionMLife && driver.findByText("[运动]") != null);
            assertEquals("在过去的20天里,我...", ((TextView) driver.findById("tv_day")).getText().toString());
            // sport on each of the twenty days, 600 M in all
            ViewGroup card = (ViewGroup) driver.findByText("[运动]").getParent();
            assertEquals("20", ((TextView) card.findViewById(cn.garrotro.miao.R.id.tv_value)).getText().toString());
            assertEquals("共获得600M值", ((TextView) card.findViewById(cn.garrotro.miao.R.id.tv_hint)).getText().toString());
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    @Test
    public void aGlassOfWaterClockedInOnThePlanPageCountsInTheDaysMValue() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            AppStartTest.logIn(driver, "13900008001", "再忙也要记得喝水哦~（200ml/杯）");
            driver.step("tap id ratingWater");
            driver.until(() -> driver.findByText("饮水打卡成功") != null);
            driver.step("click text 好！我知道啦～");
            grid(driver, "M值排行");
            // the member's 95 and the water's 5, still second after 晨跑的阿林's 120
            driver.until(() -> "100".equals(driver.text("today_award")) && "2".equals(driver.text("user_rank")));
        } finally {
            driver.end(() -> server.quietFor(1000));
            server.store().remove("plan_clockins", "800001:" + LocalDate.now() + ":m_diet_drink_water");
        }
    }

    /** The member logs in by password and taps the link on the service tab's grid, its fourth page. */
    private static void open(Driver driver, String link) throws Exception {
        AppStartTest.logIn(driver, "13900008001", "服务");
        grid(driver, link);
    }

    /** From the logged-in container: the service tab, its grid's fourth page and the link on it. */
    private static void grid(Driver driver, String link) throws Exception {
        driver.step("click text 服务");
        driver.until(() -> driver.findById("vp_function") != null && driver.findByText("运动录入") != null);
        driver.step("swipe left vp_function");
        driver.step("swipe left vp_function");
        driver.step("swipe left vp_function");
        driver.until(() -> driver.findByText(link) != null);
        driver.step("click text " + link);
    }

    /** The values the trend's chart draws. */
    private static List<Double> chart(Driver driver) {
        return ReflectionHelpers.getField(((ViewPager) driver.findById("vp_content")).getAdapter(), "values");
    }

    /** The M value shown beside a nickname, on the podium ("95M") or in a row ("95 M"). */
    private static int valueBeside(View name) {
        assertNotNull(name);
        ViewGroup holder = (ViewGroup) name.getParent();
        for (int i = 0; i < holder.getChildCount(); i++) {
            View v = holder.getChildAt(i);
            if (v instanceof TextView && v != name && ((TextView) v).getText().toString().trim().endsWith("M")) {
                return Integer.parseInt(((TextView) v).getText().toString().replace("M", "").trim());
            }
        }
        throw new AssertionError("no M value beside " + name);
    }

    /** The member's M values the server keeps from the day on (its days written down as dates). */
    private static int memberSince(LocalDate from) {
        int sum = 0;
        for (JsonObject day : server.store().find("m_days", row -> row.get("profile_id").getAsLong() == 800001)) {
            if (!LocalDate.parse(day.get("date").getAsString()).isBefore(from)) {
                for (Map.Entry<String, JsonElement> part : day.getAsJsonObject("parts").entrySet()) {
                    sum += part.getValue().getAsInt();
                }
            }
        }
        assertTrue(sum > 0);
        return sum;
    }
}
