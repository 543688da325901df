package cn.garrotro.miao.appmain;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.garrotro.data.entity.CommonTimeBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.miao.AppContextStartTest;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.home.fragment.HomeContainerFragmentV5;
import cn.garrotro.miao.appmain.tab.home.fragment.HomeHStateFragment;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.utils.TimeZoneUtils;
import cn.garrotro.miao.programs.SignedIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab asks the server for the account's plan state and shows the page that state calls
 * for: a new account holds no plan and no H value, so the tab shows the H state "not measured"
 * with its button to take the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextStartTest.GuideAccepted.class)
public class HomeTabTest {

    @Test
    public void newAccountsHomeTabShowsTheUnmeasuredHState() throws Exception {
        try (SignedIn signedIn = new SignedIn("13900000091")) {
            // what the start does with the server's time: the signs of the plan call (secret_level 2) carry it
            SharedPreferencesUtil secrets = SharedPreferencesUtil.getSharedPreferencesUtil(signedIn.app, "aes_secret_value");
            CommonTimeBean time = ApiFactory.getMiaoApi().getServiceTime().map(new HttpResultFunc<>()).blockingFirst();
            secrets.save("service_time", time.getCurrent_time() - TimeZoneUtils.Companion.getSystemCurrentTimes(time.getCurrent_timeZone()));
            secrets.save("service_time_zone", time.getCurrent_timeZone());
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // the container's layout holds the view the hold page loads its loading box into
            android.widget.ImageView gif = new android.widget.ImageView(host);
            gif.setId(R.id.gif_view);
            host.addContentView(gif, new android.view.ViewGroup.LayoutParams(1, 1));
            HomeContainerFragmentV5 home = new HomeContainerFragmentV5();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

            home.getViewModel().loadPlanInfo();
            SignedIn.await(() -> home.getChildFragmentManager().findFragmentById(R.id.frContainer) instanceof HomeHStateFragment);

            Fragment page = home.getChildFragmentManager().findFragmentById(R.id.frContainer);
            assertEquals(1, ((HomeHStateFragment) page).getPageState());
            assertEquals("去测一测", ((TextView) page.requireView().findViewById(R.id.tvHButton)).getText().toString());
        }
    }

    @Test
    public void theResumesPlanCheckLeavesTheMainThreadFreeAndStillLoadsThePlan() throws Exception {
        try (SignedIn signedIn = new SignedIn("13900000094")) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            android.widget.ImageView gif = new android.widget.ImageView(host);
            gif.setId(R.id.gif_view);
            host.addContentView(gif, new android.view.ViewGroup.LayoutParams(1, 1));
            HomeContainerFragmentV5 home = new HomeContainerFragmentV5();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
            shadowOf(Looper.getMainLooper()).idle();

            // the check the resume posts runs 100 ms later, and asks for the plan half a second after it
            long start = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            long busy = Duration.ofNanos(System.nanoTime() - start).toMillis();
            assertTrue("main thread held " + busy + " ms", busy < 500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            SignedIn.await(() -> home.getChildFragmentManager().findFragmentById(R.id.frContainer) instanceof HomeHStateFragment);
        }
    }
}
