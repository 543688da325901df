// Stand-in for the QSleep phone sleep-monitoring SDK (com.qsleep.qsleeplib, not served by a registry): the members the app calls.
// It has no sensor or sound analysis: it reports the start and stop times and the minutes between them, then completes.
package com.qsleep.qsleeplib;

import android.content.Context;

import com.qsleep.qsleeplib.imp.SleepResultCallBack;

public class QSleep {
    private static final QSleep TOOL = new QSleep();
    private SleepResultCallBack callBack;
    private long start;

    public static QSleep SleepTool() {
        return TOOL;
    }

    public void bind(Context context, SleepResultCallBack callBack) {
        this.callBack = callBack;
    }

    public void unbind() {
        callBack = null;
    }

    public void setCheckNotificManager(boolean check) {
    }

    public void setOpenScreenSensor(boolean open) {
    }

    public void setBaseSecond(int seconds) {
    }

    public void startSleep(Object option) {
        start = System.currentTimeMillis();
        if (callBack != null) {
            callBack.startSleepTime(start, false);
        }
    }

    public void stopSleep() {
        if (callBack == null || start == 0) {
            return;
        }
        long end = System.currentTimeMillis();
        callBack.stopSleepTime(end);
        callBack.sleepDuration((int) ((end - start) / 60000), true);
        callBack.onComplete();
        start = 0;
    }
}
