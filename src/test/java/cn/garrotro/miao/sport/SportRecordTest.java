/*
 * Checks sport records end to end. A form built the way the manual input sends it is validated and
 * saved through SportNetModel; then the day's energy list, the history, the way list and the sport
 * home are opened in Robolectric and their rendered text is read. The session opened before each
 * test and closed after it serves the calls. send turns each callback into a string the test
 * compares, and shown lays a list out and flattens its text. The last two tests work the manual
 * input's pickers and its save button directly.
 */
package cn.garrotro.miao.sport;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.AppContextStartTest;
import cn.garrotro.miao.custom.dialog.selectdialog.LoopView;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.glideloader.GlideLoader;
import cn.garrotro.miao.sport.net._model.SportNetModel;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.service.CommonService;
import cn.garrotro.miao.sport.ui.SportHistory;
import cn.garrotro.miao.sport.ui.SportMainAct;
import cn.garrotro.miao.sport.ui.SportManuallyInput;
import cn.garrotro.miao.sport.ui.SportPowerConsumption;
import cn.garrotro.miao.sport.ui.SportWay;
import cn.garrotro.miao.sport.utils.SportCalcUtil;
import cn.garrotro.miao.utils.DateUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sport saved the way the manual input sends it, the way list it picks from, the day's energy list, the history and the sport home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportRecordTest {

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

    /** The form the manual input validates and then saves (item 2 is running in the server's list). */
    private static HashMap<String, String> sport(long start, int minutes, float calories) {
        // Every value goes as a string. sport_times is in seconds, so 30 minutes sends 1800, and
        // measure_time is the start in epoch milliseconds.
        HashMap<String, String> form = new HashMap<>();
        form.put("item_id", "2");
        form.put("distance", "0");
        form.put("sport_times", "" + minutes * 60);
        form.put("calories", "" + calories);
        form.put("image_urls", "");
        form.put("type", "1");
        form.put("is_have_device", "2");
        form.put("date_time", DateUtil.getToday());
        form.put("measure_time", "" + start);
        return form;
    }

    /** Status 1 when the server takes it; else the code and message the input screen shows. */
    private static String send(boolean save, HashMap<String, String> form) {
        // A one-slot array lets the anonymous subscriber hand its answer back to the test; the
        // callback that runs fills it.
        final String[] answer = new String[1];
        ProgressSuscriber<StatusBean> done = new ProgressSuscriber<StatusBean>() {
            @Override
            public void onNext(StatusBean status) {
                // Only the status number is kept, not the rest of the bean.
                answer[0] = "" + status.getStatus();
            }

            @Override
            protected void onErro(int code, String msg) {
                // Code and message are joined by a space, which is why the refusal checks match a
                // code followed by a space.
                answer[0] = code + " " + msg;
            }
        };
        // save picks the saving call; otherwise the validation call runs, which the input calls
        // before saving.
        if (save) {
            SportNetModel.getInstance().manaleSave(form, done);
        } else {
            SportNetModel.getInstance().manualValidate(form, done);
        }
        // The test goes on only once one of the two callbacks has filled the slot.
        RecordsSession.await(() -> answer[0] != null);
        return answer[0];
    }

    private static List<String> texts(View view, List<String> into) {
        // Depth first, in child order: a TextView, including buttons and edit fields, adds its
        // text; a group recurses; any other view adds nothing.
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), into);
            }
        }
        return into;
    }

    private static List<String> shown(View list) {
        // Measured and laid out anew on each call at a fixed 720×1280, so rows bound since the
        // previous call are in place when their texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return texts(list, new ArrayList<>());
    }

    @Test
    public void aSportSavedByHandShowsInTheDaysEnergyListWithItsEnergy() {
        // half an hour of running (8 METs) for the 60 kg the input uses without a stored weight
        float calories = SportCalcUtil.calcCalories(8.0, 60f, 30);
        // Starting two hours back, the 30 minutes end 90 minutes before now, so the record lies
        // wholly in the past.
        long start = System.currentTimeMillis() - 2 * 3600_000L;
        // Validation comes first and then the save, in the order the input calls them; each must
        // answer status 1.
        assertEquals("1", send(false, sport(start, 30, calories)));
        assertEquals("1", send(true, sport(start, 30, calories)));

        Intent day = new Intent().putExtra("date", DateUtil.getToday());
        // The energy list is opened for today's date, the same date_time the form sent.
        SportPowerConsumption screen = Robolectric.buildActivity(SportPowerConsumption.class, day).setup().get();
        View list = screen.findViewById(cn.garrotro.miao.R.id.rc_power);
        // The list fills after it opens, so the test waits for the saved way's name, then reads
        // the whole list again for its duration and energy labels.
        RecordsSession.await(() -> shown(list).contains("跑步"));
        List<String> texts = shown(list);
        assertTrue(texts.toString(), texts.contains("30分钟"));
        // The expected label is 252 kcal, so whatever calcCalories(8.0, 60, 30) returns must show
        // as 252.
        assertTrue(texts.toString(), texts.contains("252千卡"));

        // and in the sport history, under today's total
        SportHistory history = Robolectric.buildActivity(SportHistory.class).setup().get();
        View today = history.findViewById(cn.garrotro.miao.R.id.rc_data);
        RecordsSession.await(() -> shown(today).contains("跑步"));
        texts = shown(today);
        assertTrue(texts.toString(), texts.contains("252千卡"));
        // The bare 252 is the day's total, which equals that record's energy because it is the
        // only record.
        assertTrue(texts.toString(), texts.contains("252"));
    }

    @Test
    public void theServerRefusesASportOverAnotherOrAnUnknownWay() {
        long start = System.currentTimeMillis() - 2 * 3600_000L;
        // A first record must be stored before an overlapping one can be refused.
        assertEquals("1", send(true, sport(start, 30, 252f)));
        // a quarter of an hour into the saved half hour
        assertTrue(send(false, sport(start + 15 * 60_000L, 30, 252f)).startsWith("40201 "));
        // Three hours before the saved start, this half hour overlaps nothing, so the unknown item
        // id is the only thing left to refuse it for.
        HashMap<String, String> unknown = sport(start - 3 * 3600_000L, 30, 252f);
        unknown.put("item_id", "99");
        // Each refusal is matched by its code only; the message after the space may be anything.
        assertTrue(send(false, unknown).startsWith("10001 "));
    }

    @Test
    public void theWayListShowsTheServersSportWays() {
        SportWay screen = Robolectric.buildActivity(SportWay.class).setup().get();
        View list = screen.findViewById(cn.garrotro.miao.R.id.rv_sport_way);
        // The way list fills after it opens, so the test waits for the first name and then expects
        // the second beside it.
        RecordsSession.await(() -> shown(list).contains("跑步"));
        assertTrue(shown(list).contains("走路"));
    }

    @Test
    @Config(application = AppContextStartTest.GuideAccepted.class)
    public void theSportHomeShowsTodaysTotalsFromTheServer() {
        // The record goes in before the home opens, so the home's first refresh already sees it.
        assertEquals("1", send(true, sport(System.currentTimeMillis() - 2 * 3600_000L, 30, 252f)));
        // The login flag is stored in the common preferences before the home is built.
        SharedPreferencesUtil.getSharedPreferencesUtil(session.app, "common").save("login", true);
        // the device service the page binds, as the system hands it over
        shadowOf(session.app).setComponentNameAndServiceForBindService(new ComponentName(session.app, CommonService.class),
                Robolectric.buildService(CommonService.class).create().get().onBind(new Intent()));
        SportMainAct home = Robolectric.buildActivity(SportMainAct.class).setup().get();
        TextView kcal = home.findViewById(cn.garrotro.miao.R.id.tv_kcal);
        // the page pulls its refresh half a second after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecordsSession.await(() -> "252".equals(kcal.getText().toString()));
        // The time label counts minutes: 30 here, from the 1800 seconds that sport_times sent.
        assertEquals("30", ((TextView) home.findViewById(cn.garrotro.miao.R.id.tv_time)).getText().toString());
    }

    /** The manual input's date picker opens on today: its month and day wheels end there. */
    @Test
    public void theManualInputsDatePickerOffersNoDayAfterToday() {
        SportManuallyInput screen = Robolectric.buildActivity(SportManuallyInput.class).setup().get();
        screen.findViewById(cn.garrotro.miao.R.id.rl_date).performClick();
        LoopView months = ShadowDialog.getLatestDialog().findViewById(cn.garrotro.miao.R.id.loop_month);
        LoopView days = ShadowDialog.getLatestDialog().findViewById(cn.garrotro.miao.R.id.loop_day);
        // Indexes 11 and 30 would be December and the 31st on wheels that start at January and the
        // 1st; the check below passes only if each wheel stops at today instead.
        months.setCurrentItemNotNotify(11);
        days.setCurrentItemNotNotify(30);
        Calendar today = Calendar.getInstance();
        // Calendar months start at 0, hence the +1: on 5 March this expects 03-05.
        assertEquals(String.format("%02d-%02d", today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)),
                months.getCurrentItemValue() + "-" + days.getCurrentItemValue());
    }

    /** A date and a duration picked, then another sport: save waits for the duration anew. */
    @Test
    public void anotherSportChosenAfterTheDurationTurnsSaveOff() {
        SportManuallyInput screen = Robolectric.buildActivity(SportManuallyInput.class).setup().get();
        screen.findViewById(cn.garrotro.miao.R.id.rl_date).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        ((LoopView) dates.findViewById(cn.garrotro.miao.R.id.loop_day)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The main looper is run after the day is set, so the wheel's change is handled before
        // finish closes the dialog.
        dates.findViewById(cn.garrotro.miao.R.id.tx_finish).performClick();
        screen.findViewById(cn.garrotro.miao.R.id.rl_time).performClick();
        ((LoopView) ShadowDialog.getLatestDialog().findViewById(cn.garrotro.miao.R.id.loop_data)).setCurrentItem(1);
        // Index 1 on the duration wheel, then finish: once both a date and a duration are chosen,
        // save must be enabled.
        ShadowDialog.getLatestDialog().findViewById(cn.garrotro.miao.R.id.tx_finish).performClick();
        View save = screen.findViewById(cn.garrotro.miao.R.id.btn_save);
        assertTrue(save.isEnabled());
        screen.findViewById(cn.garrotro.miao.R.id.rl_change_sport).performClick();
        // The way screen that was started is answered directly, with request code 1 and a way as
        // JSON whose item id differs from the form's.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 1,
                new Intent().putExtra("SportWayData", "{\"item_id\":1,\"name\":\"走路\"}"));
        assertFalse(save.isEnabled());
    }
}
