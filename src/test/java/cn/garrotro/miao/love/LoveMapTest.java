/*
 * Exercises the trip map's ApiManager calls against the server held by SignedIn. start sets the
 * login flag and stores a trip for the signed-in profile: 2500 walked and 300 not yet walked. Each
 * test reads answers back through call, which turns a callback request into a return value. The
 * first test's calls depend on earlier ones: opening box 2 adds the news row and empties that box,
 * and advancing spends the balance. The second test overwrites the stored trip before it advances.
 */
package cn.garrotro.miao.love;

import android.app.Application;

import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.love.bean.LoveMapBaseBean;
import cn.garrotro.miao.love.bean.LoveMapBoxBean;
import cn.garrotro.miao.love.bean.LoveMapCityAndBoxBen;
import cn.garrotro.miao.love.bean.LoveMapScrollDataBean;
import cn.garrotro.miao.love.net.ApiManager;
import cn.garrotro.miao.programs.SignedIn;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The couples' trip map's calls (ApiManager) answered by the server from the user's stored trip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoveMapTest {

    /**
     * Holds the app, the signed-in user and the server for one test; made fresh in start and
     * closed in stop.
     */
    private SignedIn signedIn;

    @Before
    public void start() throws Exception {
        signedIn = new SignedIn("13900000091");
        SharedPreferencesUtil.getSharedPreferencesUtil(signedIn.app, "common").save("login", true);
        JsonObject trip = new JsonObject();
        trip.addProperty("m_cost", 2500);
        trip.addProperty("m_balance", 300);
        trip.addProperty("is_invite", 0);
        trip.addProperty("partner_id", 0);
        trip.addProperty("display", 1);
        // Stored under the profile id as a string, the same key the second test overwrites with
        // its own trip.
        signedIn.server.store().put("love_maps", String.valueOf(signedIn.user.getProfile_id()), trip);
    }

    @After
    public void stop() {
        signedIn.close();
    }

    /**
     * Runs one request with the app and a callback that records its response, then waits until
     * that callback has run. The answer comes back as Object, so each caller casts it to its
     * call's bean, and the tests read null as the call refused.
     */
    private Object call(BiConsumer<Application, ApiManager.CommonResponseCallback> request) {
        AtomicReference<Object> answer = new AtomicReference<>();
        // A one-element array so the callback lambda can set it while SignedIn.await polls it.
        boolean[] done = {false};
        request.accept(signedIn.app, response -> {
            answer.set(response);
            done[0] = true;
        });
        SignedIn.await(() -> done[0]);
        return answer.get();
    }

    @Test
    public void theMapShowsTheStoredTripAndItsBoxesOpenOnce() {
        LoveMapBaseBean base = (LoveMapBaseBean) call(ApiManager::getLoveMapData);
        assertEquals(2500, base.getM_cost());
        assertEquals(300, base.getM_balance());

        LoveMapCityAndBoxBen map = (LoveMapCityAndBoxBen) call(ApiManager::initLoveMap);
        assertEquals(4, map.getCity_list().size());
        assertEquals(3, map.getBox_list().size());
        // 2500 walked: boxes at 600 and 2400 can open, the one at 6000 lacks 3500
        assertEquals(1, map.getBox_list().get(1).getBox_status());
        // Index 2 is the box at 6000, still shut at 2500 walked; its box_m_value is what is left
        // to walk, 6000 - 2500.
        assertEquals(0, map.getBox_list().get(2).getBox_status());
        assertEquals(3500, map.getBox_list().get(2).getBox_m_value());
        // Two of the four cities reached, answered as reached/total.
        assertEquals("2/4", call(ApiManager::getWalkCityTotal));

        // Box 2 is the second box, at 2400, which 2500 walked has reached; its prize is the
        // Shanghai piece.
        LoveMapBoxBean box = (LoveMapBoxBean) call((c, cb) -> ApiManager.openBox(c, 2, cb));
        assertEquals("上海碎片", box.getPrize_content().get(0).getReward_name());
        assertNull("a box opens once", call((c, cb) -> ApiManager.openBox(c, 2, cb)));
        assertNull("a box not reached stays shut", call((c, cb) -> ApiManager.openBox(c, 3, cb)));

        @SuppressWarnings("unchecked")
        ArrayList<LoveMapScrollDataBean> news = (ArrayList<LoveMapScrollDataBean>) call(ApiManager::getRollData);
        // the user's opening first, then the seed's three
        assertEquals(4, news.size());
        // Newest first: the row made by opening box 2 just above carries this profile's id.
        assertEquals(signedIn.user.getProfile_id(), news.get(0).getProfile_id());
        assertEquals("上海碎片", news.get(0).getReward_name());

        // Advancing moves the whole 300 balance onto the walked value: 2500 + 300 = 2800, leaving
        // 0.
        LoveMapBaseBean walked = (LoveMapBaseBean) call(ApiManager::requestAdvance);
        assertEquals(2800, walked.getM_cost());
        assertEquals(0, walked.getM_balance());
        // With the balance now 0 the same call answers null.
        assertNull("nothing left to walk", call(ApiManager::requestAdvance));
        // The stored trip has is_invite 0, and the callback answers with a Boolean.
        assertEquals(Boolean.FALSE, call(ApiManager::checkInviteRecord));
    }

    @Test
    public void advancingStopsAtTheMapsEndAndKeepsTheRest() {
        JsonObject trip = new JsonObject();
        trip.addProperty("m_cost", 9200);
        trip.addProperty("m_balance", 300);
        trip.addProperty("is_invite", 1);
        trip.addProperty("partner_id", 0);
        trip.addProperty("display", 1);
        signedIn.server.store().put("love_maps", String.valueOf(signedIn.user.getProfile_id()), trip);
        LoveMapBaseBean walked = (LoveMapBaseBean) call(ApiManager::requestAdvance);
        // From 9200 only 100 is walked and the other 200 stays in the balance, so the map ends at
        // 9300.
        assertEquals(9300, walked.getM_cost());
        assertEquals(200, walked.getM_balance());
    }
}
