package cn.garrotro.miao.love;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.love.ui.CityIntroductionActivity;
import cn.garrotro.miao.love.ui.FightingActivity;
import cn.garrotro.miao.love.ui.LoveCenterHer;
import cn.garrotro.miao.love.ui.LoveCenterOur;
import cn.garrotro.miao.love.ui.InviteLover;
import cn.garrotro.miao.love.ui.LoveTripActivity;
import cn.garrotro.miao.love.ui.PhotographActivity;
import cn.garrotro.miao.love.util.LovePrefs;
import cn.garrotro.miao.programs.SignedIn;
import cn.garrotro.miao.social.ShareActivity;
import cn.garrotro.miao.tools.Driver;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The couples' trip as the router opens it, its map game run by the libGDX host (its buttons where the map lays them
 * out on a 1080x1920 phone), and the screens it opens, filled from what the server stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
public class LoveTripTest {

    private SignedIn signedIn;
    private long me;

    @Before
    public void start() throws Exception {
        // the trip's news line restarts its animation as it ends: frames come one a frame's time, not back to back
        ShadowChoreographer.setPaused(true);
        signedIn = new SignedIn("13900000092");
        SharedPreferencesUtil.getSharedPreferencesUtil(signedIn.app, "common").save("login", true);
        me = signedIn.user.getProfile_id();
    }

    @After
    public void stop() {
        signedIn.close();
    }

    private void trip(long user, int cost, int balance, long partner, int bindCost) {
        JsonObject trip = new JsonObject();
        trip.addProperty("m_cost", cost);
        trip.addProperty("m_balance", balance);
        trip.addProperty("is_invite", partner == 0 ? 0 : 1);
        trip.addProperty("partner_id", partner);
        trip.addProperty("display", 1);
        if (partner != 0) {
            trip.addProperty("bind_cost", bindCost);
            trip.addProperty("bind_time", System.currentTimeMillis() / 1000 - 86400);
        }
        signedIn.server.store().put("love_maps", String.valueOf(user), trip);
    }

