/*
 * Tests the glucose home screen against the stub server, with the app's own device service bound
 * through Robolectric. Setup starts a RecordsSession, registers CommonService's binder for its
 * bind intent, creates CommonServiceManager as the start would, and sets the signed-in profile.
 * The three tests cover: the home staying open when its data fails to load; a Bluetooth connect
 * asked for before the service is bound; and the full path from binding a meter, through the home,
 * the entry sheet and the device input screen, to a report showing the broadcast reading.
 */
package cn.garrotro.miao.bloodglucose.vp.home;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.service.CommonService;
import cn.garrotro.miao.dataswap.service.CommonServiceManager;
import cn.garrotro.miao.plus.model.MPModel;
import cn.garrotro.miao.plus.vp.connectdevice.MPDeviceInputActivity;
import cn.garrotro.miao.plus.vp.report.MPReportActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The glucose home's device entry (记血糖, 设备录入) with a bound meter: the meter's reading is stored and reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlucoseDeviceEntryTest {

    private RecordsSession session;
    /**
     * Set by the bind callback and used only as a sign that the server answered.
     */
    private Object bound;

    @Before
    public void start() throws Exception {
        session = new RecordsSession();
        // the app's device service answers its binding, as the system hands it over
        Intent bind = new Intent(session.app, CommonService.class);
        // Without this, bindService on the shadow app would have no binder to hand back, so the
        // manager would never see the service connect.
        shadowOf(session.app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(CommonService.class, bind).create().get().onBind(bind));
        // the start binds it (CommonInit)
        CommonServiceManager.getInstance(session.app);
        // Uses the profile id that RecordsSession saved after logging in.
        UserManager.getInstance(session.app).setProfile_id(
                SharedPreferencesUtil.getSharedPreferencesUtil(session.app, "common").read("profile_id", 0L));
    }

    @After
    public void stop() {
        session.close();
    }

    @Test
    public void theCirclesMoreTappedWhenTheHomesDataDidNotComeLeavesTheHomeOpen() throws Exception {
        // the server out of reach, so the home gets no data
        session.close();
        // setup() takes the home through create, start and resume, so its data requests go out and
        // fail against the closed server.
        BloodGlicoseHomeActivity home = Robolectric.buildActivity(BloodGlicoseHomeActivity.class).setup().get();
        // Lets the failed answers be handled on the main thread before the tap.
        RecordsSession.settle();
        home.findViewById(R.id.ll_sugar_friends_more).performClick();
        assertFalse(home.isFinishing());
    }

    @Test
    public void aConnectAskedForBeforeTheServiceIsBoundIsSentOnceItIs() throws Exception {
        // as in a process the system started anew on the device screen, before the start's binding
        ReflectionHelpers.setStaticField(CommonServiceManager.class, "instance", null);
        // A one-element array lets the anonymous callback write the result; it stays null until
        // connectCallBack fires.
        Integer[] state = {null};
        CommonServiceManager.getInstance(session.app).connectBle(4, "BG-BLE-1", "A4:C1:38:00:00:01",
                new CommonServiceManager.BleManagerCallBack() {
                    @Override
                    public void scanCallBack(int ret) {
                    }

                    @Override
                    public void connectCallBack(int ret) {
                        state[0] = ret;
                    }
                });
        // Passes once any connect result arrives, success or failure; what matters is that the
        // request queued before binding was not lost.
        RecordsSession.await(() -> state[0] != null);
    }

    @Test
    public void aBoundMetersReadingIsStoredAndItsReportShows() throws Exception {
        // a Bluetooth meter bound as the device binding sends it
        HashMap<String, String> meter = new HashMap<>();
        meter.put("device_sn", "BG-BLE-1");
        meter.put("device_no", "A4:C1:38:00:00:01");
        meter.put("bind_functional_type", "4");
        MPModel.getInstance().bindDeviceV4(meter, new ProgressSuscriber<Object>() {
            @Override
            public void onNext(Object row) {
                bound = row;
            }
        });
        RecordsSession.await(() -> bound != null);

        BloodGlicoseHomeActivity home = Robolectric.buildActivity(BloodGlicoseHomeActivity.class).setup().get();
        // deviceList is private, and the home is treated as ready for the entry tap only once the
        // server has filled it, so the test reads it through reflection.
        java.lang.reflect.Field devices = BloodGlicoseHomeActivity.class.getDeclaredField("deviceList");
        devices.setAccessible(true);
        RecordsSession.await(() -> {
            try {
                return devices.get(home) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Gives main-thread work queued after the device list arrives time to finish before the
        // tap.
        RecordsSession.settle();
        home.findViewById(R.id.btn_blood_glucose_record).performClick();
        // The record button's started activity is only recorded, so the test builds the entry
        // sheet itself from that intent.
        Intent sheet = shadowOf(session.app).getNextStartedActivity();
        ShadeActivity entries = Robolectric.buildActivity(ShadeActivity.class, sheet).setup().get();
        entries.findViewById(R.id.ll_device).performClick();
        Intent entry = shadowOf(session.app).getNextStartedActivity();
        // With a meter bound, the device entry leads to MPDeviceInputActivity.
        assertEquals(MPDeviceInputActivity.class.getName(), entry.getComponent().getClassName());

        MPDeviceInputActivity device = Robolectric.buildActivity(MPDeviceInputActivity.class, entry).setup().get();
        TextView name = device.findViewById(R.id.device_name);
        // This name appears once the bound device has been loaded for the screen.
        RecordsSession.await(() -> "蓝牙血糖仪".equals(name.getText().toString()));
        // the meter's reading, as the device service hands it on
        Intent reading = new Intent("cn.funtlk.miao.action.ble.BLOOD_GLUCOSE")
                .putExtra("what", 6).putExtra("content", "{\"deviceType\":4,\"glucoseValue\":6.3}");
        // Robolectric delivers the broadcast to the screen's registered receiver as the main
        // looper runs in the wait below.
        session.app.sendBroadcast(reading);
        // the screen reports the stored reading half a second after the server's answer
        RecordsSession.await(() -> {
            // Moving the paused main looper's clock by 100 ms on each pass lets the half-second
            // delay run out after about five passes once the answer is in.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The device screen finishes itself as it starts the report.
            return device.isFinishing();
        });
        Intent report = shadowOf(session.app).getNextStartedActivity();
        assertEquals(MPReportActivity.class.getName(), report.getComponent().getClassName());

        MPReportActivity shown = Robolectric.buildActivity(MPReportActivity.class, report).setup().get();
        TextView value = shown.findViewById(R.id.tv_glucose_value);
        RecordsSession.await(() -> "6.3".equals(value.getText().toString()));
        // The data source label shows that the report came through the device path.
        assertEquals("设备录入", ((TextView) shown.findViewById(R.id.tv_data_source)).getText().toString());
    }
}
