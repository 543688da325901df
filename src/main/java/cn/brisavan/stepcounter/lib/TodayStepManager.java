/*
 * Keeps the Application given to init in a static field; getApplication returns null until init
 * runs.
 */
package cn.brisavan.stepcounter.lib;

import android.app.Application;

/**
 * 计步的初始化：记住应用，TodayStepService 由调用方启动
 */
public class TodayStepManager {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
