/*
 * Drives the sleep input screen and the sleep repository under Robolectric, using the session
 * opened before each test and closed after it. Each hand-entry test builds the screen, draws its
 * dial so it takes the times it shows, clicks submit, waits for the screen to finish, and reads
 * the stored record back through the API. The alarm test closes the session first and then waits
 * for the toast.
 */
package cn.garrotro.miao.sleep;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.List;

import cn.garrotro.data.entity.SleepHistoryItem;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.miao.R;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sleep entered by hand on the sleep input screen, and the sleep record it lands in; the bedtime alarm's save. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SleepInputTest {

    private RecordsSession session;

    @Before
    public void start() throws Exception {
        session = new RecordsSession();
    }

    @After
    public void stop() {
        session.close();
    }

    private List<SleepHistoryItem> record() {
        // Takes the first answer of the sleep history call, unwraps it with HttpResultFunc and
        // returns its list; blockingFirst holds the test thread until that answer comes. The two
        // arguments are passed as given.
        return ApiFactory.getMiaoApi().getSleepHistory(20, 1).map(new HttpResultFunc<>()).blockingFirst().getData();
    }

    /** The dial reports its times when it draws, as it does on screen before any touch. */
    private static void drawn(View dial) {
        // Measured and laid out at an exact 720×720, then drawn into a throwaway bitmap, as a
        // first frame would be, with no window to show it.
        dial.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        dial.layout(0, 0, 720, 720);
        dial.draw(new Canvas(Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void sleepSavedByHandShowsInTheSleepRecord() {
        SleepInputActivity screen = Robolectric.buildActivity(SleepInputActivity.class).setup().get();
        drawn(screen.findViewById(R.id.timeSelect));
        screen.findViewById(R.id.btnSubmit).performClick();
        // The record is read only after the screen is finishing, which the submit leads to once it
        // has sent the night.
        RecordsSession.await(screen::isFinishing);

        List<SleepHistoryItem> sleep = record();
        assertEquals(1, sleep.size());
        // the screen's default night: in bed 22:30, up 07:00
        assertEquals(8 * 3600 + 30 * 60, sleep.get(0).getDuration());
        // Start and end are in milliseconds while duration is in seconds: 30600 s against 30 600
        // 000 ms. abs keeps the check independent of which field holds the earlier time.
        assertEquals(8.5 * 3600_000, Math.abs(sleep.get(0).getEnd_at() - sleep.get(0).getStart_at()), 0);
    }

    @Test
    public void aNightOverSavedSleepIsSavedOnlyOnceTheUserConfirmsAndTakesItsPlace() throws InterruptedException {
        // Two identical nights: the first saves straight away, and the second lands on the same
        // default times over it.
        for (int night = 0; night < 2; night++) {
            SleepInputActivity screen = Robolectric.buildActivity(SleepInputActivity.class).setup().get();
            drawn(screen.findViewById(R.id.timeSelect));
            // past the screens' guard against a second tap within 1.5 s (on the real clock)
            Thread.sleep(1600);
            screen.findViewById(R.id.btnSubmit).performClick();
            if (night == 1) {
                // On the second night the submit must raise a dialog and leave the screen open;
                // only the dialog's positive button lets that save go on.
                RecordsSession.await(() -> ShadowDialog.getLatestDialog() != null);
                assertTrue(!screen.isFinishing());
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_msg_dialog_positiveButton).performClick();
            }
            RecordsSession.await(screen::isFinishing);
        }
        // Two submits give one record: the confirmed night replaced the first rather than adding
        // to it.
        assertEquals(1, record().size());
    }

    @Test
    public void anAlarmSetWhileTheServerIsOutOfReachTellsTheUser() {
        // The session is closed before the call, so the only outcome the test waits for is the
        // toast with exactly that text.
        session.close();
        new SleepRepository(ApiFactory.getMiaoApi()).setAlarm(1, "22:30");
        RecordsSession.await(() -> "亲,网络不给力啊~".equals(ShadowToast.getTextOfLatestToast()));
    }
}
