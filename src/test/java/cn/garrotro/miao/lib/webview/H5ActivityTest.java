/*
 * Robolectric tests of the web page screen H5Activity, built from an intent with a url extra. The
 * first test checks that the WebView loaded that url, then calls the page bridge registered as
 * JavaScriptInterface to set the title and to go back. The second test makes starts that nothing
 * resolves fail, and checks that a tel: link is handled without the screen finishing. textShown
 * searches a view tree for a TextView that shows the given text.
 */
package cn.garrotro.miao.lib.webview;

import android.content.Intent;
import android.widget.TextView;

import cn.garrotro.miao.AppContextStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 screen: it loads the page it is given, and the page's calls reach the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppContextStartTest.GuideAccepted.class)
public class H5ActivityTest {

    @Test
    public void loadsThePageAndAnswersItsCalls() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:8765/h5/plan.html");
        // setup runs onCreate through resume, where the screen hands the url extra to its WebView.
        ActivityController<H5Activity> controller = Robolectric.buildActivity(H5Activity.class, intent).setup();
        H5Activity activity = controller.get();

        assertEquals("http://127.0.0.1:8765/h5/plan.html", shadowOf(activity.webView).getLastLoadedUrl());

        // The bridge the screen registered on its WebView under this name, called directly here as
        // page script would call it.
        JsToJava page = (JsToJava) shadowOf(activity.webView).getJavascriptInterface("JavaScriptInterface");
        page.show("{\"title\":\"My plan\"}");
        // Runs the tasks queued on the main looper, so the title change has happened before it is
        // checked.
        shadowOf(activity.getMainLooper()).idle();
        // The title may sit in any child of the title bar, so the search walks the whole tree.
        assertTrue(textShown(activity.titleBarView, "My plan"));

        // Even an empty message finishes the screen.
        page.back("{\"message\":\"\"}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhoneLinkOnAPhoneWithoutADialerLeavesThePageOpen() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:8765/h5/plan.html");
        H5Activity activity = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        // no app on this phone handles tel: links
        shadowOf(activity.getApplication()).checkActivities(true);

        // With activity checks on, starting an intent that nothing resolves fails; true here means
        // the client took the link itself, and the screen stays open although no dialer exists.
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "tel:4008001234"));
        assertFalse(activity.isFinishing());
    }

    /**
     * Depth-first: returns true as soon as one TextView's text equals the given string; views of
     * other kinds and empty groups give false.
     */
    private static boolean textShown(android.view.View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (textShown(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
