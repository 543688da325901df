/*
 * Robolectric tests of the module homes that the health page's actions open, filled from a
 * RecordsSession's server store and the health SDK. Each test gets a new session in start and
 * closes it in stop. A test either seeds rows in session.store() or calls sdkUp and sends readings
 * through uploaded or the API. opened then jumps from a plain activity, checks the started intent
 * and builds ModuleHomeActivity from it. RecordsSession.await polls until the expected text shows,
 * and texts and byText walk the view tree to find it. The mind home tests first bind the two
 * player services, because the page binds them.
 */
package cn.garrotro.miao.module_home;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.brisavan.util.Standardization;
import com.google.gson.JsonObject;

import cn.garrotro.brisavan.sport.bean.BloodGlucoseInputInfo;
import cn.garrotro.brisavan.sport.bean.BloodPressInputInfo;
import cn.garrotro.brisavan.sport.bean.WeightInputInfo;
import cn.garrotro.brisavan.sport.net.MiaoSportSaveListener;
import cn.garrotro.data.entity.BreathBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.miao.AppContextStartTest;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.glideloader.GlideLoader;
import cn.garrotro.miao.player.multiplay.MultiPlayService;
import cn.garrotro.miao.player.service.PlayService;
import cn.garrotro.miao.pressure.vp.breathe.BreathPlayerActivity;
import cn.garrotro.miao.pressure.vp.pressure_test.PressureTestActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The module homes as the health page's tiles open them, filled from the server and the health SDK's platform. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextStartTest.GuideAccepted.class)
public class ModuleHomeTest {

    /**
     * Supplies app, store() and sdkUp to every test; a new one each test.
     */
    private RecordsSession session;

    @Before
    public void start() throws Exception {
        session = new RecordsSession();
        // as the start does
        ImageLoader.init(session.app, 40, new GlideLoader());
    }

    @After
    public void stop() {
        session.close();
    }

    /**
     * Builds one mind_tests row; `taken` becomes numberOfTest, which the home shows as, for
     * example, 120 → "120人已测 ".
     */
    private static JsonObject test(int id, String name, int taken) {
        JsonObject test = new JsonObject();
        test.addProperty("id", id);
        test.addProperty("name", name);
        test.addProperty("numberOfTest", taken);
        test.addProperty("relatePicSrc", "");
        test.addProperty("detailUrl", "");
        return test;
    }

    /**
     * Collects, depth first, the text of every TextView that isShown, which also needs its
     * ancestors visible. A hidden TextView adds nothing, and an empty tree leaves `into` as it
     * was. It returns `into` so a caller can test it in one expression; each poll passes a new
     * list.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Readings entered by hand, sent through the SDK's upload as the main tab's input sends them, all saved. */
    private void uploaded(Object... readings) {
        // Counts success answers; an error answer throws AssertionError with the platform's
        // message instead.
        AtomicInteger saved = new AtomicInteger();
        for (Object reading : readings) {
            Standardization.getInstance().uploadData(session.app, reading, new MiaoSportSaveListener() {
                @Override
                public void onSportSavedResponse(String response) {
                    saved.incrementAndGet();
                }

                @Override
                public void onError(int code, String msg) {
                    throw new AssertionError(msg);
                }
            });
        }
        // Waits until every reading has been answered as saved; with no readings the condition
        // holds at once.
        RecordsSession.await(() -> saved.get() == readings.length);
    }

