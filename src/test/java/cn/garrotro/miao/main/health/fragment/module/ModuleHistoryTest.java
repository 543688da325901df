/*
 * Uploads a hand-typed blood pressure reading through the input presenter, waits for its callback,
 * then opens the history fragment for the stored profile id and checks the one row it shows. The
 * RecordsSession supplies the application and is opened and closed around the whole test by
 * try-with-resources. The upload must finish before the fragment is added, or the history could
 * load with no rows.
 */
package cn.garrotro.miao.main.health.fragment.module;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.garrotro.miao.R;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import cn.garrotro.miao.bloodpressure.vp.normalinput.BpNormalInputContract;
import cn.garrotro.miao.bloodpressure.vp.normalinput.BpNormalInputPresenter;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The health tab's history of a module: the readings the server keeps for the profile, each with its grade. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleHistoryTest {

    @Test
    public void theBloodPressureHistoryListsAStoredReadingWithItsGrade() throws Exception {
        try (RecordsSession session = new RecordsSession()) {
            // Collects the record ids the view callback receives. A list is used because the
            // lambda below reads it and so needs an effectively final reference.
            List<Long> uploaded = new ArrayList<>();
            new BpNormalInputPresenter(session.app, new BpNormalInputContract.IBpNormalInputView() {
                @Override
                public void onUploadCallback(long recordId) {
                    uploaded.add(recordId);
                }

                // Left empty because the test calls the presenter directly instead of going
                // through the view.
                @Override
                public void setPresenter(BpNormalInputContract.IBpNormalInputPresenter presenter) {
                }
            }).bpUpload(reading());
            // Waits until the upload callback has fired once, so the server holds the reading
            // before the history asks for it.
            RecordsSession.await(() -> uploaded.size() == 1);

            // Reads the profile id from the "common" preferences, with 0 as the default when it is
            // absent, and turns it into a String because newInstance takes it as text.
            String profileId = SharedPreferencesUtil.getSharedPreferencesUtil(session.app, "common").read("profile_id", 0L) + "";
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ModuleHistory history = ModuleHistory.newInstance("bloodpress", "bloodpress", profileId);
            // commitNow attaches the fragment synchronously, so requireView below has a view to
            // search.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();

            RecyclerView list = history.requireView().findViewById(R.id.mRvHistory);
            // The list fills asynchronously. Waiting for exactly one child checks that the
            // uploaded reading is the only row.
            RecordsSession.await(() -> list.getChildCount() == 1);
            View row = list.getChildAt(0);
            // The value joins high and low pressure with a slash and adds the unit: 150 and 95
            // give 150/95mmHg.
            assertEquals("150/95mmHg", ((TextView) row.findViewById(R.id.tvValue)).getText().toString());
            // 150/95 is grade 1, "轻度" among the module's six grades
            assertEquals("轻度", ((TextView) row.findViewById(R.id.tvDesc)).getText().toString());
        }
    }

    /** What the blood pressure input screen sends for a reading typed by hand. */
    private static HashMap<String, Object> reading() {
        // Both pressures go in as strings while the device fields are numbers. measure_time is the
        // current time in epoch milliseconds.
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_sn", -2);
        params.put("device_no", -2);
        params.put("high_press", "150");
        params.put("low_press", "95");
        params.put("module", "bp");
        params.put("measure_time", System.currentTimeMillis());
        return params;
    }
}
