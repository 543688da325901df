package cn.garrotro.miao.appmain;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.appmain.tab.home.fragment.h.BodyStatusAdapter;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartActivity;
import cn.garrotro.miao.ui.AppStartTest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home tab's page for each plan state a user comes to hold: an older plan's today page, whose mission
 * the server sees done once its reading is stored; a plan waiting on the H state page, opened by 去开启; a service to
 * start on the start-service page; an H value without a plan. HomeTabReadingTest's stand-in and logged-in start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class)
// as the start command: laid out and drawn as a phone's, so a step finds the health tab's card that shows
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabPlansTest {

    @BeforeClass
    public static void startServer() throws Exception {
        HomeTabReadingTest.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        HomeTabReadingTest.stopServer();
    }

    /** Each test gives the profile its own plans and H value. */
    @Before
    public void noPlans() {
        for (String table : new String[] {"merge_plans", "h_values"}) {
            for (JsonObject row : mine(table)) {
                HomeTabReadingTest.server.store().remove(table, table.equals("merge_plans")
                        ? row.get("plan_id").getAsString() : String.valueOf(AppStartTest.PROFILE));
            }
        }
    }

    @Test
    public void theTodayPagesMissionIsDoneOnceItsReadingIsStored() throws Exception {
        plan(8, 508, true, 1, 2, 2, null);
        Driver driver = start("测一次血压");
        try {
            // a blood pressure entered on the health tab's card
            driver.step("click text 健康");
            driver.step("click id im_add");
            driver.step("click text 手动录入");
            driver.step("click id tv_bp_h");
            driver.step("wheel 1 128");
            driver.step("click text 确定");
            driver.step("click id tv_bp_l");
            driver.step("wheel 1 82");
            driver.step("click text 确定");
            driver.step("click id tv_time");
            driver.step("click text 确定");
            driver.step("click id tv_save");
            driver.step("click text 今日");

            driver.until(() -> "20".equals(mValue(driver)));
            driver.until(() -> driver.findByText("去查看") != null);
            List<JsonObject> done = HomeTabReadingTest.server.store().find("vip_task_done",
                    row -> row.get("profile_id").getAsLong() == AppStartTest.PROFILE);
            assertEquals(1, done.size());
            assertEquals(201, done.get(0).get("task_id").getAsInt());
        } finally {
            end(driver);
        }
    }

    /** The today page's mission list no longer hears the step count once the page is gone. */
    @Test
    public void theTodayPagesMissionListStopsHearingStepsWithThePage() throws Exception {
        plan(8, 508, true, 1, 2, 2, null);
        end(start("测一次血压"));
        Object steps = ((Map<?, ?>) ReflectionHelpers.getField(LiveEventBus.get(), "bus")).get("todayStep");
        assertTrue(steps == null || !((LiveData<?>) ReflectionHelpers.getField(steps, "liveData")).hasObservers());
    }

    /** The today page's H value (its H健康指数 page's title) comes from the stand-in's H value detail. */
    @Test
    public void theTodayPageShowsTheAccountsHValue() throws Exception {
        plan(8, 508, true, 1, 2, 2, null);
        hValue();
        Driver driver = start("测一次血压");
        try {
            // the H page's title shows it
            driver.step("click text H健康指数");
            driver.until(() -> "75".equals(driver.text("tv_value_h")));
        } finally {
            end(driver);
        }
    }

    /** A day whose M value came to 100 raises the today page's stars, which the page reports it showed. */
    @Test
    public void aStarRisenOnTheTodayPageIsReportedSeen() throws Exception {
        plan(8, 508, true, 1, 2, 2, null);
        String key = AppStartTest.PROFILE + "/yesterday";
        JsonObject day = new JsonObject();
        day.addProperty("profile_id", AppStartTest.PROFILE);
        day.addProperty("date", java.time.LocalDate.now().minusDays(1).toString());
        JsonObject parts = new JsonObject();
        parts.addProperty("运动", 100);
        day.add("parts", parts);
        HomeTabReadingTest.server.store().put("m_days", key, day);
        Driver driver = start("测一次血压");
        try {
            // the page asks for its missions and stars again as it comes back (from the M page), and shows the rise
            driver.step("click id llTask");
            driver.until(() -> driver.current() instanceof cn.garrotro.miao.todaypage.ui.MActivity);
            driver.step("back");
            driver.until(() -> HomeTabReadingTest.server.store().get("star_views", String.valueOf(AppStartTest.PROFILE)) != null);
            assertEquals(1, HomeTabReadingTest.server.store().get("star_views", String.valueOf(AppStartTest.PROFILE))
                    .get("stars").getAsInt());
        } finally {
            end(driver);
            HomeTabReadingTest.server.store().remove("m_days", key);
            HomeTabReadingTest.server.store().remove("star_views", String.valueOf(AppStartTest.PROFILE));
        }
    }

    /** The M page's report of a single kind (a short list) turns under the finger and stays open. */
    @Test
    public void aShortMReportTurnsUnderTheFinger() throws Exception {
        plan(8, 508, true, 1, 2, 2, null);
        String key = AppStartTest.PROFILE + "/yesterday";
        JsonObject day = new JsonObject();
        day.addProperty("profile_id", AppStartTest.PROFILE);
        day.addProperty("date", java.time.LocalDate.now().minusDays(1).toString());
        JsonObject parts = new JsonObject();
        parts.addProperty("运动", 30);
        day.add("parts", parts);
        HomeTabReadingTest.server.store().put("m_days", key, day);
        Driver driver = start("测一次血压");
        try {
            driver.step("click id llTask");
            driver.until(() -> driver.current() instanceof cn.garrotro.miao.todaypage.ui.MActivity);
            driver.step("click text M值报告");
            driver.until(() -> driver.findById("rc_view") != null
                    && ((RecyclerView) driver.findById("rc_view")).getChildCount() > 0);
            // the report's one card and its one label (the bottom list holds fewer than seven): a finger drawn up the cards
            RecyclerView cards = (RecyclerView) driver.findById("rc_view");
            float x = cards.getWidth() / 2f;
            float y = cards.getHeight() / 2f;
            long down = android.os.SystemClock.uptimeMillis();
            cards.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                cards.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 10,
                        android.view.MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
            }
            cards.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 110, android.view.MotionEvent.ACTION_UP, x, y - 200, 0));
            assertEquals(cn.garrotro.miao.todaypage.ui.MActivity.class, driver.current().getClass());
        } finally {
            end(driver);
            HomeTabReadingTest.server.store().remove("m_days", key);
            HomeTabReadingTest.server.store().remove("star_views", String.valueOf(AppStartTest.PROFILE));
        }
    }

    /** 妙币 kept from before the health coins: a tab's tap offers them, and the dialog's button moves them. */
    @Test
    public void theTodayPagesAccountExchangesItsMiaoCoinsForHealthCoins() throws Exception {
        plan(8, 508, true, 1, 2, 2, null);
        JsonObject wallet = new JsonObject();
        wallet.addProperty("coins", 0);
        wallet.addProperty("fen", 0);
        wallet.addProperty("miao_coins", 50);
        HomeTabReadingTest.server.store().put("wallets", String.valueOf(AppStartTest.PROFILE), wallet);
        Driver driver = start("测一次血压");
        try {
            driver.step("click text 我的");
            driver.until(() -> driver.findById("tvExchange") != null);
            assertEquals("50妙币=50健康币", driver.text("tvExchange"));
            driver.step("click id ivBtn");
            driver.until(() -> HomeTabReadingTest.server.store().get("wallets", String.valueOf(AppStartTest.PROFILE))
                    .get("coins").getAsLong() == 50);
            assertEquals(0, HomeTabReadingTest.server.store().get("wallets", String.valueOf(AppStartTest.PROFILE))
                    .get("miao_coins").getAsLong());
        } finally {
            end(driver);
        }
    }

    @Test
    public void aPlanWaitingOnTheHStatePageOpensAndItsTasksShow() throws Exception {
        plan(9, 509, false, 1, 4, 1, "weight");
        plan(10, 510, false, 3, 3, 1, "nutrition", "weight");
        hValue();
        Driver driver = start("去开启");
        try {
            driver.step("click text 去开启");

            driver.until(() -> driver.findById("rvTask") != null && driver.findByText("饮食") != null);
            JsonObject opened = HomeTabReadingTest.server.store().get("merge_plans", "10");
            assertEquals(1, opened.get("order_status").getAsInt());
            assertEquals(3, opened.get("plan_status").getAsInt());
        } finally {
            end(driver);
        }
    }

    @Test
    public void aServiceChosenOnTheStartServicePageStartsAndItsTasksShow() throws Exception {
        plan(11, 511, false, 3, 3, 1, "sport");
        Driver driver = start("开启健康服务");
        try {
            // the page's list of services waiting comes after its button
            driver.until(() -> driver.findById("ivSrc") != null);
            driver.step("click id ivSrc");
            driver.step("click id tvOpenService");

            driver.until(() -> driver.findById("rvTask") != null && driver.findByText("运动") != null);
            assertEquals(1, HomeTabReadingTest.server.store().get("merge_plans", "11").get("order_status").getAsInt());
        } finally {
            end(driver);
        }
    }

    @Test
    public void anHValueWithoutAPlanShowsItsLevel() throws Exception {
        hValue();
        Driver driver = start("身体综合情况");
        try {
            driver.until(() -> "较好".equals(((TextView) driver.findById("tvLevel")).getText().toString()));
        } finally {
            end(driver);
        }
    }

    @Test
    public void theHStatePagesLevelBarShowsEachLevelInItsOwnColour() throws Exception {
        hValue();
        Driver driver = start("身体综合情况");
        try {
            driver.until(() -> "较好".equals(((TextView) driver.findById("tvLevel")).getText().toString()));
            RecyclerView bar = (RecyclerView) driver.findById("rvBodyStatus");
            // the middle segments, each drawn in the colour of its place
            for (int i = 1; i < bar.getAdapter().getItemCount() - 1; i++) {
                View segment = bar.findViewHolderForAdapterPosition(i).itemView.findViewById(cn.garrotro.miao.R.id.iv_indicator);
                assertEquals(Color.parseColor(BodyStatusAdapter.colors[i]),
                        ((GradientDrawable) segment.getBackground()).getColor().getDefaultColor());
            }
        } finally {
            end(driver);
        }
    }

    /** Starts the app logged in and waits for the home tab to show the text. */
    private static Driver start(String text) throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        driver.start(AppStartActivity.class.getName());
        driver.until(() -> driver.current() instanceof ContainerActivity && driver.findByText(text) != null);
        return driver;
    }

    private static void end(Driver driver) throws Exception {
        driver.end(() -> HomeTabReadingTest.server.quietFor(1000));
    }

    /** A plan of the profile's: its order status (3 waiting), plan status, scheme and task modules. */
    private static void plan(int id, int order, boolean old, int orderStatus, int status, int scheme, String... modules) {
        JsonObject plan = new JsonObject();
        plan.addProperty("plan_id", id);
        plan.addProperty("order_id", order);
        plan.addProperty("profile_id", AppStartTest.PROFILE);
        plan.addProperty("plan_name", "计划" + id);
        plan.addProperty("product_logo", "");
        plan.addProperty("old", old);
        plan.addProperty("order_status", orderStatus);
        plan.addProperty("plan_status", status);
        plan.addProperty("plan_period", 21);
        plan.addProperty("scheme_id", scheme);
        if (status == 4) {
            plan.addProperty("start_time", System.currentTimeMillis() - 40L * 24 * 60 * 60 * 1000);
        }
        if (modules != null) {
            JsonArray names = new JsonArray();
            for (String module : modules) {
                names.add(module);
            }
            plan.add("modules", names);
        }
        HomeTabReadingTest.server.store().put("merge_plans", String.valueOf(id), plan);
    }

    private static void hValue() {
        JsonObject h = new JsonObject();
        h.addProperty("profile_id", AppStartTest.PROFILE);
        h.addProperty("h_value", 75);
        h.addProperty("user_level", "较好");
        h.addProperty("user_level_explain", "各项指标基本正常。");
        h.addProperty("measure_time", System.currentTimeMillis());
        HomeTabReadingTest.server.store().put("h_values", String.valueOf(AppStartTest.PROFILE), h);
    }

    private static List<JsonObject> mine(String table) {
        return HomeTabReadingTest.server.store().find(table, row -> row.get("profile_id").getAsLong() == AppStartTest.PROFILE);
    }

    /** The M value the today page's title shows. */
    private static String mValue(Driver driver) {
        View title = driver.findById("fr_m_title");
        TextView value = title == null ? null : title.findViewById(cn.garrotro.miao.R.id.tv_mValue);
        return value == null ? null : value.getText().toString();
    }
}
