// Stand-in for the QSleep phone sleep-monitoring SDK (com.qsleep.qsleeplib, not served by a registry): the members the app calls.
package com.qsleep.qsleeplib.imp;

import java.io.File;

public interface SleepResultCallBack {
    void bodyMovement(int times, boolean isEnd);

    void deepSleep(int index, int minutes, boolean isEnd);

    void lightSleep(int index, int minutes, boolean isEnd);

    void noNoticeWarn();

    void onComplete();

    void recordSound(File sound, File snore);

    void sleepDuration(int minutes, boolean isEnd);

    void sleepGrade(int grade);

    void sleepTimeWarn();

    void startSleepDuration(int minutes, boolean isEnd);

    void startSleepTime(long time, boolean isEnd);

    void stopSleepTime(long time);

    void wakeDream(int index, int minutes, boolean isEnd);
}
