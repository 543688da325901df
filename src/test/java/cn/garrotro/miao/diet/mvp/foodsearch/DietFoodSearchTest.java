/*
 * Robolectric test of the diet food search screen. It waits for the first list, types a word and
 * fires the keyboard's search action, then waits until the list's adapter becomes the search
 * result adapter. It then clicks the first result and checks the detail screen's intent and its
 * foodName extra.
 */
package cn.garrotro.miao.diet.mvp.foodsearch;

import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.glideloader.GlideLoader;
import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshRecycleView;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import cn.garrotro.miao.diet.mvp.fooddetail.FoodDetailActivity;
import cn.garrotro.miao.diet.mvp.homefoodsearch.SearchResultAdapter;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The diet search screen lists the server's foods for a word typed in, and a food opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DietFoodSearchTest {

    /**
     * Session opened before the test and closed after it; its app field is the context for the
     * image loader.
     */
    private RecordsSession session;

    @Before
    public void start() throws Exception {
        session = new RecordsSession();
        // what the start does before any screen (AppStartActivity, CommonInit)
        ImageLoader.init(session.app, 40, new GlideLoader());
    }

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void aFoodFoundOpensItsDetail() {
        DietFoodSearchActivity screen = Robolectric.buildActivity(DietFoodSearchActivity.class).setup().get();
        // The pull-to-refresh wrapper holds the RecyclerView that both lists are bound to.
        RecyclerView list = ((PullToRefreshRecycleView) screen.findViewById(R.id.p_recycle)).getRefreshableView();
        // the common foods come first
        RecordsSession.await(() -> list.getAdapter() != null);
        EditText search = screen.findViewById(R.id.et_search);
        search.setText("米饭");
        // Fires the search action, as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results replace the common-foods adapter with a SearchResultAdapter, so the
        // adapter's class marks that the answer has arrived.
        RecordsSession.await(() -> list.getAdapter() instanceof SearchResultAdapter);
        // A layout pass at a phone-sized frame binds the rows, so the first one can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // The started intent is read from the search screen's shadow.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(FoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("米饭", detail.getStringExtra("foodName"));
    }
}
