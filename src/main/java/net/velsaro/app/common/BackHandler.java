package net.velsaro.app.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * What the back key and back buttons of the old screens do: close the screen, and on the home
 * screen close it only on a second press within two seconds.
 */
public class BackHandler {

    private static final long EXIT_INTERVAL = 2000;
    private static long lastBackPress;

    /** A click listener that closes the activity. */
    public static View.OnClickListener getBackListener(final Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
    }

    public static void handleBack(Activity activity) {
        activity.finish();
    }

    /** The home screen's back key: a first press asks again, a second one closes it. */
    public static void onBackKey(Context context) {
        long now = System.currentTimeMillis();
        if (now - lastBackPress > EXIT_INTERVAL) {
            lastBackPress = now;
            Toast.makeText(context, "再按一次退出", Toast.LENGTH_SHORT).show();
        } else if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