    /** Runs the main thread a bounded time a step until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** The trip as mjk://loveTravel opens it, once its map is up (the game's create ends its loading). */
    private LoveTripActivity openTrip() throws InterruptedException {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleJumpUtil_New.toJump(home, "mjk://loveTravel");
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LoveTripActivity.class.getName(), opened.getComponent().getClassName());
        LoveTripActivity trip = Robolectric.buildActivity(LoveTripActivity.class, opened).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return trip;
    }

    /** A finger's tap at (x, y) of the trip's screen, where the map lays out a button. */
    private static void tap(Activity screen, float x, float y) throws InterruptedException {
        View window = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theTripOpensFromItsRouteAndShowsTheServersNews() throws Exception {
        trip(me, 2500, 300, 0, 0);

        LoveTripActivity trip = openTrip();
        // the seed's box openings (its member's, newest first: 东京, 上海, 北京); the line starts at the second
        TextView news = trip.findViewById(R.id.love_trip_danmu_tip_text);
        await(() -> news.getText().length() > 0);
        assertEquals("用户 800001刚刚获得了上海碎片", news.getText().toString());
        assertEquals(View.VISIBLE, ((View) news.getParent()).getVisibility());
        // the trip's love value walked and not yet walked, which the advance button reads
        await(() -> LovePrefs.getInt(trip, "cur_all_energy_value", 0) == 2500);
        assertEquals(300, LovePrefs.getInt(trip, "cur_energy_value", 0));

        // 前进 walks the love value not yet walked
        tap(trip, 880, 1700);
        await(() -> signedIn.server.store().get("love_maps", String.valueOf(me)).get("m_cost").getAsInt() == 2800);
        assertEquals(0, signedIn.server.store().get("love_maps", String.valueOf(me)).get("m_balance").getAsInt());
        // 邀请TA opens the invitation
        tap(trip, 200, 1700);
        assertEquals(InviteLover.class.getName(), shadowOf(trip).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * As a user takes it on the map: 碎片 lists the pieces held, the row of one whose parts they hold composes
     * it (the pieces it took are gone); a city reached (东京) opens at its place and shows its and its keepsake's pictures.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPieceHeldComposesAndACityReachedShowsItsPictures() throws Exception {
        trip(me, 6000, 0, 0, 0);
        JsonObject open = signedIn.server.store().get("love_boxes", "1").deepCopy();
        open.addProperty("profile_id", me);
        open.addProperty("create_time", System.currentTimeMillis() / 1000);
        signedIn.server.store().put("love_box_opens", me + ":1", open);

        Driver driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        driver.start(LoveTripActivity.class.getName());
        driver.step("wait 6");
        driver.step("tap 990 720");
        driver.until(() -> driver.findByText("北京碎片  1/1  合成") != null);
        driver.step("tap text 北京碎片  1/1  合成");
        driver.until(() -> !signedIn.server.store().find("love_compose_uses", row -> row.get("profile_id").getAsLong() == me).isEmpty());
        driver.step("tap 990 720");
        driver.until(() -> driver.findByText("北京碎片  0/1") != null);

        driver.step("back");
        driver.step("tap 684 1092");
        driver.until(() -> driver.current() instanceof CityIntroductionActivity
                && Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(String.format(URLs.PICCITIES, "TK")))
                && Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(String.format(URLs.PICCITIESKEEPSNAK, "TK"))));
        driver.end(() -> signedIn.server.quietFor(1000));
    }

    /** A city's 拍照 opens its photo page; 分享 tapped at once, before the map's picture has come, shares the page's picture. */
    @Test
    public void aCityPhotoSharedAtOnceSharesThePagesPicture() throws Exception {
        trip(me, 0, 0, 0, 0);
        CityIntroductionActivity city = Robolectric.buildActivity(CityIntroductionActivity.class,
                new Intent().putExtra("city_code", "SH")).setup().get();
        TextView title = city.findViewById(R.id.common_title_bar_title);
        await(() -> "中国·上海".contentEquals(title.getText()));
        city.findViewById(R.id.common_title_bar_right).performClick();
        PhotographActivity photo = next(city, PhotographActivity.class);
        // the page's first frames are drawn; the picture's screenshot comes 100 ms after its picture
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        photo.findViewById(R.id.iv_fasong).performClick();
        Intent share = shadowOf(photo).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String picture = share.getStringExtra("picPath");
        assertTrue("no picture shared", picture != null && new File(picture).isFile());
    }

    @Test
    public void unbindingThePartnerEndsTheCoupleAndGivesBackTheWayWalkedTogether() throws Exception {
        long partner = 70002;
        JsonObject her = new JsonObject();
        her.addProperty("profile_id", partner);
        her.addProperty("nickname", "小红");
        her.addProperty("sex", 2);
        signedIn.server.store().put("users", String.valueOf(partner), her);
        trip(me, 3000, 0, partner, 1000);
        trip(partner, 3000, 50, me, 1000);

        LoveTripActivity trip = openTrip();
        // the map's info button
        tap(trip, 990, 150);
        LoveCenterOur our = next(trip, LoveCenterOur.class);
        TextView herName = our.findViewById(R.id.name_her);
        await(() -> herName.getText().length() > 0);
        assertEquals("小红", herName.getText().toString());
        assertEquals("2天", ((TextView) our.findViewById(R.id.tv_together_time)).getText().toString());
        assertEquals("1个", ((TextView) our.findViewById(R.id.tv_together_city)).getText().toString());
        assertEquals("2000", ((TextView) our.findViewById(R.id.tv_together_m)).getText().toString());

        our.findViewById(R.id.btn_her).performClick();
        LoveCenterHer centre = next(our, LoveCenterHer.class);
        await(() -> "小红".contentEquals(((TextView) centre.findViewById(R.id.header_title)).getText()));
        centre.findViewById(R.id.btn_unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        await(centre::isFinishing);
        assertEquals(LoveTripActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        for (long one : new long[]{me, partner}) {
            JsonObject left = signedIn.server.store().get("love_maps", String.valueOf(one));
            assertEquals(0, left.get("partner_id").getAsLong());
            assertEquals(0, left.get("is_invite").getAsInt());
            assertEquals(1000, left.get("m_cost").getAsInt());
        }
        assertEquals(2000, signedIn.server.store().get("love_maps", String.valueOf(me)).get("m_balance").getAsInt());
        assertEquals(2050, signedIn.server.store().get("love_maps", String.valueOf(partner)).get("m_balance").getAsInt());
    }

    /** A partner with nothing recorded: a health reply without healthy_data shows no values and the page stays. */
    @Test
    public void aHealthReplyWithoutItsValuesShowsNone() throws Exception {
        LoveCenterHer centre = Robolectric.buildActivity(LoveCenterHer.class).setup().get();
        centre.onDataChanged("errData", new JSONObject("{\"abnormal_data\":[]}"));
        assertEquals("", ((TextView) centre.findViewById(R.id.tv_weight_value)).getText().toString());
    }

    /** With today's M value full, 加油 pumps the full mark into the balance once; tapping it again asks nothing more. */
    @Test
    public void theFullMarkIsPumpedOnceAndItsButtonThenRests() throws Exception {
        trip(me, 1000, 0, 0, 0);
        for (JsonObject mission : signedIn.server.store().find("love_missions", m -> true)) {
            signedIn.server.store().put("love_mission_done", me + ":" + LocalDate.now() + ":" + mission.get("mission_id").getAsInt(), new JsonObject());
        }
        FightingActivity fighting = Robolectric.buildActivity(FightingActivity.class).setup().get();
        TextView mark = fighting.findViewById(R.id.tv2);
        await(() -> mark.getText().length() > 0);
        TextView pump = fighting.findViewById(R.id.btn1);
        assertEquals("加油", pump.getText().toString());
        pump.performClick();
        await(() -> "已完成".contentEquals(pump.getText()));
        pump.performClick();
        await(() -> signedIn.server.quietFor(500));
        assertEquals(100, signedIn.server.store().get("love_maps", String.valueOf(me)).get("m_balance").getAsInt());
        assertNotEquals("加油失败...", ShadowToast.getTextOfLatestToast());
    }
}
