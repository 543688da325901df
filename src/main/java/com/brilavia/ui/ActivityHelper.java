// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia.ui;

import android.app.Activity;

import com.brilavia.Session;

/** Keeps a screen in the SDK's session while it is open. */
public class ActivityHelper {
    private ActivityHelper() {
    }

    public static void register(Activity activity) {
        Session.getInstance().addActivity(activity);
    }

    public static void unregister(Activity activity) {
        Session.getInstance().removeActivity(activity);
    }
}
