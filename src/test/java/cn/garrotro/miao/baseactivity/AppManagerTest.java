/*
 * Checks the activity stack kept by AppManager, using real Robolectric activities. The stack can
 * be closed from the top by a count, or one screen at a time, and currentActivity reports whatever
 * screen remains on top. Each test empties the stack first, then pushes screens through open().
 * Because of this, the order of the open() calls sets the stack order, with the first screen
 * opened at the bottom.
 */
package cn.garrotro.miao.baseactivity;

import android.app.Activity;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppManagerTest {

    private final AppManager manager = AppManager.getAppManager();

    @Before
    public void emptyStack() {
        // Without this, screens left by an earlier test would sit under the new ones and change
        // what currentActivity and isRunning report.
        manager.finishAllActivity();
    }

    private Activity open() {
        // create() runs onCreate only, so the screen is alive but not finishing until the manager
        // finishes it.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        manager.addActivity(activity);
        return activity;
    }

    /** finishActivity(n) closes the n screens on top, as leaving a three-screen flow does. */
    @Test
    public void finishingACountClosesThatManyFromTheTop() {
        Activity first = open();
        Activity second = open();
        Activity third = open();
        Activity fourth = open();

        // With four screens on the stack, a count of 3 closes fourth, third and second from the
        // top, leaving first as the only screen and so the current one.
        manager.finishActivity(3);

        assertTrue(fourth.isFinishing() && third.isFinishing() && second.isFinishing());
        assertFalse(first.isFinishing());
        assertSame(first, manager.currentActivity());
    }

    /** A destroyed screen leaves the stack (it is not finished again); the one below is current. */
    @Test
    public void destroyedScreensLeaveTheStack() {
        Activity below = open();
        Activity destroyed = open();
        manager.finishActivity(destroyed);
        // isFinishing stays false here, which is how the test tells that the manager dropped the
        // screen rather than calling finish on it.
        assertFalse(destroyed.isFinishing());
        assertSame(below, manager.currentActivity());

        manager.finishActivity(below);
        assertFalse(manager.isRunning());
    }
}
