/*
 * Opens the coin task screen against a signed-in session and checks that its list holds four jobs,
 * with the server's first job as the first row. The session is built before the toast, the image
 * loader and the login flag are set up, because each of those uses the session's application.
 * @After closes the session after each test.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.glideloader.GlideLoader;
import cn.garrotro.miao.programs.SignedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The coin task screen lists the server's coin jobs in their order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MTaskActivityTest {

    /**
     * Session the test runs against. It is created fresh for each test and closed afterwards, and
     * its application backs the toast, the image loader and the preferences.
     */
    private SignedIn signedIn;

    @Before
    public void start() throws Exception {
        signedIn = new SignedIn("13900000131");
        MToast.init(signedIn.app);
        // what the start does before any screen (AppStartActivity, CommonInit)
        ImageLoader.init(signedIn.app, 40, new GlideLoader());
        // the login flag the login stores beside the token (UserManager.isLogin reads it)
        SharedPreferencesUtil.getSharedPreferencesUtil(signedIn.app, "common").save("login", true);
    }

    @After
    public void stop() {
        // Runs even when an assertion fails, so one test's session never carries over into the
        // next.
        signedIn.close();
    }

    @Test
    public void listsTheCoinJobs() {
        // setup() moves the activity through create, start and resume, so its list and adapter
        // exist before findViewById runs.
        MTaskActivity screen = Robolectric.buildActivity(MTaskActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.mycenter_rv);
        // The jobs arrive after the screen opens, so the test waits until the adapter reports
        // exactly four before reading any row.
        SignedIn.await(() -> list.getAdapter().getItemCount() == 4);
        // The row is created and bound by hand rather than through layout. Taking the view type of
        // position 0 gives a holder that matches that row when the adapter has several types.
        RecyclerView.ViewHolder first = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(first, 0);
        // The first row's title must match the first job, which shows that the list keeps the
        // server's order.
        assertEquals("发布帖子", ((TextView) first.itemView.findViewById(R.id.tvTitle)).getText().toString());
    }
}
