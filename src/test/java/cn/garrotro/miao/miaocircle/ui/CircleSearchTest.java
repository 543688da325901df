/*
 * Robolectric tests of the circle's search screen, run as the user of a fresh SignedIn session.
 * start hands the session's app to the toast, image, cookie and cloud initialisers and saves its
 * user through UserManager, and stop closes the session. The first test publishes posts through
 * the API, opens circle 1, taps its search icon and builds SearchActivity from the intent that tap
 * started. It then types a word, presses the keyboard's search key and checks the rows found. The
 * other two tests search with no circle, go back, and check the cancel and back icons and the
 * statistics event logged for a tap on a history row.
 */
package cn.garrotro.miao.miaocircle.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.glideloader.GlideLoader;
import cn.garrotro.miao.programs.SignedIn;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.utils.CommonPackageUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The circle's search: a post published in the circle is found by a word of its text; another circle's is not. */
@RunWith(RobolectricTestRunner.class)
// the view models' component hands out the app's own application
@Config(application = AppContext.class)
public class CircleSearchTest {

    /**
     * Replaced in every start and closed in every stop, so no test sees another's posts or login.
     */
    private SignedIn signedIn;

    @Before
    public void start() throws Exception {
        signedIn = new SignedIn("13900000104");
        MToast.init(signedIn.app);
        ImageLoader.init(signedIn.app, 40, new GlideLoader());
        CommonCookieUtil.init(signedIn.app, 1, 1, CommonPackageUtil.DEFAULT_PN);
        MiaoCloudManager.init(signedIn.app);
        // Runs after the initialisers, so the saved login goes to a UserManager built on the same
        // app.
        UserManager.getInstance(signedIn.app).saveLoginInfo(signedIn.user);
    }

    @After
    public void stop() {
        signedIn.close();
    }

    @Test
    public void aPostOfTheCircleIsFoundByAWordOfItsText() {
        // Both texts hold 燕麦, but only this post is in circle "1". A count of 1 below therefore
        // shows the search keeps to the opened circle.
        publish("1", "早餐后血糖", "燕麦粥配鸡蛋，血糖平稳");
        publish("2", "晚饭", "燕麦饭一碗");

        // The "id" extra 1 names the circle of the first publish.
        CircleDetailActivity circle = Robolectric.buildActivity(CircleDetailActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        TextView name = circle.findViewById(R.id.tv_name);
        // The name shows once the circle's details are loaded; the search icon is tapped only
        // after that.
        SignedIn.await(() -> "控糖日记".contentEquals(name.getText()));
        circle.findViewById(R.id.im_search).performClick();

        // getNextStartedActivity returns the intent the search tap started, so SearchActivity gets
        // whatever extras the circle put on it.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        EditText box = search.findViewById(R.id.search_edt);
        box.setText("燕麦");
        // Plays the keyboard's search key on the box, the same path a user's Enter takes.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // the result page comes in on the main thread, its rows once the answer is laid out
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView posts = search.findViewById(R.id.recy_posts);
        // Each poll moves the main looper on 20 ms so the answer's posting and the list's layout
        // can run, and it stops once row 0 has a view holder.
        SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return posts.findViewHolderForAdapterPosition(0) != null;
        });
        assertEquals(1, posts.getAdapter().getItemCount());
        View row = posts.findViewHolderForAdapterPosition(0).itemView;
        // The row shows the title given to publish ("早餐后血糖"), not the post's text.
        assertEquals("早餐后血糖", ((TextView) row.findViewById(R.id.tv_post_content)).getText().toString());
    }

    @Test
    public void backFromTheResultsShowsTheHistoryWithItsCancel() {
        // Built with no intent, so no circle id is passed.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.search_edt);
        box.setText("燕麦");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        search.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_cancle).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.im_back).getVisibility());
    }

    /** A tap on a row of the search history counts as a history tap, not as a hot key of the grid. */
    @Test
    public void aTapOnTheHistoryCountsAsAHistoryTap() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.search_edt);
        box.setText("燕麦");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        // Unlike the previous test, the looper is not idled here; the polling below lets the
        // history list lay out.
        search.onBackPressed();
        RecyclerView history = search.findViewById(R.id.recy_his);
        SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return history.findViewHolderForAdapterPosition(0) != null;
        });
        // Cleared so only events from the tap below are read.
        ShadowLog.clear();
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        List<String> events = new ArrayList<>();
        // Statistics events are read from the log lines under this tag, each message holding the
        // event id and label.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatisticsUtil")) {
            events.add(item.msg);
        }
        // the tap's own event, before the search it starts counts its own
        assertEquals("\nevent_id:89_02_01\neventLable:妙圈搜索历史", events.get(0));
    }

    /**
     * Publishes a post into circle `circle`, and blockingFirst waits for the server's answer.
     * `text` goes into the JSON string as it is, so it must not hold a quote or backslash.
     */
    private static void publish(String circle, String title, String text) {
        ApiFactory.getMiaoNewApi().publishPost(title, circle, "[{\"type\":0,\"contnet\":\"" + text + "\"}]", "", "", 0.0)
                .map(new HttpResultFunc<>()).blockingFirst();
    }
}
