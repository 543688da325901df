/*
 * Rebuilds the right-hand item of the host's title bar from page-supplied values. Type 1 adds text
 * with an optional parsed color, and type 2 adds an H5Activity.ImageUrlAction built from the text.
 * Every click path calls handleRightItemAction with code, arg1, arg2 and arg3.
 */
package cn.garrotro.miao.lib.webview;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RightActionRunnable implements Runnable {

    final String text;
    final int type;
    final String colorText;
    final int code;
    final String arg1;
    final String arg2;
    final String arg3;
    final H5Activity host;

    RightActionRunnable(H5Activity activity, String text, int type, String color, int code, String arg1, String arg2, String arg3) {
        super();
        this.host = activity;
        this.text = text;
        this.type = type;
        this.colorText = color;
        this.code = code;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public void run() {
        // A missing title bar or empty text returns before removal, so any existing right item is
        // kept.
        if (host.titleBarView == null) return;
        if (TextUtils.isEmpty(text)) return;
        // Removing before the switch means type 0 or any unlisted type leaves the right side
        // empty.
        host.titleBarView.removeRightAction();
        switch (type) {
            case 0:
                break;
            case 1:
                // The catch covers a null or unparsable color string, and the value then stays at
                // the marker -99.
                int color = -99;
                try {
                    color = Color.parseColor(colorText);
                } catch (Throwable e) {
                }
                // An unparsed color falls back to color value 0x0 for the text.
                if (color == -99) {
                    host.titleBarView.addRightText(text, 0x0, 16, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            host.handleRightItemAction(code, arg1, arg2, arg3);
                            // The tracking call runs after the handler on each text click.
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                } else {
                    host.titleBarView.addRightText(text, color, 16, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            host.handleRightItemAction(code, arg1, arg2, arg3);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
                break;
            case 2:
                // Clicks on the image action go to the same handler but make no tracking call.
                host.titleBarView.addRightAction(new H5Activity.ImageUrlAction(text) {
                    @Override
                    public void performAction(View view) {
                        host.handleRightItemAction(code, arg1, arg2, arg3);
                    }
                });
                break;
        }
    }

}
