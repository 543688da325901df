/*
 * Drives the sport screens and the location manager under Robolectric and checks what each leaves
 * behind: a result code, a finished or still-open activity, the next started activity, a view's
 * text or a broadcast record. Screens and MLocationManager talk through broadcasts under
 * Common.DATA_RECORD and Common.ACTION_BTN_STATE. The tests send these by hand, or catch them with
 * receivers that write into one-element arrays. Broadcasts and timers run on the main looper, so
 * each test idles that looper, or advances its clock, before reading a result. The GPS tests set
 * the shadow LocationManager's GPS provider before the record screen is built, because that is
 * what the screen finds when it opens.
 */
package cn.garrotro.brisavan.sport;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import com.amap.api.location.AMapLocation;

import org.robolectric.RuntimeEnvironment;

import cn.garrotro.brisavan.sport.bean.SportData;
import cn.garrotro.brisavan.sport.service.MLocationManager;
import cn.garrotro.brisavan.sport.map.eume.LocationEnum;
import cn.garrotro.brisavan.sport.account.UserManager;
import cn.garrotro.brisavan.sport.bean.SportWayDetail;
import cn.garrotro.brisavan.sport.ui.CustomCameraActivity;
import cn.garrotro.brisavan.sport.ui.SportSave;
import cn.garrotro.brisavan.sport.ui.SportWay;
import android.widget.TextView;

