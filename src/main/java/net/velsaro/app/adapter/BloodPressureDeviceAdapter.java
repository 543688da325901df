/*
 * Binds each BloodPressureDevice to a row of the given layout and keeps the device's connected
 * flag in step with the row's switch. A screen that registers an OnDeviceChangeListener is told
 * after each toggle, so it can act on the changed list.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.BloodPressureDevice;

/**
 * The blood-pressure meters found: name and state; a row's switch connects or disconnects its
 * meter and tells the listener the devices changed.
 */
public class BloodPressureDeviceAdapter extends RowAdapter<BloodPressureDevice> {

    public interface OnDeviceChangeListener {
        void onDeviceChanged();
    }

    private OnDeviceChangeListener listener;

    public BloodPressureDeviceAdapter(Context context, List<BloodPressureDevice> devices, int layoutId) {
        super(context, devices, layoutId);
    }

    public void setOnDeviceChangeListener(OnDeviceChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bind(View row, final BloodPressureDevice item, int position) {
        text(row, R.id.tv_name, item.getDeviceName());
        text(row, R.id.tv_status, item.isConnected() ? "已连接" : "未连接");
        View box = row.findViewById(R.id.checkbox);
        // A layout without a CompoundButton at R.id.checkbox still gets its name and state texts,
        // but has no toggle.
        if (box instanceof CompoundButton) {
            CompoundButton toggle = (CompoundButton) box;
            // The old listener is cleared before setChecked because a recycled row still holds the
            // previous device's listener, and setChecked would fire it and flip that other
            // device's flag.
            toggle.setOnCheckedChangeListener(null);
            toggle.setChecked(item.isConnected());
            toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // Only the bean's flag is set here; the listener, when one is registered, runs
                    // afterwards.
                    item.setConnected(checked);
                    if (listener != null) {
                        listener.onDeviceChanged();
                    }
                }
            });
        }
    }
}
