/*
 * Robolectric test of the meal records screen. It stores a breakfast rice record for today through
 * DietModel, then opens the screen on that meal and date. It checks the total, the energy judgment
 * and the listed food, then deletes the record with the row's button and checks that the screen
 * empties and its total drops to zero.
 */
package cn.garrotro.miao.diet.mvp.diningdetails;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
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

/** A meal's records screen shows what was recorded for it, with the meal's energy judged, and a record deleted goes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiningDetailsTest {

    /**
     * Session opened before the test and closed after it; its app field gives the context for the
     * image loader and the screen's intent.
     */
    private RecordsSession session;
    /**
     * Filled by the upload callback and null until the save answers, which the wait polls.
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
    public void aMealsRecordShowsAndIsDeleted() {
        // Computed once, so the stored record and the screen's date extra carry the same day.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        HashMap<String, String> rice = new HashMap<>();
        rice.put("dietType", "1");
        rice.put("dietDate", today);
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

        // Type 1 with the same date selects today's breakfast, the meal just stored.
        Intent breakfast = new Intent(session.app, DietDiningDetailsActicity.class)
                .putExtra("type", "1").putExtra("date", today);
        DietDiningDetailsActicity screen = Robolectric.buildActivity(DietDiningDetailsActicity.class, breakfast).setup().get();
        TextView kcal = screen.findViewById(R.id.total_kcal);
        // 174 is 150 g at 116 per 100 g (116 × 150 / 100); the total appears only after the
        // screen's own load, hence the wait.
        RecordsSession.await(() -> "174".equals(kcal.getText().toString()));
        // no height in the profile: no recommended range, so any energy is above it
        assertEquals("过多", ((TextView) screen.findViewById(R.id.eat_state)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.rc_diningDetail);
        // A measure and layout pass at a phone-sized frame makes the list bind its rows, so the
        // first row can be read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("米饭", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        // Deleting answers asynchronously, so the test waits for the empty view and then checks
        // that the total is back to 0.
        RecordsSession.await(() -> screen.findViewById(R.id.ll_noresult).getVisibility() == View.VISIBLE);
        assertEquals("0", kcal.getText().toString());
    }
}
