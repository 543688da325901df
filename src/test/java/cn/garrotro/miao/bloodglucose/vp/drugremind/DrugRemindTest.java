/*
 * Saves medication reminders directly through BloodGlucoseModel.addDrugremind, as the add screen
 * would send them, and then reads them back. The first test reads them through
 * DrugRemindPresenter.getData with a stub view, and the second through the real
 * DrugRemindActivity. Each test opens its own RecordsSession and closes it afterwards. Results
 * land in fields through callbacks, and the tests wait for them with RecordsSession.await, which
 * runs main-looper work until the field is set.
 */
package cn.garrotro.miao.bloodglucose.vp.drugremind;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.garrotro.data.entity.DrugRemindBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.miao.R;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import cn.garrotro.miao.bloodglucose.model.BloodGlucoseModel;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A medication reminder set as the add screen sends it shows in the reminder list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrugRemindTest {

    private RecordsSession session;
    /**
     * Set by the save callback; once it is non-null, the save has been answered.
     */
    private StatusBean saved;
    /**
     * Set by the stub view's setData; null until the list arrives.
     */
    private List<DrugRemindBean> list;

    @Before
    public void start() throws Exception {
        session = new RecordsSession();
    }

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void aReminderSetShowsInTheListWithItsDosedTimes() throws Exception {
        // the add screen's map: every slot goes, an empty dose means the slot is not used
        JSONArray slots = new JSONArray();
        slots.put(new JSONObject().put("start_time", "07:30").put("dose", "1"));
        // This slot is expected to be dropped, so the plan read back holds only the 07:30 slot.
        slots.put(new JSONObject().put("start_time", "12:00").put("dose", ""));
        Map<String, Object> map = new HashMap<>();
        map.put("module", "bg");
        map.put("display", 1);
        map.put("drug_type", 1);
        map.put("drug_name", "二甲双胍");
        map.put("drug_spec", "0.5g*20片");
        map.put("drug_id", 12);
        map.put("drug_unit", "片");
        map.put("period", 1);
        map.put("start_date", 0);
        map.put("data", slots);
        // Only onNext is overridden; everything else the subscriber does is ProgressSuscriber's
        // own handling.
        BloodGlucoseModel.getInstance().addDrugremind(map, new ProgressSuscriber<StatusBean>() {
            @Override
            public void onNext(StatusBean bean) {
                saved = bean;
            }
        });
        RecordsSession.await(() -> saved != null);

        // The presenter and its view exist only for this one call, and their only effect is to
        // fill list through setData.
        new DrugRemindPresenter(new DrugRemindContract.IDrugRemindView() {
            @Override
            public void onError(int status, String error) {
            }

            @Override
            public void setData(List<DrugRemindBean> data) {
                list = data;
            }

            @Override
            public void resultStatus(StatusBean data) {
            }

            @Override
            public void deleteResult(StatusBean data) {
            }

            @Override
            public void setPresenter(DrugRemindContract.IDrugRemindPresenter presenter) {
            }
        }, session.app).getData("bg");
        RecordsSession.await(() -> list != null);
        assertEquals(1, list.size());
        assertEquals("二甲双胍", list.get(0).getDrug_name());
        // One plan entry from the two slots sent shows that only the dosed slot was kept.
        assertEquals(1, list.get(0).getPlan().size());
        assertEquals("07:30", list.get(0).getPlan().get(0).getStart_time());
    }

    @Test
    public void aReminderSwitchedOffOpensItsEditPageSwitchedOff() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("module", "bg");
        map.put("display", 1);
        map.put("drug_type", 1);
        map.put("drug_name", "二甲双胍");
        map.put("period", 1);
        map.put("start_date", 0);
        // Sends less than the first test (no spec, id or unit), which is enough for the list row
        // and its edit page.
        map.put("data", new JSONArray().put(new JSONObject().put("start_time", "07:30").put("dose", "1")));
        BloodGlucoseModel.getInstance().addDrugremind(map, new ProgressSuscriber<StatusBean>() {
            @Override
            public void onNext(StatusBean bean) {
                saved = bean;
            }
        });
        RecordsSession.await(() -> saved != null);

        DrugRemindActivity screen = Robolectric.buildActivity(DrugRemindActivity.class).setup().get();
        // Waits until the switch view exists before clicking it.
        RecordsSession.await(() -> screen.findViewById(R.id.rb_status) != null);
        // The reminder was saved with display 1; after this click the edit intent must carry 2,
        // the switched-off value the test checks.
        screen.findViewById(R.id.rb_status).performClick();
        ((RecyclerView) screen.findViewById(R.id.rv_drug_list)).getChildAt(0).performClick();
        // Robolectric records started activities instead of launching them; the next one recorded
        // is the edit page opened by the row click.
        Intent edit = shadowOf(session.app).getNextStartedActivity();
        // The bean comes from the intent's parcelable extra, so it holds the state at the moment
        // of the row click.
        assertEquals(2, ((DrugRemindBean) edit.getParcelableExtra("DrugRemindBean")).getDisplay());
    }
}
