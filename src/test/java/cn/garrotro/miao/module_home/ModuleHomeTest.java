package cn.garrotro.miao.module_home;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;

import cn.garrotro.miao.AppContextStartTest;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.glideloader.GlideLoader;
import cn.garrotro.miao.player.multiplay.MultiPlayService;
import cn.garrotro.miao.player.service.PlayService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The module home as the health page's mental-stress tile opens it, filled from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextStartTest.GuideAccepted.class)
public class ModuleHomeTest {

    private RecordsSession session;

    @Before
    public void start() throws Exception {
        session = new RecordsSession();
        // as the start does
        ImageLoader.init(session.app, 40, new GlideLoader());
    }

    @After
    public void stop() {
        session.close();
    }

    private static JsonObject test(int id, String name, int taken) {
        JsonObject test = new JsonObject();
        test.addProperty("id", id);
        test.addProperty("name", name);
        test.addProperty("numberOfTest", taken);
        test.addProperty("relatePicSrc", "");
        test.addProperty("detailUrl", "");
        return test;
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void theMindHomeOpensFromItsActionAndShowsTheServersTests() {
        session.store().put("mind_tests", "1", test(1, "压力测试", 120));
        session.store().put("mind_tests", "2", test(2, "焦虑自评", 45));
        long profile = SharedPreferencesUtil.getSharedPreferencesUtil(session.app, "common").read("profile_id", 0L);
        Activity health = Robolectric.buildActivity(Activity.class).setup().get();
        UserManager.getInstance(health).setProfile_id(profile);
        // past the screens the start itself opened
        while (shadowOf(health).getNextStartedActivity() != null) {
        }

        ModuleJumpUtil_New.toJump(health, "mjk://mentalStress");
        Intent opened = shadowOf(health).getNextStartedActivity();
        assertEquals(ModuleHomeActivity.class.getName(), opened.getComponent().getClassName());
        // the players' services the mind page binds, as the system hands them over
        for (Class<? extends Service> player : Arrays.asList(PlayService.class, MultiPlayService.class)) {
            shadowOf(session.app).setComponentNameAndServiceForBindServiceForIntent(new Intent(session.app, player),
                    new ComponentName(session.app, player), Robolectric.buildService(player).create().get().onBind(null));
        }
        ModuleHomeActivity home = Robolectric.buildActivity(ModuleHomeActivity.class, opened).setup().get();
        View page = home.getWindow().getDecorView();
        RecordsSession.await(() -> texts(page, new ArrayList<>()).contains("焦虑自评"));
        List<String> shown = texts(page, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("心理"));
        assertTrue(shown.toString(), shown.contains("压力测试"));
        assertTrue(shown.toString(), shown.contains("120人已测 "));
    }
}
