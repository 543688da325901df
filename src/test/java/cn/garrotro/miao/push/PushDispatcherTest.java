package cn.garrotro.miao.push;

import android.app.Application;
import android.content.Intent;

import cn.garrotro.miao.AppContextStartTest;
import cn.garrotro.miao.baseactivity.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tapped push notification opens the app on the page it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextStartTest.GuideAccepted.class)
public class PushDispatcherTest {

    @Test
    public void aTappedNotificationOpensTheAppOnItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The app is not running: no screen is open.
        AppManager.getAppManager().AppExit(app);
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"relationUrl\":\"mjk://homePage\"}"));
        shadowOf(app.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.garrotro.miao.ui.AppStartActivity", opened.getComponent().getClassName());
        assertEquals("mjk://homePage", opened.getStringExtra("relationUrl"));
    }
}
