/*
 * Robolectric tests of the food record detail screen, run under the app's own AppContext. Each
 * test stores one record for today through DietModel, then takes the record id from the save's
 * status and opens the screen with it as a String extra. Once the name has loaded, it checks the
 * labels. The first test checks a lunch rice record's meal name, amount with unit, energy and way
 * of recording; the second checks that meal type 5 is shown as a snack.
 */
package cn.garrotro.miao.diet.mvp.entrydetails;

import android.content.Intent;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import cn.garrotro.miao.diet._model.DietModel;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.glideloader.GlideLoader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** A recorded food's entry detail (opened from the intake list with its record id) shows the record as stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class EntryDetailTest {

    /**
     * Session opened before each test and closed after it; its app field is the context for the
     * image loader and the detail intent.
     */
    private RecordsSession session;
    /**
     * Status from the save, whose record id opens the screen; JUnit makes a fresh instance per
     * test, so it starts null and the wait cannot pass on an earlier test's value.
     */
    private StatusBean saved;

    @Before
    public void start() throws Exception {
        session = new RecordsSession();
        ImageLoader.init(session.app, 40, new GlideLoader());
    }

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void aRecordedFoodShowsInItsEntryDetail() {
        HashMap<String, String> rice = new HashMap<>();
        // dietType 2 is the meal the screen names 中餐.
        rice.put("dietType", "2");
        rice.put("dietDate", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        rice.put("foodName", "米饭");
        rice.put("amount", "150");
        rice.put("calory", "116");
        rice.put("unitName", "克");
        // Only onNext is overridden, so success shows only as saved turning non-null.
        DietModel.getInstance().uploadFoodMeal(rice, new ProgressSuscriber<StatusBean>() {
            @Override
            public void onNext(StatusBean status) {
                saved = status;
            }
        });
        RecordsSession.await(() -> saved != null);

        // The record id is sent as a String extra, made by appending an empty string to it.
        Intent detail = new Intent(session.app, EntryDetailActivity.class).putExtra("recordId", saved.getRecord_id() + "");
        EntryDetailActivity screen = Robolectric.buildActivity(EntryDetailActivity.class, detail).setup().get();
        TextView name = screen.findViewById(R.id.tv_record_name);
        // The fields fill in after the screen's load answers, so the test waits for the name
        // before reading the rest.
        RecordsSession.await(() -> "米饭".equals(name.getText().toString()));
        assertEquals("中餐", ((TextView) screen.findViewById(R.id.tv_record_type)).getText().toString());
        // The amount and the unit name joined: 150 and 克.
        assertEquals("150克", ((TextView) screen.findViewById(R.id.tv_record_amount)).getText().toString());
        // 174 is 116 per 100 g × 150 g / 100, not the stored calory value of 116.
        assertEquals("174千卡", ((TextView) screen.findViewById(R.id.tv_record_kcal)).getText().toString());
        // A record saved through uploadFoodMeal like this one shows as recorded by hand.
        assertEquals("手动记录", ((TextView) screen.findViewById(R.id.tv_record_way)).getText().toString());
    }

    @Test
    public void anAfternoonTeaRecordShowsAsASnack() {
        HashMap<String, String> apple = new HashMap<>();
        // dietType 5 is the afternoon tea of the test's name; no unitName is sent for this record.
        apple.put("dietType", "5");
        apple.put("dietDate", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        apple.put("foodName", "苹果");
        apple.put("amount", "100");
        apple.put("calory", "53");
        DietModel.getInstance().uploadFoodMeal(apple, new ProgressSuscriber<StatusBean>() {
            @Override
            public void onNext(StatusBean status) {
                saved = status;
            }
        });
        RecordsSession.await(() -> saved != null);

        Intent detail = new Intent(session.app, EntryDetailActivity.class).putExtra("recordId", saved.getRecord_id() + "");
        EntryDetailActivity screen = Robolectric.buildActivity(EntryDetailActivity.class, detail).setup().get();
        TextView name = screen.findViewById(R.id.tv_record_name);
        RecordsSession.await(() -> "苹果".equals(name.getText().toString()));
        // Type 5 is shown under the snack name 加餐.
        assertEquals("加餐", ((TextView) screen.findViewById(R.id.tv_record_type)).getText().toString());
    }
}
