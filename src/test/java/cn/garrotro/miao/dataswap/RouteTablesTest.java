package cn.garrotro.miao.dataswap;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.garrotro.miao.AppContextStartTest;
import cn.garrotro.miao.dataswap.service.CommonService;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The router's tables as the app's start hands them to ARouter (CommonInit2: RouteTables.load, ARouter.init). */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextStartTest.GuideAccepted.class)
public class RouteTablesTest {

    private static boolean screenIs(Map.Entry<String, RouteMeta> route, String name) {
        return route.getValue().getDestination().getSimpleName().equals(name);
    }

    private static final String[] GROUPS = {"activity", "adddata", "ai", "app", "appmain", "evaluation", "fooddetail",
            "h", "home", "miao", "tab", "ui"};

    @Test
    @SuppressWarnings("unchecked")
    public void everyGroupInTheBuildIsRegisteredAndEachPathOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's own service answers its binding, as on a phone (the container binds it as it opens)
        Intent bind = new Intent(app, CommonService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(CommonService.class, bind).create().get().onBind(bind));
        Field index = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("groupsIndex");
        index.setAccessible(true);
        // ARouter drops a group from its index once it has loaded it, so the index is copied first.
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>((Map<String, Class<? extends IRouteGroup>>) index.get(null));
        for (String group : GROUPS) {
            try {
                Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + group);
            } catch (ClassNotFoundException notInTheBuild) {
                continue;
            }
            assertTrue(group + " is in the build but not registered: " + groups.keySet(), groups.containsKey(group));
        }
        assertFalse(groups.isEmpty());
        for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
            Map<String, RouteMeta> atlas = new HashMap<>();
            group.getValue().newInstance().loadInto(atlas);
            for (Map.Entry<String, RouteMeta> route : atlas.entrySet()) {
                assertEquals(route.getKey(), group.getKey(), route.getValue().getGroup());
                Postcard postcard = ARouter.getInstance().build(route.getKey());
                if (route.getKey().equals("/miao/chatActivity")) {
                    // the chat's callers always hand it the conversation
                    ChatInfo info = new ChatInfo();
                    info.setType(1);
                    info.setId("hm_1");
                    postcard.withSerializable("chat_info", info);
                }
                if (screenIs(route, "HealthReportActivity")) {
                    // the report's callers hand it the order it reports on
                    postcard.withString("orderId", "1");
                }
                if (screenIs(route, "HomeRecordFoodActivity")) {
                    // the food record's opener (the home tab's meal card) hands it the meal type it shows
                    postcard.withInt("FOOD_TYPE", 0);
                }
                if (route.getKey().equals("/app/ui/MGalleryFullActivity")) {
                    // the gallery's callers always hand it the images it shows
                    postcard.withStringArrayList("list", new java.util.ArrayList<>(java.util.Arrays.asList("file:///a.png")));
                }
                postcard.navigation(app);
                Intent intent = shadowOf(app).getNextStartedActivity();
                Class<?> screen = route.getValue().getDestination();
                assertEquals(route.getKey(), screen.getName(), intent.getComponent().getClassName());
                Activity opened = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
                assertFalse(route.getKey(), opened.isFinishing());
            }
        }
    }
}
