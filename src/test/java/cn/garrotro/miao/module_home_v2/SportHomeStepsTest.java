package cn.garrotro.miao.module_home_v2;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavan.util.BrisaVanStandardizationActivity;

import cn.garrotro.miao.R;
import cn.garrotro.miao.brisavan.BrisaVanActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.main.health.HealthTabRecordsTest;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.sport.correct.SportCorrectActivity;
import cn.garrotro.miao.tools.Driver;
import cn.garrotro.miao.ui.AppStartTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The steps the phone's step counter counts, which the health SDK the app sets up listens to, are sent to
 * the server as the sport home shows, and the sport home reads them back as today's 步数. Its 康复矫正 card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.LoggedIn.class, qualifiers = "w360dp-h640dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SportHomeStepsTest {

    // the signed-in account and the server, as the health tab's records test sets them up
    @BeforeClass
    public static void startServer() throws Exception {
        HealthTabRecordsTest.startServer();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        HealthTabRecordsTest.stopServer();
    }

    @Test
    public void stepsThePhoneCountsShowOnTheSportHome() throws Exception {
        Driver driver = HealthTabRecordsTest.tab("服务");
        try {
            driver.step("steps 1200");
            driver.until(() -> driver.findByText("运动录入") != null);
            // the grid's second page
            driver.step("swipe left vp_function");
            driver.step("click text 运动");
            driver.until(() -> driver.findById("tv_step") != null);
            // the home sends the count as it shows; pulled down, it reads today's sport again (the user pulls until the
            // count the home sent is back)
            for (int pull = 0; pull < 20 && !"1200".equals(steps(driver)); pull++) {
                driver.step("drag refreshLayout 0 700");
                driver.step("wait 1");
            }
            assertEquals("1200", steps(driver));
        } finally {
            driver.end(() -> true);
        }
    }

    /** 步数 opens the SDK's page of today's steps at the link the platform gives it, and the page stays. */
    @Test
    public void stepsOpensTheSdksPageOfTodaysSteps() throws Exception {
        Driver driver = HealthTabRecordsTest.tab("服务");
        try {
            driver.until(() -> driver.findByText("运动录入") != null);
            driver.step("swipe left vp_function");
            driver.step("click text 运动");
            driver.until(() -> driver.findById("ll_step") != null);
            // the start sets the health SDK up once a process (CommonInit), here once for all tests: on this app too
            BrisaVanManager.getInstance().init(RuntimeEnvironment.getApplication());
            driver.step("click id ll_step");
            driver.until(() -> driver.current() instanceof BrisaVanStandardizationActivity);
            Activity page = driver.current();
            assertTrue(page.getIntent().getStringExtra("url").endsWith("/plus/h5/steps.html"));
            driver.step("wait 1");
            assertFalse(page.isFinishing());
        } finally {
            driver.end(() -> true);
        }
    }

    /** The health data link (mjk://brisavan, as the today page's 健康数据 更多) opens 健康数据 on the SDK's page. */
    @Test
    public void theHealthDataLinkOpensTheSdksPage() throws Exception {
        Driver driver = HealthTabRecordsTest.tab("服务");
        try {
            BrisaVanManager.getInstance().init(RuntimeEnvironment.getApplication());
            ModuleJumpUtil_New.toJump(driver.current(), "mjk://brisavan");
            driver.until(() -> driver.current() instanceof BrisaVanActivity && driver.findById("layoutWebView") != null);
            assertTrue(driver.findById("layoutWebView").isShown());
        } finally {
            driver.end(() -> true);
        }
    }

    /** The 康复矫正 card lists the servers' plans, each picture the card's size; its 更多 opens 康复矫正. */
    @Test
    public void theCorrectionCardListsThePlansAndItsMoreOpensTheCorrectionScreen() throws Exception {
        Driver driver = HealthTabRecordsTest.tab("服务");
        try {
            driver.until(() -> driver.findByText("运动录入") != null);
            driver.step("swipe left vp_function");
            driver.step("click text 运动");
            driver.until(() -> driver.findByText("康复矫正") != null);
            View card = (View) driver.findByText("康复矫正").getParent().getParent();
            RecyclerView plans = card.findViewById(R.id.rv_correct);
            driver.until(() -> plans.getAdapter().getItemCount() == 3 && plans.getChildCount() > 0);
            assertTrue(plans.getChildAt(0).findViewById(R.id.iv_icon).getHeight() < plans.getRootView().getHeight() / 4);
            // the page's other sections come in as their answers do: the list that holds them, refreshed under a
            // finger, cancels its tap, so the finger goes down once the server has answered them all
            driver.until(() -> HealthTabRecordsTest.server().quietFor(1000));
            driver.step("wait 1");
            View more = card.findViewById(R.id.ll_more);
            int[] at = new int[2];
            more.getLocationInWindow(at);
            driver.step("tap " + (at[0] + more.getWidth() / 2) + " " + (at[1] + more.getHeight() / 2));
            driver.until(() -> driver.current() instanceof SportCorrectActivity && driver.findByText("圆肩驼背") != null);
        } finally {
            driver.end(() -> true);
        }
    }

    private static String steps(Driver driver) {
        return ((TextView) driver.findById("tv_step")).getText().toString();
    }
}
