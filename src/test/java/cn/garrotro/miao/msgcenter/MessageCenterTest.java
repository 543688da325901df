/*
 * Drives the message centre screens under Robolectric against a signed-in test server: notices are
 * seeded into the server's store, a screen is built, and each test waits until its list shows the
 * expected rows. MessageCenterActivity is checked for order and paging, and MessageMainActivity
 * through its account side, whose ViewPager pages are looked up by the tags FragmentPagerAdapter
 * gives them. Setup signs a user in and stores a server-time offset before any screen is built,
 * because the centre's signed calls read it.
 */
package cn.garrotro.miao.msgcenter;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import cn.garrotro.data.entity.CommonTimeBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshRecycleView;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.newmessagecenter.adapter.ActionMessageAdapter;
import cn.garrotro.miao.newmessagecenter.ui.MessageMainActivity;
import cn.garrotro.miao.newmessagecenter.ui.MsgAccountFragment;
import cn.garrotro.miao.programs.SignedIn;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.TimeZoneUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre lists the notices the server holds for the user, newest first, after its header row; the
 * message bell's account side lists them by group and has the circle's tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCenterTest {

    /**
     * A fresh sign-in per test; its server holds the notices and its user owns them.
     */
    private SignedIn signedIn;

    @Before
    public void start() throws Exception {
        signedIn = new SignedIn("13900000102");
        MToast.init(signedIn.app);
        // the login flag the login stores beside the token (UserManager.isLogin reads it)
        SharedPreferencesUtil.getSharedPreferencesUtil(signedIn.app, "common").save("login", true);
        // what the start does with the server's time: the signs of the centre's encrypted calls carry it
        SharedPreferencesUtil secrets = SharedPreferencesUtil.getSharedPreferencesUtil(signedIn.app, "aes_secret_value");
        // Blocks on the server's time so the offset is stored before any screen starts.
        CommonTimeBean time = ApiFactory.getMiaoApi().getServiceTime().map(new HttpResultFunc<>()).blockingFirst();
        // Stored as the server's time minus the local time TimeZoneUtils gives for the server's
        // zone: an offset, not a timestamp.
        secrets.save("service_time", time.getCurrent_time() - TimeZoneUtils.Companion.getSystemCurrentTimes(time.getCurrent_timeZone()));
        secrets.save("service_time_zone", time.getCurrent_timeZone());
    }

    @After
    public void stop() {
        signedIn.close();
    }

    @Test
    public void listsTheServersNoticesNewestFirst() {
        notice(1, 2, "订单已发货", 1000L);
        notice(2, 2, "积分到账", 2000L);
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = ((PullToRefreshRecycleView) screen.findViewById(R.id.rv_parent)).getRefreshableView();
        // Three rows: the header row and the two notices.
        SignedIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Measured and laid out at a phone-sized frame so rows get view holders; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // Position 1 is the first notice after the header; the one created at 2000 must come
        // before the one at 1000.
        TextView first = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title);
        assertEquals("积分到账", first.getText().toString());
    }

    @Test
    public void aPullUpAfterAPullDownLoadsTheSecondPageAgain() {
        // Twenty-one notices with rising times: one more than a page, so the second page holds
        // exactly one.
        for (long id = 1; id <= 21; id++) {
            notice(id, 2, "通知" + id, id * 1000L);
        }
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        RecyclerView list = ((PullToRefreshRecycleView) screen.findViewById(R.id.rv_parent)).getRefreshableView();
        // the header row and the first page of twenty
        SignedIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 21);
        // The counts trace the paging: 21 after the first page, 22 once the second adds its one
        // notice, 21 when a pull-down reloads from the first page, and 22 again only if that
        // pull-down also reset which page comes next.
        screen.onPullUpToRefresh(null);
        SignedIn.await(() -> list.getAdapter().getItemCount() == 22);
        screen.onPullDownToRefresh(null);
        SignedIn.await(() -> list.getAdapter().getItemCount() == 21);
        screen.onPullUpToRefresh(null);
        SignedIn.await(() -> list.getAdapter().getItemCount() == 22);
    }

    @Test
    // the circle's tab's view model reads the app's own application
    @Config(application = AppContext.class)
    public void theBellsAccountSideListsTheAccountNoticesAndHasTheCirclesTab() {
        // A group-3 notice, which the test expects as the account page's only row.
        notice(3, 3, "健康激励金到账", 3000L);
        // the statistics the bell's screen reports to, as the start sets them up (CommonInit2)
        StatisticsUtil.initSensors(signedIn.app, "", "", false, false);
        MMKV.initialize(signedIn.app);
        MessageMainActivity screen = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        // Switches to the account side; idling the main looper runs the fragment transaction so
        // the fragment is attached and visible.
        screen.findViewById(R.id.rb_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MsgAccountFragment account = (MsgAccountFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MsgAccountFragment).findFirst().get();
        assertTrue(account.isVisible());
        ViewPager tabs = account.getView().findViewById(R.id.vp_msg);
        // 活动, 账户, 物流, 系统, 健圈
        tabs.setCurrentItem(1);
        RecyclerView list = page(account, 1).findViewById(R.id.rv);
        SignedIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title);
        assertEquals("健康激励金到账", title.getText().toString());

        // Position 4 is the circle's page; idling lets the pager build it before its TabLayout is
        // read.
        tabs.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout circleTabs = page(account, 4).findViewById(R.id.tablayout);
        assertEquals(2, circleTabs.getTabCount());
    }

    @Test
    @Config(application = AppContext.class)
    public void theAccountNoticesLastPageLoadsAgainAfterAPullDown() throws Exception {
        // Eleven notices against a page of ten: the second page holds only the oldest.
        for (long id = 1; id <= 11; id++) {
            notice(id, 3, "账户通知" + id, id * 1000L);
        }
        StatisticsUtil.initSensors(signedIn.app, "", "", false, false);
        MMKV.initialize(signedIn.app);
        MessageMainActivity screen = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        screen.findViewById(R.id.rb_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MsgAccountFragment account = (MsgAccountFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MsgAccountFragment).findFirst().get();
        ViewPager tabs = account.getView().findViewById(R.id.vp_msg);
        tabs.setCurrentItem(1);
        View page = page(account, 1);
        RecyclerView list = page.findViewById(R.id.rv);
        // the first page of ten; its last row's showing asks for the second, the eleventh notice
        SignedIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        // Layout binds the last row, which is what asks for the second page.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        SignedIn.await(() -> list.getAdapter().getItemCount() == 11);
        SwipeRefreshLayout pull = page.findViewById(R.id.srl);
        // SwipeRefreshLayout keeps its listener in the private mListener field; reflection reaches
        // it so the refresh runs as a pull would, without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set to refreshing first so the wait below sees the state cleared when the reload
        // answers.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        SignedIn.await(() -> !pull.isRefreshing());
        // Laid out again so the last row binds once more and asks for the second page; eleven rows
        // again means that last page was fetched after the reload.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        SignedIn.await(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    @Config(application = AppContext.class)
    public void aRowDeletedWhileAnEarlierDeleteIsAnsweredIsTheOneThatGoes() {
        // Three notices; newest first they sit as 3, 2, 1.
        for (long id = 1; id <= 3; id++) {
            notice(id, 3, "账户通知" + id, id * 1000L);
        }
        StatisticsUtil.initSensors(signedIn.app, "", "", false, false);
        MMKV.initialize(signedIn.app);
        MessageMainActivity screen = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        screen.findViewById(R.id.rb_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MsgAccountFragment account = (MsgAccountFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MsgAccountFragment).findFirst().get();
        ((ViewPager) account.getView().findViewById(R.id.vp_msg)).setCurrentItem(1);
        RecyclerView list = page(account, 1).findViewById(R.id.rv);
        SignedIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // notices 3 and 2 (newest first); the second is tapped while the first's answer waits on the main thread
        for (int row = 0; row < 2; row++) {
            // Each click sends a delete; the loop then spins until the main looper has work
            // queued, the answer posted but not yet run, so the second click lands while the first
            // answer waits. It gives up after thirty seconds.
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.img_delete).performClick();
            long end = System.currentTimeMillis() + 30_000;
            while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
                Thread.yield();
            }
        }
        ActionMessageAdapter rows = (ActionMessageAdapter) list.getAdapter();
        // The remaining row must be notice 1, so each answer has to remove the row it was sent for
        // rather than whichever row is at that position when it arrives.
        SignedIn.await(() -> rows.getData().size() == 1);
        assertEquals(1, rows.getData().get(0).getMessageId());
    }

    @Test
    @Config(application = AppContext.class)
    public void aRecreatedMessageCentreHoldsOneOfEachSide() {
        StatisticsUtil.initSensors(signedIn.app, "", "", false, false);
        MMKV.initialize(signedIn.app);
        ActivityController<MessageMainActivity> controller = Robolectric.buildActivity(MessageMainActivity.class).setup();
        // Recreation restores saved fragments and runs onCreate again; a count of one means the
        // restored account fragment was not joined by a second.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MsgAccountFragment).count());
    }

    /** The account side's page at the position (FragmentPagerAdapter tags its fragments by pager and position). */
    private static View page(MsgAccountFragment account, int position) {
        // The page at this position must already be built, since findFragmentByTag returns null
        // for one the pager has not made.
        return account.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_msg + ":" + position).getView();
    }

    /**
     * Seeds one notice into the server's notices table under its id, owned by the signed-in user's
     * profile; createTime is the value the list is ordered by in these tests.
     */
    private void notice(long id, int group, String title, long time) {
        JsonObject notice = new JsonObject();
        notice.addProperty("messageId", id);
        notice.addProperty("profileId", String.valueOf(signedIn.user.getProfile_id()));
        notice.addProperty("notifyGroup", group);
        notice.addProperty("title", title);
        notice.addProperty("content", title);
        notice.addProperty("jumpLinkFlag", 2);
        notice.addProperty("createTime", time);
        notice.addProperty("readStatus", 0);
        signedIn.server.store().put("notices", String.valueOf(id), notice);
    }
}
