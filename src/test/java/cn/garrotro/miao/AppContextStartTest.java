package cn.garrotro.miao;

import android.app.Activity;

import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;

import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The application starting as the app does: first run, and after the privacy guide was accepted. */
@RunWith(RobolectricTestRunner.class)
public class AppContextStartTest {

    /** AppContext on a phone where the privacy guide has not been accepted yet. */
    public static class FirstRun extends AppContext {
        @Override
        public void onCreate() {
            SharedPreferencesUtil.getSharedPreferencesUtil(this, "aes_secret_value").save("secret_guide", false);
            super.onCreate();
        }
    }

    /** AppContext after the privacy guide was accepted. */
    public static class GuideAccepted extends AppContext {
        @Override
        public void onCreate() {
            SharedPreferencesUtil.getSharedPreferencesUtil(this, "aes_secret_value").save("secret_guide", true);
            super.onCreate();
        }
    }

    private static boolean guideRead(AppContext app) throws Exception {
        Field f = AppContext.class.getDeclaredField("secretGuideRead");
        f.setAccessible(true);
        return f.getBoolean(app);
    }

    @Test
    @Config(application = FirstRun.class)
    public void firstRunStartsWithTheSettingsAndTracksScreens() throws Exception {
        AppContext app = AppContext.getAppContext();
        assertTrue(app instanceof FirstRun);
        assertFalse(guideRead(app));
        assertEquals("http://127.0.0.1:8765/h5", AppConfig.getInstance().getMiaoSDKPath());

        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        assertSame(screen, AppManager.getAppManager().currentActivity());
    }

    @Test
    @Config(application = GuideAccepted.class)
    public void acceptedGuideSetsUpTheSdksAndTheRouter() throws Exception {
        AppContext app = AppContext.getAppContext();
        assertTrue(guideRead(app));
        // CommonInit2 ran: the router is up with its own services among the tables it was handed.
        assertNotNull(ARouter.getInstance().navigation(InterceptorService.class));
    }

    @Test
    @Config(application = GuideAccepted.class)
    public void acceptedGuideGivesTheAnalyticsEventsTheAppsIds() throws Exception {
        // the ids initSensors registers reach the started analytics SDK, which adds them to every event
        org.json.JSONObject common = SensorsDataAPI.sharedInstance().getSuperProperties();
        assertTrue(common.toString(), common.has("app_id") && common.has("statistics_app_id") && common.has("pn"));
    }
}
