// Stand-in for the CMB (China Merchants Bank) pay keyboard SDK, a pay service not served here.
// It handles no URL: every page goes on loading in the WebView.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {
    public CMBKeyboardFunc(Activity activity) {
    }

    public boolean HandleUrlCall(WebView view, String url) {
        return false;
    }
}
