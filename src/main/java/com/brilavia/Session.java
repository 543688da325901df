// Part of the bank-card payment SDK that the tree lacks, written from the old-version screens that call it.
package com.brilavia;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The SDK's open screens, so that a finished payment can close them together. */
public class Session {
    private static final Session INSTANCE = new Session();
    private final List<Activity> activities = new ArrayList<Activity>();

    private Session() {
    }

    public static Session getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen of the SDK but those of the given class. */
    public synchronized void finishAllBut(Class<?> keep) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (keep == null || !keep.isInstance(activity)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
