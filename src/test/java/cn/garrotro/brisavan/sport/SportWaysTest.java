/*
 * Opens SportWay against a health SDK session that is brought up before each test and closed after
 * it. The test waits for the list to fill from that session, then checks the rows and that tapping
 * a row's icon makes that row the starred one.
 */
package cn.garrotro.brisavan.sport;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.brisavan.sport.ui.SportWay;
import cn.garrotro.brisavan.sport.view.FiveStarView;
import cn.garrotro.miao.AppContextStartTest;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import com.miaopuls1.util.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The health SDK's sport way list, as the platform answers it for the signed-in profile's SDK user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextStartTest.GuideAccepted.class)
public class SportWaysTest {

    private RecordsSession session;

    @Before
    public void start() throws Exception {
        session = new RecordsSession();
        session.sdkUp();
    }

    @After
    public void stop() {
        session.close();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
     * returns null and callers wait until the row exists.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void theWaysListTheStoredWaysAndAWayTappedAsFavouriteComesBackStarred() {
        SportWay screen = Robolectric.buildActivity(SportWay.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_sport_way);
        // The list fills asynchronously, so the test polls until an adapter is set and row 1 is
        // laid out.
        RecordsSession.await(() -> list.getAdapter() != null && row(list, 1) != null);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("跑步", ((TextView) row(list, 1).findViewById(R.id.tv_sport_way)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_gps).getVisibility());
        // The hidden GPS icon is INVISIBLE, not GONE, so it still takes up its space in the row.
        assertEquals(View.INVISIBLE, row(list, 5).findViewById(R.id.iv_gps).getVisibility());

        RecyclerView.Adapter<?> before = list.getAdapter();
        row(list, 1).findViewById(R.id.iv_icon_layout).performClick();
        // Tapping installs a new adapter, so the wait compares adapters by identity to know the
        // list was rebuilt.
        RecordsSession.await(() -> list.getAdapter() != before && row(list, 1) != null);
        // The star moves to the tapped row, and row 0 is left unstarred.
        assertEquals(true, ((FiveStarView) row(list, 1).findViewById(R.id.star)).isCheck());
        assertEquals(false, ((FiveStarView) row(list, 0).findViewById(R.id.star)).isCheck());
    }
}
