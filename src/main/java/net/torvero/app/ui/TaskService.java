/*
 * Keeps the daily reminder alarms in line with the alert entries stored in the "Alerts"
 * preferences. On creation it registers a receiver for the "SetAlermBroadcast" action and calls
 * loadAlerts. loadAlerts reads keys "0" to "4" and parses each non-empty "H:mm,flag" entry. It
 * cancels the old alarm for each entry and re-arms it as a repeating daily wake-up broadcast to
 * AlarmReceiver only when the flag is "1". Alarms are matched by their request code, which is the
 * entry's position in the list, so cancel and schedule must build identical intents.
 */
package net.torvero.app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

import net.velsaro.app.bean.AlertItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

// 提醒管理........
public class TaskService extends Service {

    // 间隔时间24 Hours

    private int intervalMillis = 24 * 60 * 60 * 1000;

    private SharedPreferences prefs;

    /**
     * Rebuilt on every loadAlerts call; an item's id is its position among non-empty entries, not
     * its preference key.
     */
    List<AlertItem> alertList = new ArrayList<AlertItem>();

    /**
     * Registered in onCreate for the "SetAlermBroadcast" action.
     */
    private BroadcastReceiver alarmReceiver = new TaskAlarmReceiver(this);

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        IntentFilter myFilter = new IntentFilter();
        myFilter.addAction("SetAlermBroadcast");
        registerReceiver(alarmReceiver, myFilter);
        loadAlerts();

    }

    // 提醒管理
    final void loadAlerts() {
        prefs = this.getSharedPreferences("Alerts", MODE_PRIVATE);
        List<String> listArray = new ArrayList<String>();

        listArray.clear();

        // 截取数组数据
        for (int i = 0; i < 5; i++) {
            // Missing keys default to "", so at most five entries are read.
            String sItem = prefs.getString("" + i, "");
            if (sItem != "") {
                listArray.add(sItem);
            }
        }

        alertList.clear();

        // 设定提醒列表
        for (int i = 0; i < listArray.size(); i++) {

            String s = listArray.get(i);

            // values[0] holds the time and values[1] the flag; an entry without a comma makes
            // values[1] throw.
            String[] values = s.split(",");

            AlertItem item = new AlertItem();

            item.setId("" + i);
            item.setTime(values[0]);
            // Only "1" enables the alert; any other text disables it.
            item.setEnabled(Boolean.valueOf(values[1].equals("1")));

            alertList.add(item);
        }

        for (int i = 0; i < alertList.size(); i++) {
            AlertItem alert = alertList.get(i);
            // For example "08:30" gives hour 8 and minute 30 through parseInt.
            String[] timeString = alert.getTime().split(":");

            // 需要先取消以前的
            cancelAlarm(Integer.parseInt(timeString[0]),
                    Integer.parseInt(timeString[1]), i);

            // Every entry is cancelled first, so a disabled alert loses its old alarm and an
            // enabled one is not armed twice.
            if (alert.isEnabled()) {
                scheduleAlarm(Integer.parseInt(timeString[0]),
                        Integer.parseInt(timeString[1]), i);
            }
        }

    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public void onDestroy() {
        super.onDestroy();
        // Restarts the service as it is being destroyed.
        startService(new Intent(this, TaskService.class));
    }

    private void scheduleAlarm(int hour, int minute, int action) {
        // Initiate a Schedule Alarm Manager instance
        AlarmManager scheduleAlarmManager = (AlarmManager) this
                .getSystemService(ALARM_SERVICE);

        // Create a Calendar instance and set time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Setting the zone makes the hour and minute below mean GMT+8 time, whatever the device
        // zone is.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        // Set Hour and Minute in the Calendar instance
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        // Clearing seconds and milliseconds makes the alarm fire exactly on the minute.
        calendar.set(Calendar.MILLISECOND, 0);

        Intent scheduleIntent = new Intent(this, AlarmReceiver.class);
        scheduleIntent.setAction("AlermBroadcast");

        scheduleIntent.putExtra("action", action);
        scheduleIntent.putExtra("info", "该吃药啦 ~~~~~");
        // Get trigger time
        long triggerTime = calendar.getTimeInMillis();

        // Start tomorrow if the time has already passed today
        if (System.currentTimeMillis() > triggerTime) {
            // Tomorrow
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            // Example: at 09:00 an 08:30 alert is pushed to 08:30 the next day.
            triggerTime = calendar.getTimeInMillis();
        }

        // The request code equals the list position; together with the component and action, it
        // identifies the alarm, while extras play no part in matching.
        PendingIntent alarmTime = PendingIntent.getBroadcast(this, action,
                scheduleIntent, 0);

        // Repeats every intervalMillis, which is 24 hours, starting at triggerTime.
        scheduleAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime,
                intervalMillis, alarmTime);

    }

    private void cancelAlarm(int hour, int minute, int action) {
        // Initiate a Schedule Alarm Manager instance
        AlarmManager scheduleAlarmManager = (AlarmManager) this
                .getSystemService(ALARM_SERVICE);

        // Create a Calendar instance and set time.
        Calendar calendar = Calendar.getInstance();

        // Set Hour and Minute in the Calendar instance
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Intent scheduleIntent = new Intent(this, AlarmReceiver.class);
        scheduleIntent.setAction("AlermBroadcast");

        scheduleIntent.putExtra("action", action);

        PendingIntent alarmTime = PendingIntent.getBroadcast(this, action,
                scheduleIntent, 0);

        // Cancels by rebuilding an equivalent PendingIntent: same receiver class, action and
        // request code.
        scheduleAlarmManager.cancel(alarmTime);

    }

}
