/*
 * Gives the sleep home screen's view model a SleepRepository built on the inherited api.
 */
package cn.garrotro.miao.sleep;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.garrotro.miao.module_home.BaseModuleViewModule;

public class SleepViewModule extends BaseModuleViewModule {

    public SleepViewModule(@NonNull Application application) {
        super(application);
        repository = new SleepRepository(api);
    }

    /**
     * 设置闹钟
     */
    public void setAlarm(int switch_status, String alarm_time) {
        // The alarm is set only when the repository is a SleepRepository; otherwise the call does
        // nothing.
        if (repository instanceof SleepRepository) {
            ((SleepRepository) repository).setAlarm(switch_status, alarm_time);
        }
    }
}
