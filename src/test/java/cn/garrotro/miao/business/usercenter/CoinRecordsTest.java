/*
 * Writes coin records and a wallet row straight into the server's store, then opens the records
 * screen and the wallet screen and waits for what they display. Each test opens its own signed-in
 * session for the same mobile and closes it afterwards. record adds one row per call to
 * coin_records, keyed by description plus time; the create_time values set which row is newest.
 * Before the wallet screen opens, its test repeats the app's start-up setup and saves the login
 * state.
 */
package cn.garrotro.miao.business.usercenter;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.pulltorefresh.PullToRefreshListView;
import cn.garrotro.miao.business.usercenter.ui.details.MDetailActivity;
import cn.garrotro.miao.business.usercenter.ui.wallet.MyWalletActivity;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.programs.SignedIn;
import cn.garrotro.miao.sdkmanager.MiaoCloudManager;
import cn.garrotro.miao.utils.CommonPackageUtil;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The coin records screen lists the user's coin records the server holds, newest first, spending with its sign; the
 * wallet shows the balance the server holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoinRecordsTest {

    private SignedIn signedIn;

    @Before
    public void start() throws Exception {
        // Both tests sign in as this mobile; the profile id the rows carry comes from the user
        // this session holds.
        signedIn = new SignedIn("13900000103");
        MToast.init(signedIn.app);
    }

    @After
    public void stop() {
        signedIn.close();
    }

    @Test
    public void listsTheUsersCoinRecordsNewestFirst() {
        // Two rows for this user, at times 1000 and 2000, so the later spending should lead the
        // list.
        record(signedIn.user.getProfile_id() + "", 30, "每日签到", 1000L);
        record(signedIn.user.getProfile_id() + "", -20, "兑换补贴", 2000L);
        // A row for another profile, which must stay out: the list is expected to hold 2 rows, not
        // 3.
        record("someone-else", 50, "每日签到", 3000L);
        MDetailActivity screen = Robolectric.buildActivity(MDetailActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.prListView)).getRefreshableView();
        // Polls until the adapter is set and holds exactly this user's two rows, since the list
        // fills only after the server answers.
        SignedIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Position 0 is the row with time 2000, shown with its own minus sign as "-20".
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("兑换补贴", ((TextView) newest.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("-20", ((TextView) newest.findViewById(R.id.tv_score)).getText().toString());
        View older = list.getAdapter().getView(1, null, list);
        // The earning at time 1000 comes second, and its positive value gets a plus sign: 30 shows
        // as "+30".
        assertEquals("+30", ((TextView) older.findViewById(R.id.tv_score)).getText().toString());
    }

    @Test
    public void theWalletShowsTheBalanceTheServerHolds() {
        JsonObject wallet = new JsonObject();
        wallet.addProperty("coins", 0L);
        // 1250 fen is shown as ¥12.50, the text awaited below (1250 / 100 = 12.50).
        wallet.addProperty("fen", 1250L);
        // The wallet row is keyed by the profile id as a string, the same id the records carry.
        signedIn.server.store().put("wallets", signedIn.user.getProfile_id() + "", wallet);
        // what the start does before any screen, then the login the wallet asks for its balance
        CommonCookieUtil.init(signedIn.app, 1, 1, CommonPackageUtil.DEFAULT_PN);
        MiaoCloudManager.init(signedIn.app);
        UserManager.getInstance(signedIn.app).saveLoginInfo(signedIn.user);
        // Sets the login flag in the "common" preferences alongside the saved user.
        SharedPreferencesUtil.getSharedPreferencesUtil(signedIn.app, "common").save("login", true);
        MyWalletActivity screen = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView money = screen.findViewById(R.id.tvMoney);
        SignedIn.await(() -> "¥12.50".contentEquals(money.getText()));
    }

    private void record(String profileId, long coins, String describe, long time) {
        JsonObject record = new JsonObject();
        record.addProperty("profileId", profileId);
        record.addProperty("m_value", coins);
        record.addProperty("describe", describe);
        record.addProperty("create_time", time);
        // The key joins description and time, so two rows sharing a description, such as 每日签到 at
        // 1000 and at 3000, stay separate.
        signedIn.server.store().put("coin_records", describe + time, record);
    }
}
