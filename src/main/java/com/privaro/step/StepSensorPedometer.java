/*
 * Passes the hardware step counter's value straight to the callback and keeps no count of its own.
 */
package com.privaro.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * 系统计步传感器（开机以来的总步数）
 */
public class StepSensorPedometer extends StepSensorBase {

    public StepSensorPedometer(Context context, StepCallBack stepCallBack) {
        super(context, stepCallBack);
    }

    @Override
    protected boolean registerStepListener() {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        return sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER && stepCallBack != null) {
            // The float total is cut to an int and passed unchanged, so any count for the current
            // session has to be a difference worked out by the caller.
            stepCallBack.Step((int) event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
