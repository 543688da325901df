/*
 * Counts steps from the accelerometer by finding peaks in the magnitude of the acceleration
 * vector. Each sample is compared with the one before it. A peak is the first falling sample after
 * a rise whose previous value was above the threshold. The running total goes to the callback
 * after each accepted step.
 */
package com.privaro.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * 加速度传感器计步：合加速度的波峰高于阈值、与上一步间隔 250–2000 毫秒时记一步
 */
public class StepSensorAcceleration extends StepSensorBase {
    /**
     * In m/s², just above gravity's 9.81, so a phone lying still stays below it.
     */
    private static final float THRESHOLD = 11.5f;
    private int steps;
    private float last;
    private boolean rising;
    private long lastStepTime;

    public StepSensorAcceleration(Context context, StepCallBack stepCallBack) {
        super(context, stepCallBack);
    }

    @Override
    protected boolean registerStepListener() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        return sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        float a = (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        // Here last is the peak value, because the signal was rising until this sample.
        if (rising && a < last && last > THRESHOLD) {
            long now = System.currentTimeMillis();
            long gap = now - lastStepTime;
            // && binds before ||, so the first peak (lastStepTime 0) always counts. lastStepTime
            // moves on every peak, including rejected ones, so a jitter peak 100 ms after a step
            // shifts the next window.
            if (gap >= 250 && gap <= 2000 || lastStepTime == 0) {
                steps++;
                if (stepCallBack != null) {
                    stepCallBack.Step(steps);
                }
            }
            lastStepTime = now;
        }
        rising = a > last;
        last = a;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
