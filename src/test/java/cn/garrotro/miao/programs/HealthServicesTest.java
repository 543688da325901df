/*
 * Drives the app through its screens with Driver against one StubServer that every test in the
 * class shares, started signed in before the first test and stopped after the last. Tests seed
 * rows straight into the server's store (tags, services, follows, readings, devices), open a
 * screen from the 服务 tab through helpers such as bloodPressureHome, glucoseHome and elderHome,
 * then wait with driver.until for a view, an activity class or a stored row before asserting. The
 * store outlives each test, so many tests remove in finally what they wrote, or at the start what
 * an earlier test may have left. Every test ends its driver with driver.end, waiting on
 * server.quietFor(1000).
 */
package cn.garrotro.miao.programs;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.garrotro.miao.bloodglucose.vp.addmedicalrecords.AddMedicalRecordsActivity;
import cn.garrotro.miao.bloodglucose.vp.drugclassification.DrugClassificationActivity;
import cn.garrotro.miao.bloodglucose.vp.drugclassification.SelectDrugActivity;
import cn.garrotro.miao.bloodglucose.vp.selectbloodglucoseplan.BloodGlucoseRemindActivity;
import cn.garrotro.miao.bloodglucose.vp.selectbloodglucoseplan.SelectBloodGlucosePlanActivity;
import cn.garrotro.miao.careold.mvp.affectionremind.OldFamilyAffectionRemindActivity;
import cn.garrotro.miao.careold.mvp.data.CareFamilyDataDetailActivity;
import cn.garrotro.miao.careold.mvp.oldmain.OldMainActivity;
import cn.garrotro.miao.careold.mvp.positiondetail.OldPositionDetailActivity;
import cn.garrotro.miao.custom.chart.LineChart;
import cn.garrotro.miao.diagnose.vp.summary.SumaryDetailAcitivity;
import cn.garrotro.miao.diagnose.vp.video.VideoChatActivity;
import cn.garrotro.miao.doctor.mvp.doctorquestiondetail.DoctorQuestionDetailActivity;
import cn.garrotro.miao.doctor.mvp.homepage.OnlineConsultationMainActivity;
import cn.garrotro.miao.doctor.mvp.selectinterrogationpeople.SelectInterrogationPeopleActivity;
import cn.garrotro.miao.lib.webview.H5Activity;
import cn.garrotro.miao.module_home.ModuleHomeActivity;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartTest;

import com.galmenix.android.sdk.HHDoctor;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * As a user reaches them from the service tab: the blood pressure home's 医疗服务 card and elder care's blood
 * pressure; the card's video doctor, held or not, the data consent and the home's insured goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class)
public class HealthServicesTest {

    /**
     * An id just above the signed-in profile's, used for the followed member's account rows; the
     * invitation test uses the id after it for a second account.
     */
    private static final long MOTHER = AppStartTest.PROFILE + 100;
    /**
     * Static and shared by all tests, so a row one test writes is seen by later tests unless it is
     * removed.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, so the store's contents carry from test to test.
        server = AppStartTest.loggedInServer("13900000060");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Stopped once, after the last test.
        AppStartTest.stop(server);
    }

    private static Driver serviceTab() throws Exception {
        // The driver's output goes to a stream that discards everything, so its step log prints
        // nothing.
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        // Each call builds a fresh Driver and opens the 服务 tab, so every test starts from that
        // tab.
        AppStartTest.openTab(driver, "服务");
        return driver;
    }

    /** The blood pressure module's home, for a user the servers keep its tag for (the seed gives its member the same). */
    private static Driver bloodPressureHome() throws Exception {
        // The tag row, keyed profile:5, is what lets the user reach the blood pressure home; tests
        // that need the user without it remove that same key.
        JsonObject tag = new JsonObject();
        tag.addProperty("profile_id", AppStartTest.PROFILE);
        tag.addProperty("module", "5");
        tag.addProperty("tag", "高血压");
        server.store().put("user_tags", AppStartTest.PROFILE + ":5", tag);
        Driver driver = serviceTab();
        // The pager must exist before the swipe that follows can act on it.
        driver.until(() -> driver.findById("vp_function") != null);
        // One swipe left reaches the page holding 血压; glucoseHome does the same for 血糖, while the
        // video doctor needs three swipes.
        driver.step("swipe left vp_function");
        driver.step("click text 血压");
        return driver;
    }

    @Test
    public void theServiceCardsRegistrationAndDrugShopOpenTheirPages() throws Exception {
        Driver driver = bloodPressureHome();
        try {
            driver.until(() -> driver.findById("ll_guahao") != null);

            driver.step("click id ll_guahao");
            driver.until(() -> driver.current() instanceof H5Activity);
            // Only the end of the URL is checked, so the assertion holds whatever base the H5
            // pages are served from.
            assertTrue(driver.current().getIntent().getStringExtra("url").endsWith("/h5/registration/index.html"));
            // Back returns to the home; the wait below lets the card show again before the next
            // click.
            driver.step("back");
            driver.until(() -> driver.findById("ll_drug_shop") != null);
            driver.step("click id ll_drug_shop");
            driver.until(() -> driver.current() instanceof H5Activity);
            assertTrue(driver.current().getIntent().getStringExtra("url").endsWith("/h5/drugstore/index.html"));
        } finally {
            // Runs even when an assertion fails, so the driver is always ended before the next
            // test uses the shared server.
            driver.end(() -> server.quietFor(1000));
        }
    }

