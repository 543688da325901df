package cn.garrotro.miao.main.health;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.MPDeviceBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.ContainerActivity;
import cn.garrotro.miao.diet.mvp.foodadvise.FoodAdviseActivity;
import cn.garrotro.miao.diet.mvp.foodsearch.DietFoodSearchActivity;
import cn.garrotro.miao.plus.vp.device.bind.DeviceBindActivity;
import cn.garrotro.miao.plus.vp.device.devicebind.BindDialog;
import cn.garrotro.miao.plus.vp.device.devicebind.DeviceScanCodeActivity;
import cn.garrotro.miao.plus.vp.mydevice.MPMyDeviceActivity;
import cn.garrotro.miao.today.vp.adddata.secondpage.InputHealthDataActivity;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartActivity;
import cn.garrotro.miao.ui.AppStartTest;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The health tab's records, as a user enters them on a new account: the tab's cards come in the order the
 * server gives a profile that has set none; each card's add menu opens the input page, and what is saved shows on
 * the card and, graded, in the module's page below it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class)
// as the start command: the screen is laid out and drawn as a phone's, so a step finds the card that shows
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthTabRecordsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppStartTest.loggedInServer("13900000060");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        AppStartTest.stop(server);
    }

    /** Each test starts from the cards' default order (one test sets the profile's own). */
    @Before
    public void defaultCards() {
        for (JsonObject row : server.store().find("data_positions", row -> true)) {
            server.store().remove("data_positions", AppStartTest.PROFILE + ":" + row.get("code").getAsString());
        }
    }

    /**
     * The app's start requests are answered before the next test's app starts: a test that needs no server (the
     * device page, the binding dialog) ends before them, and an answer that comes later meets the next app.
     */
    @After
    public void serverQuiet() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15_000; !server.quietFor(2000) && System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    @Test
    public void aBloodPressureEnteredOnItsCardShowsThereAndInTheHistoryWithItsGrade() throws Exception {
        Driver driver = healthTab();
        try {
            assertEquals("血压", driver.text("tv_unit_name"));
            driver.step("click id im_add");
            driver.step("click text 手动录入");
            driver.step("click id tv_bp_h");
            driver.step("wheel 1 146");
            driver.step("click text 确定");
            driver.step("click id tv_bp_l");
            driver.step("wheel 1 88");
            driver.step("click text 确定");
            driver.step("click id tv_time");
            driver.step("click text 确定");
            driver.step("click id tv_save");

            driver.until(() -> "146/88".equals(driver.text("tv_num")));
            // 146/88 is grade 1 of the module's six
            driver.until(() -> "轻度".equals(history(driver)));
            assertEquals(1, server.store().find("bp_records", row -> true).size());
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    @Test
    public void aGlucoseWithoutItsTimeOfDayIsRefusedAndOneWithItIsListed() throws Exception {
        Driver driver = healthTab();
        try {
            driver.step("swipe left rec_health_dta");
            assertEquals("血糖", driver.text("tv_unit_name"));
            driver.step("click id im_add");
            driver.step("click text 手动录入");
            driver.step("click id tv_bg");
            driver.step("click text 确定");
            driver.step("click id tv_time");
            driver.step("click text 确定");
            driver.step("click id tv_save");
            driver.step("wait 1");
            assertTrue(driver.current() instanceof InputHealthDataActivity);
            assertTrue(server.store().find("bg_records", row -> true).isEmpty());

            driver.step("click id tv_drug");
            driver.step("wheel 1 早餐后");
            driver.step("click text 确定");
            driver.step("click id tv_save");
            driver.until(() -> "5.0".equals(driver.text("tv_num")));
            driver.until(() -> "血糖正常".equals(history(driver)));
            // the table puts the reading in its time of day's column
            driver.until(() -> "5.0".equals(driver.text("tv_breackfirst_end")));
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    @Test
    public void aWeightShowsOnItsCardGradedByItsBmi() throws Exception {
        Driver driver = healthTab();
        try {
            driver.step("swipe left rec_health_dta");
            driver.step("swipe left rec_health_dta");
            assertEquals("体重", driver.text("tv_unit_name"));
            driver.step("click id im_add");
            driver.step("click text 手动录入");
            driver.step("click id tv_weight");
            driver.step("click text 确定");
            driver.step("click id tv_height");
            driver.step("click text 确定");
            driver.step("click id tv_time");
            driver.step("click text 确定");
            driver.step("click id tv_save");

            driver.until(() -> "60.0".equals(driver.text("tv_num")));
            // 60 kg at 160 cm: BMI 23.4, within the normal band
            driver.until(() -> "23.4".equals(driver.text("tvBMI")) && "正常".equals(history(driver)));
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** A night entered by hand on the sleep card (through the health SDK) is kept and shows there. */
    @Test
    public void aNightsSleepEnteredOnItsCardShowsThere() throws Exception {
        Driver driver = healthTab();
        try {
            for (int i = 0; i < 5; i++) {
                driver.step("swipe left rec_health_dta");
            }
            assertEquals("睡眠", driver.text("tv_unit_name"));
            driver.step("click id im_add");
            driver.step("click text 手动录入");
            // from 23:59 of yesterday (the earliest day the start takes, from this time of day on) to 00:00 of today
            driver.step("click id tv_time_start");
            driver.step("wheel 1 -99");
            driver.step("wheel 2 -99");
            driver.step("wheel 3 -99");
            driver.step("wheel 4 23");
            driver.step("wheel 5 +99");
            driver.step("click text 确定");
            driver.step("click id tv_time_end");
            driver.step("wheel 4 -99");
            driver.step("wheel 5 -99");
            driver.step("click text 确定");
            driver.step("click id tv_save");

            driver.until(() -> "0".equals(driver.text("tv_num")) && "1".equals(driver.text("tv_num2")));
            assertEquals(1, server.store().find("sleep_records", row -> row.get("duration").getAsLong() == 60).size());
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /**
     * The history's date range: an end date turned back a year, to its month's last day, and on to this year again
     * reads the day the wheels then show, today at the latest.
     */
    @Test
    public void theHistorysEndDateTurnedBackToThisYearIsNoLaterThanToday() throws Exception {
        Driver driver = healthTab();
        try {
            driver.step("click id tvDate");
            driver.step("click id tvDateEnd");
            driver.step("drag loop_year 0 100");
            driver.step("drag loop_day 0 -1500");
            driver.step("drag loop_year 0 -500");
            driver.step("click id tv02_ok");
            // the day as the wall clock has it, from now to a while on (the phone's clock runs ahead as the steps wait)
            DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy/MM/dd");
            String today = day.format(LocalDateTime.now());
            String later = day.format(LocalDateTime.now().plusMinutes(10));
            String end = driver.text("tvDateEnd");
            assertTrue(end, end.equals(today) || end.equals(later));
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    @Test
    public void twoFoodsAddUpToTheDaysIntakeOnTheDietCard() throws Exception {
        Driver driver = healthTab();
        try {
            for (int i = 0; i < 3; i++) {
                driver.step("swipe left rec_health_dta");
            }
            assertEquals("饮食", driver.text("tv_unit_name"));
            driver.step("click id im_add");
            driver.step("click text 手动录入");
            driver.until(() -> driver.findByText("米饭") != null);
            driver.step("click text 米饭");
            driver.until(() -> driver.findById("btn_ok") != null);
            driver.step("click id btn_ok");
            driver.until(() -> driver.current() instanceof DietFoodSearchActivity && driver.findByText("馒头") != null);
            driver.step("click text 馒头");
            driver.until(() -> driver.findById("btn_ok") != null);
            driver.step("click id btn_ok");
            driver.until(() -> driver.current() instanceof DietFoodSearchActivity);
            driver.step("back");

            // 100 g of rice (116 kcal) and 100 g of steamed bun (223 kcal)
            driver.until(() -> driver.current() instanceof ContainerActivity && "339".equals(driver.text("tv_num")));
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** A meal of the diet card's advice opens the advice screen, the meal's prompt above its foods (it read null). */
    @Test
    public void aMealOfTheDietAdviceOpensItsPromptAndFoods() throws Exception {
        Driver driver = healthTab();
        try {
            for (int i = 0; i < 3; i++) {
                driver.step("swipe left rec_health_dta");
            }
            driver.until(() -> driver.findByText("馒头") != null);
            driver.step("click text 馒头");
            // the stand-in's eight common foods
            driver.until(() -> driver.current() instanceof FoodAdviseActivity
                    && "      今日早餐为您推荐8份食物，点击食物查看营养详情。".equals(driver.text("tv_desc")));
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    @Test
    public void aCardPutFirstKeepsItsPlaceForTheProfile() throws Exception {
        Driver driver = healthTab();
        try {
            driver.step("swipe left rec_health_dta");
            driver.step("click id im_add");
            driver.step("click text 默认首位");
            driver.until(() -> sortOf("clucose") == 0 && sortOf("press") == 1);
            driver.until(() -> "血糖".equals(driver.text("tv_unit_name")));
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    @Test
    public void aDeviceBoundByItsCodeShowsUnderMyDevicesUntilUnbound() throws Exception {
        Driver driver = tab("服务");
        try {
            // the function entries' second page
            driver.step("swipe left vp_function");
            driver.step("click text 绑定设备");
            driver.until(() -> driver.findByText("血压") != null);
            driver.step("tap text 血压");
            driver.until(() -> driver.findById("device_bind") != null);
            driver.step("click id device_bind");
            driver.step("click id btn_inpu_sn");
            driver.step("type edt_sn BP20240001");
            driver.step("click id btn_ok");
            driver.until(() -> driver.current() instanceof DeviceScanCodeActivity);
            driver.step("back");
            driver.until(() -> driver.current() instanceof ContainerActivity);
            driver.step("click text 我的设备");
            driver.until(() -> driver.current() instanceof MPMyDeviceActivity && driver.findByText("蓝牙血压计") != null);
            assertEquals("血压设备", driver.text("tv_my_device_item_title"));
            // the row's 解绑 behind its swipe, confirmed: the SDK's unbind drops it and the list is reloaded
            driver.step("swipe left sml_my_device");
            driver.step("click id btn_my_device_item_unbundling");
            driver.step("click text 确定");
            driver.until(() -> driver.findByText("暂无数据") != null && driver.findByText("蓝牙血压计") == null);
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** Under 我的设备, a bound device's data source switched off is kept off by the servers. */
    @Test
    public void aDevicesDataSourceSwitchedOffUnderMyDevicesIsKeptOff() throws Exception {
        Driver driver = tab("服务");
        try {
            driver.step("swipe left vp_function");
            driver.step("click text 绑定设备");
            driver.until(() -> driver.findByText("血压") != null);
            driver.step("tap text 血压");
            driver.until(() -> driver.findById("device_bind") != null);
            driver.step("click id device_bind");
            driver.step("click id btn_inpu_sn");
            driver.step("type edt_sn BP20240007");
            driver.step("click id btn_ok");
            driver.until(() -> driver.current() instanceof DeviceScanCodeActivity);
            driver.step("back");
            driver.until(() -> driver.current() instanceof ContainerActivity);
            driver.step("click text 我的设备");
            driver.until(() -> driver.current() instanceof MPMyDeviceActivity && driver.findByText("蓝牙血压计") != null);
            assertTrue(((CheckBox) driver.findById("cb_my_device_item")).isChecked());
            driver.step("click id cb_my_device_item");
            driver.until(() -> server.store().find("app_devices", row -> row.get("device_no").getAsString().equals("BP20240007")
                    && row.getAsJsonArray("function_info").get(0).getAsJsonObject().get("status").getAsInt() == 1).size() == 1);
        } finally {
            server.store().remove("app_devices", AppStartTest.PROFILE + ":BP-BLE-1:BP20240007");
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** Under 我的设备, a bound device whose model has a logo shows that picture. */
    @Test
    public void aBoundDevicesLogoShowsUnderMyDevices() throws Exception {
        JsonObject meter = server.store().get("device_models", "BP-BLE-1").deepCopy();
        meter.addProperty("profile_id", String.valueOf(AppStartTest.PROFILE));
        meter.addProperty("device_no", "BP20240003");
        meter.addProperty("logo", server.baseUrl() + "pictures/device-bp.png");
        meter.getAsJsonArray("function_info").get(0).getAsJsonObject().addProperty("status", 2);
        server.store().put("app_devices", AppStartTest.PROFILE + ":BP-BLE-1:BP20240003", meter);
        Driver driver = tab("服务");
        try {
            driver.step("swipe left vp_function");
            driver.step("click text 我的设备");
            driver.until(() -> driver.current() instanceof MPMyDeviceActivity && driver.findById("iv_my_device_item_icom") != null
                    && ((ImageView) driver.findById("iv_my_device_item_icom")).getDrawable() instanceof BitmapDrawable);
        } finally {
            driver.end(() -> server.quietFor(1000));
            server.store().remove("app_devices", AppStartTest.PROFILE + ":BP-BLE-1:BP20240003");
        }
    }

    /** A device whose model lists no function opens its functions page, with no function's button. */
    @Test
    public void aDeviceWithNoFunctionOpensItsFunctionsPageWithoutAButton() {
        MPDeviceBean device = new MPDeviceBean();
        device.setDevice_sn("BP-BLE-1");
        device.setFunction_info(new ArrayList<>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceBindActivity.class).putExtra("data", device);
        ActivityController<DeviceBindActivity> page = Robolectric.buildActivity(DeviceBindActivity.class, intent).setup();
        try {
            assertEquals(View.INVISIBLE, page.get().findViewById(R.id.btn_bind2).getVisibility());
        } finally {
            page.pause().stop().destroy();
        }
    }

    /** The Bluetooth binding's list after a second scan holds both scans' meters; the one tapped is the one bound. */
    @Test
    public void aMeterFoundByASecondScanIsTheOneBound() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<HashMap<String, String>> bound = new ArrayList<>();
        BindDialog dialog = new BindDialog(host, 1, "蓝牙血压计", 1, bound::add);
        dialog.show();
        dialog.setDeviceList(scan("A4:C1:38:00:00:01"));
        dialog.findViewById(R.id.btn_new_scan_bluetooth_dialog_scan_button_scan).performClick();
        dialog.setDeviceList(scan("A4:C1:38:00:00:02"));
        ListView found = dialog.findViewById(R.id.lv_new_scan_bluetooth_dialog_center_select);
        assertEquals(2, found.getCount());
        found.performItemClick(found.getAdapter().getView(1, null, found), 1, 1);
        assertEquals("A4:C1:38:00:00:02", bound.get(0).get("mac"));
        dialog.dismiss();
    }

    /** A scan's answer: one meter of that address. */
    private static ArrayList<HashMap<String, String>> scan(String mac) {
        HashMap<String, String> meter = new HashMap<>();
        meter.put("name", "BP-BLE-1");
        meter.put("mac", mac);
        ArrayList<HashMap<String, String>> found = new ArrayList<>();
        found.add(meter);
        return found;
    }

    /**
     * 同步设备数据 of the blood pressure card asks the health SDK for the meters the profile bound; it finds the
     * bound one and tries to reach it (Bluetooth is off on this phone), and its dialog closes. Without location it asks
     * for it first (the container's request), and once allowed the card's 同步设备数据 goes on to the meter.
     */
    @Test
    public void syncingTheCardsBoundMeterClosesItsDialog() throws Exception {
        JsonObject meter = server.store().get("device_models", "BP-BLE-1").deepCopy();
        meter.addProperty("profile_id", String.valueOf(AppStartTest.PROFILE));
        meter.addProperty("device_no", "BP20240001");
        meter.getAsJsonArray("function_info").get(0).getAsJsonObject().addProperty("status", 2);
        server.store().put("app_devices", AppStartTest.PROFILE + ":BP-BLE-1:BP20240001", meter);
        Driver driver = healthTab();
        try {
            assertEquals("血压", driver.text("tv_unit_name"));
            driver.step("click id im_add");
            driver.step("click text 同步设备数据");
            driver.step("allow");
            driver.step("click id im_add");
            driver.step("click text 同步设备数据");
            driver.until(() -> driver.findByText("蓝牙未开启") != null);
            driver.until(() -> driver.findByText("蓝牙未开启") == null);
        } finally {
            driver.end(() -> server.quietFor(1000));
            server.store().remove("app_devices", AppStartTest.PROFILE + ":BP-BLE-1:BP20240001");
        }
    }

    /** The stand-in server of these tests (for the sport home's tests, which share it). */
    public static StubServer server() {
        return server;
    }

    /** A logged-in start on the health tab, its cards shown. */
    private static Driver healthTab() throws Exception {
        Driver driver = tab("健康");
        driver.until(() -> driver.findById("rec_health_dta").getGlobalVisibleRect(new Rect())
                && driver.text("tv_unit_name") != null && !driver.text("tv_unit_name").isEmpty());
        return driver;
    }

    /** A logged-in start on that tab of the container. */
    public static Driver tab(String name) throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        driver.start(AppStartActivity.class.getName());
        driver.until(() -> driver.current() instanceof ContainerActivity && driver.findByText(name) != null);
        // the container opens on its home tab as it starts (a second intent): the tab is chosen after
        driver.step("wait 3");
        driver.step("click text " + name);
        return driver;
    }

    /** The grade of the newest reading in the module's history. */
    private static String history(Driver driver) {
        RecyclerView rows = (RecyclerView) driver.findById("mRvHistory");
        TextView grade = rows == null || rows.getChildCount() == 0 ? null : rows.getChildAt(0).findViewById(R.id.tvDesc);
        return grade == null ? null : grade.getText().toString();
    }

    private static int sortOf(String code) {
        List<JsonObject> rows = server.store().find("data_positions", row -> code.equals(row.get("code").getAsString()));
        return rows.isEmpty() ? -1 : rows.get(0).get("sort").getAsInt();
    }

}
