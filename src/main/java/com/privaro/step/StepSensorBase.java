/*
 * Shared life cycle for step counters. registerStep drops any earlier registration, fetches the
 * sensor service and lets the subclass attach its sensor. Success is stored in isAvailable and
 * returned. Subclasses handle the sensor events and report totals through StepCallBack.
 */
package com.privaro.step;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 计步：registerStep 注册传感器，成功为 true；步数通过 StepCallBack 回调总步数
 */
public abstract class StepSensorBase implements SensorEventListener {

    public interface StepCallBack {
        void Step(int totalStep);
    }

    protected final Context context;
    protected final StepCallBack stepCallBack;
    protected SensorManager sensorManager;
    protected boolean isAvailable;

    public StepSensorBase(Context context, StepCallBack stepCallBack) {
        this.context = context;
        this.stepCallBack = stepCallBack;
    }

    public boolean registerStep() {
        if (sensorManager != null) {
            // Unregistering first stops a repeated registerStep from leaving two listeners
            // attached.
            sensorManager.unregisterListener(this);
        }
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        isAvailable = sensorManager != null && registerStepListener();
        return isAvailable;
    }

    public void unregisterStep() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Called only after sensorManager has been set and found non-null.
     */
    protected abstract boolean registerStepListener();
}