    @Test
    public void theServiceCardsConsultationAsksForAPaidService() throws Exception {
        Driver driver = bloodPressureHome();
        try {
            driver.until(() -> driver.findById("ll_online_doc") != null);
            driver.step("click id ll_online_doc");
            // the data consent is asked the first time, and kept once confirmed
            driver.until(() -> driver.current() instanceof OnlineConsultationMainActivity && driver.findById("btn_ok") != null);
            driver.step("click id btn_ok");
            // The consent counts as kept only once its row is in the store under
            // profile:onlineDoctor; other tests remove that key to have the consent asked again.
            driver.until(() -> server.store().get("authorizations", AppStartTest.PROFILE + ":onlineDoctor") != null);
            driver.until(() -> driver.findByText("血压偏高") != null);
            // The submit button's label marks the unpaid state; a user holding the service sees
            // 下一步 instead, as the next test checks.
            driver.until(() -> "请选择服务时长".equals(((TextView) driver.findById("btn_submit")).getText().toString()));
            driver.step("type doctor_et_content 最近量血压总是偏高，早上起来头有点晕，需要吃药吗？");
            // unpaid: the question waits for a service duration to be bought, and none is asked; the durations to buy
            // come beside the quick questions, and a tap before they have come opens nothing, so the user taps again
            for (int i = 0; i < 20 && driver.findByText("12个月") == null; i++) {
                driver.step("click id btn_submit");
                driver.step("wait 1");
            }
            // The price shown beside the durations.
            assertEquals("¥29.90", ((TextView) driver.findById("tv_price_find")).getText().toString());
            // No question row for this owner shows that the unpaid submit asked nothing.
            assertTrue(server.store().find("consult_questions", row -> row.get("owner").getAsLong() == AppStartTest.PROFILE).isEmpty());
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /**
     * A user who holds the online consultation (a row the test writes, as no seeded account holds one) has it
     * valid (/v2/consult/checkvalid): the question goes on to its checks, one of ten characters or fewer is refused, a
     * longer one is asked for the user. The phone doctor held too, its 电话医生 dials the
     * service's number the answer carries (the seed's config phone_doctor), not the user's own mobile. The
     * question's page then takes a follow-up and the week's glucose as a chart, and the user ends it.
     */
    @Test
    public void theConsultationAUserHoldsChecksTheQuestionAndAsksIt() throws Exception {
        // The service rows are keyed profile:service_type, the same keys the finally block
        // removes.
        JsonObject service = new JsonObject();
        service.addProperty("profileId", AppStartTest.PROFILE);
        service.addProperty("service_type", 11);
        service.addProperty("service_status", 1);
        service.addProperty("begin_time", "2024-06-01 00:00:00");
        service.addProperty("end_time", "2030-05-31 23:59:59");
        server.store().put("user_services", AppStartTest.PROFILE + ":11", service);
        // deepCopy gives a separate object, so setting service_type on it leaves the row already
        // put unchanged; the two rows differ only in that field.
        JsonObject phoneDoctor = service.deepCopy();
        phoneDoctor.addProperty("service_type", 10);
        server.store().put("user_services", AppStartTest.PROFILE + ":10", phoneDoctor);
        // Cleared so the consent dialog is asked whatever an earlier test confirmed.
        server.store().remove("authorizations", AppStartTest.PROFILE + ":onlineDoctor");
        // the user as a patient: a question is asked with the name and birth date of the profile
        JsonObject user = server.store().get("users", String.valueOf(AppStartTest.PROFILE));
        // Edits go to a copy so user stays as it was for the restore.
        JsonObject patient = user.deepCopy();
        patient.addProperty("real_name", "张伟");
        patient.addProperty("birth", "1980-05-01");
        server.store().put("users", String.valueOf(AppStartTest.PROFILE), patient);
        Driver driver = bloodPressureHome();
        try {
            driver.until(() -> driver.findById("ll_online_doc") != null);
            driver.step("click id ll_online_doc");
            driver.until(() -> driver.current() instanceof OnlineConsultationMainActivity && driver.findById("btn_ok") != null);
            driver.step("click id btn_ok");
            // 下一步 on the submit button shows the screen has read the held service.
            driver.until(() -> "下一步".equals(((TextView) driver.findById("btn_submit")).getText().toString()));
            // The validity text carries the service row's end_time.
            assertEquals("(服务期至：2030-05-31 23:59:59)", driver.text("tv_service_time"));
            // A direct performClick rather than a driver step, so the dial intent can be read from
            // the shadow application right after.
            driver.findByText("电话医生").performClick();
            // Robolectric records started intents instead of launching them;
            // getNextStartedActivity hands back the next one recorded.
            Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The number comes from the server's answer, not from the user's own mobile.
            assertEquals("tel:010-60000010", dial.getDataString());
            // Seven characters, within the ten-or-fewer limit, so it is refused with a toast and
            // the screen stays.
            driver.step("type doctor_et_content 血压偏高怎么办");
            driver.step("click id btn_submit");
            driver.until(() -> "问题描述少于10个字，请详细描述后再提交".equals(driver.showingToast()));
            assertTrue(driver.current() instanceof OnlineConsultationMainActivity);
            // Twenty-five characters with punctuation, well past the limit, so this one goes
            // through.
            String question = "最近量血压总是偏高，早上起来头有点晕，需要吃药吗？";
            driver.step("type doctor_et_content " + question);
            // a second tap of the button within 1.5 s is taken for a double tap and dropped
            driver.step("wait 2");
            // The two-second wait above puts this tap outside the 1.5 s window after the refused
            // tap.
            driver.step("click id btn_submit");
            // The patient picker opens once the checks pass; its name field shows the profile's
            // name.
            driver.until(() -> driver.current() instanceof SelectInterrogationPeopleActivity && driver.findById("tv_select_name") != null);
            driver.step("click id btn_submit_question");
            // Waits for a stored question of this owner with exactly this content, so the submit
            // reached the server.
            driver.until(() -> !server.store().find("consult_questions", row -> row.get("owner").getAsLong() == AppStartTest.PROFILE
                    && question.equals(row.get("content").getAsString())).isEmpty());
            // the question's page takes a follow-up and the user's glucose of the week as a chart, and once the
            // doctor replied (the doctors' side writes the reply) the user ends it
            String problem = server.store().find("consult_questions", row -> row.get("owner").getAsLong() == AppStartTest.PROFILE)
                    .get(0).get("problem_id").getAsString();
            // problem is the id of this owner's first question row; the reply is keyed problem:1,
            // the same key the finally block removes.
            JsonObject reply = new JsonObject();
            reply.addProperty("problem_id", problem);
            reply.addProperty("time", System.currentTimeMillis());
            reply.addProperty("content", "请补充一下最近一周的血压和血糖情况。");
            server.store().put("consult_replies", problem + ":1", reply);
            JsonObject glucose = new JsonObject();
            glucose.addProperty("record_id", 61001);
            glucose.addProperty("profile_id", AppStartTest.PROFILE);
            // An hour before now, so the glucose reading falls in the week the chart covers.
            glucose.addProperty("measure_time", System.currentTimeMillis() - 3_600_000);
            glucose.addProperty("glucose_value", 6.8);
            glucose.addProperty("part_of_day", 1);
            glucose.addProperty("level", 1);
            server.store().put("bg_records", "61001", glucose);
            // The submit leads on to the question's own page, with its input bar.
            driver.until(() -> driver.current() instanceof DoctorQuestionDetailActivity && driver.findById("bottom_et") != null);
            driver.step("type bottom_et 早上血压150/95左右，晚上正常");
            driver.step("click id bottom_right_btn");
            // Waits for both the sent follow-up and the 结束 button before going on.
            driver.until(() -> driver.findByText("早上血压150/95左右，晚上正常") != null && driver.findByText("结束") != null);
            // Opens the input's extra panel, whose 血糖 entry builds the week's chart.
            driver.step("click id bottom_right_icon");
            driver.step("click id tv_bloodglucose");
            driver.until(() -> driver.findById("btn_send") != null);
            driver.step("click id btn_send");
            // Exactly one message row for this problem with a non-empty image_url: the chart was
            // sent once, as an image.
            driver.until(() -> server.store().find("consult_messages", row -> problem.equals(row.get("problem_id").getAsString())
                    && !row.get("image_url").getAsString().isEmpty()).size() == 1);
            driver.step("click text 结束");
            driver.step("click text 确认");
            // Waits until the question row gains problem_status, which ending the question writes,
            // then checks its value.
            driver.until(() -> server.store().get("consult_questions", problem).has("problem_status"));
            assertEquals(4, server.store().get("consult_questions", problem).get("problem_status").getAsInt());
            // The input bar is gone once the question has ended.
            assertNull(driver.findById("bottom_et"));
        } finally {
            // Undoes every row this test wrote or caused, so later tests see no glucose reading,
            // message, service, consent or question of this user.
            server.store().remove("bg_records", "61001");
            // Every message row in the store is removed, by its message_id.
            for (JsonObject sent : server.store().find("consult_messages", row -> true)) {
                server.store().remove("consult_messages", sent.get("message_id").getAsString());
            }
            server.store().remove("user_services", AppStartTest.PROFILE + ":11");
            server.store().remove("user_services", AppStartTest.PROFILE + ":10");
            server.store().remove("authorizations", AppStartTest.PROFILE + ":onlineDoctor");
            // Puts the original user row back in place of the patient copy.
            server.store().put("users", String.valueOf(AppStartTest.PROFILE), user);
            // Each question of this owner goes, with the reply key built from its problem_id.
            for (JsonObject asked : server.store().find("consult_questions", row -> row.get("owner").getAsLong() == AppStartTest.PROFILE)) {
                server.store().remove("consult_questions", asked.get("problem_id").getAsString());
                server.store().remove("consult_replies", asked.get("problem_id").getAsString() + ":1");
            }
            driver.end(() -> server.quietFor(1000));
        }
    }

    @Test
    public void aFollowedMembersBloodPressureShowsUnderElderCare() throws Exception {
        // the user follows the mother, whose account holds a reading she entered
        JsonObject mother = new JsonObject();
        // Rows for the followed member: an account, a follow from the signed-in profile and one
        // blood pressure reading.
        mother.addProperty("profile_id", MOTHER);
        mother.addProperty("mobile", "13900000160");
        server.store().put("users", String.valueOf(MOTHER), mother);
        JsonObject follow = new JsonObject();
        follow.addProperty("relation_id", 1);
        follow.addProperty("follower", AppStartTest.PROFILE);
        follow.addProperty("be_followed_user", MOTHER);
        follow.addProperty("relation_name", "妈妈");
        follow.addProperty("relation_type", 1);
        // Every test that follows the mother writes this same key, so a later write replaces the
        // follow rather than adding a second one.
        server.store().put("care_follows", "1", follow);
        JsonObject reading = new JsonObject();
        reading.addProperty("record_id", 1);
        reading.addProperty("profile_id", MOTHER);
        // An hour before now, so the reading is recent enough for the home to show it.
        reading.addProperty("measure_time", System.currentTimeMillis() - 3_600_000);
        reading.addProperty("high_press", 146);
        reading.addProperty("low_press", 88);
        reading.addProperty("heart_rate", 72);
        reading.addProperty("level", 4);
        server.store().put("bp_records", "1", reading);
        Driver driver = serviceTab();
        try {
            driver.until(() -> driver.findByText("关爱老人") != null);
            driver.step("click text 关爱老人");
            // The home shows the reading as high_press and low_press joined by a slash.
            driver.until(() -> driver.findByText("146/88") != null);
            driver.step("click text 血压");
            driver.until(() -> driver.current() instanceof CareFamilyDataDetailActivity
                    && "146/88".equals(((TextView) driver.findById("tv_value")).getText().toString()));
            assertEquals("轻度高血压", ((TextView) driver.findById("tv_reason")).getText().toString());
            LineChart chart = (LineChart) driver.findById("lc_fragment_common_chart");
            driver.until(() -> !chart.getData().isEmpty());
            // The chart's first series holds only the one reading's high value.
            assertEquals(Collections.singletonList(146f), chart.getData().get(0));
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** Elder care's more menu: 绑定设备 binds a device to the member by its code; the home opened again offers 亲情提醒. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")  // the phone of the start command, whose tap hits the menu button
    public void aDeviceBoundFromElderCaresMenuOpensItsReminders() throws Exception {
        // the user follows the mother (as the test above does)
        JsonObject mother = new JsonObject();
        // Writes the same account and follow as the test above, without the reading; unlike
        // followMother it leaves device rows as they are.
        mother.addProperty("profile_id", MOTHER);
        mother.addProperty("mobile", "13900000160");
        server.store().put("users", String.valueOf(MOTHER), mother);
        JsonObject follow = new JsonObject();
        follow.addProperty("relation_id", 1);
        follow.addProperty("follower", AppStartTest.PROFILE);
        follow.addProperty("be_followed_user", MOTHER);
        follow.addProperty("relation_name", "妈妈");
        follow.addProperty("relation_type", 1);
        server.store().put("care_follows", "1", follow);
        Driver driver = serviceTab();
        try {
            // Two passes: the first binds a device from the menu, the second reopens the home so
            // its menu is built after the bind.
            for (int open = 0; open < 2; open++) {
                driver.until(() -> driver.findByText("关爱老人") != null);
                driver.step("click text 关爱老人");
                driver.until(() -> driver.current() instanceof OldMainActivity && driver.findByText("妈妈") != null);
                // Gives the home time to raise its guide overlay before checking for it.
                driver.settle(java.time.Duration.ofSeconds(3));
                // The guide may or may not show; a click closes it so the tap below reaches the
                // menu button.
                if (driver.findById("guide") != null && driver.findById("guide").isShown()) {
                    driver.step("click id guide");
                    driver.step("wait 1");
                }
                // Pixel coordinates on the qualifier's screen, where this point falls on the menu
                // button; under another screen size the tap misses.
                driver.step("tap 1040 150");
                driver.until(() -> driver.findById("bind_device") != null && driver.findById("bind_device").isShown());
                if (open == 0) {
                    // Before the bind, 亲情提醒 is absent or hidden.
                    assertTrue(driver.findById("remind") == null || !driver.findById("remind").isShown());
                    driver.step("click text 绑定设备");
                    driver.until(() -> driver.findByText("蓝牙血压计") != null);
                    driver.step("click id btn_bind");
                    driver.step("click id btn_inpu_sn");
                    driver.step("type edt_sn BP20240061");
                    driver.step("click id btn_ok");
                    // The bind button's label changes once the server has accepted the serial.
                    driver.until(() -> "已绑定".equals(driver.text("btn_bind")));
                    // Two backs return to the 服务 tab, so the next pass clicks 关爱老人 again.
                    driver.step("back");
                    driver.step("back");
                }
            }
            // After the second pass's tap, the menu now shows 亲情提醒.
            driver.until(() -> driver.findById("remind") != null && driver.findById("remind").isShown());
            driver.step("click text 亲情提醒");
            driver.until(() -> driver.current() instanceof OldFamilyAffectionRemindActivity);
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** The user holds the video doctor: the card marks it, its screen shows the validity and calls; the consent is asked once. */
    @Test
    public void theVideoDoctorAUserHoldsShowsItsValidityAndCalls() throws Exception {
        JsonObject service = new JsonObject();
        service.addProperty("profileId", AppStartTest.PROFILE);
        service.addProperty("service_type", 12);
        service.addProperty("service_status", 1);
        service.addProperty("begin_time", "2024-06-01 00:00:00");
        service.addProperty("end_time", "2030-05-31 23:59:59");
        server.store().put("user_services", AppStartTest.PROFILE + ":12", service);
        // Cleared so the consent is asked on the first open below.
        server.store().remove("authorizations", AppStartTest.PROFILE + ":videoDoctor");
        Driver driver = bloodPressureHome();
        try {
            // With this one service row written, the card marks tv_opened1 and not tv_opened2.
            driver.until(() -> driver.findById("tv_opened1") != null);
            assertNull(driver.findById("tv_opened2"));
            driver.step("click id ll_video_doc");
            driver.until(() -> driver.current() instanceof VideoChatActivity && driver.findById("btn_ok") != null);
            driver.step("click id btn_ok");
            // The consent dialog has closed and the launch button is up.
            driver.until(() -> driver.findById("im_launch") != null && driver.findById("btn_ok") == null);
            assertEquals("有效期：2024-06-01 00:00:00 至 2030-05-31 23:59:59", driver.text("tv_top_tip"));
            // Neither the buy section nor the goods items show for a holder.
            assertNull(driver.findById("fr_bottom_nobuy"));
            assertNull(driver.findById("ll_item01"));
            // the HH SDK logs in with the user token the status carried: the call asks for whom it is
            driver.until(() -> HHDoctor.isLogined(driver.current()));
            driver.step("click id im_launch");
            // The call's first step asks whom it is for.
            driver.until(() -> driver.findById("rd_adult") != null);
            driver.step("back");
            driver.step("back");
            driver.until(() -> driver.findById("ll_video_doc") != null);
            // The second open, to check the consent is not asked again.
            driver.step("click id ll_video_doc");
            driver.until(() -> driver.current() instanceof VideoChatActivity && driver.findById("im_launch") != null);
            // Waits for the server to go quiet, so any consent dialog the screen raised after its
            // requests has had time to show before its absence is asserted.
            driver.until(() -> server.quietFor(1000));
            assertNull(driver.findById("btn_ok"));
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /**
     * A new account (no module tags, so no 医疗服务 card, nor the service) opens the video doctor from the
     * grid's last page, confirms the consent and sees its goods; a good and 立即开通 open the good's page.
     */
    @Test
    public void theVideoDoctorOffersItsGoodsToAUserWithoutIt() throws Exception {
        // Removes what earlier tests may have left (the video service, the blood pressure tag, the
        // consent), so the account looks new whatever order the tests run in.
        server.store().remove("user_services", AppStartTest.PROFILE + ":12");
        server.store().remove("user_tags", AppStartTest.PROFILE + ":5");
        server.store().remove("authorizations", AppStartTest.PROFILE + ":videoDoctor");
        Driver driver = serviceTab();
        try {
            // 运动录入 shows on the grid's first page, so the pager is ready to swipe.
            driver.until(() -> driver.findByText("运动录入") != null);
            // Three swipes bring the grid to its last page, where 视频医生 is.
            driver.step("swipe left vp_function");
            driver.step("swipe left vp_function");
            driver.step("swipe left vp_function");
            driver.until(() -> driver.findByText("视频医生") != null);
            driver.step("click text 视频医生");
            driver.until(() -> driver.current() instanceof VideoChatActivity && driver.findById("btn_ok") != null);
            driver.step("click id btn_ok");
            driver.until(() -> driver.findByText("视频医生 24小时卡") != null);
            // No launch button without the service.
            assertNull(driver.findById("im_launch"));
            assertEquals("9.90", driver.text("tv_money"));
            // 立即开通 opens the first good's page.
            driver.step("click id im_turn_on");
            driver.until(() -> driver.current() instanceof H5Activity);
            // The page's URL ends with the good's code.
            assertTrue(driver.current().getIntent().getStringExtra("url").endsWith("VIDEO-1D"));
            driver.step("back");
            driver.until(() -> driver.current() instanceof VideoChatActivity);
            // Tapping the good itself opens a page too.
            driver.step("tap text 视频医生 24小时卡");
            driver.until(() -> driver.current() instanceof H5Activity);
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /**
     * The video doctor's 问诊小结 message opens the consultation's summary the servers keep (the seed's, given to this
     * user): the patient, the diagnosis and the medicine.
     */
    @Test
    public void theVideoDoctorsSummaryMessageOpensTheSummary() throws Exception {
        // The user's id as text, for the string fields and keys below.
        String me = String.valueOf(AppStartTest.PROFILE);
        // A copy of the seed's summary, so the seed row stays as it is; the copy is given this
        // user and a key of its own.
        JsonObject summary = server.store().get("hh_summaries", "SUM202406030001").deepCopy();
        summary.addProperty("profileId", AppStartTest.PROFILE);
        server.store().put("hh_summaries", "SUM-" + me, summary);
        // The seed's message row copied and pointed at this user and at the new summary key,
        // stored in the same key form as the seed's.
        JsonObject message = server.store().get("hh_messages", "800001:5").deepCopy();
        message.addProperty("profileId", me);
        message.addProperty("businessId", "SUM-" + me);
        server.store().put("hh_messages", me + ":5", message);
        // Without the tag the video doctor is reached from the grid; without the consent row the
        // dialog is asked.
        server.store().remove("user_tags", AppStartTest.PROFILE + ":5");
        server.store().remove("authorizations", AppStartTest.PROFILE + ":videoDoctor");
        Driver driver = serviceTab();
        try {
            driver.until(() -> driver.findByText("运动录入") != null);
            driver.step("swipe left vp_function");
            driver.step("swipe left vp_function");
            driver.step("swipe left vp_function");
            driver.until(() -> driver.findByText("视频医生") != null);
            driver.step("click text 视频医生");
            driver.until(() -> driver.current() instanceof VideoChatActivity && driver.findById("btn_ok") != null);
            driver.step("click id btn_ok");
            driver.until(() -> driver.findByText("问诊小结") != null);
            driver.step("click text 问诊小结");
            // Waits for the summary screen and its diagnosis together.
            driver.until(() -> driver.current() instanceof SumaryDetailAcitivity && "原发性高血压".equals(driver.text("tv_current_sick")));
            assertEquals("研发部小王，男，34岁", driver.text("tv_patient"));
            assertTrue(driver.findByText("硝苯地平控释片*1盒") != null);
        } finally {
            // The message row is removed here; the copied summary row stays in the store.
            server.store().remove("hh_messages", me + ":5");
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** The blood pressure home asks its insured goods without a page, and shows them. */
    @Test
    public void theBloodPressureHomeShowsItsInsuredGoods() throws Exception {
        JsonObject good = new JsonObject();
        // The same module as the blood pressure tag, which is what ties the good to this home.
        good.addProperty("module", 5);
        good.addProperty("is_insurance", 1);
        good.addProperty("commodity_sn", "BP-SAFE");
        good.addProperty("commodity_name", "高血压保障计划");
        good.addProperty("jump_url", "mjk://goodsDetail?commodity_sn=BP-SAFE");
        server.store().put("module_commodities", "BP-SAFE", good);
        Driver driver = bloodPressureHome();
        try {
            // Waits only for the good's name on the home.
            driver.until(() -> driver.findByText("高血压保障计划") != null);
        } finally {
            server.store().remove("module_commodities", "BP-SAFE");
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** The glucose module's home, from the service grid's second page. */
    private static Driver glucoseHome() throws Exception {
        // One swipe left reaches the page holding 血糖.
        Driver driver = serviceTab();
        driver.until(() -> driver.findById("vp_function") != null);
        driver.step("swipe left vp_function");
        driver.step("click text 血糖");
        return driver;
    }

    /** A monitoring plan of the list, saved, shows on the glucose home's card; its reminder switch holds. */
    @Test
    public void aMonitoringPlanSavedShowsOnTheGlucoseHomeAndItsSwitchHolds() throws Exception {
        Driver driver = glucoseHome();
        try {
            driver.until(() -> driver.findById("tv_cutom_plan") != null && driver.findById("tv_cutom_plan").isShown());
            driver.step("click id tv_cutom_plan");
            driver.until(() -> driver.current() instanceof SelectBloodGlucosePlanActivity && driver.findById("btn_add") != null);
            // Adds a plan from the list, opening its reminder screen.
            driver.step("click id btn_add");
            driver.until(() -> driver.current() instanceof BloodGlucoseRemindActivity);
            // Saves the plan as the screen fills it, with nothing changed.
            driver.step("click id btn_save");
            driver.until(() -> driver.current() instanceof SelectBloodGlucosePlanActivity);
            driver.step("back");
            // The saved plan's name shows on the home's card.
            driver.until(() -> driver.current() instanceof ModuleHomeActivity && "胰岛素治疗方案".equals(driver.text("tv_mon_name")));
            // A saved plan's reminder starts on.
            assertTrue(((CheckBox) driver.findById("ck_mon_alarm")).isChecked());
            driver.step("click id ck_mon_alarm");
            // Unchecking writes display 2 to the plan row keyed profile:bg; waiting on the store
            // makes the reopen below read the saved state.
            driver.until(() -> server.store().get("monitor_plans", AppStartTest.PROFILE + ":bg").get("display").getAsInt() == 2);
            // the home opened again keeps the reminder off
            driver.step("back");
            driver.until(() -> driver.findById("vp_function") != null);
            driver.step("click text 血糖");
            driver.until(() -> driver.current() instanceof ModuleHomeActivity && "胰岛素治疗方案".equals(driver.text("tv_mon_name")));
            // Lets the reopened home load the plan before the switch is read.
            driver.step("wait 2");
            assertTrue(!((CheckBox) driver.findById("ck_mon_alarm")).isChecked());
        } finally {
            // Removes the plan so later tests see the glucose home without one.
            server.store().remove("monitor_plans", AppStartTest.PROFILE + ":bg");
            driver.end(() -> server.quietFor(1000));
        }
    }

    // ---- elder care's other screens, for the mother the user follows (her device bound where they need one)

    private static final String EBAN = "EB20240999";

    /** The user follows the mother; with a device, hers is bound (the store's row, as 绑定设备 makes it). */
    private static void followMother(boolean device) {
        // Like the follow rows of the tests above, with a nickname added to the account.
        JsonObject mother = new JsonObject();
        mother.addProperty("profile_id", MOTHER);
        mother.addProperty("mobile", "13900000160");
        mother.addProperty("nickname", "张阿姨");
        server.store().put("users", String.valueOf(MOTHER), mother);
        JsonObject follow = new JsonObject();
        follow.addProperty("relation_id", 1);
        follow.addProperty("follower", AppStartTest.PROFILE);
        follow.addProperty("be_followed_user", MOTHER);
        follow.addProperty("relation_name", "妈妈");
        follow.addProperty("relation_type", 1);
        server.store().put("care_follows", "1", follow);
        // her devices are the test's own (a test before may have bound one through 绑定设备)
        for (JsonObject other : server.store().find("app_devices", r -> String.valueOf(MOTHER).equals(r.get("profile_id").getAsString()))) {
            server.store().remove("app_devices", MOTHER + ":" + other.get("device_sn").getAsString() + ":" + other.get("device_no").getAsString());
        }
        if (device) {
            // The device row starts from the stored model row for that model code, with its id,
            // owner and serial added.
            JsonObject bound = server.store().get("device_models", "BP-BLE-1");
            bound.addProperty("id", 60);
            bound.addProperty("profile_id", String.valueOf(MOTHER));
            bound.addProperty("device_no", EBAN);
            // The key form MOTHER:model:serial is the one unbindMother removes.
            server.store().put("app_devices", MOTHER + ":BP-BLE-1:" + EBAN, bound);
        }
    }

    private static void unbindMother() {
        // Removes only the device followMother adds; the follow and the account rows stay.
        server.store().remove("app_devices", MOTHER + ":BP-BLE-1:" + EBAN);
    }

    /** 服务, 关爱老人: the home with the mother's name, its guide closed. */
    private static Driver elderHome() throws Exception {
        Driver driver = serviceTab();
        driver.until(() -> driver.findByText("关爱老人") != null);
        driver.step("click text 关爱老人");
        driver.until(() -> driver.current() instanceof OldMainActivity && driver.findByText("妈妈") != null);
        // Gives the home time to raise its guide before checking for it.
        driver.settle(java.time.Duration.ofSeconds(3));
        // The guide is closed if it shows, so the callers' taps reach the screen behind it.
        if (driver.findById("guide") != null && driver.findById("guide").isShown()) {
            driver.step("click id guide");
            driver.step("wait 1");
        }
        return driver;
    }

    /** The home's five rows show whole; 血糖 opens with the mother's own reading and its chart. */
    @Test
    public void theElderHomesRowsShowWholeAndOpenWithTheMothersRecords() throws Exception {
        // No device: these rows come from records alone.
        followMother(false);
        JsonObject reading = new JsonObject();
        reading.addProperty("record_id", 60);
        reading.addProperty("profile_id", MOTHER);
        // An hour before now, so the home counts it as the latest reading.
        reading.addProperty("measure_time", System.currentTimeMillis() - 3_600_000);
        reading.addProperty("glucose_value", 6.8);
        reading.addProperty("level", 1);
        reading.addProperty("part_of_day", 2);
        reading.addProperty("part_type", 2);
        server.store().put("bg_records", "60", reading);
        Driver driver = elderHome();
        try {
            // The reading's value on its home row shows the data has loaded.
            driver.until(() -> driver.findByText("6.8") != null);
            androidx.recyclerview.widget.RecyclerView rows = (androidx.recyclerview.widget.RecyclerView) driver.findById("rv");
            // A RecyclerView creates children only for rows it lays out, so five children means
            // all five rows were laid out.
            assertEquals(5, rows.getChildCount());
            android.view.View sleep = rows.getChildAt(4);
            // The fifth child's bottom within the list's height means the last row is whole on
            // screen, not cut off.
            assertTrue(sleep.getBottom() <= rows.getHeight());
            driver.step("click text 血糖");
            driver.until(() -> driver.current() instanceof CareFamilyDataDetailActivity
                    && "6.8".equals(((TextView) driver.findById("tv_value")).getText().toString()));
            assertEquals("临界值", ((TextView) driver.findById("tv_reason")).getText().toString());
            LineChart chart = (LineChart) driver.findById("lc_fragment_common_chart");
            driver.until(() -> !chart.getData().isEmpty());
            // The chart's first series holds the one reading's value.
            assertEquals(Collections.singletonList(6.8f), chart.getData().get(0));
        } finally {
            server.store().remove("bg_records", "60");
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** 运动: the mother's days of sport run on the chart from the oldest, at the left, to the newest. */
    @Test
    public void theMothersSportChartRunsFromTheOldestDay() throws Exception {
        followMother(false);
        // Today in the machine's own zone, the base for both rows' dates.
        LocalDate today = LocalDate.now();
        // Two rows: yesterday's with 300 calories and 1800 of sport time, the day before's with
        // double each.
        for (int ago = 1; ago <= 2; ago++) {
            JsonObject sport = new JsonObject();
            sport.addProperty("record_id", 6100 + ago);
            sport.addProperty("profile_id", MOTHER);
            sport.addProperty("date_time", today.minusDays(ago).toString());
            sport.addProperty("calories", 300 * ago);
            sport.addProperty("distance", 0);
            sport.addProperty("sport_times", 1800 * ago);
            server.store().put("sport_records", String.valueOf(6100 + ago), sport);
        }
        Driver driver = elderHome();
        try {
            driver.step("click text 运动");
            driver.until(() -> driver.current() instanceof CareFamilyDataDetailActivity
                    && driver.findById("lc_sport_chart_fragment") != null
                    && ((LineChart) driver.findById("lc_sport_chart_fragment")).getParams().getxLables().size() == 2);
            LineChart chart = (LineChart) driver.findById("lc_sport_chart_fragment");
            // Expected order is the older day first; substring(5) cuts an ISO date's year and
            // dash, leaving month and day.
            assertEquals(Arrays.asList(today.minusDays(2).toString().substring(5), today.minusDays(1).toString().substring(5)),
                    chart.getParams().getxLables());
        } finally {
            server.store().remove("sport_records", "6101");
            server.store().remove("sport_records", "6102");
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** 用药记录 tells what a record is for; 添加用药记录's 胰岛素 chooses among the needles, 口服药 the drug classes. */
    @Test
    public void theMedicalRecordsKindsOpenTheirOwnLists() throws Exception {
        Driver driver = glucoseHome();
        try {
            // The add-drug entry on the glucose home opens the records screen with its tips.
            driver.until(() -> driver.findById("tv_add_drug") != null && driver.findById("tv_add_drug").isShown());
            driver.step("click id tv_add_drug");
            driver.until(() -> driver.findById("tv_tips") != null && driver.findById("tv_tips").isShown());
            assertTrue(driver.text("tv_tips").startsWith("记录每日用药的好处"));
            // This button goes on to the add screen.
            driver.step("click id btn_load_again");
            driver.until(() -> driver.current() instanceof AddMedicalRecordsActivity);
            // With 胰岛素 chosen, the name row opens the needle list.
            driver.step("click text 胰岛素");
            driver.step("click id rl_medical_name");
            driver.until(() -> driver.current() instanceof SelectDrugActivity);
            driver.step("back");
            driver.until(() -> driver.current() instanceof AddMedicalRecordsActivity);
            driver.step("click text 口服药");
            // a person looks before tapping the row again: the screen drops a second click on it within 500 ms of the
            // machine's clock, which a warm test run's steps can take less than
            driver.step("wait 3");
            // With 口服药 chosen, the same row opens the drug classes instead.
            driver.step("click id rl_medical_name");
            driver.until(() -> driver.current() instanceof DrugClassificationActivity);
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** 亲情提醒: a reminder added for the mother's device is listed, edited and deleted. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")  // the phone of the start command, whose tap hits the menu button
    public void aReminderIsAddedEditedAndDeletedForTheMothersDevice() throws Exception {
        // With the device: the reminders belong to it.
        followMother(true);
        Driver driver = elderHome();
        try {
            // The menu button's tap, valid under this test's qualifier.
            driver.step("tap 1040 150");
            driver.until(() -> driver.findById("remind") != null && driver.findById("remind").isShown());
            driver.step("click text 亲情提醒");
            driver.until(() -> driver.current() instanceof OldFamilyAffectionRemindActivity);
            // Opens the editor for a new reminder.
            driver.step("click id topic_tv_note");
            driver.until(() -> driver.findById("edit_item") != null);
            driver.step("type edit_item 按时吃降压药");
            driver.step("click id btn_item");
            driver.until(() -> driver.current() instanceof OldFamilyAffectionRemindActivity && driver.findByText("按时吃降压药") != null);
            // Clicking a listed reminder opens it for editing.
            driver.step("click text 按时吃降压药");
            driver.until(() -> driver.findById("edit_item") != null);
            driver.step("type edit_item 饭后吃降压药");
            driver.step("click id btn_item");
            driver.until(() -> driver.current() instanceof OldFamilyAffectionRemindActivity && driver.findByText("饭后吃降压药") != null);
            // The old text is gone, so the edit replaced the reminder rather than adding a second
            // one.
            assertNull(driver.findByText("按时吃降压药"));
            driver.step("click id btn_delete");
            driver.step("click text 确定");
            driver.until(() -> driver.findByText("饭后吃降压药") == null);
            // The store holds no reminder for the mother afterward, so the delete reached the
            // server and not just the list.
            assertTrue(server.store().find("elder_reminds", r -> r.get("profile_id").getAsLong() == MOTHER).isEmpty());
        } finally {
            // Removes the bound device even when the test fails.
            unbindMother();
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** 健康报告: today's steps of the mother, her device's score and step frequency, and the time it was worn. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xxhdpi")
    public void theHealthReportShowsTheDaysValues() throws Exception {
        followMother(true);
        // Today in the Asia/Shanghai zone rather than the machine's default, and used for the
        // rows' dates and the steps key alike.
        String today = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Shanghai")).toString();
        JsonObject steps = new JsonObject();
        steps.addProperty("record_id", 60);
        steps.addProperty("profile_id", MOTHER);
        steps.addProperty("type", "sport");
        steps.addProperty("date_time", today);
        steps.addProperty("value", 3200);
        steps.addProperty("distance", 2.1);
        steps.addProperty("measure_time", System.currentTimeMillis());
        // Keyed MOTHER:steps:today, the same key the finally block removes.
        server.store().put("health_records", MOTHER + ":steps:" + today, steps);
        JsonObject day = new JsonObject();
        day.addProperty("id", 60);
        // The device's day row, tied to the serial followMother binds.
        day.addProperty("device_no", EBAN);
        day.addProperty("date", today);
        day.addProperty("score", 88);
        day.addProperty("step_freq", 90);
        server.store().put("elder_device_days", "60", day);
        Driver driver = elderHome();
        try {
            driver.step("tap 1040 150");
            driver.until(() -> driver.findById("report") != null && driver.findById("report").isShown());
            driver.step("click text 健康报告");
            // The steps text is the record's value followed by 步.
            driver.until(() -> "3200步".equals(driver.text("tv_step")));
            assertEquals("88", driver.text("tv_score"));
            // The frequency text is step_freq with the unit added.
            assertEquals("90步 / 分钟", driver.text("tv_frequency"));
        } finally {
            unbindMother();
            server.store().remove("health_records", MOTHER + ":steps:" + today);
            server.store().remove("elder_device_days", "60");
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** E-ban: the device's last position and today's fall; 最新位置 opens its map page; 跌倒报警 lists the alert. */
    @Test
    public void eBanShowsTheDevicesLastPositionAndAlerts() throws Exception {
        // With the device, since position and alerts belong to it.
        followMother(true);
        JsonObject position = new JsonObject();
        position.addProperty("id", 60);
        position.addProperty("device_no", EBAN);
        position.addProperty("latitude", 39.9087);
        position.addProperty("longitude", 116.4177);
        position.addProperty("position", "东单北大街");
        // A minute before now.
        position.addProperty("position_time", System.currentTimeMillis() - 60_000);
        server.store().put("elder_positions", "60", position);
        // The alert copies the position row and swaps position_time for alert_time, so it shares
        // its id, serial and place.
        JsonObject alert = position.deepCopy();
        alert.remove("position_time");
        alert.addProperty("alert_time", System.currentTimeMillis() - 30_000);
        alert.addProperty("kind", "fall_over");
        alert.addProperty("alert_type", "跌倒报警");
        alert.addProperty("status", 1);
        server.store().put("elder_alerts", "60", alert);
        Driver driver = elderHome();
        try {
            driver.step("click id eban");
            driver.step("wait 1");
            driver.step("allow");  // the page asks for the phone's storage first
            // The page's position text joins its label with the row's position.
            driver.until(() -> "最新位置:东单北大街".equals(driver.text("tv_position")));
            assertEquals("1", driver.text("tv_state2"));
            assertEquals("0", driver.text("tv_state3"));
            // A back after the map page returns to the E-ban page for the warnings entry.
            driver.step("click id parent_position");  // 最新位置: the map page at the device's last position
            driver.until(() -> driver.current() instanceof OldPositionDetailActivity && driver.findByText("位置信息") != null);
            driver.step("back");
            driver.step("click id parent_warn");
            // The list shows the one alert, and its total counts it.
            driver.until(() -> driver.findByText("跌倒报警") != null && "1".equals(driver.text("alarm_total")));
        } finally {
            unbindMother();
            // Clears the mother's device and the E-ban rows so later tests start without them.
            server.store().remove("elder_positions", "60");
            server.store().remove("elder_alerts", "60");
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** 亲友关注, 点击邀请对方: a search by mobile finds the account; 添加's invitation reaches it as a message. */
    @Test
    public void aSearchByMobileFindsTheAccountToInvite() throws Exception {
        // An account separate from the mother's, found only through the search.
        long aunt = MOTHER + 1;
        JsonObject user = new JsonObject();
        user.addProperty("profile_id", aunt);
        user.addProperty("mobile", "13900000161");
        user.addProperty("nickname", "李阿姨");
        server.store().put("users", String.valueOf(aunt), user);
        Driver driver = serviceTab();
        try {
            driver.until(() -> driver.findByText("亲友关注") != null);
            driver.step("click text 亲友关注");
            driver.until(() -> driver.findById("btn_bind") != null);
            driver.step("click id btn_bind");
            driver.until(() -> driver.findById("tv_go_invite") != null);
            driver.step("click id tv_go_invite");
            driver.until(() -> driver.findById("et_search_input") != null);
            driver.step("type et_search_input 13900000161");
            // Sends the input's key action, which runs the search.
            driver.step("key et_search_input");
            driver.until(() -> driver.findByText("李阿姨") != null && driver.findByText("添加") != null);
            driver.step("click text 添加");
            driver.until(() -> driver.findById("et_input_dialog_item1") != null && driver.findByText("发送请求") != null);
            // The name the invitation is sent under.
            driver.step("type et_input_dialog_item1 小明");
            // Opens the relation picker, whose 完成 keeps the choice shown in the field below.
            driver.step("click id ll_item2");
            driver.until(() -> driver.findByText("完成") != null);
            driver.step("click text 完成");
            driver.until(() -> "爸爸".equals(driver.text("tv_input_dialog_unit2")));
            driver.step("click text 发送请求");
            driver.until(() -> driver.findByText("等待对方接受") != null);
            // Notices addressed to the invited account's profileId.
            List<JsonObject> sent = server.store().find("notices", n -> String.valueOf(aunt).equals(n.get("profileId").getAsString()));
            assertEquals(1, sent.size());
            // The notice is built from the typed name and the chosen relation.
            assertEquals("小明邀请您成为TA关注的家人（爸爸）", sent.get(0).get("content").getAsString());
        } finally {
            // Removes every notice and invite this test made, the invites by their
            // follower:invited key, then the invited account.
            for (JsonObject n : server.store().find("notices", n -> String.valueOf(aunt).equals(n.get("profileId").getAsString()))) {
                server.store().remove("notices", n.get("messageId").getAsString());
            }
            for (JsonObject i : server.store().find("care_invites", i -> i.get("invited").getAsLong() == aunt)) {
                server.store().remove("care_invites", i.get("follower").getAsString() + ":" + aunt);
            }
            server.store().remove("users", String.valueOf(aunt));
            driver.end(() -> server.quietFor(1000));
        }
    }
}
