// Stand-in for the Countly analytics SDK (the served one does not match the calls): an analytics
// service, not rebuilt. It records nothing.
package ly.count.android.sdk;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class Countly {
    private static final Countly INSTANCE = new Countly();

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public Countly init(Context context, String serverUrl, String appKey, String deviceId, String channel) {
        return this;
    }

    public void onStart(Activity activity) {
    }

    public void onStop() {
    }

    public Countly setViewTracking(boolean enable) {
        return this;
    }

    public void setUserId(String userId) {
    }

    public void recordView(String viewName) {
    }

    public void recordEvent(String key) {
    }

    public void recordEvent(String key, Map<String, String> segmentation, int count) {
    }
}
