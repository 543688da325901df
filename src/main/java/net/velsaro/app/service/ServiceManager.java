package net.velsaro.app.service;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts the push message service of the old home screen.
 */
public class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    /** Resumes push delivery; with register, the device also registers with the push service again. */
    public void start(Context context, boolean register) {
        if (register) {
            JPushInterface.init(context);
        }
        JPushInterface.resumePush(context);
    }
}
