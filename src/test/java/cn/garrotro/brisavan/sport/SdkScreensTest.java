package cn.garrotro.brisavan.sport;

import android.app.Activity;
import android.content.Intent;

import cn.garrotro.brisavan.sport.ui.SportChangeWayAct;
import cn.garrotro.brisavan.sport.ui.SportWay;
import cn.jalvovio.ncncd.http.HttpConstant;
import cn.jalvovio.ncncd.vm.NcncdRegisterActivity;
import cn.jalvovio.ncncd.vm.NcncdWebViewActivity;

import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Screens of the SDK modules that open on their own: one action each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SdkScreensTest {

    @Test
    public void sportStartScreenOpensTheWayListToChangeTheWay() {
        Activity a = Robolectric.buildActivity(SportChangeWayAct.class).setup().get();
        a.findViewById(com.miaopuls1.util.R.id.ll_change_sport_way).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(SportWay.class.getName(), next.getComponent().getClassName());
    }

    /** The sport start screen's entry time: the 31st of March, then April, is April's last day, not the 1st of May. */
    @Test
    public void sportEntryTimeKeepsThePickedMonthAfterThe31st() throws Exception {
        SportChangeWayAct a = Robolectric.buildActivity(SportChangeWayAct.class).setup().get();
        // taps closer than 400 ms apart are dropped as double taps: here, and in the next test
        try {
            Thread.sleep(450);
            a.findViewById(com.miaopuls1.util.R.id.input_layout).performClick();
            android.widget.TextView time = org.robolectric.shadows.ShadowDialog.getLatestDialog()
                    .findViewById(com.miaopuls1.util.R.id.tv_data_time);
            Thread.sleep(450);
            time.performClick();
            android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog
                    .getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            java.util.List<android.widget.NumberPicker> pickers = new java.util.ArrayList<>();
            collectPickers(root, pickers);
            int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1;
            scroll(pickers.get(0), year);
            scroll(pickers.get(1), 3);
            scroll(pickers.get(2), 31);
            scroll(pickers.get(1), 4);
            android.view.ViewGroup bar = (android.view.ViewGroup) root.getChildAt(0);
            bar.getChildAt(2).performClick(); // 确定
            assertTrue(time.getText().toString(), time.getText().toString().startsWith(year + "-04-30 "));
        } finally {
            Thread.sleep(450);
        }
    }

    private static void collectPickers(android.view.View v, java.util.List<android.widget.NumberPicker> out) {
        if (v instanceof android.widget.NumberPicker) {
            out.add((android.widget.NumberPicker) v);
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectPickers(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void scroll(android.widget.NumberPicker p, int value) {
        Shadows.shadowOf(p).getOnValueChangeListener().onValueChange(p, p.getValue(), value);
    }

    @Test
    public void registerScreenOpensTheAgreementPage() {
        Activity a = Robolectric.buildActivity(NcncdRegisterActivity.class).setup().get();
        a.findViewById(cn.jalvovio.ncncd.R.id.tv_agreement_register).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(NcncdWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HttpConstant.PATH_DATA_HEALTH_AGREEMENT_REGIST, next.getStringExtra("INTENT_EXTRA_WEB_URL"));
    }

    /** A height typed with a decimal point is not taken: confirming keeps the register screen open. */
    @Test
    public void registerScreenConfirmWithADecimalHeightKeepsTheScreen() {
        Activity a = Robolectric.buildActivity(NcncdRegisterActivity.class).setup().get();
        ((android.widget.EditText) a.findViewById(cn.jalvovio.ncncd.R.id.et_height)).setText("170.5");
        ((android.widget.EditText) a.findViewById(cn.jalvovio.ncncd.R.id.et_weight)).setText("60");
        a.findViewById(cn.jalvovio.ncncd.R.id.btn_confirm).performClick();
        assertFalse(a.isFinishing());
    }

    /** The SDK set up as the app does at start: cookies and cache need its context. */
    @Before
    public void initSdk() {
        com.gallevio.manager.NutritionClientManager.getInstance()
                .initSDK(org.robolectric.RuntimeEnvironment.getApplication(), "test");
    }

    /** The task page loads the page it is given; the page's camera call opens the front camera for a "before" photo,
     *  and the photo kept there comes back to the page in Base64. */
    @Test
    public void taskPageLoadsItsUrlAndThePagesCameraHandsItThePhoto() throws Exception {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/task");
        Activity a = Robolectric.buildActivity(com.gallevio.TaskShowActivity.class, intent).setup().get();
        WebView web = a.findViewById(com.gallevio.miaocloud.R.id.sdk_inside_webView);
        assertEquals("http://127.0.0.1/task", Shadows.shadowOf(web).getLastLoadedUrl());
        Object js = Shadows.shadowOf(web).getJavascriptInterface("JSInterface");
        js.getClass().getMethod("uploadAImage", String.class).invoke(js, "before_meal");
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(com.gallevio.camera.TaskCustomCameraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("camType", 0));

        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity camera = Robolectric.buildActivity(com.gallevio.camera.TaskCustomCameraActivity.class, next).setup().get();
        camera.findViewById(com.gallevio.miaocloud.R.id.ib_custom_camera_take_a_photo).performClick();
        camera.findViewById(com.gallevio.miaocloud.R.id.btn_custom_camera_use_photo).performClick();
        assertTrue(camera.isFinishing());
        Shadows.shadowOf(a).receiveResult(next, Shadows.shadowOf(camera).getResultCode(), Shadows.shadowOf(camera).getResultIntent());
        String photo = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(photo, photo.startsWith("javascript:getPhotoUrl('") && photo.length() > 100);
    }

    /** The plan page opens on the plan address; the page's photo call opens the camera, whose kept photo comes back
     *  to the page in Base64; the page's back call closes it. */
    @Test
    public void planPageLoadsThePlanTakesAPhotoAndThePageBackClosesIt() throws Exception {
        Intent intent = new Intent().putExtra("url", "plan");
        // created only: on resume the page is told it came back (a javascript: load)
        Activity a = Robolectric.buildActivity(com.privaro.TaskShowActivity.class, intent).create().get();
        WebView web = a.findViewById(com.privaro.miaocloud.R.id.sdk_inside_webView);
        assertEquals(com.privaro.Urls.getH5_plan_url(), Shadows.shadowOf(web).getLastLoadedUrl());
        Object js = Shadows.shadowOf(web).getJavascriptInterface("JavaScriptInterface");
        js.getClass().getMethod("js4photo", String.class).invoke(js, "{\"taskId\":\"7\"}");
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity camera = Robolectric.buildActivity(com.privaro.camera.TaskCustomCameraActivity.class, next).setup().get();
        camera.findViewById(com.privaro.miaocloud.R.id.ib_custom_camera_take_a_photo).performClick();
        camera.findViewById(com.privaro.miaocloud.R.id.btn_custom_camera_use_photo).performClick();
        assertTrue(camera.isFinishing());
        Shadows.shadowOf(a).receiveResult(next, Shadows.shadowOf(camera).getResultCode(), Shadows.shadowOf(camera).getResultIntent());
        String photo = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(photo, photo.startsWith("javascript:getPhotoUrl('") && photo.length() > 100);

        js.getClass().getMethod("js4back").invoke(js);
        assertTrue(a.isFinishing());
    }

    /** The plan page's loading robot shows; leaving the page before its three seconds are up closes the page. */
    @Test
    public void planPageLeftWhileTheRobotShowsCloses() throws Exception {
        Intent intent = new Intent().putExtra("url", "plan");
        org.robolectric.android.controller.ActivityController<com.privaro.TaskShowActivity> page =
                Robolectric.buildActivity(com.privaro.TaskShowActivity.class, intent).setup();
        WebView web = page.get().findViewById(com.privaro.miaocloud.R.id.sdk_inside_webView);
        Object js = Shadows.shadowOf(web).getJavascriptInterface("JavaScriptInterface");
        js.getClass().getMethod("js4robotloading").invoke(js);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, page.get().findViewById(com.privaro.miaocloud.R.id.rl_gif).getVisibility());

        page.pause().stop().destroy();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(page.get().isDestroyed());
    }

    /** The action screen shows the set count and time (90 s as 01:30); its close button leaves. */
    @Test
    public void actionScreenShowsTheTargetAndCloses() {
        com.rensavio.constant.CommonConstant.action_count = 12;
        com.rensavio.constant.CommonConstant.action_time = 90;
        // the sounds play as 1 s clips
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        try {
            com.zaldara.poseestimation.ActionCameraActivity a = Robolectric
                    .buildActivity(com.zaldara.poseestimation.ActionCameraActivity.class).setup().get();
            android.widget.TextView total = a.findViewById(com.zaldara.poseestimation.R.id.tv_action_total);
            android.widget.TextView time = a.findViewById(com.zaldara.poseestimation.R.id.tv_time);
            assertEquals("/12", total.getText().toString());
            assertEquals("01:30", time.getText().toString());
            a.close(total);
            assertTrue(a.isFinishing());
        } finally {
            com.rensavio.constant.CommonConstant.action_count = 10;
            com.rensavio.constant.CommonConstant.action_time = 30;
        }
    }

    /** Turned (re-created from its saved state), the action screen keeps its camera part and still closes. */
    @Test
    public void actionScreenSurvivesBeingRecreated() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        com.zaldara.poseestimation.ActionCameraActivity a = Robolectric
                .buildActivity(com.zaldara.poseestimation.ActionCameraActivity.class).setup().recreate().get();
        assertTrue(a.getFragmentManager().findFragmentById(com.zaldara.poseestimation.R.id.container)
                instanceof com.zaldara.poseestimation.Camera2BasicFragment);
        a.close(a.findViewById(com.zaldara.poseestimation.R.id.tv_action_total));
        assertTrue(a.isFinishing());
    }

    /** The action's info screen names the challenge; its start button hands over to the camera screen and leaves. */
    @Test
    public void motionInfoStartsTheActionCamera() {
        Activity a = Robolectric.buildActivity(com.zaldara.poseestimation.motion.MotionInfoActivity.class).setup().get();
        android.widget.TextView name = a.findViewById(com.zaldara.poseestimation.R.id.motion_name);
        assertEquals(com.rensavio.constant.CommonConstant.action_name + "挑战", name.getText().toString());
        a.findViewById(com.zaldara.poseestimation.R.id.btn_changestart).performClick();
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(com.zaldara.poseestimation.ActionCameraActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** The sport and device web screen: the page's "mjk://opensporttypenative" link opens the native sport way list. */
    @Test
    public void standardizationPageOpensTheSportWayList() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/device");
        Activity a = Robolectric.buildActivity(com.brisavan.util.BrisaVanStandardizationActivity.class, intent).setup().get();
        WebView web = ((com.brisavan.basewebview.view.MiaoCommonWebView) a.findViewById(com.miaopuls1.util.R.id.wvStore)).contentWebView;
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mjk://opensporttypenative"));
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(SportWay.class.getName(), next.getComponent().getClassName());
    }

    /** The sport and device web screen: a scanned code that is a web address without "=" reaches the page whole. */
    @Test
    public void standardizationPageHandsAScannedWebAddressToThePage() throws Exception {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/device");
        Activity a = Robolectric.buildActivity(com.brisavan.util.BrisaVanStandardizationActivity.class, intent).setup().get();
        WebView web = ((com.brisavan.basewebview.view.MiaoCommonWebView) a.findViewById(com.miaopuls1.util.R.id.wvStore)).contentWebView;
        Object js = Shadows.shadowOf(web).getJavascriptInterface("webview");
        js.getClass().getMethod("scanCode").invoke(js);
        Intent scan = Shadows.shadowOf(a).getNextStartedActivity();
        Shadows.shadowOf(a).receiveResult(scan, 1, new Intent().putExtra("device_no", "https://d.example/A1B2"));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        String call = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:scanCodeJS(") && call.contains("d.example") && call.contains("A1B2"));
    }

    /** The sport and device web screen: the page it opens with gets its requests signed; a page on another site that a
     *  link led to gets no signature. */
    @Test
    public void standardizationPageSignsOnlyForItsOwnPages() throws Exception {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/device").putExtra("opensecret", "open-secret");
        Activity a = Robolectric.buildActivity(com.brisavan.util.BrisaVanStandardizationActivity.class, intent).setup().get();
        WebView web = ((com.brisavan.basewebview.view.MiaoCommonWebView) a.findViewById(com.miaopuls1.util.R.id.wvStore)).contentWebView;
        Object js = Shadows.shadowOf(web).getJavascriptInterface("webview");
        java.lang.reflect.Method sign = js.getClass().getMethod("getSignJson", String.class, int.class);
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1/device#/list", null);
        assertEquals(com.brisavan.basewebview.utils.MiaoSignUtil.getInstance().getMiaoSign("a=1", "open-secret", 1), sign.invoke(js, "a=1", 1));
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.example.com/news", null);
        assertEquals("", sign.invoke(js, "a=1", 1));
    }

    /** The sport and device web screen: the Wi-Fi the phone is on, named with a quote, reaches the page by that name. */
    @Test
    public void standardizationPageHandsTheWifiNameToThePage() throws Exception {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/device");
        Activity a = Robolectric.buildActivity(com.brisavan.util.BrisaVanStandardizationActivity.class, intent).setup().get();
        WebView web = ((com.brisavan.basewebview.view.MiaoCommonWebView) a.findViewById(com.miaopuls1.util.R.id.wvStore)).contentWebView;
        android.net.wifi.WifiInfo wifi = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        Shadows.shadowOf(wifi).setSSID("\"Bob's iPhone\"");
        Shadows.shadowOf((android.net.wifi.WifiManager) a.getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Object js = Shadows.shadowOf(web).getJavascriptInterface("webview");
        js.getClass().getMethod("GetWifiName").invoke(js);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        String call = Shadows.shadowOf(web).getLastLoadedUrl();
        String name = com.brisavan.util.BrisaVanSriterionFragmentTest.argument(call, "getWifiName");
        assertEquals("Bob's iPhone", new org.json.JSONObject(name).getString("wifiname"));
    }
}
