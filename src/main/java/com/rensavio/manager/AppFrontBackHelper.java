/*
 * Turns activity lifecycle callbacks into app-level front and back events by counting activities
 * between onActivityStarted and onActivityStopped. register stores the listener and hooks the
 * callbacks into the Application, and unRegister removes them. Only a count moving from 0 to 1 or
 * from 1 to 0 reaches the listener.
 */
package com.rensavio.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用切到前台、后台：按已开始的页面数判断
 */
public class AppFrontBackHelper {

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

    private OnAppStatusListener listener;
    /**
     * Counts activities that are started but not yet stopped. It misses any activity that started
     * before register, and calling register twice counts each start twice.
     */
    private int started;

    public void register(Application application, OnAppStatusListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unRegister(Application application) {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            // Moving from activity A to activity B starts B before A stops, so the count goes 1,
            // 2, 1 and no back or front event fires.
            if (started++ == 0 && listener != null) {
                listener.onFront();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (--started == 0 && listener != null) {
                listener.onBack();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