    /** The health page (a screen of the signed-in profile) opening a module home by its action. */
    private ModuleHomeActivity opened(String action, String type) {
        // The profile id the start stored in the "common" preferences, or 0 if none is stored.
        long profile = SharedPreferencesUtil.getSharedPreferencesUtil(session.app, "common").read("profile_id", 0L);
        Activity health = Robolectric.buildActivity(Activity.class).setup().get();
        // The launching activity acts for that profile, as the health page does.
        UserManager.getInstance(health).setProfile_id(profile);
        // past the screens the start itself opened
        while (shadowOf(health).getNextStartedActivity() != null) {
        }
        ModuleJumpUtil_New.toJump(health, action);
        Intent opened = shadowOf(health).getNextStartedActivity();
        assertEquals(ModuleHomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(type, opened.getStringExtra("type"));
        return Robolectric.buildActivity(ModuleHomeActivity.class, opened).setup().get();
    }

    private static String text(Activity screen, int id) {
        // The id must belong to a TextView, or the cast throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theMindHomeOpensFromItsActionAndShowsTheServersTests() {
        session.store().put("mind_tests", "1", test(1, "压力测试", 120));
        session.store().put("mind_tests", "2", test(2, "焦虑自评", 45));
        // the players' services the mind page binds, as the system hands them over
        for (Class<? extends Service> player : Arrays.asList(PlayService.class, MultiPlayService.class)) {
            shadowOf(session.app).setComponentNameAndServiceForBindServiceForIntent(new Intent(session.app, player),
                    new ComponentName(session.app, player), Robolectric.buildService(player).create().get().onBind(null));
        }
        ModuleHomeActivity home = opened("mjk://mentalStress", "mind");
        View page = home.getWindow().getDecorView();
        // Waits for the second test's name; the snapshot after that holds both tests.
        RecordsSession.await(() -> texts(page, new ArrayList<>()).contains("焦虑自评"));
        List<String> shown = texts(page, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("心理"));
        assertTrue(shown.toString(), shown.contains("压力测试"));
        // The trailing space is part of the text the home shows.
        assertTrue(shown.toString(), shown.contains("120人已测 "));
        // the home's test card opens the pressure test
        home.findViewById(R.id.tv_ripple).performClick();
        assertEquals(PressureTestActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMindHomesTestCardShowsTheGradeOfTheTestTaken() {
        long profile = SharedPreferencesUtil.getSharedPreferencesUtil(session.app, "common").read("profile_id", 0L);
        JsonObject result = new JsonObject();
        result.addProperty("owner", profile);
        result.addProperty("score", 8);
        result.addProperty("tested", System.currentTimeMillis());
        // A result owned by the signed-in profile, keyed by its id and tested now, with score 8.
        session.store().put("pressure_results", String.valueOf(profile), result);
        for (Class<? extends Service> player : Arrays.asList(PlayService.class, MultiPlayService.class)) {
            shadowOf(session.app).setComponentNameAndServiceForBindServiceForIntent(new Intent(session.app, player),
                    new ComponentName(session.app, player), Robolectric.buildService(player).create().get().onBind(null));
        }
        ModuleHomeActivity home = opened("mjk://mentalStress", "mind");
        View page = home.getWindow().getDecorView();
        // the second grade's words, where the card showed its entry to the test
        RecordsSession.await(() -> texts(page, new ArrayList<>()).contains("轻微压力"));
        assertTrue(home.findViewById(R.id.pressure_status).isShown());
        // The grade shows in pressure_status, and the entry to the test (ll_totest) is hidden.
        assertFalse(home.findViewById(R.id.ll_totest).isShown());
    }

    /** The mind home's 减压放松 card lists the servers' music and breathing; the breathing row opens its player. */
    @Test
    public void theMindHomesReliefCardListsMusicAndBreathingAndABreathingRowOpensItsPlayer() {
        for (Class<? extends Service> player : Arrays.asList(PlayService.class, MultiPlayService.class)) {
            shadowOf(session.app).setComponentNameAndServiceForBindServiceForIntent(new Intent(session.app, player),
                    new ComponentName(session.app, player), Robolectric.buildService(player).create().get().onBind(null));
        }
        ModuleHomeActivity home = opened("mjk://mentalStress", "mind");
        View page = home.getWindow().getDecorView();
        RecordsSession.await(() -> texts(page, new ArrayList<>()).contains("4-7-8呼吸法"));
        assertTrue(texts(page, new ArrayList<>()).contains("山间泉水"));
        // the row's title sits in its text column, inside the row's tap area
        View row = (View) byText(page, "4-7-8呼吸法").getParent().getParent();
        assertEquals(R.id.ll_click, row.getId());
        row.performClick();
        Intent breathing = shadowOf(home).getNextStartedActivity();
        assertEquals(BreathPlayerActivity.class.getName(), breathing.getComponent().getClassName());
        // The row passes its BreathBean as the "breath" extra; its background music names the
        // server's file.
        assertEquals("breath-1.wav", ((BreathBean) breathing.getSerializableExtra("breath")).getBack_music());
    }

    /**
     * Returns the first TextView, in depth-first child order, whose text equals `text`, shown or
     * not, or null if there is none.
     */
    private static TextView byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theSleepHomeShowsTheSleepEnteredByHandThroughTheSdk() {
        session.sdkUp();
        HashMap<String, Object> sleep = new HashMap<>();
        sleep.put("date_time", "2026-12-15");
        sleep.put("start_at", "2026-12-14 23:00:00");
        sleep.put("end_at", "2026-12-15 06:45:00");
        // Seconds: 7·3600 + 45·60 = 27900, which the home is expected to show as "7" hours and
        // "45" minutes.
        sleep.put("duration", 7 * 3600 + 45 * 60);
        sleep.put("data_source", "手动录入");
        ApiFactory.getMiaoApi().uploadSleepData(sleep).map(new HttpResultFunc<>()).blockingFirst();

        ModuleHomeActivity home = opened("mjk://sleep", "sleep");
        // The null check covers the time before the home's layout holds tv_hour.
        RecordsSession.await(() -> home.findViewById(R.id.tv_hour) != null && text(home, R.id.tv_hour).equals("7"));
        assertEquals("45", text(home, R.id.tv_min));
    }

    /** Readings entered by hand through the SDK's upload (the main tab's input), each shown on its module's home. */
    @Test
    public void theBloodPressureGlucoseAndSlimHomesShowTheSdksNewestReading() {
        session.sdkUp();
        BloodPressInputInfo pressure = new BloodPressInputInfo();
        pressure.setHigh_press(128);
        pressure.setLow_press(82);
        pressure.setMeasure_time(System.currentTimeMillis());
        BloodGlucoseInputInfo glucose = new BloodGlucoseInputInfo();
        glucose.setGlucose_value(6.2f);
        glucose.setPart_of_day(1);
        glucose.setMeasure_time(System.currentTimeMillis());
        WeightInputInfo weight = new WeightInputInfo();
        weight.setWeight(61.5f);
        weight.setHeight(170);
        weight.setFat_ratio(22.5f);
        weight.setMeasure_time(System.currentTimeMillis());
        uploaded(pressure, glucose, weight);

        ModuleHomeActivity bp = opened("mjk://bloodPressure", "bp");
        // tv2 holds high/low as "128/82"; the same id holds the glucose value on the bg home.
        RecordsSession.await(() -> bp.findViewById(R.id.tv2) != null && text(bp, R.id.tv2).equals("128/82"));
        ModuleHomeActivity bg = opened("mjk://bloodSuger", "bg");
        RecordsSession.await(() -> bg.findViewById(R.id.tv2) != null && text(bg, R.id.tv2).equals("6.2"));
        ModuleHomeActivity slim = opened("mjk://slimming", "slim");
        RecordsSession.await(() -> slim.findViewById(R.id.tv12) != null && text(slim, R.id.tv12).equals("61.5"));
        // tv12 holds the weight and tv22 the fat ratio, both written as the float entered.
        assertEquals("22.5", text(slim, R.id.tv22));
    }

    /** An activity the server no longer lists leaves the glucose home at its next refresh. */
    @Test
    public void theGlucoseHomesActivityLeavesOnceTheServerNoLongerListsIt() {
        session.sdkUp();
        JsonObject activity = new JsonObject();
        activity.addProperty("module", 9);
        activity.addProperty("title", "控糖打卡");
        activity.addProperty("banner", "");
        activity.addProperty("jump_url", "");
        // The row's key is "module:position", here module 9 at position 1, matching the "module"
        // field.
        session.store().put("module_positions", "9:1", activity);
        ModuleHomeActivity bg = opened("mjk://bloodSuger", "bg");
        View page = bg.getWindow().getDecorView();
        RecordsSession.await(() -> texts(page, new ArrayList<>()).contains("血糖活动"));
        session.store().remove("module_positions", "9:1");
        // Calls the pull-down refresh directly with no view, after the row is gone from the store.
        bg.onPullDownToRefresh(null);
        RecordsSession.await(() -> !texts(page, new ArrayList<>()).contains("血糖活动"));
    }

    /** The SDK's platform refusing the glucose reading: the glucose home still shows what the server lists. */
    @Test
    public void theGlucoseHomeShowsItsActivityThoughTheSdkRefusesItsReading() {
        session.sdkUp();
        JsonObject activity = new JsonObject();
        activity.addProperty("module", 9);
        activity.addProperty("title", "控糖打卡");
        activity.addProperty("banner", "");
        activity.addProperty("jump_url", "");
        session.store().put("module_positions", "9:1", activity);
        // the platform no longer knows the SDK user, so it answers the reading with an error
        for (JsonObject user : session.store().find("sdk_users", row -> true)) {
            session.store().remove("sdk_users", user.get("user_id").getAsString());
        }
        ModuleHomeActivity bg = opened("mjk://bloodSuger", "bg");
        View page = bg.getWindow().getDecorView();
        RecordsSession.await(() -> texts(page, new ArrayList<>()).contains("血糖活动"));
    }

    /** Two readings entered a minute apart: the blood pressure home's head shows the later one. */
    @Test
    public void theBloodPressureHomesHeadShowsTheNewerOfTwoReadings() {
        session.sdkUp();
        long now = System.currentTimeMillis();
        BloodPressInputInfo older = new BloodPressInputInfo();
        older.setHigh_press(150);
        older.setLow_press(95);
        // One minute earlier, with higher values, so the assertion shows which reading the head
        // took.
        older.setMeasure_time(now - 60_000);
        BloodPressInputInfo newer = new BloodPressInputInfo();
        newer.setHigh_press(121);
        newer.setLow_press(79);
        newer.setMeasure_time(now);
        uploaded(older, newer);

        ModuleHomeActivity bp = opened("mjk://bloodPressure", "bp");
        // Waits for any reading ("/"), not the expected one, so an older value showing fails the
        // assertion instead of timing out.
        RecordsSession.await(() -> bp.findViewById(R.id.tv2) != null && text(bp, R.id.tv2).contains("/"));
        assertEquals("121/79", text(bp, R.id.tv2));
    }
}
