/*
 * Checks that BgDeviceInputPresenter keeps asking for a new reading after one request is lost
 * because the server was stopped. Before the session starts, RxJava's computation scheduler is
 * swapped for a TestScheduler. The presenter's timed waits then fire only when the test triggers
 * or advances that clock. The stub view stores each hasNewValue flag in answers, and the RxJava
 * plugins are reset after each test.
 */
package cn.garrotro.miao.bloodglucose.vp.deviceinput;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.garrotro.data.entity.BgBindDeviceBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.func.HttpResultFunc;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/** The device entry of a meter whose readings come through the server: it asks the server every 15 seconds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlucoseDevicePollingTest {

    private RecordsSession session;
    /** The 15 seconds between the screen's requests, run on demand. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * One entry per hasNewValue call; the first entry is the one checked.
     */
    private final List<Boolean> answers = new ArrayList<>();

    private final BgDeviceInputContract.IBgDeviceInputView screen = new BgDeviceInputContract.IBgDeviceInputView() {
        @Override
        public void onOpenDeviceListCallBack(List<BgBindDeviceBean> list) {
        }

        @Override
        public void hasNewValue(boolean hasValue, long recordId) {
            answers.add(hasValue);
        }

        @Override
        public void onUploadCallback(long recordId) {
        }

        @Override
        public void setPresenter(BgDeviceInputContract.IBgDeviceInputPresenter presenter) {
        }
    };

    @Before
    public void start() throws Exception {
        // Must be set before the session and presenter schedule anything, or their timers would
        // run on the real computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        session = new RecordsSession();
    }

    @After
    public void stop() {
        session.close();
        // Restores the default schedulers so later tests in the same process run on real time
        // again.
        RxJavaPlugins.reset();
    }

    @Test
    public void aReadingAfterARequestTheNetworkDroppedIsStillFound() throws Exception {
        BgDeviceInputPresenter presenter = new BgDeviceInputPresenter(session.app, screen);
        presenter.getLastValue(0f, 0L);
        RecordsSession.settle();
        // the network drops as the first request goes out
        session.close();
        // Runs the actions already due on the test clock without moving time, sending the first
        // request to the closed server.
        clock.triggerActions();
        RecordsSession.settle();

        // back on the network, the meter's reading reaches the server
        session = new RecordsSession();
        HashMap<String, Object> reading = new HashMap<>();
        reading.put("device_sn", -2);
        reading.put("device_no", -2);
        reading.put("glucose_value", 6.3f);
        reading.put("measure_time", System.currentTimeMillis());
        reading.put("part_of_day", 1);
        // The reading is sent straight through the API, standing in for the meter's upload to the
        // server.
        ApiFactory.getMiaoApi().bgUpload(reading).map(new HttpResultFunc<>()).blockingFirst();

        // Moving the clock 15 seconds fires the next scheduled request, which happens only if
        // asking continued after the failed one.
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        RecordsSession.await(() -> !answers.isEmpty());
        assertTrue(answers.get(0));
        presenter.unBind();
    }
}
