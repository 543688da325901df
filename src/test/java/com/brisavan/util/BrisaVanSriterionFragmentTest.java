package com.brisavan.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.brisavan.basewebview.utils.MiaoSignUtil;

import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.bloodglucose.RecordsSession;
import cn.jalvovio.core.lib.commons.Constants;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The health SDK's home page in its web fragment (健康数据), and what the page's script calls answer it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class BrisaVanSriterionFragmentTest {

    /** The fragment's place as BrisaVanActivity gives it: empty arguments, its level and reload calls heard. */
    public static class Host extends Activity implements BrisaVanSriterionFragment.OnLevelChangeListener,
            BrisaVanSriterionFragment.NetworkReloadListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout place = new FrameLayout(this);
            place.setId(View.generateViewId());
            setContentView(place);
            BrisaVanSriterionFragment fragment = new BrisaVanSriterionFragment();
            fragment.setArguments(new Bundle());
            getFragmentManager().beginTransaction().replace(place.getId(), fragment).commitNow();
        }

        @Override
        public void onLevelChange(boolean isRoot) {
        }

        @Override
        public void reload() {
        }
    }

    private RecordsSession session;
    private Host screen;
    private WebView web;
    private Object js;

    @Before
    public void start() throws Exception {
        session = new RecordsSession();
        session.sdkUp();
        RecordsSession.await(() -> Standardization.getInstance().isInit());
        screen = Robolectric.buildActivity(Host.class).setup().get();
        Fragment page = screen.getFragmentManager().getFragments().get(0);
        web = (WebView) ((ViewGroup) page.getView().findViewById(com.miaopuls1.util.R.id.layoutWebView)).getChildAt(0);
        js = Shadows.shadowOf(web).getJavascriptInterface("webview");
    }

    @After
    public void stop() {
        session.close();
    }

    /** A scanned code with a quote and a per cent sign in its text reaches the page's scanCodeJS as scanned. */
    @Test
    public void aScannedCodeReachesThePageAsScanned() throws Exception {
        js.getClass().getMethod("scanCode").invoke(js);
        Intent scan = Shadows.shadowOf(screen).getNextStartedActivity();
        Shadows.shadowOf(screen).receiveResult(scan, 1, new Intent().putExtra("device_no", "Bob's scale 100%"));
        RecordsSession.settle();
        assertEquals("Bob's scale 100%", argument(Shadows.shadowOf(web).getLastLoadedUrl(), "scanCodeJS"));
    }

    /** The Wi-Fi the phone is on, named with a quote, reaches the page's getWifiName by that name. */
    @Test
    public void theWifiNameReachesThePage() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(wifi).setSSID("\"Bob's iPhone\"");
        Shadows.shadowOf((WifiManager) screen.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        js.getClass().getMethod("GetWifiName").invoke(js);
        RecordsSession.settle();
        JSONObject name = new JSONObject(argument(Shadows.shadowOf(web).getLastLoadedUrl(), "getWifiName"));
        assertEquals("Bob's iPhone", name.getString("wifiname"));
    }

    /** The SDK's home page gets its requests signed and opens the next page with the secret; a page on another site
     *  that a link led to gets neither. */
    @Test
    public void onlyTheSdksOwnPagesAreSignedFor() throws Exception {
        String home = Standardization.getInstance().getUrlLink(Standardization.URL_LINK_TYPE.HOME_MAIN);
        String secret = Constants.getOpenSecret();
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, home, null);
        assertEquals(MiaoSignUtil.getInstance().getMiaoSign("a=1", secret, 1), sign("a=1", 1));
        js.getClass().getMethod("toSecondPage", String.class).invoke(js, home);
        assertEquals(secret, Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("opensecret"));

        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.example.com/news", null);
        assertEquals("", sign("a=1", 1));
        js.getClass().getMethod("toSecondPage", String.class).invoke(js, "https://www.example.com/more");
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(BrisaVanStandardizationActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("opensecret"));
    }

    /** The page's go-back, called on the script's thread, reaches the web view on the main thread. */
    @Test
    public void thePagesGoBackGoesBackOnTheMainThread() throws Exception {
        Shadows.shadowOf(web).setCanGoBack(true);
        Thread script = new Thread(() -> {
            try {
                js.getClass().getMethod("webviewGoback").invoke(js);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        script.start();
        script.join();
        assertEquals(0, Shadows.shadowOf(web).getGoBackInvocations());
        RecordsSession.settle();
        assertEquals(1, Shadows.shadowOf(web).getGoBackInvocations());
    }

    private String sign(String content, int iv) throws Exception {
        return (String) js.getClass().getMethod("getSignJson", String.class, int.class).invoke(js, content, iv);
    }

    /** The string a "javascript:function(...)" call hands the page, read as the page reads it. */
    public static String argument(String call, String function) throws Exception {
        String prefix = "javascript:" + function + "(";
        assertFalse(call, call == null || !call.startsWith(prefix) || !call.endsWith(")"));
        String script = Uri.decode(call.substring("javascript:".length()));
        return new JSONArray("[" + script.substring(function.length() + 1, script.length() - 1) + "]").getString(0);
    }
}
