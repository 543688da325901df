package cn.garrotro.miao.dataswap.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.garrotro.miao.AppContextStartTest;
import cn.garrotro.miao.dataswap.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The app's link from outside: the web address it carries after its 13-character head. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextStartTest.GuideAccepted.class)
public class ShemeJumpUtilTest {

    private static final String H5 = "cn.garrotro.miao.lib.webview.H5Activity";

    private Intent follow(String data) {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        BaseApplication app = (BaseApplication) activity.getApplication();
        app.schemeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
        ShemeJumpUtil.updateShemeIntent(activity);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A page of the app's web site (the settings' MIAO_SDK_PATH) opens in the app's web screen. */
    @Test
    public void aPageOfTheAppsSiteOpensInTheWebScreen() {
        Intent opened = follow("miaojk://web/http//127.0.0.1:8765/h5/plan.html");
        assertEquals(H5, opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8765/h5/plan.html", opened.getStringExtra("url"));
    }

    /** A page of another site does not open in the app's web screen. */
    @Test
    public void aPageOfAnotherSiteDoesNotOpenInTheWebScreen() {
        assertNull(follow("miaojk://web/https//www.example.org/index.html"));
    }
}
