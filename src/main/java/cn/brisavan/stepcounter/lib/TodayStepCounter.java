/*
 * Turns the step counter sensor's running total into today's steps, keeping date, offset, base and
 * steps in one private SharedPreferences file so the count survives a process restart.
 * onSensorChanged feeds onCounter, which stores the new count before notifying the listener.
 */
package cn.brisavan.stepcounter.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 用系统计步传感器（开机以来的累计步数）算今日步数：每天第一次读数作为当天起点，
 * 重启后累计数变小时以新的读数为起点、接着已记的步数往上加。起点存在 SharedPreferences 里。
 */
public class TodayStepCounter implements SensorEventListener {
    private static final String SP = "today_step_counter";
    private final SharedPreferences prefs;
    private final OnStepCounterListener listener;

    public TodayStepCounter(Context context, OnStepCounterListener listener, boolean separate, boolean boot) {
        this.prefs = context.getApplicationContext().getSharedPreferences(SP, Context.MODE_PRIVATE);
        this.listener = listener;
    }

    /** 今日步数 */
    public int getCurrentStep() {
        // A stored date that is not today, or none at all, means nothing counted today yet.
        if (!DateUtils.getTodayDate().equals(prefs.getString("date", ""))) {
            return 0;
        }
        return prefs.getInt("steps", 0);
    }

    /** 按传感器的累计读数更新今日步数 */
    public void onCounter(int counter) {
        String today = DateUtils.getTodayDate();
        SharedPreferences.Editor e = prefs.edit();
        int steps;
        // First reading of a new day becomes the day's start. Example: reading 5000 sets offset
        // 5000 and steps 0; a later reading of 5300 gives 300.
        if (!today.equals(prefs.getString("date", ""))) {
            e.putString("date", today).putInt("offset", counter).putInt("base", 0);
            steps = 0;
        } else {
            int offset = prefs.getInt("offset", counter);
            int base = prefs.getInt("base", 0);
            // The total went down, as after a reboot resets the sensor. Example: steps 300, offset
            // 5000, new reading 20 sets base 300 and offset 20; a reading of 120 then gives 300 +
            // 120 - 20 = 400.
            if (counter < offset) {
                base = prefs.getInt("steps", 0);
                offset = counter;
                e.putInt("offset", offset).putInt("base", base);
            }
            steps = base + counter - offset;
        }
        // apply writes in the background; the listener gets the same value at once.
        e.putInt("steps", steps).apply();
        if (listener != null) {
            listener.onChangeStepCounter(steps);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // The sensor reports its total as a float; the cast drops any fraction.
            onCounter((int) event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
