package cn.garrotro.miao.healthycampaign.vp.main;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartTest;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.LocalDate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The pieces as the seed's today-page account reaches them: the today page's pieces entry opens the star
 * screen, where active pieces put into a good show as held, are kept by the server and make its news line; a good
 * whose pieces are complete is exchanged for its voucher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.GuideAccepted.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
public class PiecesTest {

    /** The seed's today-page account (13900008002): two active pieces, its star level 3. */
    private static final long ACCOUNT = 800012;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start("port=8765");
        // today's login piece was given already: no piece lands on a good the day picks
        JsonObject day = new JsonObject();
        day.addProperty("login", 1);
        server.store().put("piece_days", ACCOUNT + "/" + LocalDate.now(), day);
        // the container's notices the account meets (a shared device's reading, its 妙币 to exchange, a
        // bonus result) answered already, so none opens over the star screen
        server.store().remove("unknown_readings", "6201");
        server.store().remove("wallets", String.valueOf(ACCOUNT));
        server.store().remove("bonus_lotteries", ACCOUNT + "/6201");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        AppStartTest.stop(server);
    }

    @Test
    public void activePiecesPutIntoAGoodShowAsHeldAndTheExchangeIsRecorded() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            // the home tab's today page and its pieces entry, under the day's missions
            AppStartTest.logIn(driver, "13900008002", "测一次血压");
            driver.step("drag recyclerView 0 -1200");
            driver.until(() -> driver.findById("ivPackage") != null);
            driver.step("click id ivPackage");
            driver.until(() -> driver.current() instanceof StarHomeActivity && driver.findByText("瑜伽垫") != null);
            StarHomeActivity stars = (StarHomeActivity) driver.current();
            assertEquals("2", ((TextView) driver.findById("tvPiecesNum")).getText().toString());

            // the active pieces' badge, a good of the first star level: the panel offers both pieces (it lacks three)
            driver.step("click id flPieces");
            driver.step("click text 瑜伽垫");
            assertEquals("瑜伽垫", stars.adapter.getCheckData().getCommodity_name());
            driver.step("click id ivConfirm");
            driver.until(() -> held(4203) == 2);

            // the screen's goods as it shows them again (its list scrolled on to the next level by now)
            driver.until(() -> stars.matchData(4203).getPieces() == 2 && "0".equals(((TextView) driver.findById("tvPiecesNum")).getText().toString()));
            assertEquals(0, server.store().get("piece_users", String.valueOf(ACCOUNT)).get("piece_initiative").getAsInt());
            // the news line in the list's head (scrolled away to the good's level by now) lists it first
            driver.until(() -> ((TextView) ReflectionHelpers.getField(stars.adapter, "bannerView")).getText().toString()
                    .startsWith("乐享计划小李 用2个碎片兑换了瑜伽垫碎片"));

            // 赚碎片: the day's four ways of earning pieces, each row's two lines whole in the list
            driver.step("click id ivEarnDebris");
            driver.until(() -> driver.findByText("妙币换碎片") != null
                    && whole((RecyclerView) driver.findById("rvStarPieces")));
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /**
     * The star screen's share, its link copied, is reported: the seed's 分享内容 job leaves its coins in the bank; the
     * panel, opened once with the picture the server shares, closes and the star screen stays.
     */
    @Test
    public void theStarScreensShareCopiedDoesTheShareJob() throws Exception {
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            AppStartTest.logIn(driver, "13900008002", "测一次血压");
            driver.step("drag recyclerView 0 -1200");
            driver.until(() -> driver.findById("ivPackage") != null);
            driver.step("click id ivPackage");
            driver.until(() -> driver.current() instanceof StarHomeActivity && driver.findById("ivShare") != null);
            driver.step("click id ivShare");
            driver.until(() -> driver.current() instanceof cn.garrotro.miao.social.ShareActivity);
            driver.step("click id share_copy");
            driver.until(() -> server.store().find("coin_rewards", row -> row.get("profileId").getAsLong() == ACCOUNT
                    && "share_content".equals(row.get("jobCode").getAsString())).size() == 1);
            driver.step("wait 3");
            assertEquals(StarHomeActivity.class, driver.current().getClass());
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    @Test
    public void aGoodWhosePiecesAreCompleteIsExchangedForItsVoucher() throws Exception {
        // the account's 运动跳绳 holds all three of its pieces
        JsonObject holding = server.store().get("piece_holdings", ACCOUNT + "/4201");
        holding.addProperty("pieces", 3);
        server.store().put("piece_holdings", ACCOUNT + "/4201", holding);
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            AppStartTest.logIn(driver, "13900008002", "测一次血压");
            // the M title's stars: the account's three, whichever of the stars and the missions came first
            driver.until(() -> driver.findById("sv_stars_item") != null && lit(driver.findById("sv_stars_item")) == 3);
            driver.step("drag recyclerView 0 -1200");
            driver.until(() -> driver.findById("ivPackage") != null);
            driver.step("click id ivPackage");
            driver.until(() -> driver.current() instanceof StarHomeActivity && driver.findByText("运动跳绳") != null);
            driver.step("click text 运动跳绳");
            driver.until(() -> driver.findById("llExchange") != null);
            driver.step("click id llExchange");
            driver.until(() -> driver.findById("tv_chit_price") != null);
            assertEquals("价值10.00元代金券", driver.text("tv_chit_price"));
            assertEquals(true, server.store().get("piece_holdings", ACCOUNT + "/4201").get("exchanged").getAsBoolean());
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    @Test
    public void aGoodOpenedAfterACompleteOneShowsItsExchangeTimes() throws Exception {
        // the account's 保温杯 holds all three of its pieces, its 瑜伽垫 fewer
        JsonObject holding = server.store().get("piece_holdings", ACCOUNT + "/4202");
        holding.addProperty("pieces", 3);
        server.store().put("piece_holdings", ACCOUNT + "/4202", holding);
        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        try {
            AppStartTest.logIn(driver, "13900008002", "测一次血压");
            driver.step("drag recyclerView 0 -1200");
            driver.until(() -> driver.findById("ivPackage") != null);
            driver.step("click id ivPackage");
            driver.until(() -> driver.current() instanceof StarHomeActivity && driver.findByText("保温杯") != null);
            driver.step("click text 保温杯");
            driver.until(() -> driver.findById("llExchange") != null);
            driver.step("back");
            driver.step("click text 瑜伽垫");
            driver.until(() -> "瑜伽垫".equals(driver.text("tv_pop_name")));
            assertNotNull(driver.findById("llTimes"));
        } finally {
            driver.end(() -> server.quietFor(1000));
        }
    }

    /** Whether the list shows its four rows, and each row its description line, uncut. */
    private static boolean whole(RecyclerView list) {
        if (list.getChildCount() != 4) return false;
        for (int i = 0; i < 4; i++) {
            View desc = list.getChildAt(i).findViewById(cn.garrotro.miao.mlib.R.id.tvDesc);
            Rect shown = new Rect();
            if (!desc.getGlobalVisibleRect(shown) || shown.height() != desc.getHeight()) return false;
        }
        return true;
    }

    /** The stars of the M title drawn lit. */
    private static long lit(View stars) {
        java.util.List<View> fixed = ReflectionHelpers.getField(stars, "fixedStars");
        return fixed.stream().filter(star -> star.getAlpha() == 1f).count();
    }

    /** The pieces of a good the server keeps for the account. */
    private static int held(long good) {
        JsonObject holding = server.store().get("piece_holdings", ACCOUNT + "/" + good);
        return holding == null ? 0 : holding.get("pieces").getAsInt();
    }
}
