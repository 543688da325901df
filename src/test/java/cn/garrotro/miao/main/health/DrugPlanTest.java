/*
 * Walks a user through adding a drug plan from the blood pressure module home, then checks the
 * plan on the home and on the plan list. No screen starts itself: each one is built from the
 * intent its predecessor started, read off the application's record of started activities. find
 * and tap locate a shown TextView by its exact text and click its nearest clickable ancestor.
 * RecordsSession supplies the app, the server and the await used between steps; it is made in
 * start and closed in stop.
 */
package cn.garrotro.miao.main.health;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.garrotro.miao.AppContextStartTest;
import cn.garrotro.miao.R;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import cn.garrotro.miao.bloodpressure.vp.mediacal.BpAddDrugRemindActivity;
import cn.garrotro.miao.bloodpressure.vp.remindmain.BpDrugRemindActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.module_home.ModuleHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A drug plan added from the blood pressure module home, a drug chosen from the server's list, and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextStartTest.GuideAccepted.class)
public class DrugPlanTest {

    /**
     * Made fresh for each test and closed after it, so no server state carries over between tests.
     */
    private RecordsSession session;

    @Before
    public void start() throws Exception {
        session = new RecordsSession();
    }

    @After
    public void stop() {
        session.close();
    }

    /**
     * Depth-first from view; returns the first shown TextView whose text equals text, in child
     * order, or null. Views not shown are skipped, so a label on a hidden page does not match.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The instanceof test in the condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps what shows the text on the screen; what that opens. */
    private Intent tap(Activity shown, String text) {
        // Waits first, as the lists fill from server replies after the screen is set up.
        RecordsSession.await(() -> find(shown.getWindow().getDecorView(), text) != null);
        View row = find(shown.getWindow().getDecorView(), text);
        // A row's click listener may sit on a container rather than on its label, so the walk
        // climbs to the first clickable view.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Reads the next intent the app recorded as started, which is the one this click opened;
        // null if it opened nothing.
        return shadowOf(session.app).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Activity screen(Intent opened) throws Exception {
        // Builds whatever activity the intent names and takes it through setup, so each list
        // screen runs as the router would start it.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(opened.getComponent().getClassName()), opened)
                .setup().get();
    }

    @Test
    public void aDrugPlanAddedFromTheBloodPressureHomeIsListed() throws Exception {
        // the home also asks the health SDK for the newest reading
        session.sdkUp();
        ModuleJumpUtil_New.toJump(session.app, "mjk://bloodPressure");
        Intent opened;
        // The route can start more than one activity; started intents are drained until the module
        // home's comes up.
        do {
            opened = shadowOf(session.app).getNextStartedActivity();
        } while (!ModuleHomeActivity.class.getName().equals(opened.getComponent().getClassName()));
        ActivityController<ModuleHomeActivity> home = Robolectric.buildActivity(ModuleHomeActivity.class, opened).setup();
        Intent addPage = tap(home.get(), "添加用药计划");
        // Paused while the plan page is on top, so that home.resume() below replays its return to
        // the front, after which the new plan must show.
        home.pause();
        ActivityController<BpAddDrugRemindActivity> plan = Robolectric.buildActivity(BpAddDrugRemindActivity.class, addPage).setup();
        plan.get().findViewById(R.id.rl_medical_name).performClick();
        Intent types = shadowOf(session.app).getNextStartedActivity();
        // the chosen drug comes back to the plan page, which is singleTask
        Intent kinds = tap(screen(types), "钙通道阻滞剂");
        Intent drugs = tap(screen(kinds), "硝苯地平");
        // The last pick's intent is delivered to the plan page already built, through newIntent,
        // rather than to a new instance.
        plan.newIntent(tap(screen(drugs), "硝苯地平控释片30mg/片"));
        // The dose unit comes from the drug chosen, 30mg/片.
        assertEquals("片", ((TextView) plan.get().findViewById(R.id.tv_breakfast_drug_unit)).getText().toString());
        ((EditText) plan.get().findViewById(R.id.et_breakfast_dose)).setText("1");
        plan.get().findViewById(R.id.btn_save).performClick();
        // Saving sends the plan and closes the page; the home is resumed only once the page is
        // finishing.
        RecordsSession.await(() -> plan.get().isFinishing());

        home.resume();
        TextView name = home.get().findViewById(R.id.tv_plan_name);
        // The home shows the plan as the drug's name with its strength, 07:30 every day, once the
        // server's list comes back.
        RecordsSession.await(() -> name.isShown() && "硝苯地平控释片 30mg".equals(name.getText().toString()));
        assertEquals("07:30 每天", ((TextView) home.get().findViewById(R.id.tv_plan_desc)).getText().toString());
        name.performClick();
        Intent list = shadowOf(session.app).getNextStartedActivity();
        assertEquals(BpDrugRemindActivity.class.getName(), list.getComponent().getClassName());
        Activity plans = Robolectric.buildActivity(BpDrugRemindActivity.class, list).setup().get();
        RecordsSession.await(() -> find(plans.getWindow().getDecorView(), "硝苯地平控释片") != null);
        // The plan list's time cell comes from the mlib library's resources, not the app's own R.
        assertEquals("07:30  ", ((TextView) plans.findViewById(cn.garrotro.miao.mlib.R.id.tv_time)).getText().toString());
    }
}
