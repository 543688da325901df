package cn.garrotro.miao.tools;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The start command's step counter (the phone's TYPE_STEP_COUNTER sensor, through Robolectric's sensor manager, which
 * has no sensors by itself): it counts the steps walked since the phone started, as a phone's does. A listener that
 * registers for it hears the count at once, as a phone's counter reports it to each new listener, and every listener
 * hears the new count when the phone walks on (the start command's step "steps N").
 */
final class PhoneStepCounter {

    private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
    private final Set<SensorEventListener> told = Collections.newSetFromMap(new IdentityHashMap<>());
    private int count;

    /** The phone's counter, at 0: the app finds it on the phone's sensor manager. */
    PhoneStepCounter() {
        manager().addSensor(sensor);
    }

    /** The count reported to each listener that registered since the last call. */
    void reportToNewListeners() {
        told.removeIf(listener -> !manager().hasListener(listener, sensor));
        for (SensorEventListener listener : manager().getListeners()) {
            if (manager().hasListener(listener, sensor) && told.add(listener)) {
                listener.onSensorChanged(event());
            }
        }
    }

    /** The phone walks the steps: the counter goes up by them and its listeners hear the new count. */
    void walk(int steps) {
        reportToNewListeners();
        count += steps;
        manager().sendSensorEventToListeners(event(), sensor);
    }

    private android.hardware.SensorEvent event() {
        return SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {count})
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build();
    }

    private static ShadowSensorManager manager() {
        return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }
}
