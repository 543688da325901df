/*
 * Robolectric tests of the diet home screen. The first test stores a breakfast rice record through
 * DietModel and waits for the save to answer, then opens the home and waits until breakfast shows
 * the rice. It then taps one-key analysis and builds the analysis screen from the captured start
 * intent, to check its percentages, judgments and lists. The other two tests check that a
 * recreated home drops its presenter and that a tapped banner starts a screen whose url ends in
 * the article id. Each test gets a new RecordsSession and image loader first, and afterwards the
 * home is finished through AppManager and the session is closed.
 */
package cn.garrotro.miao.diet.mvp.analysis;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.home.BannerBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import cn.garrotro.miao.diet._model.DietModel;
import cn.garrotro.miao.diet.mvp.home.DietHomeActivity;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.glideloader.GlideLoader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The diet home's one-key analysis opens on the day's records: each meal's share of the energy and the nutrients judged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnekeyAnalysisTest {

    /**
     * Session opened before each test and closed after it; its app field is the context used for
     * image loading and for reading started intents.
     */
    private RecordsSession session;
    /**
     * Filled by the upload callback and null until the save answers, which is what the wait polls;
     * JUnit makes a fresh instance per test, so it starts null every time.
     */
    private StatusBean saved;
    /**
     * The home under test, kept in a field so stop can finish it through AppManager.
     */
    private DietHomeActivity home;

    /**
     * Runs before each test, so every test gets its own session and an ImageLoader set up before
     * any screen is built.
     */
    @Before
    public void start() throws Exception {
        session = new RecordsSession();
        ImageLoader.init(session.app, 40, new GlideLoader());
    }

    @After
    public void stop() {
        // Finishes the home through AppManager before the session is closed.
        AppManager.getAppManager().finishActivity(home);
        session.close();
    }

    @Test
    public void theHomeOpensTheDaysAnalysis() {
        // A breakfast record (dietType 1) dated today, so the home, which opens on today, includes
        // it: 150 g of rice at 116 per 100 g, which is 174 kcal.
        HashMap<String, String> rice = new HashMap<>();
        rice.put("dietType", "1");
        rice.put("dietDate", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        rice.put("foodName", "米饭");
        rice.put("amount", "150");
        rice.put("calory", "116");
        rice.put("unitName", "克");
        // uploadFoodMeal answers asynchronously and only onNext is overridden, so success shows
        // only as saved turning non-null.
        DietModel.getInstance().uploadFoodMeal(rice, new ProgressSuscriber<StatusBean>() {
            @Override
            public void onNext(StatusBean status) {
                saved = status;
            }
        });
        // Waits for the save to answer, so the home loads with the record already stored.
        RecordsSession.await(() -> saved != null);

        // Built but not yet created, so it can be registered with AppManager before setup runs
        // onCreate.
        ActivityController<DietHomeActivity> opening = Robolectric.buildActivity(DietHomeActivity.class);
        // the app's Application adds each activity it creates; the home's model reads it back
        AppManager.getAppManager().addActivity(opening.get());
        // setup drives the activity through create, start and resume; get returns the same
        // instance that was registered above.
        home = opening.setup().get();
        TextView breakfast = home.findViewById(R.id.tv_food_breakfirst);
        // Breakfast's label fills in only after the home's load answers, so the test waits instead
        // of asserting at once.
        RecordsSession.await(() -> "米饭".equals(breakfast.getText().toString()));
        home.findViewById(R.id.im_onekey_analysis).performClick();
        // The tap only records the start intent on the shadow application, so the analysis screen
        // is built by hand from that intent and gets the same extras.
        Intent opened = shadowOf(session.app).getNextStartedActivity();
        assertEquals(OnekeyAnalysisActivity.class.getName(), opened.getComponent().getClassName());
        OnekeyAnalysisActivity analysis = Robolectric.buildActivity(OnekeyAnalysisActivity.class, opened).setup().get();

        // breakfast holds all the day's energy: above its 25 to 30 %
        assertEquals("100.0%", ((TextView) analysis.findViewById(R.id.tv_breackfirst_percent)).getText().toString());
        assertEquals("偏高", ((TextView) analysis.findViewById(R.id.tv_breackfirst_arrow_text)).getText().toString());
        // Lunch has no records today, so its block is hidden.
        assertEquals(View.GONE, analysis.findViewById(R.id.ll_lunch).getVisibility());
        // rice: most of its energy from carbohydrate, little from fat
        assertEquals("偏高", ((TextView) analysis.findViewById(R.id.tv_cabohydrate_arrow_text)).getText().toString());
        assertEquals("偏低", ((TextView) analysis.findViewById(R.id.tv_fat_arrow_text)).getText().toString());
        ListView foods = analysis.findViewById(R.id.listview_breakfirst);
        // getView with a null convertView inflates a fresh row for position 0, the only breakfast
        // food.
        assertEquals("米饭", ((TextView) foods.getAdapter().getView(0, null, foods).findViewById(R.id.tv_food_name)).getText().toString());
        ListView nutrients = analysis.findViewById(R.id.listview_nutriment);
        // Three nutrients are judged, and the second row, index 1, is protein.
        assertEquals(3, nutrients.getAdapter().getCount());
        assertEquals("蛋白质", ((TextView) nutrients.getAdapter().getView(1, null, nutrients).findViewById(R.id.tv_nutriment_name)).getText().toString());
    }

    /** A home made again, as a rotation makes it, unbinds the old one's presenter. */
    @Test
    public void theRecreatedHomeLetsGoOfItsPresenter() {
        // Registered and set up the same way as the home in the first test.
        ActivityController<DietHomeActivity> opening = Robolectric.buildActivity(DietHomeActivity.class);
        AppManager.getAppManager().addActivity(opening.get());
        home = opening.setup().get();
        // recreate destroys the first instance and builds a new one; home still points at the
        // first, so the check reads the destroyed activity's field.
        opening.recreate();
        assertNull(ReflectionHelpers.getField(home, "presenter"));
    }

    /** A tapped banner opens the article it names. */
    @Test
    public void aTappedBannerOpensItsArticle() {
        ActivityController<DietHomeActivity> opening = Robolectric.buildActivity(DietHomeActivity.class);
        AppManager.getAppManager().addActivity(opening.get());
        home = opening.setup().get();
        // A single banner tied to article 7.
        BannerBean banner = new BannerBean();
        banner.setImg_url("http://127.0.0.1:8765/banner.png");
        banner.setDiet_article_id(7);
        // Fed straight to the view callback, which skips loading the banners over the network.
        home.onMainBanner(Collections.singletonList(banner));
        // The banner view's first child is the pager, and the pager's first child is the page for
        // the only banner.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.im_banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        // The started screen gets the article's address as its url extra; only its ending, the id
        // 7, is checked.
        assertTrue(shadowOf(session.app).getNextStartedActivity().getStringExtra("url").endsWith("7"));
    }
}
