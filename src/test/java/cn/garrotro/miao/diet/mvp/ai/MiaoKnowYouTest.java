/*
 * Opens the AI food screen with a records session and checks that its first tab lists the
 * recommended foods and its second the other foods. The image loader is set up on the session's
 * application before the screen is built. The session is closed after each test.
 */
package cn.garrotro.miao.diet.mvp.ai;

import cn.garrotro.miao.AppContext;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.garrotro.miao.R;
import cn.garrotro.miao.bloodglucose.RecordsSession;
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

/** The AI's food list: the server's recommended foods under the first tab, the others under the second. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class MiaoKnowYouTest {

    private RecordsSession session;

    @Before
    public void start() throws Exception {
        session = new RecordsSession();
        // Set up before the activity is built so the food rows can load their images.
        ImageLoader.init(session.app, 40, new GlideLoader());
    }

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void theRecommendedAndTheOtherFoodsFillTheirTabs() {
        // setup() creates and resumes the screen, so both tab fragments have views when
        // getFragments is read.
        MiaoKnowYouActiivity screen = Robolectric.buildActivity(MiaoKnowYouActiivity.class).setup().get();
        // The fragments are taken in the order the manager holds them: index 0 is the recommended
        // tab and index 1 the others.
        List<Fragment> tabs = screen.getSupportFragmentManager().getFragments();
        RecyclerView recommended = tabs.get(0).getView().findViewById(R.id.recycler_view);
        RecyclerView others = tabs.get(1).getView().findViewById(R.id.recycler_view);
        // Waits until the recommended list has any item at all, since the foods arrive after the
        // screen opens.
        RecordsSession.await(() -> recommended.getAdapter().getItemCount() > 0);
        // the foods resource holds 8 common foods and 5 others
        assertEquals(8, recommended.getAdapter().getItemCount());
        // The other tab's count is read after the same wait and is expected to be 5.
        assertEquals(5, others.getAdapter().getItemCount());
    }
}
