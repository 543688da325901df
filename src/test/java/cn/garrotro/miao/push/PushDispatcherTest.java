/*
 * Tests push handling under an application class whose guide is already accepted. In the first
 * test a notification-opened broadcast arrives with every screen closed, and must start
 * AppStartActivity carrying the notification's relationUrl. In the second a mission message
 * arrives while no app process is in front, and must post exactly one notification. Both drain the
 * main looper before checking what was started or posted.
 */
package cn.garrotro.miao.push;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.garrotro.miao.AppContextStartTest;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.dataswap.push.CommonPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;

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
        // The extra is a JSON object; its relationUrl value must reappear as a plain string extra
        // on the started activity.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{\"relationUrl\":\"mjk://homePage\"}"));
        // Delivers the broadcast and runs whatever the receiver posts to the main thread.
        shadowOf(app.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        // With no screen open, the tap goes through the start activity rather than straight to the
        // named page.
        assertEquals("cn.garrotro.miao.ui.AppStartActivity", opened.getComponent().getClassName());
        assertEquals("mjk://homePage", opened.getStringExtra("relationUrl"));
    }

    @Test
    public void aMissionDoneWhileTheAppIsInTheBackgroundPostsOneNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The push manager holds this test's app, as in a new process.
        Field push = CommonPushManager.class.getDeclaredField("instance");
        push.setAccessible(true);
        push.set(null, null);
        // No process of the app in front: the app is in the background.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());

        CommonPushManager.getInstance(app).onMessageReceived(app,
                "{\"type\":\"mission\",\"content\":{\"task_title\":\"喝水\",\"relation_id\":\"1\"}}");
        shadowOf(app.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one, so a duplicate post would also fail.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
