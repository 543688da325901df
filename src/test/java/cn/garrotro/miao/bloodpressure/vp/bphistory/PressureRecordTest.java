/*
 * Sends blood pressures typed by hand through BpNormalInputPresenter.bpUpload. It then reads them
 * back through BpHistoryPresenter, once for today's date and once as a six-month summary. The
 * upload callback adds record ids to uploaded. The history view stub stores the day list and the
 * period list in fields that the test waits on. The test opens its own RecordsSession and closes
 * it afterwards.
 */
package cn.garrotro.miao.bloodpressure.vp.bphistory;

import android.app.Application;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import cn.garrotro.data.entity.BpHistoryBean;
import cn.garrotro.data.entity.BpRecordByDateBean;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import cn.garrotro.miao.bloodpressure.vp.normalinput.BpNormalInputContract;
import cn.garrotro.miao.bloodpressure.vp.normalinput.BpNormalInputPresenter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Blood pressure entered by hand, as the input screen's presenter sends it and the history's reads it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PressureRecordTest {

    private RecordsSession session;
    private final List<Long> uploaded = new ArrayList<>();
    private List<BpRecordByDateBean> day;
    private List<BpHistoryBean> days;

    @Before
    public void start() throws Exception {
        session = new RecordsSession();
    }

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void aReadingByHandShowsInTheHistoryWithItsGrade() {
        BpNormalInputPresenter presenter = new BpNormalInputPresenter(session.app, new BpNormalInputContract.IBpNormalInputView() {
            @Override
            public void onUploadCallback(long recordId) {
                uploaded.add(recordId);
            }

            @Override
            public void setPresenter(BpNormalInputContract.IBpNormalInputPresenter presenter) {
            }
        });
        // 150 over 95 is accepted, and its upload callback brings the count to 1.
        presenter.bpUpload(reading("150", "95"));
        RecordsSession.await(() -> uploaded.size() == 1);
        // Here the lower pressure (90) is above the upper one (80); the presenter answers with a
        // toast instead of an upload.
        presenter.bpUpload(reading("80", "90"));
        RecordsSession.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // A count still at 1 confirms that the refused pair added no record.
        assertEquals(1, uploaded.size());

        BpHistoryPresenter history = new BpHistoryPresenter(new BpHistoryContract.IBpHistoryView() {
            @Override
            public void setHistoryList(List<BpHistoryBean> list) {
                days = list;
            }

            @Override
            public void setListByDate(List<BpRecordByDateBean> list) {
                day = list;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void setPresenter(BpHistoryContract.IBpHistoryPresenter presenter) {
            }
        }, session.app);
        // Today's date in yyyy-MM-dd with the default locale, the same day as the measure_time of
        // now in reading().
        history.getRecordListByDate(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        RecordsSession.await(() -> day != null);
        assertEquals(1, day.size());
        // The pressure sent as the string "150" comes back as the number 150.
        assertEquals(150, day.get(0).getHigh_press());
        // 150/95 is grade 1 hypertension, level 4 of the app's six
        assertEquals(4, day.get(0).getLevel());

        HashMap<String, Object> months = new HashMap<>();
        months.put("period", "MONTH");
        // Six months of monthly averages; only the current month has a reading, so there is one
        // entry averaging its single 150.
        months.put("period_num", 6);
        history.getHistoryList(months);
        RecordsSession.await(() -> days != null);
        assertEquals(1, days.size());
        assertEquals(150, days.get(0).getHigh_avg());
    }

    /** What the input screen sends: the pressures as typed, no heart rate. */
    private static HashMap<String, Object> reading(String high, String low) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_sn", -2);
        params.put("device_no", -2);
        // Pressures go as the typed strings, not as numbers.
        params.put("high_press", high);
        params.put("low_press", low);
        params.put("module", "bp");
        params.put("measure_time", System.currentTimeMillis());
        return params;
    }
}
