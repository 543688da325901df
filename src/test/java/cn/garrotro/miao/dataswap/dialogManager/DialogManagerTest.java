/*
 * Puts two top-priority dialogs on one activity, where the listener of the first refuses to show
 * and the second is pushed to the queue. After the main looper runs, the refused dialog is hidden
 * and the queued one is showing.
 */
package cn.garrotro.miao.dataswap.dialogManager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import cn.garrotro.miao.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialog queue shows its dialogs one after another on the screen in front. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class DialogManagerTest {

    /**
     * Builds a dialog config at LEVEL_MAX with a plain TextView as content. Its listener's
     * beforeShow returns the given flag, which decides whether the dialog may show.
     */
    private static DialogConfig queued(Activity screen, String id, boolean show) {
        DialogLifecycleImpl lifecycle = new DialogLifecycleImpl(screen, new TextView(screen));
        lifecycle.setDialogLifecycleListener(new DialogLifecycleListener() {
            @Override
            public boolean beforeShow(Dialog dialog) {
                return show;
            }
        });
        return new DialogConfig.Builder().setDialogId(id).setPriority(DialogConfig.LEVEL_MAX)
                .setDialogLifeCycleImpl(lifecycle).build();
    }

    /** A dialog whose listener answers false before showing stays hidden, and the next one in the queue shows. */
    @Test
    public void aDialogItsListenerRefusesStaysHiddenAndTheNextShows() {
        // A bare activity that is set up and in front gives the dialogs a window to show on.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        DialogConfig refused = queued(screen, "refused", false);
        DialogConfig next = queued(screen, "next", true);
        // The refused dialog is asked to show directly, while the next one only joins the queue.
        refused.show();
        next.pushToQueue();
        // Runs the work posted to the main looper so the queue can go past the refused dialog and
        // show the next.
        shadowOf(Looper.getMainLooper()).idle();
        // Trace: beforeShow answers false for "refused", so it never shows. "next" answers true
        // and is showing.
        assertFalse(refused.isShowing());
        assertTrue(next.isShowing());
    }
}