import com.miaopuls1.util.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sport module: the way list opens and leaves with its result; a walk's distance, time and speed from its fixes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SportScreensTest {

    @Test
    public void sportWayOpensAndBackLeavesWithItsResultCode() {
        // setup() takes the activity through create, start and resume, so the list view is laid
        // out before it is looked up.
        ActivityController<SportWay> c = Robolectric.buildActivity(SportWay.class).setup();
        Activity a = c.get();
        assertTrue(a.findViewById(R.id.rv_sport_way) != null);
        // The test pins the result code left by btn_left at 1018, so changing the code SportWay
        // sets on back breaks this check.
        a.findViewById(R.id.btn_left).performClick();
        assertTrue(a.isFinishing());
        assertEquals(1018, Shadows.shadowOf(a).getResultCode());
    }

    /**
     * Only latitude and longitude are set on a "gps" fix. Accuracy, time, speed and the rest keep
     * AMapLocation's defaults, so the manager is fed positions and nothing else.
     */
    private static AMapLocation fix(double lat, double lng) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        return fix;
    }

    @Test
    public void aWalkRecordedFromItsFixesGivesItsDistanceAndTime() {
        Context context = RuntimeEnvironment.getApplication();
        // An anonymous receiver can only capture effectively final locals, so a one-element array
        // hands the record back. It holds the latest DATA_RECORD broadcast.
        final SportData[] got = new SportData[1];
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                got[0] = intent.getParcelableExtra(Common.DATA_RECORD);
            }
        }, new IntentFilter(Common.DATA_RECORD));
        // The manager is built and started before START is broadcast, so it is in place to pick up
        // that broadcast.
        MLocationManager walk = new MLocationManager(context, true);
        walk.onCreate();
        // the record screen's start, as it broadcasts it
        context.sendBroadcast(new Intent(Common.ACTION_BTN_STATE).setPackage(context.getPackageName())
                .putExtra(Common.ACTION_BTN_STATE, (Parcelable) LocationEnum.START));
        // Delivers the queued START broadcast, so the run is going before the first fix is fed in.
        ShadowLooper.idleMainLooper();
        // two legs of 0.01 degree of latitude, about 1.11 km each
        walk.onLocationChanged(fix(39.90, 116.40));
        walk.onLocationChanged(fix(39.91, 116.40));
        walk.onLocationChanged(fix(39.92, 116.40));
        // Advances the main looper's clock by 30 minutes and runs what falls due in that time.
        // got[0] holds the last record broadcast by then.
        ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
        // Two legs of about 1.112 km add up to about 2.224 km, inside 2.22 ± 0.02, so distance is
        // in kilometres.
        assertEquals(2.22, got[0].getDistance(), 0.02);
        // 1800 = 30 min × 60, so sport time counts seconds of looper time, not wall-clock time.
        assertEquals(1800L, (long) got[0].getSportTime());
        // 2.22 km in half an hour
        assertEquals(4.45, got[0].getAvSpeed(), 0.05);
        // Stops the manager this test started, once the record has been read.
        walk.onDestroy();
    }

    /** The save screen of a run without GPS shows its minutes and kcal (MET x 3.5 x kg x min / 200), and the photo opens the camera. */
    @Test
    public void saveScreenShowsMinutesAndKcalAndOpensTheCamera() {
        SportData data = new SportData();
        // needGps false picks the no-GPS fields, tv_no_duration and tv_no_kcal, which are read
        // below.
        data.setNeedGps(false);
        // 1200 s is 20 min, which the screen shows as "20".
        data.setSportTime(1200L);
        SportWayDetail way = new SportWayDetail();
        // The MET value in the kcal formula comes from mei_degreasing.
        way.setMei_degreasing(6);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportSave.class)
                .putExtra(Common.DATA_RECORD, data).putExtra("SportWayData", way);
        Activity a = Robolectric.buildActivity(SportSave.class, intent).setup().get();
        // The expected kcal uses the same weight UserManager gives the screen, so the check holds
        // whatever default weight the profile has.
        double kg = UserManager.getInstance(a).getWeight();
        assertEquals("20", ((TextView) a.findViewById(R.id.tv_no_duration)).getText().toString());
        // For example, at 60 kg: 6 × 3.5 × 60 × 20 / 200 = 126. Math.round gives the long 126,
        // shown as "126".
        assertEquals(String.valueOf(Math.round(6 * 3.5 * kg * 20 / 200)),
                ((TextView) a.findViewById(R.id.tv_no_kcal)).getText().toString());
        a.findViewById(R.id.ll_select_photo).performClick();
        // getNextStartedActivity hands back the intent the photo row started; only its target
        // class is checked.
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(CustomCameraActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A GPS run shows the location service's tick; ended after a minute and confirmed, it goes on to the save screen. */
    @Test
    public void aGpsRunOfAMinuteEndsOnTheSaveScreen() {
        Context context = RuntimeEnvironment.getApplication();
        android.location.LocationManager gps = context.getSystemService(android.location.LocationManager.class);
        // With the GPS provider on, SportRecordAct opens as a GPS run; this has to be set before
        // the activity is built.
        Shadows.shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(context, cn.garrotro.brisavan.sport.ui.SportRecordAct.class)
                .putExtra("SportWayData", new SportWayDetail());
        Activity a = Robolectric.buildActivity(cn.garrotro.brisavan.sport.ui.SportRecordAct.class, intent).setup().get();
        // A tick shaped as the location service would broadcast it: 90 s and 0.32 km.
        SportData tick = new SportData();
        tick.setSportTime(90L);
        tick.setDistance(0.32f);
        context.sendBroadcast(new Intent(Common.DATA_RECORD).putExtra(Common.DATA_RECORD, tick));
        // Delivers the tick broadcast to the screen's receiver before the text is read.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The distance shows one decimal place: 0.32 gives "0.3".
        assertEquals("0.3", ((TextView) a.findViewById(R.id.tv_distance)).getText().toString());

        // Suspend comes first. With the run paused, btn_start brings up the end dialog that
        // btn_yes confirms.
        a.findViewById(R.id.btn_suspend).performClick();
        a.findViewById(R.id.btn_start).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(a.isFinishing());
        Intent save = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(SportSave.class.getName(), save.getComponent().getClassName());
        // The save screen gets the 90 s of the last tick, so the record handed on is the one that
        // was broadcast.
        assertEquals(90L, ((SportData) save.getParcelableExtra(Common.DATA_RECORD)).getSportTime());
    }

    /** A GPS run whose end is cancelled (取消) still can't be left before it ends. */
    @Test
    public void aGpsRunWhoseEndIsCancelledCantBeLeft() {
        Context context = RuntimeEnvironment.getApplication();
        android.location.LocationManager gps = context.getSystemService(android.location.LocationManager.class);
        Shadows.shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(context, cn.garrotro.brisavan.sport.ui.SportRecordAct.class)
                .putExtra("SportWayData", new SportWayDetail());
        Activity a = Robolectric.buildActivity(cn.garrotro.brisavan.sport.ui.SportRecordAct.class, intent).setup().get();
        a.findViewById(R.id.btn_suspend).performClick();
        a.findViewById(R.id.btn_start).performClick();
        // btn_no dismisses the end dialog without ending the run, so the back press that follows
        // is refused.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        a.findViewById(R.id.btn_left).performClick();
        assertTrue(!a.isFinishing());
    }

    /** A GPS run is paused when the phone's GPS is turned off. */
    @Test
    public void aGpsRunPausesWhenGpsIsTurnedOff() {
        Context context = RuntimeEnvironment.getApplication();
        android.location.LocationManager gps = context.getSystemService(android.location.LocationManager.class);
        Shadows.shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(context, cn.garrotro.brisavan.sport.ui.SportRecordAct.class)
                .putExtra("SportWayData", new SportWayDetail());
        Robolectric.buildActivity(cn.garrotro.brisavan.sport.ui.SportRecordAct.class, intent).setup();
        // Runs whatever the screen posted at start before the receiver below is registered. That
        // way state[0] only catches broadcasts made after GPS goes off.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        final Parcelable[] state = new Parcelable[1];
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                state[0] = i.getParcelableExtra(Common.ACTION_BTN_STATE);
            }
        }, new IntentFilter(Common.ACTION_BTN_STATE));
        // The shadow's provider change is paired with a hand-sent PROVIDERS_CHANGED_ACTION, so the
        // screen is told of it.
        Shadows.shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        context.sendBroadcast(new Intent(android.location.LocationManager.PROVIDERS_CHANGED_ACTION));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // PAUST is the enum constant's own spelling.
        assertEquals(LocationEnum.PAUST, state[0]);
    }

    /** A GPS run opened with the phone's GPS off starts once GPS is turned on and the run is back on screen. */
    @Test
    public void aGpsRunOpenedWithGpsOffStartsWhenGpsIsTurnedOn() {
        Context context = RuntimeEnvironment.getApplication();
        android.location.LocationManager gps = context.getSystemService(android.location.LocationManager.class);
        Shadows.shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        Intent intent = new Intent(context, cn.garrotro.brisavan.sport.ui.SportRecordAct.class)
                .putExtra("SportWayData", new SportWayDetail());
        ActivityController<cn.garrotro.brisavan.sport.ui.SportRecordAct> run =
                Robolectric.buildActivity(cn.garrotro.brisavan.sport.ui.SportRecordAct.class, intent).setup();
        // Same idle as in the GPS-off test: start-up broadcasts go out before the receiver exists,
        // so state[0] can only be set by what follows.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        final Parcelable[] state = new Parcelable[1];
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                state[0] = i.getParcelableExtra(Common.ACTION_BTN_STATE);
            }
        }, new IntentFilter(Common.ACTION_BTN_STATE));
        // the user turns GPS on in the settings and comes back
        run.pause();
        Shadows.shadowOf(gps).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        run.resume();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LocationEnum.START, state[0]);
    }

    /** The run's camera: a photo taken and kept goes back to the run as the path of the saved file. */
    @Test
    public void aPhotoTakenAndKeptGoesBackAsASavedFile() {
        Activity a = Robolectric.buildActivity(CustomCameraActivity.class).setup().get();
        // Takes a photo, then keeps it with the use-photo button, which finishes the camera
        // screen.
        a.findViewById(R.id.ib_custom_camera_take_a_photo).performClick();
        a.findViewById(R.id.btn_custom_camera_use_photo).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        // The path comes back under "pathSavePhoto" and doubles as the failure message.
        // File.length is 0 for a missing file, so the check needs the file written and not empty.
        String path = Shadows.shadowOf(a).getResultIntent().getStringExtra("pathSavePhoto");
        assertTrue(path, new java.io.File(path).length() > 0);
    }

    /** Without GPS a run can't be left before it ends; ending it under a minute warns that nothing is saved, and confirming leaves. */
    @Test
    public void aRunUnderAMinuteEndsWithoutSaving() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cn.garrotro.brisavan.sport.ui.SportNoRecordAct.class)
                .putExtra("SportWayData", new SportWayDetail());
        Activity a = Robolectric.buildActivity(cn.garrotro.brisavan.sport.ui.SportNoRecordAct.class, intent).setup().get();
        // the run starts as the screen opens
        a.findViewById(R.id.btn_left).performClick();
        assertTrue(!a.isFinishing());
        // Unlike the GPS screen, btn_start here ends the run at once, with no suspend first.
        a.findViewById(R.id.btn_start).performClick();
        android.app.Dialog end = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog text is matched exactly, so any change to the warning's wording fails here.
        assertEquals("运动时长小于1分钟将不会保存数据", ((TextView) end.findViewById(R.id.tv_data_source)).getText().toString());
        end.findViewById(R.id.btn_yes).performClick();
        assertTrue(a.isFinishing());
        // No next activity means no save screen was started, so nothing was handed on to be saved.
        assertEquals(null, Shadows.shadowOf(a).getNextStartedActivity());
    }
}
