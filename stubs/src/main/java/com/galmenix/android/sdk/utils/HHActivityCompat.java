// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): whether the screen a
// context belongs to is gone (finishing or destroyed).
package com.galmenix.android.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class HHActivityCompat {
    public static boolean isDead(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        return activity.isFinishing() || activity.isDestroyed();
    }
}
