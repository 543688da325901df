/*
 * Tests blood glucose readings entered by hand, from upload through to the history screen. Each
 * test opens its own RecordsSession (stub server plus signed-in user) and closes it afterwards.
 * Readings go through BgNormalInputPresenter.bgUpload, and the stub view adds each id from the
 * success callback to uploaded. The first test then builds the history activity and checks the
 * list in its adapter. The second sends a zero value and checks that a toast appears instead and
 * that nothing was uploaded.
 */
package cn.garrotro.miao.bloodglucose.vp.bloodglucosehistory;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.BloodGluceseRecordByDateBean;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import cn.garrotro.miao.bloodglucose.vp.normalinput.BgNormalInputContract;
import cn.garrotro.miao.bloodglucose.vp.normalinput.BgNormalInputPresenter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Blood glucose entered by hand, as the input screen's presenter sends it, and the history screen listing it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlucoseRecordTest {

    private RecordsSession session;
    /**
     * Record ids in the order the upload callbacks arrive; the tests wait on its size.
     */
    private final List<Long> uploaded = new ArrayList<>();
    private List<BloodGluceseRecordByDateBean> day;

    /**
     * Stands in for the input screen: only the upload callback is used, and setPresenter does
     * nothing.
     */
    private final BgNormalInputContract.IBgNormalInputView input = new BgNormalInputContract.IBgNormalInputView() {
        @Override
        public void onUploadCallback(long recordId) {
            uploaded.add(recordId);
        }

        @Override
        public void setPresenter(BgNormalInputContract.IBgNormalInputPresenter presenter) {
        }
    };

    @Before
    public void start() throws Exception {
        session = new RecordsSession();
    }

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void aReadingByHandShowsInTheDaysHistoryJudgedByWhenItWasTaken() {
        BgNormalInputPresenter presenter = new BgNormalInputPresenter(session.app, input);
        presenter.bgUpload(reading("6.5", 1));
        // Each await runs main-looper work until the callback lands, so the two uploads complete
        // one after the other, with the count at 1 and then 2.
        RecordsSession.await(() -> uploaded.size() == 1);
        presenter.bgUpload(reading("6.5", 2));
        RecordsSession.await(() -> uploaded.size() == 2);

        // the history screen, as the glucose home opens it, lists today's readings
        BloodGlucoseHistory screen = Robolectric.buildActivity(BloodGlucoseHistory.class).setup().get();
        RecyclerView list = screen.findViewById(cn.garrotro.miao.R.id.history_recyclerView);
        // The wait treats the adapter being set as the sign that the day's records have arrived.
        RecordsSession.await(() -> list.getAdapter() != null);
        day = ((HistoryAdapter) list.getAdapter()).getList();
        assertEquals(2, day.size());
        for (BloodGluceseRecordByDateBean record : day) {
            assertEquals(6.5f, record.getGlucose_value(), 0.001f);
            // reading() sends no data_type, so the 2 comes from the app's or the server's own
            // handling of a hand-entered reading.
            assertEquals(2, record.getData_type());
            // 6.5 is a little high on an empty stomach, normal after a meal
            assertEquals(record.getPart_of_day() == 1 ? 1 : 0, record.getLevel());
        }
        // Links a listed record back to an upload callback; both ids are in uploaded, whichever
        // order the day lists them in.
        assertTrue(uploaded.contains(day.get(0).getRecord_id()));
    }

    @Test
    public void anEmptyReadingIsRefusedWithTheInputScreensMessage() {
        BgNormalInputPresenter presenter = new BgNormalInputPresenter(session.app, input);
        presenter.bgUpload(reading("0", 1));
        // The refusal shows only as a toast, so the test waits for any toast rather than for a
        // callback.
        RecordsSession.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请录入正确测量的血糖值", ShadowToast.getTextOfLatestToast());
        assertTrue(uploaded.isEmpty());
    }

    /** What the input screen sends for a value typed by hand (an empty box goes as 0). */
    private static HashMap<String, Object> reading(String value, int partOfDay) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("device_sn", -2);
        param.put("device_no", -2);
        // "0" parses to 0.0f, the value the second test expects to be refused; a non-numeric
        // string would throw here before any request is sent.
        param.put("glucose_value", Float.parseFloat(value));
        // The measure time is now, so both readings fall on the day the history screen opens on.
        param.put("measure_time", System.currentTimeMillis());
        param.put("part_of_day", partOfDay);
        return param;
    }
}
