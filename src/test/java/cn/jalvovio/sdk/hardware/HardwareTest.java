/*
 * Robolectric tests of the hardware module: the manager, set up with initSDK and then bindUser,
 * opens the WebView device page through manageDevices. The page's tests check how it routes links,
 * how its JavaScript bridge binds, lists and unbinds a meter against the stub server, and how it
 * drops its location listener when closed. Each page test calls manageDevices from a bare
 * activity, takes the intent it started and builds the page from that intent. The last test checks
 * that the blood-pressure meter reads a reply string and turns down a command when it has no link.
 */
package cn.jalvovio.sdk.hardware;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.garrotro.miao.appconfig.AppConfig;
import cn.jalvovio.sdk.hardware.entity.DeviceType;
import cn.jalvovio.sdk.hardware.entity.MiaoDevice;
import cn.jalvovio.sdk.hardware.http.HttpRequest;
import cn.jalvovio.sdk.hardware.miaosdk.ApiCode;
import cn.jalvovio.sdk.hardware.miaosdk.device.bpm.MiaoBleBPMDevice;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The hardware module: its device page, and the blood-pressure meter's replies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HardwareTest {

    /** Set up as the start does, the user bound as the health-device screen does: the device page opens, the page closes it. */
    @Test
    public void manageDevicesOpensTheDevicePageAndThePageClosesIt() throws Exception {
        MiaoHardwareManager manager = MiaoHardwareManager.getInstance(RuntimeEnvironment.getApplication());
        // The set-up runs in the same order as the app's start: initSDK first, then bindUser with
        // the user's id, birth date, sex, height and weight, and only then manageDevices.
        manager.initSDK("test");
        manager.bindUser("42", new Date(0), 1, 170, 60.0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        manager.manageDevices(from);
        // Robolectric only records the started intent and does not launch it, so the page is built
        // from this intent by hand on the next lines.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.activity_web);
        // On creation the page loads the device-management address and shows its loading view,
        // with the retry button for the error view in place.
        assertEquals(HttpRequest.getWebviewmanagehosturl(), Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.loadingView).getVisibility());
        assertNotNull(page.findViewById(R.id.errview_retryBtn));
        // The bridge is registered under the name "JsObject" and is called by reflection here; its
        // CloseWeb finishes the page, as the page itself would ask for it from script.
        Object js = Shadows.shadowOf(web).getJavascriptInterface("JsObject");
        js.getClass().getMethod("CloseWeb").invoke(js);
        assertTrue(page.isFinishing());
    }

    /** A link on the device page to the device site loads in the page; one to another site opens in the browser. */
    @Test
    public void theDevicePageLoadsLinksOfTheDeviceSiteOnly() {
        MiaoHardwareManager manager = MiaoHardwareManager.getInstance(RuntimeEnvironment.getApplication());
        manager.initSDK("test");
        manager.bindUser("42", new Date(0), 1, 170, 60.0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        manager.manageDevices(from);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.activity_web);
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();

        // A false result leaves loading to the WebView, so a link under the measure host stays in
        // the page; a true result means the page handled the link itself, here by starting an
        // ACTION_VIEW intent for the browser.
        assertFalse(client.shouldOverrideUrlLoading(web, HttpRequest.getMeasureHosturl() + "1"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.org/help.html"));
        Intent browser = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/help.html", browser.getDataString());
    }

    /** A meter the page binds is the user's current device and in the page's list, until the page unbinds it. */
    @Test
    public void aBoundMeterIsTheCurrentDeviceUntilThePageUnbindsIt() throws Exception {
        // The server in the try-with-resources answers the SDK's device calls and is closed once
        // the test ends, so the rows it stored go with it.
        try (StubServer server = StubServer.start("port=8765")) {
            MiaoHardwareManager manager = MiaoHardwareManager.getInstance(RuntimeEnvironment.getApplication());
            // the app's id on the device server, as the start sets the SDK up (CommonInit2)
            AppConfig.init(RuntimeEnvironment.getApplication());
            manager.initSDK(AppConfig.getInstance().getMIAO_DEVICE_ID());
            manager.bindUser("42", new Date(0), 1, 170, 60.0);
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            manager.manageDevices(from);
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                    Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
            WebView web = page.findViewById(R.id.activity_web);
            WebJsSupport js = (WebJsSupport) Shadows.shadowOf(web).getJavascriptInterface("JsObject");

            // as the page's add flow does once the meter it found has connected
            manager.setMiaoDevice(new MiaoBleBPMDevice("AA:BB:CC:DD:EE:FF", "MiaoBPM01", null));
            // The bridge binds the device that was set just before it; the server's write arrives
            // asynchronously, so the test waits until the hw_devices table holds a row.
            js.bindMiaoDevice(3);
            waitFor(() -> !server.store().find("hw_devices", row -> true).isEmpty());
            List<MiaoDevice> current = currentDevices(manager);
            assertEquals(DeviceType.BP, current.get(0).getDeviceType());
            assertEquals("AA:BB:CC:DD:EE:FF", current.get(0).getDeviceMac());

            // The page gets the list back by loading a javascript: URL that calls
            // deviceManageListCallBack, so the test reads the last URL loaded to see the meter's
            // MAC.
            js.DeviceManageList();
            waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl().startsWith("javascript:deviceManageListCallBack("));
            assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().contains("AA:BB:CC:DD:EE:FF"));

            // Once deviceUnbindCallBack has run, asking for the current device yields nothing, and
            // currentDevices turns that into null.
            js.MiaoDeviceUnbind(3, "AA:BB:CC:DD:EE:FF");
            waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl().startsWith("javascript:deviceUnbindCallBack("));
            assertNull(currentDevices(manager));
        }
    }

    /** With location allowed, the device page listens for the location's provider while open and no longer once closed. */
    @Test
    public void theDevicePageClosedListensForLocationNoMore() {
        // Location permission is granted first; with it, setting up the page registers exactly one
        // location listener, as the next assertion requires.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        MiaoHardwareManager manager = MiaoHardwareManager.getInstance(RuntimeEnvironment.getApplication());
        manager.initSDK("test");
        manager.bindUser("42", new Date(0), 1, 170, 60.0);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        manager.manageDevices(from);
        org.robolectric.android.controller.ActivityController<WebViewActivity> page =
                Robolectric.buildActivity(WebViewActivity.class, Shadows.shadowOf(from).getNextStartedActivity()).setup();
        android.location.LocationManager location = (android.location.LocationManager) page.get().getSystemService(android.content.Context.LOCATION_SERVICE);
        assertEquals(1, Shadows.shadowOf(location).getLocationUpdateListeners().size());
        // Taking the controller through pause, stop and destroy runs the page's teardown, and the
        // listener is gone after it.
        page.pause().stop().destroy();
        assertTrue(Shadows.shadowOf(location).getLocationUpdateListeners().isEmpty());
    }

    /**
     * GetCurrentDevice answers through a callback, possibly later on. A null answer is stored as
     * "none", so that waitFor can tell an empty answer apart from no answer yet; "none" then comes
     * back as null.
     */
    private static List<MiaoDevice> currentDevices(MiaoHardwareManager manager) {
        Object[] got = new Object[1];
        manager.GetCurrentDevice("42", devices -> got[0] = devices == null ? "none" : devices);
        waitFor(() -> got[0] != null);
        return got[0] instanceof List ? (List<MiaoDevice>) got[0] : null;
    }

    /**
     * Polls for up to 30 seconds. Each round moves the main looper on by 20 ms so that posted
     * callbacks run, and yields so that background threads get a turn; the assertion fails with
     * "timed out" once the time has passed.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.yield();
        }
    }

    /** A "16" reply carries systolic, diastolic and pulse; a command without a link reports it at once. */
    @Test
    public void bloodPressureReplyGivesTheReadingAndCommandsNeedALink() {
        MiaoBleBPMDevice meter = new MiaoBleBPMDevice("AA:BB:CC:DD:EE:FF", "MiaoBPM01", null);
        final int[] reading = new int[3];
        meter.setMiaoBPMListener((sp, dp, pulse) -> {
            reading[0] = sp;
            reading[1] = dp;
            reading[2] = pulse;
        });
        // The reply's fields are split on "&&": code 16 first, then 121 systolic, 79 diastolic and
        // 66 pulse, which reach the listener in that order.
        meter.buildData("16&&121&&79&&66");
        assertArrayEquals(new int[]{121, 79, 66}, reading);

        final int[] code = new int[1];
        // The meter was never connected, so bindUser calls the failure callback before it returns,
        // with BLU_DISCONNECT's code; the success callback is left empty.
        meter.bindUser("13800000000", "token", ok -> { }, (c, msg) -> code[0] = c);
        assertEquals(ApiCode.BLU_DISCONNECT.getCode(), code[0]);
    }
}
