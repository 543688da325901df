/*
 * Runs the step counter inside a service: onCreate registers a TodayStepCounter for the step
 * sensor with the service itself as listener, so each recomputed count lands in a history
 * preferences file under today's key. The binder reads that file back as a date-sorted JSON array
 * and removes days by timestamp. onDestroy unregisters the same counter instance it registered.
 */
package cn.brisavan.stepcounter.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 计步服务：注册计步传感器；每天的步数记在 SharedPreferences（键为日期），
 * 经 ISportStepInterface 交出（距离按每步 0.6 米），上传后可删除
 */
public class TodayStepService extends Service implements OnStepCounterListener {
    /**
     * One int per yyyy-MM-dd key, the latest count for that day.
     */
    private SharedPreferences history;
    private TodayStepCounter counter;

    @Override
    public void onCreate() {
        super.onCreate();
        history = getSharedPreferences("today_step_history", Context.MODE_PRIVATE);
        counter = new TodayStepCounter(this, this, false, false);
        SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor manager or a step counter sensor no listener is registered, and history
        // gets no new counts.
        Sensor sensor = sm == null ? null : sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor != null) {
            sm.registerListener(counter, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onDestroy() {
        SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sm != null) {
            sm.unregisterListener(counter);
        }
        super.onDestroy();
    }

    @Override
    public void onChangeStepCounter(int step) {
        // Overwrites today's key, so only the last count of each day is kept.
        history.edit().putInt(DateUtils.getTodayDate(), step).apply();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public String getTodaySportStepArray() {
            JSONArray array = new JSONArray();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // TreeMap sorts the keys; yyyy-MM-dd strings sort in date order, so the array runs
            // oldest first.
            for (Map.Entry<String, ?> e : new TreeMap<>(history.getAll()).entrySet()) {
                try {
                    // An entry that is not an Integer, or whose key does not parse as a date, is
                    // skipped by the catch below.
                    int steps = (Integer) e.getValue();
                    JSONObject o = new JSONObject();
                    // The parsed key gives midnight of that day in the default time zone.
                    o.put("sportDate", f.parse(e.getKey()).getTime());
                    o.put("date_str", e.getKey());
                    o.put("stepNum", steps);
                    // Distance counts 0.6 per step, e.g. 1000 steps give 600.0.
                    o.put("distance", steps * 0.6);
                    array.put(o);
                } catch (ParseException | JSONException | ClassCastException ignored) {
                }
            }
            return array.toString();
        }

        @Override
        public void deleteCacheData(long sportDate) {
            // Any timestamp inside a day maps to that day's key, so the whole day is removed.
            history.edit().remove(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(sportDate)).apply();
        }
    };
}
