/*
 * Robolectric tests that drive the logged-in app, through a Driver, against one stub server shared
 * by the whole class. Each test seeds rows into the server's store, reaches a screen the way a
 * user would by tabs, grid pages, banners and list rows, then checks both the text shown and what
 * the server stored. The server starts once before the first test and stops after the last, so
 * seeded rows carry over from test to test unless a test puts the old row back, as some do in
 * finally blocks. Each test builds a fresh Driver through start(), and end() tears it down after
 * the server has gone quiet. The row helper turns alternating key and value arguments into the
 * JSON rows the store holds.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.os.Bundle;
import android.view.View;

import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.health.report.HealthHomeReport;
import cn.garrotro.miao.appmain.tab.health.report.HealthReportActivity;
import cn.garrotro.miao.custom.chart.LineChart;
import cn.garrotro.miao.doctor.mvp.doctorinfo.DoctorInfoActivity;
import cn.garrotro.miao.doctor.mvp.doctorquestiondetail.DoctorQuestionDetailActivity;
import cn.garrotro.miao.doctor.mvp.homepage.OnlineConsultationMainActivity;
import cn.garrotro.miao.diet.mvp.IdentifyResult.IdentifyResultActivity;
import cn.garrotro.miao.enterprise.vp.main.EnterpriseMainActivity;
import cn.garrotro.miao.lib.webview.H5Activity;
import cn.garrotro.miao.lib.webview.aiexplain.AiExplainActivity;
import cn.garrotro.miao.lib.webview.sdpdf.SDSelectPdf;
import cn.garrotro.miao.msgcenter.MessageCenterActivity;
import cn.garrotro.miao.social.ShareActivity;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartTest;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The screens the server's content links to, reached as a user reaches them: the service tab's grid
 * (健康档案, 我的服务, 企业专区, 个人消息, 报告解读), the 我的 tab's banner (邀请好友) and its health service rows. The
 * account holds what the seed's member holds where a job needs it (invitations, an enterprise, bookings, a question).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class)
// as the start command: laid out and drawn as a phone's (the picked photo is decoded and compressed)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerLinkedScreensTest {

    /**
     * Stores key per-account rows such as users and wallets by this string, while numeric owner
     * fields inside a row take AppStartTest.PROFILE itself.
     */
    private static final String ME = String.valueOf(AppStartTest.PROFILE);

    /**
     * Static because the one server outlives every test instance JUnit creates.
     */
    private static StubServer server;
    /**
     * Stays null when a test fails before start(), and end() checks for that.
     */
    private Driver driver;

    @BeforeClass
    public static void startServer() throws Exception {
        // Every test's seeded rows go into this one server's store, opened for the account with
        // this mobile number.
        server = AppStartTest.loggedInServer("13900000064");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        AppStartTest.stop(server);
    }

    @After
    public void end() throws Exception {
        if (driver != null) {
            // The server's quietFor(1000) is handed to end as a callback, so teardown is tied to a
            // second without server traffic.
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** The app started on the container, on its service tab. */
    private void start() throws Exception {
        // The driver's log goes to a null stream, so steps print nothing.
        driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        AppStartTest.openTab(driver, "服务");
    }

    /** An entry of the service tab's grid, on its third page. */
    private void openFromGrid(String entry) throws Exception {
        // The pager has to exist before it can be swiped, and the grid loads from the server.
        driver.until(() -> driver.findById("vp_function") != null);
        // Two left swipes move the grid from its first page to its third.
        driver.step("swipe left vp_function");
        driver.step("swipe left vp_function");
        // The click is only sent once the entry's text is found on the page.
        driver.until(() -> driver.findByText(entry) != null);
        driver.step("click text " + entry);
    }

    /**
     * Arguments alternate key and value, so there must be an even number of them, because a
     * trailing key with no value makes pairs[i + 1] run past the end. For example, row("a", 1,
     * "b", true) gives {"a":1,"b":"true"}.
     */
    private static JsonObject row(Object... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            // A Number stays a JSON number, so the server can read it with getAsInt or getAsLong.
            // Any other value, including an empty string, is stored as its String.valueOf text.
            if (pairs[i + 1] instanceof Number) {
                row.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            } else {
                row.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
            }
        }
        return row;
    }

    @Test
    public void theArchiveShowsItsCompletenessTheFormStoresANameAndTheDataListsTheReadings() throws Exception {
        // A reading dated an hour (3_600_000 ms) before now, so it counts as recent. Its 128 and
        // 82 come back as the "128/82mmHG" the data screen is checked for at the end.
        server.store().put("bp_records", "43001", row("record_id", 43001, "profile_id", AppStartTest.PROFILE,
                "measure_time", System.currentTimeMillis() - 3_600_000, "high_press", 128, "low_press", 82));
        start();
        openFromGrid("健康档案");
        // Waits for the health-data share to arrive from the server before the profile share is
        // read.
        driver.until(() -> "20%".equals(driver.text("tv_health_data_percent")));
        assertEquals("资料完整度 5%", driver.text("tv_percent"));

        driver.step("click id ll_mycenter_myinfo");
        driver.until(() -> driver.current() instanceof PersonInformation && driver.findById("et_name") != null);
        driver.step("click id et_name");
        // A name with a space in it is rejected on the spot: a toast appears and nothing reaches
        // the server.
        driver.step("type etInput 王 小明");
        driver.step("click id btnOK");
        assertEquals("姓名不能包含空格", ShadowToast.getTextOfLatestToast());
        assertFalse(server.store().get("users", ME).has("real_name"));
        driver.step("type etInput 王小明");
        driver.step("click id btnOK");
        // Saving is asynchronous, so the test waits on the store rather than on the screen.
        driver.until(() -> server.store().get("users", ME).has("real_name"));
        assertEquals("王小明", server.store().get("users", ME).get("real_name").getAsString());

        driver.step("back");
        // Going back to the archive shows the new name, and its completeness goes up by one field.
        driver.until(() -> "王小明".equals(driver.text("tv_name")));
        // the name is one of the form's ten fields
        assertEquals("10%", driver.text("tv_personal_percent"));
        driver.step("click id ll_mycenter_health_data");
        driver.until(() -> driver.findByText("128/82mmHG") != null);
    }

    @Test
    public void theFormKeepsTheStoredIdNumberBehindItsMaskedText() throws Exception {
        // The original row is kept so that the finally block can restore it, leaving later tests
        // with a user that has no id_card.
        JsonObject before = server.store().get("users", ME);
        // A deep copy, so adding id_card leaves the saved row untouched.
        JsonObject user = before.deepCopy();
        user.addProperty("id_card", "110101199001011234");
        server.store().put("users", ME, user);
        try {
            start();
            openFromGrid("健康档案");
            driver.until(() -> driver.findById("ll_mycenter_myinfo") != null);
            driver.step("click id ll_mycenter_myinfo");
            // The mask shows the first six and the last four of the 18 digits, with eight stars in
            // between.
            driver.until(() -> driver.current() instanceof PersonInformation
                    && "110101********1234".equals(driver.text("et_id_number")));
            driver.step("click id et_name");
            driver.step("type etInput 李华");
            driver.step("click id btnOK");
            driver.until(() -> server.store().get("users", ME).has("real_name"));
            // Saving only the name sends back the stored full number, not the masked text on
            // screen.
            assertEquals("110101199001011234", server.store().get("users", ME).get("id_card").getAsString());
        } finally {
            server.store().put("users", ME, before);
        }
    }

    @Test
    public void theInviteScreenShowsTheProgressAndTheLinkAndARewardIsClaimedOnce() throws Exception {
        // Three invitations with keys "431", "432" and "433", for invitees 430001 to 430003, each
        // created one millisecond after the last.
        for (int i = 1; i <= 3; i++) {
            server.store().put("invitations", "43" + i, row("inviter_id", AppStartTest.PROFILE, "invitee_id", 430000 + i,
                    "create_time", 1714960800000L + i));
        }
        start();
        driver.step("click text 我的");
        // the tab's banner (the server's personalCenter banner)
        driver.until(() -> {
            View banner = driver.findById("mBanner");
            // The banner counts as ready only once it is shown and its image child is bound.
            return banner != null && banner.isShown() && banner.findViewById(R.id.img) != null;
        });
        driver.step("click id img");
        // 3/5 is three invitations out of a target of five.
        driver.until(() -> driver.current() instanceof InviteFriendsActivity && "3/5".equals(driver.text("tv_current_target_friends")));
        // Two more are needed: 5 minus 3.
        assertEquals("2", driver.text("tv_need_friends"));
        assertEquals("500", driver.text("tv_miaobi"));

        // three invitations reach the second reward (300 coins); it is claimed once
        driver.step("click id iv_anim1");
        driver.until(() -> "恭喜您获得300妙币奖励".equals(ShadowToast.getTextOfLatestToast()));
        // The wallet started from the seed account, and claiming the reward leaves 300 coins in
        // it.
        assertEquals(300, server.store().get("wallets", ME).get("coins").getAsInt());
        // the claimed reward's ring is gone, so it is not claimed again
        assertNull(driver.findById("iv_anim1"));

        // the invitation's link carries the user's profile
        driver.step("click id bt_share");
        driver.until(() -> driver.current() instanceof ShareActivity);
        Bundle extras = driver.current().getIntent().getExtras();
        // Looks through every extra the share screen got, because the link is only known to sit in
        // one of them.
        assertTrue(extras.keySet().stream().anyMatch(key -> String.valueOf(extras.get(key)).contains("profile_id=" + ME)));
    }

    @Test
    public void myServiceListsTheBookingsACancelledOneMovesToThePastAndTheQuestions() throws Exception {
        // Tomorrow is taken in the default time zone, so the booking is always in the future and
        // is listed as 待就诊.
        String tomorrow = LocalDate.now(ZoneId.of(TimeZone.getDefault().getID())).plusDays(1).toString();
        // The patient the booking is made for, whose true_id 43001 the order refers to.
        server.store().put("reg_patients", "43001", row("true_id", 43001, "owner", AppStartTest.PROFILE, "true_name", "李华",
                "card_id", "110101199001011234", "phone", "13900000064", "sex", 1, "is_fix", 2));
        // The schedule id joins doctor, date and half-day, here "5003/<tomorrow>/am".
        server.store().put("reg_orders", "43001", row("order_no", "43001", "owner", AppStartTest.PROFILE, "sch_id",
                "5003/" + tomorrow + "/am", "to_date", tomorrow, "interval", "08:30", "cost", "20.00", "doctor_id", "5003",
                "true_id", "43001"));
        // A question in problem_status 4, which the list shows as 已结束. Its doctor_id 43002 points
        // to the doctor row put in next.
        server.store().put("consult_questions", "43001", row("owner", AppStartTest.PROFILE, "problem_id", "43001",
                "patient_id", AppStartTest.PROFILE, "content", "饭后血糖偏高怎么办？", "asked", 1717377120000L,
                "doctor_name", "李明华", "doctor_id", "43002", "clinic_name", "内分泌科", "problem_status", 4));
        server.store().put("consult_doctors", "43002", row("doctor_id", "43002", "name", "李明华", "title", "副主任医师",
                "clinic_name", "内分泌科", "hospital", "东城第一医院", "good_at", "糖尿病"));
        // The reply's key is the problem id plus a sequence number, 43001:1.
        server.store().put("consult_replies", "43001:1", row("problem_id", "43001", "time", 1717377300000L,
                "content", "少吃精制主食，饭后散步半小时。"));
        start();
        openFromGrid("我的服务");
        driver.until(() -> driver.current() instanceof MyService);
        driver.step("click id ll_my_registration");
        driver.until(() -> "待就诊".equals(driver.text("tv_myguahao_order_stats")));
        assertEquals(tomorrow + " 08:30", driver.text("tv_myguahao_time"));

        driver.step("tap text 张医生");
        driver.until(() -> driver.current() instanceof ReservationDetailActivity);
        driver.step("click id bt_cancel_Registering");
        driver.until(() -> driver.findByText("确定") != null);
        driver.step("click text 确定");
        // The cancel is confirmed on the server before the test expects to be back on the bookings
        // list.
        driver.until(() -> server.store().get("reg_orders", "43001").has("cancelled"));
        driver.until(() -> driver.current() instanceof MyRegisteringActivity);
        driver.step("click id myregistering_rb_yes");
        // After the switch, the same booking is shown as 已取消.
        driver.until(() -> "已取消".equals(driver.text("tv_myguahao_order_stats")));

        driver.step("back");
        driver.until(() -> driver.current() instanceof MyService);
        driver.step("click id ll_my_consultation");
        driver.until(() -> "饭后血糖偏高怎么办？".equals(driver.text("tv_chunyu_title")));
        assertEquals("已结束", driver.text("tv_problem_status"));

        // the question opens with its text and the doctor's reply; an ended one takes no more input
        driver.step("tap text 饭后血糖偏高怎么办？");
        driver.until(() -> driver.current() instanceof DoctorQuestionDetailActivity && driver.findByText("少吃精制主食，饭后散步半小时。") != null);
        assertTrue(driver.findByText("饭后血糖偏高怎么办？").isShown());
        // An ended question has no input box at the bottom.
        assertNull(driver.findById("bottom_et"));

        // the doctor's picture beside a reply opens the doctor's page
        driver.step("click id iv_touxiang_doctor");
        driver.until(() -> driver.current() instanceof DoctorInfoActivity && "东城第一医院".equals(driver.text("tv_hospital")));
        assertEquals("内分泌科  副主任医师", driver.text("tv_level"));
        assertEquals("糖尿病", driver.text("tv_skill_content"));
    }

    /** The grid shows its entries when the server dates them, in milliseconds as it dates its rows. */
    @Test
    public void theGridShowsItsEntriesWhenTheServerDatesThem() throws Exception {
        // The seed's enterprise entry, copied so that only the copy gets a createTime in
        // milliseconds. The original is put back in finally.
        JsonObject entry = server.store().get("functions", "433");
        JsonObject dated = entry.deepCopy();
        dated.addProperty("createTime", System.currentTimeMillis());
        server.store().put("functions", "433", dated);
        try {
            start();
            // Same path as openFromGrid, but it stops at the entry's text instead of clicking it.
            driver.until(() -> driver.findById("vp_function") != null);
            driver.step("swipe left vp_function");
            driver.step("swipe left vp_function");
            driver.until(() -> driver.findByText("企业专区") != null);
        } finally {
            server.store().put("functions", "433", entry);
        }
    }

    @Test
    public void theEnterpriseAreaListsTheUsersEnterpriseAndItsActivities() throws Exception {
        // Makes this account a member, with dept_id 91.
        server.store().put("enterprise_members", ME, row("profile_id", AppStartTest.PROFILE, "dept_id", 91));
        start();
        // the 我的 tab keeps the user's enterprises, which the area lists
        driver.step("click text 我的");
        // Two seconds on the 我的 tab before going back to the service tab.
        driver.step("wait 2");
        driver.step("click text 服务");
        openFromGrid("企业专区");
        driver.until(() -> driver.findByText("妙健康") != null);
        driver.step("tap text 妙健康");
        // Waits until both the enterprise screen and one of its activities have loaded.
        driver.until(() -> driver.current() instanceof EnterpriseMainActivity && driver.findByText("全员健步打卡") != null);
        assertEquals("妙健康", driver.text("tv_enterprise_main_header_name"));
        assertEquals("进行中", driver.text("tv_enterprise_main_item_view_maneuver_tag"));
        // the enterprise's consultation isn't open: its pause button shows in the error state alone
        assertNull(driver.findById("btnStop"));
    }

    @Test
    public void thePersonalNewsListsANoticeAndATapMarksItRead() throws Exception {
        // An unread notice (readStatus 0), dated now.
        JsonObject notice = row("messageId", 43001, "profileId", ME, "notifyGroup", 3, "title", "妙币到账", "content",
                "邀请好友奖励300妙币", "jumpLinkFlag", 2, "createTime", System.currentTimeMillis(), "readStatus", 0);
        server.store().put("notices", "43001", notice);
        start();
        openFromGrid("个人消息");
        driver.until(() -> driver.current() instanceof MessageCenterActivity && driver.findByText("妙币到账") != null);
        // The unread dot shows before the tap.
        assertTrue(driver.findById("iv_un_read") != null);
        driver.step("tap text 妙币到账");
        // The tap must first set readStatus to 1 on the server, and then the dot disappears from
        // the list.
        driver.until(() -> server.store().get("notices", "43001").get("readStatus").getAsInt() == 1);
        driver.until(() -> driver.findById("iv_un_read") == null);
    }

    @Test
    public void theMembersHealthServiceRowOpensItsScreen() throws Exception {
        // The user_services key is the profile and the service type, ME:11, and the row is active
        // with status 1.
        server.store().put("user_services", ME + ":11", row("profileId", ME, "service_type", 11, "service_status", 1));
        start();
        driver.step("click text 我的");
        // The row only appears once the account's services have loaded.
        driver.until(() -> driver.findByText("我的问诊") != null);
        driver.step("click text 我的问诊");
        driver.until(() -> driver.current() instanceof MyDoctorPageActivity);
        // with no consultation, 在线咨询 opens one
        driver.until(() -> driver.findById("zixun_jump") != null);
        driver.step("click id zixun_jump");
        driver.until(() -> driver.current() instanceof OnlineConsultationMainActivity);
    }

    @Test
    public void aStageReportOpensFromTheMineTabWithItsIndexesAndTheNutritionistsComment() throws Exception {
        // the seed's member's stage report, held by this account
        JsonObject message = server.store().get("health_messages", "9001").deepCopy();
        message.addProperty("profileId", ME);
        message.addProperty("profile_id", AppStartTest.PROFILE);
        server.store().put("health_messages", "9001", message);
        JsonObject report = server.store().get("stage_reports", "4001").deepCopy();
        report.addProperty("profile_id", AppStartTest.PROFILE);
        server.store().put("stage_reports", "4001", report);
        // the account's own records of the report's period, which its pages draw
        server.store().put("plan_clockins", ME + ":2024-03-05:mood", row("id", 62001, "profile_id", AppStartTest.PROFILE,
                "date", "2024-03-05", "item_code", "mood", "content", "2", "item_id", "", "time", 1709604000000L));
        // Night one lasts 27,000,000 ms, which is 7.5 hours, and night two lasts 32,400,000 ms,
        // which is 9 hours. Their mean of 8.25 shows as 8.3.
        server.store().put("sleep_records", "62001", row("id", 62001, "profile_id", AppStartTest.PROFILE, "date_time", "2024-03-05",
                "start_at", 1709564400000L, "end_at", 1709591400000L, "duration", 27000));
        server.store().put("sleep_records", "62002", row("id", 62002, "profile_id", AppStartTest.PROFILE, "date_time", "2024-03-06",
                "start_at", 1709650800000L, "end_at", 1709683200000L, "duration", 32400));
        start();
        driver.step("click text 我的");
        driver.until(() -> driver.findByText("阶段性报告") != null);
        driver.step("click text 阶段性报告");
        driver.until(() -> driver.current() instanceof HealthHomeReport && driver.findById("mShadowLayout") != null);
        // The period comes from the seed's stage report.
        assertEquals("2024.03.01 ~ 2024.03.30", driver.text("tvTime"));
        driver.step("click id mShadowLayout");
        driver.until(() -> driver.current() instanceof HealthReportActivity && driver.findByText("收缩压") != null);
        // The value sits two levels above the 收缩压 label, in the same row, under tvValue.
        assertEquals("12mmHg", ((android.widget.TextView) ((View) driver.findByText("收缩压").getParent().getParent())
                .findViewById(R.id.tvValue)).getText().toString());
        driver.step("click text 饮食");
        driver.until(() -> driver.findByText("陈静") != null);
        assertEquals("营养咨询师", driver.text("tvDesc"));
        driver.step("click text 睡眠");
        driver.until(() -> "8.3".equals(driver.text("tvAvgSleep")));
        // its nights on the chart from the oldest, at the left
        LineChart nights = (LineChart) driver.findById("sleepChart");
        // Labels run from the earliest night on the left, in month-day form.
        assertEquals(Arrays.asList("03-05", "03-06"), nights.getParams().getxLables());
        driver.step("click text 心情");
        driver.until(() -> "100%".equals(driver.text("tvGoodValue")));
    }

    @Test
    public void anExamReportPhotoIsPickedAndUploaded() throws Exception {
        start();
        openFromGrid("报告解读");
        // The image slot has to exist before it can be tapped.
        driver.until(() -> driver.current() instanceof AiExplainActivity && driver.findById("ivImage") != null);
        driver.step("click id ivImage");
        // the phone asks for storage, then for the camera, then its picker opens
        driver.step("allow");
        driver.step("allow");
        driver.step("pick");
        driver.until(() -> driver.findById("ivPhoto") != null);
        driver.step("click id tvExplain");
        driver.until(() -> driver.current() instanceof H5Activity);
        // Exactly one object was uploaded to the store before the result page opened.
        assertEquals(1, server.store().find("oss_objects", row -> true).size());
    }

    /** 报告解读's PDF, on a phone whose storage root lists nothing to the app: the picker ends its loading and shows its list (empty). */
    @Test
    public void thePdfPickerEndsItsLoadingWhereTheStorageRootCannotBeListed() throws Exception {
        start();
        openFromGrid("报告解读");
        driver.until(() -> driver.current() instanceof AiExplainActivity && driver.findById("ivPdf") != null);
        // The storage folder is created, but the unlisted folder below it is never created, so the
        // picker finds nothing to list. This is set after the screen opens and before the PDF slot
        // is tapped.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("storage").resolve("unlisted"));
        driver.step("click id ivPdf");
        driver.step("allow");
        // The list counts as shown once it is visible, even when it is empty.
        driver.until(() -> driver.current() instanceof SDSelectPdf && driver.findById("mRecycleView").getVisibility() == View.VISIBLE);
    }

    /** 饮食's 记录饮食, 拍照识别's album: the picked photo is uploaded and its candidates are the stand-in's foods. */
    @Test
    public void aFoodPhotoPickedFromTheAlbumIsRecognised() throws Exception {
        start();
        // the grid's 饮食, on its second page (the news columns below have a 饮食 too)
        driver.until(() -> driver.findById("vp_function") != null);
        // One swipe only: 饮食 is on the grid's second page.
        driver.step("swipe left vp_function");
        driver.step("click text 饮食");
        driver.until(() -> driver.findById("im_recorrd") != null);
        driver.step("click id im_recorrd");
        driver.until(() -> driver.findById("ll_take_photo") != null);
        driver.step("click id ll_take_photo");
        // The photo sheet has to offer the album before its permission prompts come up.
        driver.until(() -> driver.findById("ll_custom_camera_gallery") != null);
        // the camera, then the storage for the album
        driver.step("allow");
        driver.step("click id ll_custom_camera_gallery");
        driver.step("allow");
        driver.step("pick");
        // the first candidate, the foods resource's first common food, heads the result
        driver.until(() -> driver.current() instanceof IdentifyResultActivity && "米饭".equals(driver.text("tv_result")));
    }
}
